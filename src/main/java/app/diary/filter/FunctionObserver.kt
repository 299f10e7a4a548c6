package app.diary.filter

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards values to a function and compares equal by that function.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit):
    Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Gets the function delegate instance.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal. Two
     * wrappers of the same bound method reference therefore match, and hashCode follows the
     * delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && (this.functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }


}

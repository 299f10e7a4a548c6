/*
 * Wraps a Kotlin function as a lifecycle Observer that forwards each value to it, and bases equals
 * and hashCode on that function, so two wrappers around the same function compare equal.
 */
package com.h2.labdata.view.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T): Unit = function(value)

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}

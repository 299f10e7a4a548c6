/*
 * Holds one value for a delegated property, letting subclasses hook each write through
 * beforeChange and afterChange, while reads run no hook.
 */
package delegates

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value: V = initialValue

    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
    }

    // Returning false keeps the old value and skips afterChange.
    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // There is no equality check, so assigning the current value again still runs both hooks.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is stored before afterChange runs, so the hook sees the property already
        // updated.
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}

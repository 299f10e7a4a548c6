/*
 * Adds setValue to the read-only delegate contract, enabling delegation for var properties.
 */
package delegates

import kotlin.reflect.KProperty

interface ReadWriteProperty<in T, V> : ReadOnlyProperty<T, V> {
    override operator fun getValue(thisRef: T, property: KProperty<*>): V
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}

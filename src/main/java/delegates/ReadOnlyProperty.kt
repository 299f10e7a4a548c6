/*
 * Lets an implementer serve as a by-delegate supplying a property's value.
 */
package delegates

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, out V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}

/*
 * Lets a ConditionalSupplier back a delegated property; each read returns what invoke yields.
 */
package app.cache

import kotlin.reflect.KProperty

operator fun <T> ConditionalSupplier<T>.getValue(thisRef: Any?, property: KProperty<*>): T {
    return invoke()
}

fun <T> LazySupplier<T>.getValueOfProvider(thisRef: Any?, property: KProperty<*>): T {
    return invoke()
}

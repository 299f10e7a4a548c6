/*
 * Builds a zd0.a_2 whose starting list is a mutable copy of e() from the supplier's result, or an
 * empty list when there is no supplier. Both lookups, a and d, return a SavedStateHandle created
 * from the creation extras when that exact class is requested. Any other class falls through to
 * the superclass.
 */
package ke0

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class a_2(
    initialValues: (() -> zd0.a_2)?,
    val extras: CreationExtras
) : zd0.a_2(initialValues?.invoke()?.e()?.toMutableList() ?: mutableListOf()) {

    override fun <T> a(i: Int, clazz: KClass<*>): T = when (clazz) {
        // Each call creates a handle from extras rather than reusing a stored one.
        SavedStateHandle::class -> extras.createSavedStateHandle() as T
        else -> super.a(i, clazz)
    }

    override fun <T> d(clazz: KClass<*>): T = when (clazz) {
        SavedStateHandle::class -> extras.createSavedStateHandle() as T
        else -> super.d(clazz)
    }
}

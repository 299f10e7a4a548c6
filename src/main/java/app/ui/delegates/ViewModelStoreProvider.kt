/*
 * Supplies the ViewModelStore of a lazily resolved owner. The owner is resolved on the first
 * invoke, not at construction.
 */
package app.ui.delegates

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}

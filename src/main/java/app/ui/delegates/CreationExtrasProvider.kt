/*
 * Supplies CreationExtras lazily for ViewModel creation: the given function's result if it is
 * non-null, otherwise the owner's default extras, or empty extras.
 */
package app.ui.delegates

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(val function: (() -> Any)?, val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    // Falls back to the owner's default extras when none are supplied
    override fun invoke(): CreationExtras {
        // ownerLazy is read only on the fallback path. A non-null result that is not
        // CreationExtras fails the cast.
        return function?.invoke() as CreationExtras?  ?: run {
            val owner = ownerLazy.value
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
    }
}

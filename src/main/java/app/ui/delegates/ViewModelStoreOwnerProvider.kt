/*
 * Wraps a function as a ViewModelStoreOwner supplier and casts each result, so a result of another
 * type fails the cast.
 */
package app.ui.delegates

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerProvider(val function: () -> Any) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return function() as ViewModelStoreOwner
    }
}

package app.common2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A [ClearableOwner] implementation that creates a [ViewModelStore] instance and
 * exposes a [ViewModelStoreOwner] that provides that [ViewModelStore].
 *
 * The [ViewModelStore] can be [clear]-ed when needed.
 */
class ViewModelStoreHolder : ClearableOwner {
    private val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Always returns the same store, so ViewModels obtained through it live until clear is called.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
        override val viewModelStore: ViewModelStore get() = this@ViewModelStoreHolder.viewModelStore
    }

    override fun clear() {
        // Clears the ViewModels held in the store; the holder keeps the same store afterwards.
        viewModelStore.clear()
    }
}

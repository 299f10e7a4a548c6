package app.common2

import androidx.lifecycle.ViewModelStoreOwner

/**
 * A simple owner interface that exposes a [ViewModelStoreOwner] which can be cleared when no longer
 * needed.
 */
interface ClearableOwner {

    /**
     * Provides a [ViewModelStoreOwner] that own's a [ViewModelStore] that this [ClearableOwner]
     * can clear when needed.
     */
    val viewModelStoreOwner: ViewModelStoreOwner

    /**
     * Clears the [ViewModelStore] that this [ClearableOwner] exposes.
     */
    fun clear()
}

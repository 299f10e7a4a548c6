package app.di4

/**
 * Holder Of Callbacks as Callback property
 */
data class Callbacks<T : Any>(
    val onClose : ((T) -> Unit)? = null
)

package app.base

/**
 * Pauses the screens wait for before showing something that would otherwise cover a change still
 * being laid out.
 */
object UiDelays {
    /** Lets the list settle after a save or copy before the snack bar slides in. */
    fun snackBarDelay(): Long = 500L
}

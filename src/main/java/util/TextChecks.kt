package util

/**
 * Checks on text the user has entered.
 */
object TextChecks {
    /**
     * True when the text holds something other than blanks.
     */
    fun isValid(text: CharSequence?): Boolean = !text.isNullOrBlank()
}

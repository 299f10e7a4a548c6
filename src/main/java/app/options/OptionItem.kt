/*
 * Pairs an option value with its label, its drop-down label and its checked flag.
 */
package app.options

data class OptionItem<T>(
    val data: T,
    val textOnView: String,
    val textOnDropDownView: String = textOnView,
    val isChecked: Boolean = false,
)

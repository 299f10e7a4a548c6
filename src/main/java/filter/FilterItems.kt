/*
 * Turns each string into an OptionItem that holds it as both data and textOnView.
 */
package filter

import app.options.OptionItem

fun List<String>.toFilterItems(): List<OptionItem<String>> {
    return this.map {
        OptionItem(data = it, textOnView = it)
    }
}

/*
 * Scroll instructions: jump to the top or to a given position.
 */
package app.labtest

sealed class ScrollCommand {
    object ScrollToTop : ScrollCommand()
    data class ScrollTo(val position: Int) : ScrollCommand()
}

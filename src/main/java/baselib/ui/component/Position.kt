/*
 * Two-value enum distinguishing a start placement from an end placement.
 */
package baselib.ui.component

enum class Position {
    Start,
    End
}

/*
 * Names the two horizontal sides of a layout, start and end.
 */
package baselib.ui.component

enum class Edge {
    Start, End
}

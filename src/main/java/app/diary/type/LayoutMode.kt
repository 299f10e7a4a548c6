/*
 * Two ways of arranging items: as a grid or a list.
 */
package app.diary.type

enum class LayoutMode {
    GRID,
    LIST,
}

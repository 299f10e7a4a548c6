package calendar

/**
 * A cell in a calendar page.
 */
open class CellItem(val type: Int)

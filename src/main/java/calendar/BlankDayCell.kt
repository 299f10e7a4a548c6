package calendar

/**
 * A blank cell which will not be displayed.
 */
// Cell type 1: blank day.
class BlankDayCell : CellItem(1)

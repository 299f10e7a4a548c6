package app.calendar.view

import app.binding.CalendarEmptyItemBinding
import app.ui.base.ItemViewHolder
import calendar.CellItem

/**
 * A blank cell of the month grid (the days before the first of the month): nothing to show.
 */
class EmptyViewHolder(
    binding: CalendarEmptyItemBinding
) : ItemViewHolder<CellItem>(binding.root) {

    override fun bind(data: CellItem) = Unit
}

/*
 * Chooses among three cell holders by each item's type: type 0 gets a day cell and type 2 a range
 * day cell, both built on the day binding and both given the click listener, while type 1 gets an
 * empty cell. getItemViewType feeds onCreateViewHolder, so any type outside 0–2 makes creation
 * throw.
 */
package app.calendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import calendar.CellItem
import app.calendar.view.DayCellViewHolder
import app.calendar.view.EmptyViewHolder
import app.calendar.view.RangeDayViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.binding.CalendarDayBinding
import app.binding.CalendarEmptyItemBinding

class CalendarMixedAdapter(private val listener: OnCalendarDayClickListener) : BaseListAdapter<CellItem>() {
    interface OnCalendarDayClickListener {
        fun onDayTapped(day: Int)
    }

    override fun getItemViewType(position: Int): Int {
        val currentItem = getItem(position)
        // A missing item is shown as an empty cell
        return currentItem?.type ?: 1
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<CellItem>,
        position: Int,
    ) {
        // Binding is skipped for a missing item, the same null case that getItemViewType maps to
        // an empty cell.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<CellItem> =
        when (viewType) {
            0 -> {
                val binding = CalendarDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DayCellViewHolder(binding, listener)
            }

            1 -> {
                val binding = CalendarEmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }

            2 -> {
                val binding = CalendarDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RangeDayViewHolder(binding, listener)
            }

            else -> {
                // Reached for any type other than 0, 1 or 2, for example an item whose type is 3.
                throw IllegalArgumentException("Illegal H2CalendarAdapter viewHolder type!!")
            }
        }
}

/*
 * Shows day items in one layout: every position gets a date holder inflated from the day range
 * binding and handed the listener, which reports a tapped date with its position, and a position
 * with no item is left unbound.
 */
package app.calendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import calendar.DayItem
import app.calendar.view.DateViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.binding.DayRangeBinding
import java.util.Date

class DateCellAdapter(private val listener: OnDateClickListener) : BaseListAdapter<DayItem>() {
    interface OnDateClickListener {
        fun onDateTapped(
            date: Date,
            position: Int,
        )
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<DayItem>,
        position: Int,
    ) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<DayItem> {
        // The view type is not consulted, since there is only one layout.
        val binding = DayRangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DateViewHolder(binding, listener)
    }
}

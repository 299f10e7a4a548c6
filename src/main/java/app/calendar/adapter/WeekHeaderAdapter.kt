/*
 * Shows one calendar page per item, each holder built on the calendar item binding with the shared
 * weekday initials and a listener that reports the page position together with the tapped day.
 */
package app.calendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.calendar.CalendarBuilder
import calendar.CalendarPageItem
import app.calendar.view.CalendarPageViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.binding.CalendarItemBinding

class WeekHeaderAdapter(private val listener: OnDayClickListener) : BaseListAdapter<CalendarPageItem>() {
    interface OnDayClickListener {
        fun onDayTapped(calendarViewPosition: Int, day: Int)
    }

    /**
     * Computed once per adapter and passed to every holder it creates, instead of being fetched
     * again for each page.
     */
    private val weekdayNames = CalendarBuilder.getWeekdayInitials()

    override fun onBindItem(
        viewHolder: ItemViewHolder<CalendarPageItem>,
        position: Int,
    ) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<CalendarPageItem> {
        val binding = CalendarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CalendarPageViewHolder(binding, weekdayNames, listener)
    }
}

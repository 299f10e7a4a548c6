/*
 * Binds one month page. It fills seven weekday labels and feeds the page's day cells to a
 * seven-column grid adapter. A day tap from the grid comes back through onDayTapped and is
 * forwarded with this page's adapter position, so the listener learns both which page and which
 * day.
 */
package app.calendar.view

import androidx.recyclerview.widget.GridLayoutManager
import app.binding.CalendarItemBinding
import app.calendar.adapter.CalendarMixedAdapter
import app.calendar.adapter.WeekHeaderAdapter
import app.ui.base.ItemViewHolder
import calendar.CalendarPageItem

class CalendarPageViewHolder(
    private val viewBinding: CalendarItemBinding,
    private val weekOfDayTextArray: Array<String>,
    private val listener: WeekHeaderAdapter.OnDayClickListener
) : ItemViewHolder<CalendarPageItem>(viewBinding.root),
    CalendarMixedAdapter.OnCalendarDayClickListener {

    /**
     * The adapter is built while the holder is constructed and immediately wired to the
     * RecyclerView. The holder passes itself as the adapter's click callback.
     */
    private var dayAdapter = CalendarMixedAdapter(this).apply {
        viewBinding.recyclerCalendar.run {
            adapter = this@apply
            // Seven columns means each row of the days list is one week.
            layoutManager = GridLayoutManager(this.context, 7)
            // Declares that the grid's own size does not change with its contents, letting
            // RecyclerView skip relayout when items change.
            setHasFixedSize(true)
        }
    }

    override fun bind(data: CalendarPageItem) {
        bindWeekDayLabels()
        bindCalendarPage(data)
    }

    /**
     * Indices 0 to 6 map to Sunday through Saturday in that order. An array with fewer than seven
     * entries throws ArrayIndexOutOfBoundsException here.
     */
    private fun bindWeekDayLabels() {
        viewBinding.textSunday.text = weekOfDayTextArray[0]
        viewBinding.textMonday.text = weekOfDayTextArray[1]
        viewBinding.textTuesday.text = weekOfDayTextArray[2]
        viewBinding.textWednesday.text = weekOfDayTextArray[3]
        viewBinding.textThursday.text = weekOfDayTextArray[4]
        viewBinding.textFriday.text = weekOfDayTextArray[5]
        viewBinding.textSaturday.text = weekOfDayTextArray[6]
    }

    private fun bindCalendarPage(calendarPageItem: CalendarPageItem) = viewBinding.recyclerCalendar.also {
        dayAdapter.setItems(calendarPageItem.days)
        it.adapter = dayAdapter
    }

    override fun onDayTapped(day: Int) {
        // adapterPosition is the page's position when the tap happens, not when it was bound.
        listener.onDayTapped(adapterPosition, day)
    }
}

package app.diet

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SevenDaysItemBinding
import app.calendar.view.CalendarDayViewHolder
import app.calendar.view.MonthDayViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import calendar.CalendarEntry
import com.h2.view.calendar.SevenDaysCalendarView

/**
 * The seven day cells of SevenDaysCalendarView. A tapped day goes to the listener set with
 * setListener; rows created before it is set keep no listener.
 */
class SevenDaysAdapter : BaseListAdapter<CalendarEntry>() {

    private var listener: SevenDaysCalendarView.PreviousNextClickListener? = null

    fun setListener(listener: SevenDaysCalendarView.PreviousNextClickListener) {
        this.listener = listener
    }

    // A programme's days (ProgramDayItem) are drawn by MonthDayViewHolder, the diet diary's by CalendarDayViewHolder.
    override fun getItemViewType(position: Int): Int = if (getItem(position) is CalendarEntry.ProgramDayItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<CalendarEntry> {
        val binding = SevenDaysItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return if (viewType == 1) MonthDayViewHolder(binding, listener) else CalendarDayViewHolder(binding, listener)
    }
}

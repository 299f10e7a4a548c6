package app.diet

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SevenDaysItemBinding
import app.calendar.view.CalendarDayViewHolder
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<CalendarEntry> =
        CalendarDayViewHolder(
            SevenDaysItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener,
        )
}

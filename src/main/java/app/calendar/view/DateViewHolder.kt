/*
 * Renders one date in a day-range list and reports taps with the date and adapter position. bind
 * stores the item for the click handler and colors the day number and weekday label from two
 * flags: selected and has-data.
 */
package app.calendar.view

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.DayRangeBinding
import app.calendar.CalendarBuilder
import app.calendar.adapter.DateCellAdapter
import app.ui.base.ItemViewHolder
import calendar.DayItem
import com.evvezo.android.h2syncapp.R
import format.number.formatInt

class DateViewHolder(
    private val viewBinding: DayRangeBinding,
    private val listener: DateCellAdapter.OnDateClickListener
) : ItemViewHolder<DayItem>(viewBinding.root) {

    /**
     * Null until the first bind; taps before that report nothing.
     */
    private var currentItem: DayItem? = null

    init {
        itemView.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(view: View) {
        notifyDateClicked()
    }

    override fun bind(data: DayItem) {
        currentItem = data
        viewBinding.textDay.text = data.day.formatInt()
        viewBinding.textWeekDay.text = CalendarBuilder.formatShortWeekday(data.getDate())
        // Because this lambda takes two arguments, the two-argument setTextColor calls below
        // resolve to it, not to TextView's one-argument method. It converts a color resource to a
        // color using the view's context.
        val setTextColor = { view: TextView, color: Int -> view.setTextColor(ContextCompat.getColor(view.context, color)) }
        viewBinding.textDay.run {
            // Each branch sets the background and both text colors, so recycled cells carry
            // nothing over. A selected day keeps the solid background either way; only the weekday
            // color differs: gray_900 with data, gray_300 without.
            if (data.isSelectedDate && data.isDateHasData) {
                setBackgroundResource(R.drawable.bg_calendar_solid)
                setTextColor(this, R.color.white)
                setTextColor(viewBinding.textWeekDay, R.color.gray_900)
            } else if (data.isSelectedDate && data.isDateHasData.not()) {
                setBackgroundResource(R.drawable.bg_calendar_solid)
                setTextColor(this, R.color.white)
                setTextColor(viewBinding.textWeekDay, R.color.gray_300)
            } else if (data.isDateHasData) {
                background = null
                setTextColor(this, R.color.gray_900)
                setTextColor(viewBinding.textWeekDay, R.color.gray_900)
            } else {
                background = null
                setTextColor(this, R.color.gray_300)
                setTextColor(viewBinding.textWeekDay, R.color.gray_300)
            }
        }
    }

    /**
     * Skips the callback when there is no bound item or its getDate() returns null.
     */
    private fun notifyDateClicked() = currentItem?.getDate()?.let { listener.onDateTapped(it, adapterPosition) }

}

/*
 * Renders one day of a seven-day strip for program entries. It sets the day-of-month and weekday
 * text from a ProgramDayItem and reports taps on non-future days to an optional listener. The dot
 * is hidden once at construction and no bind shows it.
 */
package app.calendar.view

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.SevenDaysItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setSelectableBackground
import calendar.CalendarEntry
import com.h2.view.calendar.SevenDaysCalendarView
import com.evvezo.android.h2syncapp.R
import format.number.formatInt

class MonthDayViewHolder(
    private val binding: SevenDaysItemBinding,
    private val dayClickListener: SevenDaysCalendarView.PreviousNextClickListener?
) : ItemViewHolder<CalendarEntry>(binding.root) {

    /**
     * Cached once, since the item view, and therefore its context, stays the same for the holder's
     * lifetime.
     */
    private val context: Context = itemView.context
    private var selectedDay: CalendarEntry.ProgramDayItem? = null

    init {
        itemView.setOnClickListener { handleClick(it) }
        binding.imageDot.hideWithTransition()
    }

    private fun handleClick(view: View) {
        val item = selectedDay ?: return
        // Future days ignore taps even when they are drawn as selected.
        if (item.isFutureDate) return
        dayClickListener?.onItemSelected(item)
    }

    override fun bind(data: CalendarEntry) {
        // Other entry types leave the views and selectedDay unchanged.
        if (data !is CalendarEntry.ProgramDayItem) return
        selectedDay = data
        binding.run {
            textDay.text = data.date.dayOfMonth.formatInt()
            textWeekDay.text = data.dayOfWeekString
            bindState(data)
        }
    }

    private fun bindState(dayItem: CalendarEntry.ProgramDayItem) {
        // Selected beats future. A selected future date gets the selected styling but is still not
        // clickable, because of the check in handleClick. Future days also lose the selectable
        // item background, so they show no touch feedback.
        when {
            dayItem.isSelected -> {
                itemView.setSelectableBackground()
                binding.textDay.setBackgroundResource(R.drawable.bg_calendar_solid)
                binding.textDay.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.textWeekDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
            }

            dayItem.isFutureDate -> {
                itemView.setBackgroundResource(R.color.transparent)
                binding.textDay.setBackgroundResource(R.color.transparent)
                binding.textDay.setTextColor(ContextCompat.getColor(context, R.color.gray_300))
                binding.textWeekDay.setTextColor(ContextCompat.getColor(context, R.color.gray_300))
            }

            else -> {
                itemView.setSelectableBackground()
                binding.textDay.setBackgroundResource(R.color.transparent)
                binding.textDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                binding.textWeekDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
            }
        }
    }
}

/*
 * Renders one day cell of a seven-day strip for diet entries and reports taps on enabled days to
 * an optional listener. bind keeps the last bound DietDayItem in currentDay, and the click handler
 * reads it when the cell is tapped. Five mutually exclusive branches style the day number, the
 * weekday label and the dot. Every branch writes the same five properties, so a recycled view
 * never keeps styling from its previous date.
 */
package app.calendar.view

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.SevenDaysItemBinding
import app.calendar.CalendarBuilder
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import calendar.CalendarEntry
import com.h2.view.calendar.SevenDaysCalendarView
import com.evvezo.android.h2syncapp.R
import format.number.formatInt
import java.util.Calendar

/**
 * The listener is nullable; with no listener, taps are ignored.
 */
class CalendarDayViewHolder(
    private val binding: SevenDaysItemBinding,
    private val dayClickListener: SevenDaysCalendarView.PreviousNextClickListener?
) : ItemViewHolder<CalendarEntry>(binding.root) {

    /**
     * A single Calendar per holder is reused on every bind, so binding allocates no new Calendar.
     * It is only used to read fields of the bound date.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Holds the day shown at the last bind. It stays null until a DietDayItem has been bound, and
     * a tap in that state does nothing.
     */
    private var currentDay: CalendarEntry.DietDayItem? = null

    init {
        binding.root.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(view: View) {
        val dayItem = currentDay
        // Disabled days swallow the tap even though the click listener stays attached.
        if (dayItem != null && dayItem.isDisabled.not()) {
            dayClickListener?.onItemSelected(dayItem)
        }
    }

    override fun bind(data: CalendarEntry) {
        // For any other CalendarEntry type, bind returns without changing the views or currentDay.
        if (data !is CalendarEntry.DietDayItem) return
        currentDay = data
        val context = itemView.context
        // For example, a date of the 5th sets DATE to 5, which formatInt turns into the day label.
        // The same instant is then passed to formatShortWeekday.
        calendar.time = data.date
        binding.run {
            textDay.text = calendar[Calendar.DATE].formatInt()
            textWeekDay.text = CalendarBuilder.formatShortWeekday(calendar.time)
            // The branch order sets priority. Disabled beats selected, so a disabled, selected day
            // is still drawn grey. For an enabled, unselected day with data, the fourth branch
            // draws dark text and a primary_green dot.
            if (data.isDisabled) {
                // Disabled date: grey text, no background, no dot
                textDay.setTextColor(ContextCompat.getColor(context, R.color.gray_300))
                textWeekDay.setTextColor(ContextCompat.getColor(context, R.color.gray_300))
                imageDot.hideWithTransition()
                textDay.background = null
                imageDot.backgroundTintList = null
            } else if (data.isSelected && data.hasData) {
                // Selected date with data: solid background, dot shown
                textDay.setTextColor(ContextCompat.getColor(context, R.color.white))
                textWeekDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                imageDot.showWithTransition()
                textDay.setBackgroundResource(R.drawable.bg_calendar_solid)
                // Clearing the tint leaves the dot in its default look on the solid background,
                // rather than the green tint from the has-data branch.
                imageDot.backgroundTintList = null
            } else if (data.isSelected) {
                // Selected date without data: solid background, no dot
                textDay.setTextColor(ContextCompat.getColor(context, R.color.white))
                textWeekDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                imageDot.hideWithTransition()
                textDay.setBackgroundResource(R.drawable.bg_calendar_solid)
                imageDot.backgroundTintList = null
            } else if (data.hasData) {
                // Date with data: dark text, primary_green dot
                textDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                textWeekDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                imageDot.showWithTransition()
                imageDot.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary_green))
                textDay.background = null
            } else {
                // Date without data: dark text, no dot
                textDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                textWeekDay.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                imageDot.hideWithTransition()
                textDay.background = null
                imageDot.backgroundTintList = null
            }
        }
    }
}

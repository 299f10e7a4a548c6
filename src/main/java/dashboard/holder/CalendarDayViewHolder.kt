/*
 * Renders one day cell of the titration log calendar from a LogItem. An in-progress item shows its
 * day number, today styling, and the fasting glucose and insulin log statuses. A blank item hides
 * all three views and clears the background. A to-do item shows its day with both statuses set to
 * "not_log_yet". Each branch sets the background and either shows or hides every view, so a
 * recycled holder never keeps state from an earlier item.
 */
package dashboard.holder

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.binding.TitrationLogDayBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import calendar.items.BlankLogItem
import calendar.items.InProgressLogItem
import calendar.items.LogItem
import calendar.items.ToDoLogItem
import com.h2.models.titration.annotation.TitrationLogState
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatInt

class CalendarDayViewHolder(
    private val binding: TitrationLogDayBinding
) : ItemViewHolder<LogItem>(binding.root) {

    /**
     * Set the today background for view
     * @param isToday current date is today
     */
    private fun setTodayBackground(isToday: Boolean) {
        if (isToday) {
            // Today gets the calendar item drawable, and other days get a transparent color, so a
            // recycled cell drops an earlier today highlight.
            itemView.setBackgroundResource(R.drawable.bg_titration_calendar_item)
        } else {
            itemView.setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * Set day for view
     * @param day of logItem
     * @param isToday current date is today
     */
    private fun bindDay(day: Int, isToday: Boolean): Unit = with(binding.textDay) {
        text = formatInt(day)
        // Color and text appearance are set in both branches, so a cell that showed today's green
        // title style is reset when reused for another day.
        if (isToday) {
            setTextColor(
                ContextCompat.getColor(itemView.context, R.color.primary_green)
            )
            TextViewCompat.setTextAppearance(this, R.style.H2Text_Title_Card_Title_Fixed)
        } else {
            setTextColor(
                ContextCompat.getColor(itemView.context, R.color.gray_900)
            )
            TextViewCompat.setTextAppearance(this, R.style.H2Text_Other_Label_Fixed)
        }
        // This undoes the hideWithTransition that a BlankLogItem bind may have applied to the same
        // recycled holder.
        showWithTransition()
    }

    /**
     * Set fasting blood glucose state
     * @param logStatus log status of log item
     */
    private fun bindFastingState(@TitrationLogState.Type logStatus: String) {
        binding.imageFastingBloodGlucoseState.run {
            setLogStatus(logStatus)
            showWithTransition()
        }
    }

    /**
     * Set insulin dose state
     * @param logStatus log status of log item
     */
    private fun bindInsulinState(@TitrationLogState.Type logStatus: String) {
        binding.imageInsulinDoseState.run {
            setLogStatus(logStatus)
            showWithTransition()
        }
    }

    override fun bind(data: LogItem) {
        // There are three branches; any other LogItem subtype leaves the cell as the previous bind
        // drew it.
        when (data) {
            is InProgressLogItem -> {
                with(data) {
                    setTodayBackground(isToday)
                    bindDay(day, isToday)
                    bindFastingState(fbgLogStatus)
                    bindInsulinState(insulinLogStatus)
                }
            }
            is BlankLogItem -> {
                setTodayBackground(false)
                binding.textDay.hideWithTransition()
                binding.imageFastingBloodGlucoseState.hideWithTransition()
                binding.imageInsulinDoseState.hideWithTransition()
            }
            is ToDoLogItem -> {
                // To-do days are never styled as today, and both indicators use "not_log_yet"
                // whatever the item holds.
                setTodayBackground(false)
                bindDay(data.day, false)
                bindFastingState("not_log_yet")
                bindInsulinState("not_log_yet")
            }
        }
    }
}

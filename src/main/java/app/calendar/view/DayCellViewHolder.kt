/*
 * Renders a normal (non-range) day cell in the month grid and forwards taps on clickable days as a
 * day number. bind stores the cell, then sets the text, the background and the dot independently
 * from the cell's flags. Cells of other CellItem types are ignored.
 */
package app.calendar.view

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.binding.CalendarDayBinding
import app.calendar.adapter.CalendarMixedAdapter
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import calendar.CellItem
import calendar.NormalDayCell
import com.evvezo.android.h2syncapp.R
import format.number.formatInt

class DayCellViewHolder(
    private val viewBinding: CalendarDayBinding,
    private val listener: CalendarMixedAdapter.OnCalendarDayClickListener
) : ItemViewHolder<CellItem>(viewBinding.root) {

    init {
        itemView.setOnClickListener { handleClick(it) }
    }

    private var selectedDay: NormalDayCell? = null

    /**
     * The tapped view is not used; only the stored cell decides what is reported.
     */
    private fun handleClick(view: View) = notifyDaySelected()

    private fun notifyDaySelected() {
        val dayCell = selectedDay ?: return
        // Non-clickable cells stay tappable on screen but produce no callback.
        if (dayCell.isClickable) {
            listener.onDayTapped(dayCell.day)
        }
    }

    override fun bind(data: CellItem) {
        if (data is NormalDayCell) {
            selectedDay = data
            bindText(data)
            bindBackground(data)
            bindDot(data)
        }
    }

    private fun bindBackground(dayItem: NormalDayCell) {
        // Selected takes priority over today. A selected day that is also today gets the solid
        // background, not the stroke.
        when {
            dayItem.isDateSelected -> viewBinding.dayText.setBackgroundResource(R.drawable.bg_calendar_solid)
            dayItem.isToday -> viewBinding.dayText.setBackgroundResource(R.drawable.bg_calendar_stroke)
            else -> viewBinding.dayText.background = null
        }
    }

    private fun bindText(dayItem: NormalDayCell) = viewBinding.dayText.apply {
        text = dayItem.day.formatInt()
        // Clickability is checked first. A selected but non-clickable day therefore shows gray_300
        // text on the solid background, not white.
        val textColor = when {
            dayItem.isClickable.not() -> R.color.gray_300
            dayItem.isDateSelected -> R.color.white
            else -> R.color.gray_900
        }
        setTextColor(ContextCompat.getColor(context, textColor))
    }

    private fun bindDot(dayItem: NormalDayCell) = viewBinding.dotView.apply {
        if (dayItem.isShowDot) {
            showWithTransition()
            // White keeps the dot visible on the solid background of a selected day; otherwise the
            // dot is primary_green.
            val color = when {
                dayItem.isDateSelected -> R.color.white
                else -> R.color.primary_green
            }
            // Tints the dot's image, which differs from the seven-day holder, where the background
            // tint is changed instead.
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
        } else {
            hideWithTransition()
        }
    }
}

/*
 * Renders a day cell that can be part of a selected date range and forwards taps on clickable days
 * as a day number. bind stores the cell, then sets the range strip behind the cell, the dot, the
 * text color and the circle behind the number. Range boundaries get the solid circle and white
 * text, and cells inside the range get a white dot.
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
import calendar.RangeDayCell
import com.evvezo.android.h2syncapp.R
import format.number.formatInt

class RangeDayViewHolder(
    private val viewBinding: CalendarDayBinding,
    private val listener: CalendarMixedAdapter.OnCalendarDayClickListener
) : ItemViewHolder<CellItem>(viewBinding.root) {

    private var currentItem: RangeDayCell? = null

    init {
        itemView.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(view: View) = notifyRangeSelected()

    private fun notifyRangeSelected() {
        // Only clickable cells report a tap; otherwise, or with nothing bound, nothing happens.
        currentItem?.let { item ->
            if (item.isClickable) {
                listener.onDayTapped(item.day)
            }
        }
    }

    override fun bind(data: CellItem) {
        if (data is RangeDayCell) {
            currentItem = data
            bindRangeBackground(data)
            bindDot(data)
            bindText(data)
            bindDayBackground(data)
        }
    }

    private fun bindText(rangeItem: RangeDayCell) = viewBinding.dayText.apply {
        text = rangeItem.day.formatInt()
        // Non-clickable wins over being a range boundary, so a disabled boundary keeps gray_300
        // text.
        val textColor = when {
            rangeItem.isClickable.not() -> R.color.gray_300
            rangeItem.isRangeBoundary() -> R.color.white
            else -> R.color.gray_900
        }
        setTextColor(ContextCompat.getColor(context, textColor))
    }

    private fun bindDot(rangeItem: RangeDayCell) = viewBinding.dotView.apply {
        if (rangeItem.isShowDot) {
            showWithTransition()
            // A dot inside the range is white, presumably because it sits on the range strip;
            // other dots are primary_green.
            val color = when {
                rangeItem.isInRange() -> R.color.white
                else -> R.color.primary_green
            }
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
        } else {
            hideWithTransition()
        }
    }

    /**
     * At most one of the three strip views is left visible. A selected cell, or one flagged as the
     * same day, shows no strip even if it is also a start or end, because that case is checked
     * first.
     */
    private fun bindRangeBackground(rangeItem: RangeDayCell) = when {
        rangeItem.isDateSelected || rangeItem.isTheSameDay -> resetRangeBackgrounds(viewBinding)
        rangeItem.isStartDate -> {
            viewBinding.viewStartBg.showWithTransition()
            viewBinding.viewMiddleBg.hideWithTransition()
            viewBinding.viewEndBg.hideWithTransition()
        }
        rangeItem.isMiddle -> {
            viewBinding.viewStartBg.hideWithTransition()
            viewBinding.viewMiddleBg.showWithTransition()
            viewBinding.viewEndBg.hideWithTransition()
        }
        rangeItem.isEndDate -> {
            viewBinding.viewStartBg.hideWithTransition()
            viewBinding.viewMiddleBg.hideWithTransition()
            viewBinding.viewEndBg.showWithTransition()
        }
        else -> resetRangeBackgrounds(viewBinding)
    }

    /**
     * Hides all three strips. Used when the cell needs no strip, so a recycled cell does not keep
     * one.
     */
    private fun resetRangeBackgrounds(binding: CalendarDayBinding) {
        binding.viewStartBg.hideWithTransition()
        binding.viewMiddleBg.hideWithTransition()
        binding.viewEndBg.hideWithTransition()
    }

    private fun bindDayBackground(rangeItem: RangeDayCell) = viewBinding.dayText.apply {
        when {
            // A boundary gets the solid circle ahead of the today stroke. A today cell that is not
            // a boundary gets the outline.
            rangeItem.isRangeBoundary() -> setBackgroundResource(R.drawable.bg_calendar_solid)
            rangeItem.isToday -> setBackgroundResource(R.drawable.bg_calendar_stroke)
            else -> background = null
        }
    }
}

/*
 * Shows a diary entry's date and meal period and decides, on each bind, which of the two can be
 * tapped. bind stores the DiaryTimeItem, and the private helpers read that stored item when a
 * click arrives. The date is adjusted by the item's offset before it reaches
 * DiaryTimePeriodListener. A fasting tooltip anchored under the period text reports its closing
 * through the same listener.
 */
package app.diary.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.ItemDiaryTimeAndPeriodBinding
import app.datetime.DateUtils2
import app.format2.formatDateWithYearAndDay
import app.ui.base.ItemViewHolder
import app.ui.util.KeyboardUtils
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryTimeItem
import com.evvezo.android.h2syncapp.R
import diary.convert.MealPeriodUtils
import it.sephiroth.android.library.tooltip.Tooltip
import java.util.Date

class DiaryTimePeriodViewHolder(
    private val viewBinding: ItemDiaryTimeAndPeriodBinding,
    private val onDiaryTimePeriodListener: DiaryTimePeriodListener
) : ItemViewHolder<DiaryItem>(viewBinding.root) {
    /**
     * Null until the first DiaryTimeItem is bound. While it is null, every check returns false and
     * clicks send nothing.
     */
    private var timeItem: DiaryTimeItem? = null

    interface DiaryTimePeriodListener {
        fun onDateSelected(date: Date)
        fun onPeriodTypeSelected(@DiaryPeriodType.Type periodType: String)
        fun onTooltipClosed()
    }

    override fun bind(data: DiaryItem) {
        if (data is DiaryTimeItem) {
            timeItem = data
            viewBinding.textDate.text = data.dateWithUTCTimeZone
                .formatDateWithYearAndDay(viewBinding.root.context)
            viewBinding.textPeriod.setText(DiaryPeriodType.toStringResId(data.periodType))

            // There are three states. A non-editable item locks both fields. An editable item that
            // is meter-synced or dated before MealPeriodUtils.getCalendarTwoYearsAgo() locks only
            // the date. Any other editable item allows both. Locked fields turn gray_900 and lose
            // their arrow and click listener.
            if (!isItemEditable()) {
                applyTextColor(viewBinding.textDate, false)
                setArrowVisible(viewBinding.textDate, false)

                applyTextColor(viewBinding.textPeriod, false)
                setArrowVisible(viewBinding.textPeriod, false)

                // Listeners are cleared explicitly because a reused holder may still carry ones
                // set by an earlier bind.
                viewBinding.textDate.setOnClickListener(null)
                viewBinding.textPeriod.setOnClickListener(null)
            } else if (hasMeterSync() || isBeforeToday()) {
                applyTextColor(viewBinding.textDate, false)
                setArrowVisible(viewBinding.textDate, false)

                applyTextColor(viewBinding.textPeriod, true)
                setArrowVisible(viewBinding.textPeriod, true)

                viewBinding.textDate.setOnClickListener(null)
                viewBinding.textPeriod.setOnClickListener { notifyPeriodClicked() }
            } else {
                applyTextColor(viewBinding.textDate, true)
                setArrowVisible(viewBinding.textDate, true)

                applyTextColor(viewBinding.textPeriod, true)
                setArrowVisible(viewBinding.textPeriod, true)

                viewBinding.textDate.setOnClickListener { notifyDateClicked() }
                viewBinding.textPeriod.setOnClickListener { notifyPeriodClicked() }
            }

            // Nothing here records that the tooltip was shown, so each bind with the flag set
            // shows it again.
            if (data.isShowFastingTooltip) { showFastingTooltip() }
        }
    }

    /**
     * Passes the UTC date and the item's tzOffset to DateUtils2.adjustForOffset. The adjusted date
     * feeds both the date callback and the age check.
     */
    private fun getDiaryDate(): Date? = timeItem?.let {
        DateUtils2().adjustForOffset(true, it.dateWithUTCTimeZone, it.tzOffset)
    }

    private fun isItemEditable(): Boolean = timeItem?.isEditable == true

    private fun hasMeterSync(): Boolean = timeItem?.isMeterSynced == true

    private fun isBeforeToday(): Boolean =
        getDiaryDate()?.before(MealPeriodUtils.getCalendarTwoYearsAgo().time) == true

    private fun notifyPeriodClicked() {
        timeItem?.periodType?.let { onDiaryTimePeriodListener.onPeriodTypeSelected(it) }
    }

    private fun notifyDateClicked() {
        getDiaryDate()?.let { onDiaryTimePeriodListener.onDateSelected(it) }
    }

    private fun setArrowVisible(textView: TextView, isVisible: Boolean) {
        // The arrow goes in the end slot: right in left-to-right layout, left in right-to-left.
        // Passing 0 clears it.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (isVisible) R.drawable.ic_green_arrow_down else 0,
            0
        )
    }

    private fun applyTextColor(textView: TextView, isEditable: Boolean) {
        val colorRes = if (isEditable) R.color.primary_green else R.color.gray_900
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    private fun showFastingTooltip() {
        val callback = object : Tooltip.Callback {
            override fun onTooltipFailed(view: Tooltip.TooltipView) {
                // Do nothing
            }

            override fun onTooltipHidden(view: Tooltip.TooltipView) {
                // Do nothing
            }

            // Of the four callbacks, only onTooltipClose reaches the listener.
            override fun onTooltipClose(
                view: Tooltip.TooltipView,
                fromUser: Boolean,
                containsTouch: Boolean
            ) {
                onDiaryTimePeriodListener.onTooltipClosed()
            }

            override fun onTooltipShown(view: Tooltip.TooltipView) {
                // Do nothing
            }
        }

        // Anchored below the period text and capped at 240 dp converted to pixels. The close
        // policy lets any touch dismiss it, which then reaches onTooltipClosed through the
        // callback.
        val tip = Tooltip.make(
            itemView.context,
            Tooltip.Builder()
                .anchor(viewBinding.textPeriod, Tooltip.Gravity.BOTTOM)
                .text(viewBinding.root.context.getString(R.string.titration_diary_entry_fasting_tooltip))
                .maxWidth(KeyboardUtils.dpToPx(240))
                .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME, 0L)
                .withArrow(true)
                .withStyleId(R.style.CustomTooltipStyle)
                .withCallback(callback)
                .build()
        )
        tip.show()
    }

    /**
     * Returns the dedicated anchor view from the layout. This is a different view from textPeriod,
     * where the tooltip itself is anchored.
     */
    fun getTooltipAnchor(): View = viewBinding.viewTooltipAnchor
}

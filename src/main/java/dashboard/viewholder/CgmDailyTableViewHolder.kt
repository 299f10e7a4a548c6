/*
 * Fills a four-row meal table for one day of CGM data and turns taps on each row's diary icon into
 * listener calls. bind hands each row's meal item to bindMealRow, which writes the trough, peak
 * and change cells and picks one of three diary icon states. The lambda passed for each row
 * decides at tap time what happens: it opens the meal's diary, reports its reminder date, or asks
 * to add a diary at a time that computeMealTime derives from the day's routine.
 */
package dashboard.viewholder

import androidx.core.content.ContextCompat
import app.binding.CgmTableBinding
import app.binding.DiaryRowBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.CGMDailyMealItem
import com.h2.dashboard.model.cgm.item.CGMDailyMealTable
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter
import format.number.formatFloat
import java.util.Calendar
import java.util.Date

class CgmDailyTableViewHolder(
    private val binding: CgmTableBinding,
    private val listener: MealListener
) : ItemViewHolder<CGMDailyItem>(binding.root) {

    init {
        binding.rowBreakfast.textMealPeriod.setText(R.string.period_breakfast)
        binding.rowLunch.textMealPeriod.setText(R.string.period_lunch)
        binding.rowDinner.textMealPeriod.setText(R.string.period_dinner)
        binding.rowOther.textMealPeriod.setText(R.string.period_other)
    }

    /**
     * Every cell text, colour, icon, tint and click listener is set in each branch, so nothing
     * from an earlier bind of this row carries over.
     */
    private fun bindMealRow(
        rowBinding: DiaryRowBinding,
        item: CGMDailyMealItem?,
        canAddDiary: Boolean,
        onDiaryIconClicked: () -> Unit
    ) {
        val context = itemView.context
        // A missing meal shows a dash in all three cells, with white backgrounds and gray_900
        // text.
        if (item == null) {
            rowBinding.textBeforeMeal.setText("-")
            rowBinding.textAfterMealPeak.setText("-")
            rowBinding.textChange.setText("-")
            rowBinding.textBeforeMeal.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            rowBinding.textAfterMealPeak.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            rowBinding.textBeforeMeal.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
            rowBinding.textAfterMealPeak.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
            rowBinding.textChange.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        } else {
            // Trough and peak are formatted with precision 1, and the change uses
            // NumberFormatter.formatWithSign at precision 1. Every colour is a resource id taken
            // from the item, and the change text uses reminderTextColor.
            rowBinding.textBeforeMeal.setText(item.trough.formatFloat(1))
            rowBinding.textAfterMealPeak.setText(item.peak.formatFloat(1))
            rowBinding.textChange.setText(NumberFormatter.formatWithSign(item.rise, 1))
            rowBinding.textBeforeMeal.setBackgroundColor(ContextCompat.getColor(context, item.troughBgColor))
            rowBinding.textAfterMealPeak.setBackgroundColor(ContextCompat.getColor(context, item.peakBgColor))
            rowBinding.textBeforeMeal.setTextColor(ContextCompat.getColor(context, item.troughTextColor))
            rowBinding.textAfterMealPeak.setTextColor(ContextCompat.getColor(context, item.peakTextColor))
            rowBinding.textChange.setTextColor(ContextCompat.getColor(context, item.reminderTextColor))
        }

        // The icon states are checked in order. A recorded diary shows the tinted note icon and
        // opens on tap. Otherwise, if adding is not allowed, the image is cleared and the row
        // takes no taps. Otherwise the untinted add icon shows and a tap asks for a new entry. A
        // row without a diary therefore never runs its lambda when canAddDiary is false.
        if (item?.diary != null) {
            rowBinding.imageDiary.setImageResource(R.drawable.icon_diary_note_tiny)
            rowBinding.imageDiary.setColorFilter(ContextCompat.getColor(context, R.color.primary_dark))
            rowBinding.containerDiary.setOnClickListener { onDiaryIconClicked() }
        } else if (!canAddDiary) {
            rowBinding.imageDiary.setImageResource(0)
            rowBinding.containerDiary.setOnClickListener(null)
            rowBinding.imageDiary.setColorFilter(null)
        } else {
            rowBinding.imageDiary.setColorFilter(null)
            rowBinding.imageDiary.setImageResource(R.drawable.ic_add_task)
            rowBinding.containerDiary.setOnClickListener { onDiaryIconClicked() }
        }
    }

    /**
     * Builds a Date on baseDate's day at the routine time, reading the string as hour and minute
     * split on a colon. If the string does not split into exactly two parts, baseDate's own hour
     * and minute stay. A part that is not an integer becomes 0, so "7:xx" gives 07:00.
     */
    private fun computeMealTime(baseDate: Date, timeString: String): Date {
        val calendar = Calendar.getInstance().apply {
            time = baseDate
        }
        val now = Calendar.getInstance()
        val parts = timeString.split(":")
        if (parts.size == 2) {
            calendar.set(Calendar.HOUR_OF_DAY, parts[0].toIntOrNull() ?: 0)
            calendar.set(Calendar.MINUTE, parts[1].toIntOrNull() ?: 0)
        }
        // Cap at current time if it's in the future
        if (calendar.after(now)) {
            // Only the hour and minute are replaced, by the current ones. For example, with
            // baseDate today and now at 12:05, a routine of "19:30" gives today at 12:05, while
            // "07:30" stays 07:30.
            calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
            calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE))
        }
        // Seconds and milliseconds are zeroed after the cap, so the result always falls on a whole
        // minute.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * Only a CGMDailyMealTable is drawn; any other CGMDailyItem leaves the views untouched.
     */
    override fun bind(data: CGMDailyItem) {
        if (data !is CGMDailyMealTable) return

        // Set localized meal period names
        binding.rowBreakfast.textMealPeriod.setText(R.string.period_breakfast)
        binding.rowLunch.textMealPeriod.setText(R.string.period_lunch)
        binding.rowDinner.textMealPeriod.setText(R.string.period_dinner)
        binding.rowOther.textMealPeriod.setText(R.string.period_other)

        // Each row's lambda reads its meal item again at tap time. It checks the diary first, then
        // reminderDate, and only when both are absent does it request a before_meal entry for that
        // meal at the routine time.
        bindMealRow(binding.rowBreakfast, data.breakfast, data.canAddDiary) {
            val diary = data.breakfast?.diary
            if (diary != null) {
                listener.onDiaryOpened(diary)
            } else {
                val reminderDate = data.breakfast?.reminderDate
                if (reminderDate != null) {
                    listener.onReminderDue(reminderDate)
                } else {
                    listener.onAddDiaryRequested("breakfast", "before_meal", computeMealTime(data.selectedDate, data.routine.breakfast))
                }
            }
        }

        bindMealRow(binding.rowLunch, data.lunch, data.canAddDiary) {
            val diary = data.lunch?.diary
            if (diary != null) {
                listener.onDiaryOpened(diary)
            } else {
                val reminderDate = data.lunch?.reminderDate
                if (reminderDate != null) {
                    listener.onReminderDue(reminderDate)
                } else {
                    listener.onAddDiaryRequested("lunch", "before_meal", computeMealTime(data.selectedDate, data.routine.lunch))
                }
            }
        }

        bindMealRow(binding.rowDinner, data.dinner, data.canAddDiary) {
            val diary = data.dinner?.diary
            if (diary != null) {
                listener.onDiaryOpened(diary)
            } else {
                val reminderDate = data.dinner?.reminderDate
                if (reminderDate != null) {
                    listener.onReminderDue(reminderDate)
                } else {
                    listener.onAddDiaryRequested("dinner", "before_meal", computeMealTime(data.selectedDate, data.routine.dinner))
                }
            }
        }

        bindMealRow(binding.rowOther, data.other, data.canAddDiary) {
            val diary = data.other?.diary
            if (diary != null) {
                listener.onDiaryOpened(diary)
            } else {
                val reminderDate = data.other?.reminderDate
                if (reminderDate != null) {
                    listener.onReminderDue(reminderDate)
                } else {
                    // The other row has no routine time. It requests an entry with state "other"
                    // and no meal type, dated on the selected day at the current hour and minute,
                    // with seconds zeroed.
                    val now = Calendar.getInstance().apply {
                        time = data.selectedDate
                    }
                    val n = Calendar.getInstance()
                    now.set(Calendar.HOUR_OF_DAY, n.get(Calendar.HOUR_OF_DAY))
                    now.set(Calendar.MINUTE, n.get(Calendar.MINUTE))
                    now.set(Calendar.SECOND, 0)
                    now.set(Calendar.MILLISECOND, 0)
                    listener.onAddDiaryRequested(null, "other", now.time)
                }
            }
        }
    }

    /**
     * Receives the three outcomes of a diary icon tap; mealType is null only for the other row.
     */
    interface MealListener {
        fun onDiaryOpened(diary: Diary)
        fun onReminderDue(date: Date)
        fun onAddDiaryRequested(@DiaryMealType.Type mealType: String?, @DiaryStateType.Type state: String, date: Date)
    }
}

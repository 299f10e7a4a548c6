/*
 * Binds one row of a diary table: the date, the period label, and two value cells whose contents
 * depend on the item type, either blood pressure with pulse or weight with body fat. Each value is
 * rated by a StateCalculator built from the row's own user settings, and the resulting level sets
 * both the cell's background and its text colour. The bound content item is kept so that the click
 * listener, set up once in init, can report that row's diary and settings. Every bind also gives
 * the row an alternating background by adapter position.
 */
package app.diary.table

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.DiaryTableItemBinding
import app.chart.StateCalculator
import app.files3.ValueFormatter2
import glucose.GlucoseLevel
import app.settings2.UserSettings
import app.ui.base.ItemViewHolder
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.item.DiaryTableContentItem
import com.h2.diary.data.item.DiaryTableItem
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import format.number.formatInt

class DiaryTableViewHolder(
    private val binding: DiaryTableItemBinding,
    private val onItemClicked: (diary: Diary, userSettings: UserSettings) -> Unit
): ItemViewHolder<DiaryTableItem>(binding.root) {

    /**
     * Stays null until a DiaryTableContentItem is bound, and a click while it is null does
     * nothing.
     */
    private var currentItem: DiaryTableContentItem? = null

    init {
        // Puts both cells into a shown, empty, transparent state at construction, before any data
        // is bound.
        resetViews()

        itemView.setOnClickListener {
            currentItem?.let {
                onItemClicked(it.diary, it.userSettings)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindBloodPressure(diary: Diary, userSettings: UserSettings) {
        // A new calculator is made on each bind, so its levels always follow this item's settings.
        val stateCalculator = StateCalculator(userSettings)
        // A value of -1 or lower marks a missing reading, and both numbers must be present. For
        // example, systolic 120 with diastolic -1 leaves the left cell blank.
        val hasBloodPressure = diary.systolic > -1 && diary.diastolic > -1
        val hasPulse = diary.pulse > -1
        // Passed to formatFloat as its digit count for the blood pressure values.
        val digit = 1

        if (hasBloodPressure) {
            val bloodPressureLevel = stateCalculator.evaluateBloodPressure(diary.systolic, diary.diastolic)
            binding.textLeft.text =
                ValueFormatter2.formatBloodPressure(diary.systolic.formatFloat(digit), diary.diastolic.formatFloat(digit))
            binding.textLeft.applyTextColor(bloodPressureLevel)
            binding.layoutLeft.applyBackground(bloodPressureLevel)
        } else {
            // A missing reading clears the text and uses GlucoseLevel.None, which applyBackground
            // maps to transparent.
            binding.textLeft.text = ""
            binding.layoutLeft.applyBackground(GlucoseLevel.None)
        }

        if (hasPulse) {
            val pulseLevel = stateCalculator.evaluateIntValue(diary.pulse).state
            binding.textRight.text = diary.pulse.formatInt()
            binding.textRight.applyTextColor(pulseLevel)
            binding.layoutRight.applyBackground(pulseLevel)
        } else {
            binding.textRight.text = ""
            binding.layoutRight.applyBackground(GlucoseLevel.None)
        }

        // The extra icon appears when the diary holds data this row does not show: other content,
        // glucose or weight.
        if (diary.hasOtherContent() || diary.hasBloodGlucose() || diary.hasBodyWeight()) {
            binding.imageOther.showWithTransition()
        } else {
            binding.imageOther.makeInvisible()
        }

        (binding.layoutLeft.layoutParams as? LinearLayout.LayoutParams)?.weight = 1.5f
    }

    /**
     * Shows the cells and dividers and clears both texts and backgrounds, without looking at any
     * data.
     */
    private fun resetViews() {
        binding.layoutLeft.showWithTransition()
        binding.layoutLeft.setBackgroundResource(R.color.transparent)
        binding.textLeft.text = ""

        binding.viewDivider.showWithTransition()

        binding.layoutRight.showWithTransition()
        binding.layoutRight.setBackgroundResource(R.color.transparent)
        binding.textRight.text = ""

        binding.viewOtherDivider.showWithTransition()
    }

    private fun bindWeightContent(diary: Diary, userSettings: UserSettings) {
        val stateCalculator = StateCalculator(userSettings)
        // Uses the same -1 missing-value convention as the blood pressure row.
        val hasWeight = diary.weight > -1
        val hasBodyFat = diary.bodyFat > -1
        val digit = 1

        if (hasWeight) {
            val weightState = stateCalculator.evaluateWithSettingsRange(diary.weight).state
            // The text shows the weight converted to the user's unit, while the level above is
            // rated from the raw diary.weight.
            binding.textLeft.text = diary.getWeightBySetting(userSettings.weightUnit).formatFloat(digit)
            binding.textLeft.applyTextColor(weightState)
            binding.layoutLeft.applyBackground(weightState)
        } else {
            binding.textLeft.text = ""
            binding.layoutLeft.applyBackground(GlucoseLevel.None)
        }

        if (hasBodyFat) {
            val bdState = stateCalculator.evaluateFromThresholds(diary.bodyFat).state
            binding.textRight.text = diary.bodyFat.formatFloat(digit)
            binding.textRight.applyTextColor(bdState)
            binding.layoutRight.applyBackground(bdState)
        } else {
            binding.textRight.text = ""
            binding.layoutRight.applyBackground(GlucoseLevel.None)
        }

        // Here blood pressure counts as other data, because this row shows weight instead.
        if (diary.hasOtherContent() || diary.hasBloodGlucose() || diary.hasBloodPressure()) {
            binding.imageOther.showWithTransition()
        } else {
            binding.imageOther.makeInvisible()
        }

        (binding.layoutLeft.layoutParams as? LinearLayout.LayoutParams)?.weight = 1f
    }

    /**
     * High maps to orange and Low to purple. Every other level, None included, gives a transparent
     * background.
     */
    private fun FrameLayout.applyBackground(level: GlucoseLevel) {
        when (level) {
            GlucoseLevel.High -> setBackgroundResource(R.color.warning_orange)
            GlucoseLevel.Low -> setBackgroundResource(R.color.warning_purple)
            else -> setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * Both High and Low get white text, to stand out against their coloured backgrounds. Any other
     * level gets gray text.
     */
    private fun TextView.applyTextColor(level: GlucoseLevel) {
        setTextColor(
            when (level) {
                GlucoseLevel.High -> ContextCompat.getColor(context, R.color.white)
                GlucoseLevel.Low -> ContextCompat.getColor(context, R.color.white)
                else -> ContextCompat.getColor(context, R.color.gray_900)
            }
        )
    }

    override fun bind(data: DiaryTableItem) {
        if (data is DiaryTableContentItem) {
            currentItem = data
            val diary = data.diary
            binding.textDate.text = diary.formatDate("date_and_day_abbreviation")
            // Any item type other than 2 or 3 runs neither bind branch below, so the value cells
            // keep whatever they last showed.
            binding.textPeriod.setText(DiaryPeriodType.toStringResId(diary.period))

            // Item type 2 shows blood pressure, 3 shows weight
            when (data.itemType) {
                2 -> bindBloodPressure(data.diary, data.userSettings)
                3 -> bindWeightContent(data.diary, data.userSettings)
            }

            // Both bind functions change layoutLeft's weight directly in its layout params, which
            // does not start a new layout by itself.
            itemView.requestLayout()
        }

        // Set alternating background color
        binding.viewDiaryTableContent.setBackgroundResource(
            if (absoluteAdapterPosition % 2 == 0) R.color.white else R.color.gray_100
        )
    }
}

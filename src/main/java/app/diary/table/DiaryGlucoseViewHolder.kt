/*
 * Binds one row of the diary glucose table, either as a single merged cell or as a before and
 * after pair of cells for a meal period. Each shown cell gets its glucose value, a low or high
 * background, a note icon for extra content, and a click that passes the diary and settings to
 * onItemClicked. Rows alternate white and gray by adapter position, and a pending highlight runs
 * once and is then cleared on the item.
 */
package app.diary.table

import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.DiaryTableItemBinding
import app.chart.StateCalculator
import glucose.GlucoseLevel
import app.settings2.UserSettings
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import diary.convert.MealPeriodUtils
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.item.DiaryTableGlucoseItem
import com.h2.diary.data.item.DiaryTableItem
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter

internal class DiaryGlucoseViewHolder(
    private val binding: DiaryTableItemBinding,
    private val onItemClicked: (Diary, UserSettings) -> Unit,
) : ItemViewHolder<DiaryTableItem>(binding.root) {

    private val context = itemView.context

    /**
     * Both animations are scheduled on the whole row; originDrawable is the row's normal striped
     * background, handed to the transition scheduler.
     */
    private fun applyHighlight(originDrawable: Drawable) {
        MealPeriodUtils.scheduleGreenFade(context, itemView)
        MealPeriodUtils.scheduleTransition(context, itemView, originDrawable)
    }

    private fun formatValue(value: Float) = NumberFormatter.formatFloat(value, places = 1)

    /**
     * The split and merged layouts share one row view, so each switch shows one set and hides the
     * other, clearing what a reused holder showed before.
     */
    private fun showSplitCells() {
        binding.layoutLeft.showWithTransition()
        binding.viewDivider.showWithTransition()
        binding.layoutRight.showWithTransition()
        binding.layoutMergeCell.hideWithTransition()
    }

    private fun showMergeCell() {
        binding.layoutMergeCell.showWithTransition()
        binding.layoutLeft.hideWithTransition()
        binding.viewDivider.hideWithTransition()
        binding.layoutRight.hideWithTransition()
    }

    private fun bindCellBackground(cell: FrameLayout, diary: Diary, userSettings: UserSettings) {
        val result = StateCalculator(userSettings).evaluateWithType(
            diary.glucose, diary.state, userSettings.glucoseUnit, diary.recordedAt,
        )
        // Only Low and High get a warning color; any other state resets the cell to transparent,
        // which also clears a color from a previous bind.
        val backgroundId = when (result.state) {
            GlucoseLevel.Low -> R.color.warning_purple
            GlucoseLevel.High -> R.color.warning_orange
            else -> R.color.transparent
        }
        cell.setBackgroundResource(backgroundId)
        // Replaced on every bind, so a reused cell always opens the diary it currently shows.
        cell.setOnClickListener { onItemClicked(diary, userSettings) }
    }

    private fun bindDate(diary: Diary?) {
        binding.textDate.text = diary?.formatDate("date_and_day_abbreviation")
    }

    private fun TextView.setEndDrawable(drawable: Drawable?) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun bindPeriod(@DiaryPeriodType.Type period: String?) {
        if (period != null) {
            binding.textPeriod.setText(DiaryPeriodType.toStringResId(period))
        }
    }

    private fun bindValue(textView: TextView, diary: Diary, userSettings: UserSettings) {
        // The note icon marks a diary that carries something besides glucose.
        val showMarkIcon = diary.hasOtherContent() || diary.hasBloodPressure() || diary.hasBodyWeight()
        // Evaluated with the same arguments as in bindCellBackground, so the text color and the
        // background agree on the level.
        val result = StateCalculator(userSettings).evaluateWithType(
            diary.glucose, diary.state, userSettings.glucoseUnit, diary.recordedAt,
        )
        textView.text = formatValue(result.value)

        // Cleared up front because the when below sets a drawable only when the icon is wanted.
        if (!showMarkIcon) {
            textView.setEndDrawable(null)
        }
        // Low and High cells sit on a colored background, so they get white text and the white
        // icon.
        when (result.state) {
            GlucoseLevel.Low,
            GlucoseLevel.High,
            -> {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
                if (showMarkIcon) {
                    textView.setEndDrawable(
                        ContextCompat.getDrawable(
                            textView.context,
                            R.drawable.icon_diary_note_tinywhite,
                        ),
                    )
                }
            }
            else -> {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.gray_900))
                if (showMarkIcon) {
                    textView.setEndDrawable(
                        ContextCompat.getDrawable(
                            textView.context,
                            R.drawable.icon_diary_note_tiny,
                        ),
                    )
                }
            }
        }
    }

    override fun bind(data: DiaryTableItem) {
        if (data is DiaryTableGlucoseItem) {
            // A present oneCell means the row is one merged cell; its period comes from that
            // diary's own state and meal type.
            data.oneCell?.let {
                showMergeCell()
                bindDate(it)
                bindPeriod(DiaryPeriodType.toTypeByCombineMeal(it.state, it.mealType))
                bindValue(binding.textMergeCell, it, data.userSettings)
                bindCellBackground(binding.layoutMergeCell, it, data.userSettings)
            } ?: run {
                showSplitCells()
                // The date comes from the before diary, or from the after diary when there is no
                // before one.
                bindDate(data.before ?: data.after)
                // Falls back to "other" only when there is no diary after the period
                val period = data.before?.state ?: data.after.let { after ->
                    if (after != null) after.state else "other"
                }
                val mealType = data.before?.mealType ?: data.after?.mealType
                bindPeriod(DiaryPeriodType.toTypeByCombineMeal(period, mealType))

                // A missing side is made invisible here, after showSplitCells has just shown both
                // sides.
                data.before?.let {
                    bindValue(binding.textLeft, it, data.userSettings)
                    bindCellBackground(binding.layoutLeft, it, data.userSettings)
                } ?: binding.layoutLeft.makeInvisible()
                data.after?.let {
                    bindValue(binding.textRight, it, data.userSettings)
                    bindCellBackground(binding.layoutRight, it, data.userSettings)
                } ?: binding.layoutRight.makeInvisible()
            }

            // Even positions get white and odd ones gray, for example position 0 is white and
            // position 3 is gray, giving striped rows.
            val normalBackground = ContextCompat.getDrawable(
                context,
                if (absoluteAdapterPosition % 2 == 0) R.color.white else R.color.gray_100,
            )
            normalBackground?.let { originBackground ->
                binding.viewDiaryTableContent.background = originBackground
                if (data.isShowHighlight) {
                    applyHighlight(originBackground)
                    // Resetting the flag on the item keeps a later rebind of the same item from
                    // replaying the highlight.
                    data.isShowHighlight = false
                }
            }
        }
    }
}

/*
 * Shows a diary-logging task row in one of three layouts picked by the item's template type: a
 * fraction view, a progress bar with actual value and unit, or a plain row without progress. The
 * progress layout itself falls back to the plain row when the goal is not an in-range value. A tap
 * forwards the item's data type and abdominal-circumference flag, not the item, and only while the
 * item is enabled.
 */
package program.ui.holder

import android.view.View
import app.task.calc.TaskUtils
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskGoalStyleConfig
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.item.ProgramMissionItem
import com.evvezo.android.h2syncapp.R
import app.files3.UnitLabels
import app.binding.ProgramTaskItemBinding

class LogDiaryViewHolder(
    private val binding: ProgramTaskItemBinding,
    private val onItemClicked: (dataType: LogDiaryDataType, isAbdominalCircumferenceSupported: Boolean) -> Unit
) : TaskGoalViewHolder(binding) {
    /**
     * Set on each bind of a LogDiaryDataItem; taps read it at tap time, so it stays null and taps
     * are ignored until the first such bind.
     */
    private var currentItem: ProgramMissionItem.LogDiaryDataItem? = null

    init {
        // 監聽 itemView 的點擊事件，無需判斷當前是否為無進度條或進度條。
        // 是否拋出點擊事件由該項目的 isEnabled 與否決定
        itemView.setOnSingleTapListener { view -> handleClick(view) }
    }

    private fun handleClick(view: View) {
        currentItem?.let { item ->
            if (item.isEnabled) {
                onItemClicked(item.dataType, item.isAbdominalCircumferenceSupported)
            }
        }
    }

    /**
     * Percent metric keys win over the data type: a WEIGHT row whose dataNeededType is among
     * TaskUtils.getPercentMetricKeys() shows the percent sign, not a weight unit.
     */
    private fun formatUnit(dataType: LogDiaryDataType, dataNeededType: String, userPreferenceUnit: String): String {
        val context = itemView.context

        val unitText = if (TaskUtils.getPercentMetricKeys().contains(dataNeededType)) {
            context.getString(R.string.percent_sign)
        } else {
            when (dataType) {
                LogDiaryDataType.BLOOD_PRESSURE -> context.getString(R.string.blood_pressure_unit)
                // Weight and glucose labels follow the user's preferred unit string, parsed by
                // stringOf; the other listed types use fixed strings, and any type not listed gets
                // an empty label.
                LogDiaryDataType.WEIGHT -> UnitLabels.getWeightUnitLabel(
                    context = context,
                    unit = WeightUnitType.stringOf(userPreferenceUnit)
                )

                LogDiaryDataType.CGM, LogDiaryDataType.BLOOD_GLUCOSE -> context.getString(
                    UnitLabels.getUnitLabelResId(unit = GlucoseUnitType.stringOf(userPreferenceUnit))
                )

                LogDiaryDataType.BODY_FAT -> context.getString(R.string.percent_sign)
                LogDiaryDataType.EXERCISE -> context.getString(R.string.exercise_mins)
                LogDiaryDataType.STEPS -> context.getString(R.string.steps_short)
                LogDiaryDataType.DIET_CALORIES -> context.getString(R.string.food_label_detail_calories_subtotal)
                LogDiaryDataType.DIET_NUTRIENTS -> context.getString(R.string.carbs_unit)
                else -> ""
            }
        }

        return unitText
    }

    /**
     * Unlike holders that never show progress, this one hides the progress widgets on every
     * no-progress bind, since the same holder may have shown them in an earlier bindProgress.
     */
    private fun bindNoProgress(data: ProgramMissionItem.LogDiaryDataItem) {
        // 隱藏進度顯示相關的 UI 元件
        binding.viewTaskProgressBar.hideWithTransition()     // 隱藏進度條
        binding.flowGoal.hideWithTransition()                // 隱藏目標與實際值區域
        binding.textViewActualValue.hideWithTransition()     // 隱藏實際測量值文字
        binding.textViewGoalValueOrUnit.hideWithTransition() // 隱藏期望值文字

        // 設定無進度條的任務顯示
        setNoProgressBarConfig(
            TaskGoalStyleConfig.NoProgressBar(
                actionIconResId = data.dataType.actionIconResId,
                taskGoalState = data.taskGoalState,
                isEnabled = data.isEnabled,
                isRecordChanged = data.isRecordChanged
            ),
            onCompleted = { clearRecordChanged(data) }
        )
    }

    /**
     * Used as the no-progress completion callback; it resets the flag on this item, so a later
     * bind of the same object passes false.
     */
    private fun clearRecordChanged(data: ProgramMissionItem.LogDiaryDataItem) {
        data.isRecordChanged = false
    }

    private fun bindProgress(data: ProgramMissionItem.LogDiaryDataItem) {
        val taskGoal = data.taskGoal
        val comparisonValue = taskGoal.comparisonValue
        // Only in-range goals are drawn. For any other comparison value, the row falls back to the
        // no-progress layout.
        if (comparisonValue !is TaskGoal.InRangeValue) {
            bindNoProgress(data)
            return
        }

        // Both the bar position and the actual-value text come from this one value.
        val actualValue = comparisonValue.actualValue

        // The bar shows the expected range's first and second values as targets, uses a maximum of
        // 100, and takes the actual value's percent as progress, so a percent of 45 fills 45 of
        // 100.
        binding.viewTaskProgressBar.apply {
            // 顯示進度條
            showWithTransition()
            showTargetValues(
                valueMin = comparisonValue.expectedRange.first,
                valueMax = comparisonValue.expectedRange.second
            )
            // 進度條最大值為 100
            setProgressMax(100)

            // 設定有進度條任務的顯示（例如進度條圖示、狀態與目標設定）
            setProgressBarConfig(
                TaskGoalStyleConfig.ProgressBar(
                    actionIconResId = data.dataType.actionIconResId,
                    taskGoalState = data.taskGoalState,
                    isEnabled = data.isEnabled,
                    taskGoal = taskGoal
                )
            )

            // 設定目前進度值
            setProgress(actualValue.percent)
        }

        binding.apply {
            flowGoal.showWithTransition()       // 顯示目標區域
            textViewActualValue.showWithTransition() // 顯示實際值區域
            textViewActualValue.text = actualValue.displayValue // 設定實際測量值
            textViewGoalValueOrUnit.showWithTransition()   // 顯示期望值區域
            // The goal-or-unit view gets only the unit label here; the actual-value text above
            // carries the number.
            textViewGoalValueOrUnit.text = formatUnit(
                data.dataType,
                data.dataNeededType,
                data.userPreferenceUnit
            ) // 設定單位文字
        }
    }

    override fun bind(data: ProgramMissionItem) {
        if (data is ProgramMissionItem.LogDiaryDataItem) {
            currentItem = data

            // 設定縮圖
            binding.imageViewThumbnail.setImageResource(data.dataType.thumbnailResId)

            // Template 2 is the fraction view and 3 the progress layout; every other value,
            // including unknown ones, gets the no-progress row.
            when (data.taskTemplateType) {
                // 僅分數樣板 fraction template
                2 -> {
                    setFractionTemplateView(
                        actionIconResId = data.dataType.actionIconResId,
                        taskGoal = data.taskGoal,
                        taskGoalState = data.taskGoalState,
                        isEnabled = data.isEnabled
                    )
                }
                // 進度條 + 實際值/目標值
                // - 進度條與實際值/目標值區域設為可見
                3 -> {
                    bindProgress(data)
                }
                // 無進度條
                // - 無實際值與目標值區域
                else -> {
                    bindNoProgress(data)
                }
            }
        }
        // Called for every item type after the branch above, as in the other task holders.
        super.bind(data)
    }
}

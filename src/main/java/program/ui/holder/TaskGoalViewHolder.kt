/*
 * Base holder for program mission tasks. bind sets the task text and the enabled look, and
 * subclasses choose a progress-bar or icon-only presentation through the protected helpers.
 * setFractionTemplateView fills the bar and the actual/goal text from an absolute goal.
 * setNoProgressBarConfig and setProgressBarConfig switch between the static action icon and the
 * Lottie icon. Subclasses that override bind must call super so the text and enabled style are
 * reset each time.
 */
package program.ui.holder

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.ProgramTaskItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.h2.program.model.data.ProgressBarStyle
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskGoalState
import com.h2.program.model.data.TaskGoalStyleConfig
import com.h2.program.model.item.ProgramMissionItem
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat

abstract class TaskGoalViewHolder(private val binding: ProgramTaskItemBinding) :
    ItemViewHolder<ProgramMissionItem>(binding.root) {

    private fun getTaskGoalTextColor(isEnabled: Boolean) = ContextCompat.getColor(
        itemView.context,
        if (isEnabled) R.color.gray_700 else R.color.gray_500
    )

    /**
     * Disabled items are dimmed to 70% opacity and lose the bordered selector background.
     */
    private fun setTaskGoalEnabledStyle(isEnabled: Boolean) {
        if (isEnabled) {
            itemView.alpha = 1f
            itemView.setBackgroundResource(R.drawable.selector_card_view_white_bg_8dp_border)
        } else {
            itemView.alpha = 0.7f
            itemView.setBackgroundResource(R.drawable.bg_white_with_radius_8)
        }
    }

    @CallSuper
    override fun bind(data: ProgramMissionItem) {
        binding.textViewTaskContent.text = data.taskContent
        setTaskGoalEnabledStyle(data.isEnabled)
    }

    /**
     * Returns without touching any view when the comparison value is not absolute. The bar gets
     * Int-truncated values, while the text uses formatFloat(1) of the raw values. For example, an
     * expected value of 7.5 and an actual value of 3.9 give a bar max of 7 and a progress of 3.
     */
    protected fun setFractionTemplateView(
        @DrawableRes actionIconResId: Int = R.drawable.ic_add_task,
        taskGoal: TaskGoal,
        taskGoalState: TaskGoalState,
        isEnabled: Boolean,
    ) {
        val comparisonValue = taskGoal.comparisonValue
        if (comparisonValue !is TaskGoal.AbsoluteValue) return
        binding.viewTaskProgressBar.apply {
            showWithTransition()
            // Old target values are cleared and the max is set before the progress value is
            // applied.
            clearTargetValues()
            setProgressMax(comparisonValue.expectedValue.toInt())
            setProgressBarConfig(
                TaskGoalStyleConfig.ProgressBar(
                    actionIconResId,
                    taskGoalState,
                    isEnabled,
                    taskGoal,
                )
            )
            setProgress(comparisonValue.actualValue.toInt())
        }
        binding.flowGoal.showWithTransition()
        binding.textViewActualValue.showWithTransition()
        binding.textViewActualValue.text = comparisonValue.actualValue.formatFloat(1)
        binding.textViewGoalValueOrUnit.showWithTransition()
        binding.textViewGoalValueOrUnit.text = "/${comparisonValue.expectedValue.formatFloat(1)}"
    }

    protected fun setNoProgressBarConfig(
        config: TaskGoalStyleConfig.NoProgressBar, onCompleted: () -> Unit
    ) {
        // Inside run, isTaskValid and actionIconResId are read from config.result. The Lottie
        // animation plays only when the task is valid and the record changed; otherwise the static
        // icon is shown and the Lottie view is hidden.
        config.result.run {
            if (isTaskValid && config.isRecordChanged) {
                binding.imageViewActionIcon.makeInvisible()
                binding.lottieViewActionIcon.showWithTransition()
                binding.lottieViewActionIcon.playAnimation()
            } else {
                binding.imageViewActionIcon.apply {
                    showWithTransition()
                    setImageResource(actionIconResId)
                }
                binding.lottieViewActionIcon.makeInvisible()
            }
        }
        // Called right after the views are set, in both branches, rather than when the animation
        // ends.
        onCompleted()
    }

    protected fun setProgressBarConfig(config: TaskGoalStyleConfig.ProgressBar) {
        binding.imageViewActionIcon.showWithTransition()
        binding.lottieViewActionIcon.makeInvisible()
        binding.textViewGoalValueOrUnit.setTextColor(getTaskGoalTextColor(config.isEnabled))
        with(itemView.context) {
            binding.viewTaskProgressBar.apply {
                // Only the Success and Failure styles are handled, and Success also passes whether
                // the thumb is shown.
                when (val style = config.result.progressBarStyle) {
                    is ProgressBarStyle.Success -> setSuccessStyle(
                        style.isEnabled, style.isShowThumb
                    )

                    is ProgressBarStyle.Failure -> setFailureStyle(style.isEnabled)
                }
            }
            binding.textViewActualValue.setTextColor(
                ContextCompat.getColor(
                    this, config.result.textColorResId
                )
            )
            binding.imageViewActionIcon.setImageResource(config.result.actionIconResId)
            // Thumb animation is switched on only for valid tasks, and this method never switches
            // it off.
            if (config.result.isTaskValid) {
                binding.viewTaskProgressBar.setThumbAnimationEnabled()
            }
        }
    }
}

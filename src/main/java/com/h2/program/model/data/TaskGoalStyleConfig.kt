package com.h2.program.model.data

import androidx.annotation.DrawableRes
import com.h2.program.model.annotation.TaskGoalStateType

/**
 * class that hold all needed data to calculate which [TaskGoalStyleResult] will be used in current
 * situation
 */
sealed class TaskGoalStyleConfig(
    @DrawableRes open val actionIconResId: Int,
    open val taskGoalState: TaskGoalState,
    open val isEnabled: Boolean,
) {
    /**
     * this is a computed property to determine the style by the current data
     */
    abstract val result: TaskGoalStyleResult

    /**
     * information required to calculate a [TaskGoalStyleResult] that will require a progress bar
     */
    data class ProgressBar(
        @DrawableRes override val actionIconResId: Int,
        override val taskGoalState: TaskGoalState,
        override val isEnabled: Boolean,
        val taskGoal: TaskGoal,
    ) : TaskGoalStyleConfig(actionIconResId, taskGoalState, isEnabled) {

        /**
         * Recomputed on every read from the current properties, so nothing is cached. Disabled
         * results take no icon; only enabled variants carry actionIconResId.
         */
        override val result: TaskGoalStyleResult.ProgressBar
            get() {
                // EMPTY ignores both abnormality and isLessType; only isEnabled picks the style.
                return when (taskGoalState.taskGoalStateType) {
                    TaskGoalStateType.EMPTY -> {
                        if (isEnabled) {
                            /**
                             * [TaskGoalStyleConfig] gets [TaskGoalStateType.EMPTY]
                             * and is enabled
                             * @see [EmptyEnabled]
                             */
                            TaskGoalStyleResult.ProgressBar.EmptyEnabled(actionIconResId)
                        } else {
                            /**
                             * [TaskGoalStyleConfig] gets [TaskGoalStateType.EMPTY]
                             * and is disabled
                             * @see [EmptyDisabled]
                             */
                            TaskGoalStyleResult.ProgressBar.EmptyDisabled
                        }
                    }
                    TaskGoalStateType.ACHIEVED -> {
                        // Abnormality is tested before isEnabled. Otherwise an abnormal, enabled
                        // goal would match the plain isEnabled branch and be styled as normal.
                        when {
                            /**
                             * [TaskGoalStyleConfig] gets [TaskGoalStateType.ACHIEVED]
                             * and is abnormal and enabled
                             * @see [AchievedEnabledAbnormal]
                             */
                            taskGoalState.isStateAbnormality && isEnabled -> {
                                TaskGoalStyleResult.ProgressBar.AchievedEnabledAbnormal(actionIconResId)
                            }
                            /**
                             * [TaskGoalStyleConfig] gets [TaskGoalStateType.ACHIEVED]
                             * and is abnormal and disabled
                             * @see [AchievedDisabledAbnormal]
                             */
                            taskGoalState.isStateAbnormality -> {
                                TaskGoalStyleResult.ProgressBar.AchievedDisabledAbnormal
                            }
                            /**
                             * [TaskGoalStyleConfig] gets [TaskGoalStateType.ACHIEVED]
                             * and is normal and enabled
                             * @see [AchievedEnabledNormal]
                             */
                            isEnabled -> {
                                TaskGoalStyleResult.ProgressBar.AchievedEnabledNormal(actionIconResId)
                            }
                            /**
                             * [TaskGoalStyleConfig] gets [TaskGoalStateType.ACHIEVED]
                             * and is normal and disabled
                             * @see [AchievedDisabledNormal]
                             */
                            else -> {
                                TaskGoalStyleResult.ProgressBar.AchievedDisabledNormal
                            }
                        }
                    }
                    else -> {
                        // Branch order matters here. The less-type test must come before the
                        // general enabled-normal test, which would otherwise also match it. Every
                        // state type other than EMPTY and ACHIEVED lands in this block.
                        when {
                            /**
                             * [TaskGoalStyleConfig] gets not-achieved and not-empty [TaskGoalStateType]
                             * goal is of less type, is not abnormal and state is enabled
                             * @see [PartialEnabledLessThanNormal]
                             */
                            isEnabled && taskGoal.isLessType() && !taskGoalState.isStateAbnormality -> {
                                TaskGoalStyleResult.ProgressBar.PartialEnabledLessThanNormal(actionIconResId)
                            }
                            /**
                             * [TaskGoalStyleConfig] gets not-achieved and not-empty [TaskGoalStateType]
                             * is not abnormal and button is enabled
                             * @see [PartialEnabledNormal]
                             */
                            isEnabled && !taskGoalState.isStateAbnormality -> {
                                TaskGoalStyleResult.ProgressBar.PartialEnabledNormal(actionIconResId)
                            }
                            /**
                             * [TaskGoalStyleConfig] gets not-achieved and not-empty [TaskGoalStateType]
                             * is abnormal and button is enabled
                             * @see [PartialEnabledAbnormal]
                             */
                            isEnabled && taskGoalState.isStateAbnormality -> {
                                // Earlier branches have already taken every enabled, normal case,
                                // so this one catches all remaining enabled states.
                                TaskGoalStyleResult.ProgressBar.PartialEnabledAbnormal(actionIconResId)
                            }
                            /**
                             * [TaskGoalStyleConfig] gets not-achieved and not-empty [TaskGoalStateType]
                             * goal is of less type, is not abnormal
                             * and button is disabled
                             * @see [PartialDisabledLessThanNormal]
                             */
                            taskGoal.isLessType() && !taskGoalState.isStateAbnormality -> {
                                // Reached only when disabled. A disabled, abnormal goal falls to
                                // PartialDisabled whether or not it is of less type.
                                TaskGoalStyleResult.ProgressBar.PartialDisabledLessThanNormal
                            }
                            /**
                             * [TaskGoalStyleConfig] gets not-achieved and not-empty [TaskGoalStateType]
                             * and button is disabled
                             * @see [PartialDisabled]
                             */
                            else -> {
                                TaskGoalStyleResult.ProgressBar.PartialDisabled
                            }
                        }
                    }
                }
            }
    }

    /**
     * information required to calculate a [TaskGoalStyleResult] that will NOT require a progress bar
     */
    data class NoProgressBar(
        @DrawableRes override val actionIconResId: Int,
        override val taskGoalState: TaskGoalState,
        override val isEnabled: Boolean,
        val isRecordChanged: Boolean,
    ) : TaskGoalStyleConfig(actionIconResId, taskGoalState, isEnabled) {

        /**
         * Recomputed on every read. As with the progress-bar case, only the enabled, not-achieved
         * result carries actionIconResId.
         */
        override val result: TaskGoalStyleResult.NoProgressBar
            get() {
                // Only ACHIEVED counts as on. EMPTY and every other state type are styled as not
                // achieved.
                val isDefaultStateOn = taskGoalState.taskGoalStateType == TaskGoalStateType.ACHIEVED
                // Both achieved branches are checked first, so isEnabled alone below only matches
                // not-achieved states.
                return when {
                    /**
                     * [TaskGoalStyleConfig] gets [TaskGoalStateType.ACHIEVED]
                     * and button is enabled
                     * @see [AchievedEnabled]
                     */
                    (isDefaultStateOn && isEnabled) -> {
                        TaskGoalStyleResult.NoProgressBar.AchievedEnabled
                    }
                    /**
                     * [TaskGoalStyleConfig] gets [TaskGoalStateType.ACHIEVED]
                     * and button is disabled
                     * @see [AchievedDisabled]
                     */
                    (isDefaultStateOn && !isEnabled) -> {
                        TaskGoalStyleResult.NoProgressBar.AchievedDisabled
                    }
                    /**
                     * [TaskGoalStyleConfig] gets a not-achieved [TaskGoalStateType]
                     * and button is enabled
                     * @see [NonAchievedEnabled]
                     */
                    isEnabled -> TaskGoalStyleResult.NoProgressBar.NonAchievedEnabled(
                        actionIconResId,
                    )
                    /**
                     * [TaskGoalStyleConfig] gets a not-achieved [TaskGoalStateType]
                     * and button is disabled
                     * @see [NonAchievedDisabled]
                     */
                    else -> TaskGoalStyleResult.NoProgressBar.NonAchievedDisabled
                }
            }
    }
}

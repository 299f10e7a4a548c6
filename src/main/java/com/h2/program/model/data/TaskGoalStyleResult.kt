/*
 * Defines a closed set of fixed display presets for a task goal, each bundling an action icon, a
 * text color, a progress bar style and an isTaskValid flag. Callers choose one variant instead of
 * assembling the values themselves. Data-object variants fix every value, while data-class
 * variants take only the icon from the caller and fix the rest. Because the hierarchy is sealed, a
 * `when` over it can be exhaustive, so adding a variant makes such expressions fail to compile
 * until they handle it.
 */
package com.h2.program.model.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.evvezo.android.h2syncapp.R

/**
 * Splits into two families: ProgressBar variants also carry a text color and a progress bar style,
 * while NoProgressBar variants carry only an icon and the flag.
 */
sealed interface TaskGoalStyleResult {
    /**
     * isTaskValid is a plain constructor property, so data subclasses do not redeclare it, and
     * their equals and hashCode compare only actionIconResId. In this family isTaskValid is true
     * only for AchievedEnabledNormal and PartialEnabledLessThanNormal, and every Disabled variant
     * passes isEnabled = false to its bar style.
     */
    sealed class ProgressBar(
        @DrawableRes open val actionIconResId: Int,
        @ColorRes open val textColorResId: Int,
        open val progressBarStyle: ProgressBarStyle,
        val isTaskValid: Boolean,
    ) : TaskGoalStyleResult {

        //region ----- Progress Bar -----
        data class AchievedEnabledNormal(
            @DrawableRes override val actionIconResId: Int,
        ) : ProgressBar(
            actionIconResId = actionIconResId,
            textColorResId = R.color.primary_green,
            progressBarStyle = ProgressBarStyle.Success(
                isEnabled = true,
                isShowThumb = true,
            ),
            isTaskValid = true,
        )

        /**
         * Uses the same enabled Success bar with thumb as AchievedEnabledNormal, but gray text and
         * isTaskValid = false.
         */
        data class PartialEnabledNormal(
            @DrawableRes override val actionIconResId: Int,
        ) : ProgressBar(
            actionIconResId = actionIconResId,
            textColorResId = R.color.gray_900,
            progressBarStyle = ProgressBarStyle.Success(
                isEnabled = true,
                isShowThumb = true,
            ),
            isTaskValid = false,
        )

        /**
         * Matches AchievedDisabledAbnormal value for value, yet still compares unequal to it
         * because each data object is a distinct type.
         */
        data object PartialDisabled : ProgressBar(
            actionIconResId = R.drawable.bg_transparent,
            textColorResId = R.color.gray_500,
            progressBarStyle = ProgressBarStyle.Failure(
                isEnabled = false,
            ),
            isTaskValid = false,
        )

        /**
         * Keeps the Success bar with thumb but disabled, and shows the disabled green check icon
         * instead of a caller-supplied one.
         */
        data object AchievedDisabledNormal : ProgressBar(
            actionIconResId = R.drawable.icon_check_with_green_circle_disable,
            textColorResId = R.color.program_task_disable_green,
            progressBarStyle = ProgressBarStyle.Success(
                isEnabled = false,
                isShowThumb = true,
            ),
            isTaskValid = false,
        )

        /**
         * Each Abnormal variant switches to the Failure style, which takes no thumb setting, and
         * is never valid.
         */
        data class AchievedEnabledAbnormal(
            @DrawableRes override val actionIconResId: Int,
        ) : ProgressBar(
            actionIconResId = actionIconResId,
            textColorResId = R.color.gray_900,
            progressBarStyle = ProgressBarStyle.Failure(
                isEnabled = true,
            ),
            isTaskValid = false,
        )

        data object AchievedDisabledAbnormal : ProgressBar(
            actionIconResId = R.drawable.bg_transparent,
            textColorResId = R.color.gray_500,
            progressBarStyle = ProgressBarStyle.Failure(
                isEnabled = false,
            ),
            isTaskValid = false,
        )

        /**
         * Differs from PartialEnabledNormal only in green text and isTaskValid = true, so it
         * styles and validates like AchievedEnabledNormal.
         */
        data class PartialEnabledLessThanNormal(
            @DrawableRes override val actionIconResId: Int,
        ) : ProgressBar(
            actionIconResId = actionIconResId,
            textColorResId = R.color.primary_green,
            progressBarStyle = ProgressBarStyle.Success(
                isEnabled = true,
                isShowThumb = true,
            ),
            isTaskValid = true,
        )

        data class PartialEnabledAbnormal(
            @DrawableRes override val actionIconResId: Int,
        ) : ProgressBar(
            actionIconResId = actionIconResId,
            textColorResId = R.color.gray_900,
            progressBarStyle = ProgressBarStyle.Failure(
                isEnabled = true,
            ),
            isTaskValid = false,
        )

        /**
         * Shares its icon, color and bar style with AchievedDisabledNormal, and is likewise
         * invalid.
         */
        data object PartialDisabledLessThanNormal : ProgressBar(
            actionIconResId = R.drawable.icon_check_with_green_circle_disable,
            textColorResId = R.color.program_task_disable_green,
            progressBarStyle = ProgressBarStyle.Success(
                isEnabled = false,
                isShowThumb = true,
            ),
            isTaskValid = false,
        )

        /**
         * The Empty variants are the only Success styles with isShowThumb = false.
         */
        data class EmptyEnabled(
            @DrawableRes override val actionIconResId: Int,
        ) : ProgressBar(
            actionIconResId = actionIconResId,
            textColorResId = R.color.gray_900,
            progressBarStyle = ProgressBarStyle.Success(
                isEnabled = true,
                isShowThumb = false,
            ),
            isTaskValid = false,
        )

        data object EmptyDisabled : ProgressBar(
            actionIconResId = R.drawable.bg_transparent,
            textColorResId = R.color.gray_500,
            progressBarStyle = ProgressBarStyle.Success(
                isEnabled = false,
                isShowThumb = false,
            ),
            isTaskValid = false,
        )
        //endregion
    }

    /**
     * Of the four variants here, only AchievedEnabled sets isTaskValid to true.
     */
    sealed class NoProgressBar(
        @DrawableRes open val actionIconResId: Int,
        val isTaskValid: Boolean,
    ) : TaskGoalStyleResult {

        //region ----- No Progress Bar -----
        data object AchievedEnabled : NoProgressBar(
            actionIconResId = R.drawable.icon_check_with_green_circle,
            isTaskValid = true,
        )

        data object AchievedDisabled : NoProgressBar(
            actionIconResId = R.drawable.icon_check_with_green_circle_disable,
            isTaskValid = false,
        )

        /**
         * This is the only variant in this family whose icon comes from the caller.
         */
        data class NonAchievedEnabled(@DrawableRes override val actionIconResId: Int) : NoProgressBar(
            actionIconResId = actionIconResId,
            isTaskValid = false,
        )

        data object NonAchievedDisabled : NoProgressBar(
            actionIconResId = R.drawable.bg_transparent,
            isTaskValid = false,
        )
        //endregion
    }
}

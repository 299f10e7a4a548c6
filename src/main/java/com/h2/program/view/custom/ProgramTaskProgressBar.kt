package com.h2.program.view.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ProgramTaskProgressBarBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.h2.program.model.data.LevelIndicatorTargetValue
import com.evvezo.android.h2syncapp.R
import kotlin.math.roundToInt

/**
 * Program tracker task progress bar view
 */
class ProgramTaskProgressBar @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {
    /**
     * STABLE marks the plain state. showTargetValues sets state to 3, and isRangeMode checks for
     * 3, so these two values must stay distinct.
     */
    companion object {
        private const val STABLE = 2
        private const val PROGRESS_UPDATE_DURATION_MS = 500L
    }

    /**
     * Animator animation end listener
     */
    private class OnAnimationEndListener(
        private val callback: () -> Unit
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            callback.invoke()
        }
    }

    /**
     * Thumb adjust location OnPreDraw listener
     */
    private class ThumbPositionListener(
        private val view: View,
        private val bar: ProgramTaskProgressBar,
        private val percent: Int
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // This listener is one-shot. It removes itself on the first pre-draw so the position
            // is computed once, after layout has given the views their widths.
            view.viewTreeObserver.removeOnPreDrawListener(this)
            val seekBar = bar.binding.seekBarTaskProgress

            // Current progress
            val progress = bar.clampToMax(percent)

            // Maximum movable distance
            val maxDistance: Int = seekBar.run {
                width - paddingStart - paddingEnd
            }

            // View left offset (align center)
            val marginLeft = -(view.width / 2)
            // For example, a 300px seek bar with 20px padding on each side gives 260px of travel.
            // At 50% that is 130px, and a 40px view gets x = -20 + 20 + 130 = 130.
            val marginStart = maxDistance * (progress / 100f)
            // Update view horizontal position
            view.x = marginLeft + seekBar.paddingStart + marginStart

            // Returning true lets this frame draw with the new x.
            return true
        }
    }

    /**
     * The binding inflates lazily, but init reads it, so the layout is always inflated during
     * construction.
     */
    private val binding: ProgramTaskProgressBarBinding by lazy {
        ProgramTaskProgressBarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        binding.run {
            seekBarTaskProgress.run {
                // Disable drag
                isEnabled = false
                // Max progress scaled to 100
                max = 100
            }
        }
    }

    /** Ratio of 100 to the maximum progress */
    private var progressScale = 1F
    /** State of current UI state */
    private var state = STABLE
    /** Whether to animate when updating thumb */
    private var isUpdateThumbWithAnimEnabled = false
    /** Progress animation still running, cancelled by the next setProgress */
    private var progressAnimator: Animator? = null

    /**
     * Set failure progress bar style
     *
     * @param isEnabled Whether enabled
     */
    fun setFailureStyle(isEnabled: Boolean) {
        // Set progress bar color to warning color
        binding.seekBarTaskProgress.progressTintList = ColorStateList.valueOf(
            getOrangeColor(isEnabled)
        )

        // Only target failure display orange thumb
        if (isRangeMode()) {
            // Only range mode gets a coloured thumb. In every other state the thumb is the
            // transparent drawable.
            binding.seekBarTaskProgress.run {
                thumb = getOrangeThumb(isEnabled)
            }
        } else {
            resetThumb()
        }
    }

    /**
     * Set success progress bar style
     *
     * @param isEnabled Whether enabled
     * @param isShowThumb Whether to show success state thumb
     */
    fun setSuccessStyle(isEnabled: Boolean, isShowThumb: Boolean) {
        // Set progress bar color to green color
        binding.seekBarTaskProgress.progressTintList = ColorStateList.valueOf(
            getGreenColor(isEnabled)
        )

        // Only target success display green thumb
        if (isShowThumb && isRangeMode()) {
            binding.seekBarTaskProgress.run {
                thumb = getGreenThumb(isEnabled)
            }
        } else {
            resetThumb()
        }
    }

    /**
     * Set progress bar displayed progress
     *
     * @param progress Progress value before scaling
     */
    fun setProgress(progress: Int) {
        val nextProgress = scaleProgress(progress)
        // A running animation stops without its end callback, which would restore its own value.
        progressAnimator?.run { removeAllListeners(); cancel() }
        // An animation runs only when the scaled value differs from what the bar already shows.
        val isNeedAnim = binding.seekBarTaskProgress.progress != nextProgress

        when {
            // Zero or negative progress sets the bar to empty without animating and hides the
            // thumb.
            nextProgress <= 0 -> {
                binding.seekBarTaskProgress.progress = 0
                binding.lottieViewThumb.hideWithTransition()
                resetThumb()
            }
            isNeedAnim -> {
                // The thumb moves only after the animation ends, through applyProgress, so it
                // lands at the final value.
                animateProgress(nextProgress) { applyProgress(this, nextProgress) }
            }
            else -> {
                binding.seekBarTaskProgress.progress = nextProgress
                updateThumb(nextProgress)
            }
        }
    }

    /**
     * Set progress bar enabled status thumb animation
     */
    fun setThumbAnimationEnabled() {
        isUpdateThumbWithAnimEnabled = true
    }

    /**
     * Set progress bar maximum progress
     *
     * @param max The maximum value of the progress bar
     */
    fun setProgressMax(max: Int) {
        // Set the ratio of progress bar maximum and 100%
        progressScale = if (max > 0) 100F / max else .0F
    }

    /**
     * Clear progress bar endpoint target value
     */
    fun clearTargetValues() {
        // Reset to stable state
        state = STABLE
        // Hide target value
        binding.textTargetValueMin.hideWithTransition()
        binding.textTargetValueMax.hideWithTransition()
        binding.lottieViewThumb.hideWithTransition()
    }

    /**
     * Displays the target value of the endpoints of the progress bar
     *
     * @param valueMin Value displayed at the minimum (left)
     * @param valueMax Value displayed at the maximum (right)
     */
    fun showTargetValues(
        valueMin: LevelIndicatorTargetValue?,
        valueMax: LevelIndicatorTargetValue
    ) {
        // Record currently displays start and end target value
        state = 3

        // With no minimum value, only the right-hand label is shown.
        if (null != valueMin) {
            binding.textTargetValueMin.run {
                text = valueMin.displayValue
                alignViewToPercent(this, valueMin.percent)
                showWithTransition()
            }
        } else {
            binding.textTargetValueMin.makeInvisible()
        }

        binding.textTargetValueMax.run {
            text = valueMax.displayValue
            alignViewToPercent(this, valueMax.percent)
            showWithTransition()
        }

        // When displaying start and end target values, hide the thumb
        binding.lottieViewThumb.hideWithTransition()
    }

    /**
     * Update displayed progress
     *
     * @param progress the displayed progress value (interval [0, 100])
     */
    private fun applyProgress(bar: ProgramTaskProgressBar, progress: Int) {
        binding.seekBarTaskProgress.progress = progress
        updateThumb(progress)
    }

    /**
     * Calculate and update thumb location
     */
    private fun updateThumb(progress: Int) {
        binding.lottieViewThumb.run {
            // Adjust position and reveal animation
            if (isUpdateThumbWithAnimEnabled || this.isVisible()) {
                // The thumb is placed one percent past the progress. Clamping keeps 100 at 100.
                alignViewToPercent(this, clampToMax(progress + 1))
            }

            // The reveal happens once per setThumbAnimationEnabled call, because the flag is
            // cleared here.
            if (isUpdateThumbWithAnimEnabled) {
                showWithTransition()
                playAnimation()
                isUpdateThumbWithAnimEnabled = false
            }
        }
    }

    /**
     * Animation update progress bar display value
     *
     * @param progress The progress value to update
     * @param end Completion callback for animation
     */
    private fun animateProgress(progress: Int, end: () -> Unit) {
        // Each animation starts from 0 rather than from the current progress, so the bar refills
        // on every change.
        val anim = ObjectAnimator.ofInt(
            binding.seekBarTaskProgress,
            "progress",
            0, progress
        )

        anim.run {
            duration = PROGRESS_UPDATE_DURATION_MS
            addListener(OnAnimationEndListener(end))
            start()
        }
        progressAnimator = anim
    }

    /**
     * Align the view horizontally to the percentage of the progress bar
     *
     * @param view To align with the view
     * @param percent (interval [0, 100])
     */
    private fun alignViewToPercent(view: View, percent: Int) {
        view.viewTreeObserver.addOnPreDrawListener(ThumbPositionListener(view, this, percent))
    }

    /**
     * @return Whether to display the target value of the start and end points
     */
    private fun isRangeMode(): Boolean = 3 == state

    /**
     * Reset thumb to blank
     */
    private fun resetThumb() {
        // A transparent drawable hides the thumb while leaving the seek bar with a thumb drawable
        // set.
        binding.seekBarTaskProgress.thumb = ContextCompat.getDrawable(context, R.drawable.bg_transparent)
    }

    /**
     * @return Get the green color value of the progress bar
     */
    private fun getGreenColor(isEnabled: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (isEnabled) {
                R.color.primary_green
            } else {
                R.color.program_task_disable_green
            }
        )
    }

    /**
     * @return The color value of the orange progress bar
     */
    private fun getOrangeColor(isEnabled: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (isEnabled) {
                R.color.warning_orange
            } else {
                R.color.program_task_disable_orange
            }
        )
    }

    /**
     * @return The green drawable of the thumb
     */
    private fun getGreenThumb(isEnabled: Boolean): Drawable? {
        return ContextCompat.getDrawable(
            context,
            if (isEnabled) {
                R.drawable.img_task_progress_thumb_enabled_green
            } else {
                R.drawable.img_task_progress_thumb_disable_green
            }
        )
    }

    /**
     * @return Orange drawable of thumb
     */
    private fun getOrangeThumb(isEnabled: Boolean): Drawable? {
        return ContextCompat.getDrawable(
            context,
            if (isEnabled) {
                R.drawable.img_task_progress_thumb_enabled_orange
            } else {
                R.drawable.img_task_progress_thumb_disable_orange
            }
        )
    }

    /**
     * @param progress Progress value before scaling
     * @return The adjusted progress after scaling
     */
    private fun scaleProgress(progress: Int): Int {
        // A scale of 0 means no positive max was set. Any positive progress then shows as full,
        // and anything else shows as empty.
        return if (0F >= progressScale && 0 >= progress) {
            0
        } else if (0F >= progressScale && 0 < progress) {
            100
        } else {
            // Adjust the progress value according to the scaled progress bar
            clampToMax((progress * progressScale).roundToInt())
        }
    }

    /**
     * @return A progress value clamped to the maximum range
     */
    private fun clampToMax(progress: Int): Int {
        // The upper bound is the seek bar max, which init sets to 100.
        return progress.coerceIn(0, binding.seekBarTaskProgress.max)
    }
}

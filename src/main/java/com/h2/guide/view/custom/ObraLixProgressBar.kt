/*
 * A progress bar driven by a count. setCount turns the count into a percentage of maximumLimit,
 * capped at 100, and either animates the bar to it or sets it directly. Reaching 100 reveals a
 * bomb image, which fades and scales in after an animated change; below 100 the image is hidden.
 * Only one progress animator is kept, and each new animated change cancels the previous one before
 * starting.
 */
package com.h2.guide.view.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import kotlin.math.abs
import app.binding.SyveLorProgressBinding

class ObraLixProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        SyveLorProgressBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var animationDuration: Long = 1000
    /**
     * Read only inside setCount, so changing it has no effect until the next call.
     */
    var maximumLimit = 100

    private var progressAnimator: ObjectAnimator? = null

    /** The count last set, which the guide copies onto its overlay cards. */
    private var count = 0

    fun getCount(): Int = count

    init {
        // Forces the lazy binding and starts the bar at 0 with the bomb hidden.
        updateProgress(0, false)
        binding.imageBomb.makeInvisible()
    }

    fun setCount(count: Int, isAnimate: Boolean = true) {
        this.count = count
        // For example, 45 of 100 gives 45, and 150 of 100 gives 150, capped to 100. A maximumLimit
        // of 0 gives 100 for any positive count and 0 for a count of 0, because the float division
        // yields infinity or NaN.
        updateProgress(
            percentage = ((count.toFloat() / maximumLimit) * 100).toInt().coerceAtMost(100),
            isAnimate = isAnimate
        )
    }

    private fun updateProgress(percentage: Int, isAnimate: Boolean) {
        when {
            isAnimate -> {
                // 16 ms per percentage point of change
                animationDuration = abs(percentage - binding.progressBar.progress) * 16L

                val currentProgress = binding.progressBar.progress
                animateProgress(currentProgress to percentage) {
                    binding.progressBar.setProgress(percentage)
                    showBombAnimation(percentage)
                }
            }
            percentage >= 100 -> {
                binding.progressBar.setProgress(percentage)
                binding.imageBomb.showWithTransition()
            }
            else -> {
                binding.progressBar.setProgress(percentage)
                binding.imageBomb.makeInvisible()
            }
        }
    }

    /**
     * In the animated path this is the only place the bomb is shown or hidden, and it runs only
     * after the progress animation ends.
     */
    private fun showBombAnimation(percentage: Int) {
        if (percentage < 100) {
            binding.imageBomb.makeInvisible()
            return
        }

        binding.imageBomb.let {
            val alphaAnimator = ObjectAnimator.ofFloat(it, "alpha", 0f, 1f).apply {
                duration = 500
            }
            val scaleXAnimator = ObjectAnimator.ofFloat(it, "scaleX", 0.5f, 1f).apply {
                duration = 500
            }
            val scaleYAnimator = ObjectAnimator.ofFloat(it, "scaleY", 0.5f, 1f).apply {
                duration = 500
            }
            val animatorSet = AnimatorSet().apply {
                interpolator = AccelerateDecelerateInterpolator()
                binding.imageBomb.showWithTransition()
                playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
            }
            animatorSet.start()
        }
    }

    private fun animateProgress(value: Pair<Int, Int>, onAnimationEnd: () -> Unit) {
        // Listeners are removed before cancel because cancelling an animator still calls
        // onAnimationEnd. Otherwise that call would apply the stale target and bomb state.
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", value.first, value.second).apply {
            duration = animationDuration
            addListener(AnimationEndListener(onAnimationEnd))
        }
        progressAnimator?.start()
    }

    private class AnimationEndListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }
    }

    companion object
}

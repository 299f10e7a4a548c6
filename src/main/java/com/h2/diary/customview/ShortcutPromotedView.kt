/*
 * Promotional banner that inflates its own layout. Setters return the view so the asset, title,
 * subtitle and timeout callback can be chained before show(). show slides the banner in from the
 * bottom, plays its animation, makes it visible and starts a five-second countdown that calls the
 * timeout callback. hide cancels that countdown and sets the view to GONE, optionally animating
 * the change through a given container. The countdown does not hide the view itself; the callback
 * decides what happens.
 */
package com.h2.diary.customview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import com.evvezo.android.h2syncapp.R
import w0.ShortcutPromotedBinding

class ShortcutPromotedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var onTimeout: (() -> Unit)? = null
    /**
     * Inflated with attachToParent true, so the layout becomes this view's children during
     * construction.
     */
    private val binding = run {
        val inflater = LayoutInflater.from(context)
        ShortcutPromotedBinding.inflate(inflater, this, true)
    }
    /**
     * Fires once after 5000 ms; the 500 ms ticks are ignored.
     */
    private val hideTimer = object : CountDownTimer(AUTO_HIDE_TIME, TICK_TIME) {
        override fun onFinish() {
            onTimeout?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    private fun playAnimation() {
        // Skips the call while running so a repeated call does not restart the animation.
        if (binding.animation.isAnimating) return
        binding.animation.playAnimation()
    }

    private fun startSlideIn() {
        val animation = AnimationUtils.loadAnimation(
            context,
            R.anim.slide_in_bottom_shortcut
        )
        startAnimation(animation)
    }

    fun hide(container: ViewGroup? = null) {
        // Cancelled even when already hidden, so a pending timeout cannot fire after hide.
        hideTimer.cancel()
        if (visibility == View.VISIBLE) {
            if (container != null) {
                // Animates the layout change that the GONE below causes inside the container.
                TransitionManager.beginDelayedTransition(container)
            }
            visibility = View.GONE
        }
    }

    fun setAnimationAsset(assetName: String) = apply {
        binding.run {
            animation.setAnimation(assetName)
            animation.repeatCount = 1
        }
    }

    fun setTitle(@StringRes resId: Int) = apply {
        binding.title.setText(resId)
    }

    fun setOnTimeout(event: () -> Unit) = apply {
        this.onTimeout = event
    }

    fun setSubtitle(@StringRes resId: Int) = apply {
        binding.subtitle.setText(resId)
    }

    fun show() {
        // Returning early keeps a visible banner from re-sliding and restarting its timer.
        if (visibility == VISIBLE) return
        startSlideIn()
        playAnimation()
        visibility = View.VISIBLE
        hideTimer.start()
    }

    private companion object {
        const val AUTO_HIDE_TIME = 5_000L
        const val TICK_TIME = 500L
    }
}

/*
 * Runs two independent view animations. animateTextChange slides a temporary copy carrying the new
 * text in while the original slides out, then writes the text into the original and removes the
 * copy once the combined set ends. playFlyAnimation chains three stages, each started from the
 * previous stage's end listener: a pop-in, a flight that shrinks the view toward another view's
 * screen position, and a reset that hides it again. The animating flag is shared by every caller
 * of this singleton and guards only the fly chain; text swaps ignore it.
 */
package animation.text

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import sellatia.formatSelectedCount

object TextSwitchAnimator {
    /**
     * True from the start of playFlyAnimation until the view has been reset after its flight.
     * While it is set, further fly requests return at once.
     */
    private var animating = false

    // --- Utilities ---
    private class EndActionListener(private val onEnd: (() -> Unit)?) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    }

    private fun addEndListener(set: AnimatorSet, onEnd: (() -> Unit)?) {
        set.addListener(EndActionListener(onEnd))
    }

    /**
     * Makes the temporary view match the original. It takes the original's layout params and
     * typeface, a fixed title style, and the original's current x and y, so both views start at
     * the same spot before translation is animated.
     */
    @Suppress("DEPRECATION")
    private fun copyTextStyle(target: TextView, original: TextView) {
        target.layoutParams = original.layoutParams
        target.typeface = original.typeface
        target.setTextAppearance(R.style.H2Text_Title_Card_Title_Fixed)
        target.x = original.x
        target.y = original.y
    }

    /**
     * Runs after both slides end. The outgoing slide left the original offset by its own height
     * and fully transparent, so its translation and alpha are restored along with the new text.
     * Only then is the temporary view removed.
     */
    private fun finishTextSwap(view: TextView, newText: String, incomingView: TextView) {
        view.text = newText
        view.translationY = 0f
        view.alpha = 1f
        updateTextColor(view, newText)
        (view.parent as ViewGroup).removeView(incomingView)
    }

    // --- Text switching ---
    fun animateTextChange(currentTextView: TextView, newText: String, isIncreasing: Boolean) {
        // Recolors the outgoing text first, so it fades out in the color its current value calls
        // for.
        updateTextColor(currentTextView, currentTextView.text.toString())

        // A fresh TextView is made and added on every call, and only its own end listener removes
        // it. Overlapping calls therefore stack several temporary views in the parent.
        val nextTextView = TextView(currentTextView.context).apply {
            copyTextStyle(this, currentTextView)
            text = newText
            updateTextColor(this, newText)
        }
        (currentTextView.parent as ViewGroup).addView(nextTextView)

        // Example with a height of 40: when increasing, the original moves from translationY 0 to
        // -40 and the copy rises from 40 to 0. When decreasing, the original moves to 40 and the
        // copy drops from -40 to 0. A height of 0 leaves only the fade.
        val animatorSet = AnimatorSet().apply {
            playTogether(
                createSlideAnimation(currentTextView, isIncreasing),
                createVerticalSlide(nextTextView, currentTextView.height, isIncreasing)
            )
        }
        addEndListener(animatorSet) {
            finishTextSwap(currentTextView, newText, nextTextView)
        }
        animatorSet.start()
    }

    private fun createVerticalSlide(view: View, referenceHeight: Int, isIncreasing: Boolean): AnimatorSet =
        if (isIncreasing) createSlideUpIn(view, referenceHeight) else createSlideDownIn(view, referenceHeight)

    private fun createSlideAnimation(view: View, isIncreasing: Boolean): AnimatorSet =
        if (isIncreasing) createSlideDownOut(view) else createSlideUpOut(view)

    private fun createSlideDownIn(view: View, referenceHeight: Int): AnimatorSet {
        val startY = -referenceHeight.toFloat()
        val endY = 0f

        // The start offset and zero alpha are applied at once, so the freshly added view is not
        // drawn in place at full opacity before the first frame.
        view.translationY = startY
        view.alpha = 0f

        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 300
        }
        val slideIn = ObjectAnimator.ofFloat(view, "translationY", startY, endY).apply {
            duration = 300
        }
        return AnimatorSet().apply {
            playTogether(fadeIn, slideIn)
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun createSlideUpOut(view: View): AnimatorSet {
        val endY = view.height.toFloat()
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 300
        }
        val slideOut = ObjectAnimator.ofFloat(view, "translationY", 0f, endY).apply {
            duration = 300
        }
        return AnimatorSet().apply {
            playTogether(fadeOut, slideOut)
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun createSlideUpIn(view: View, referenceHeight: Int): AnimatorSet {
        val startY = referenceHeight.toFloat()
        val endY = 0f

        view.translationY = startY
        view.alpha = 0f

        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 300
        }
        val slideIn = ObjectAnimator.ofFloat(view, "translationY", startY, endY).apply {
            duration = 300
        }
        return AnimatorSet().apply {
            playTogether(fadeIn, slideIn)
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun createSlideDownOut(view: View): AnimatorSet {
        val endY = -view.height.toFloat()
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 300
        }
        val slideOut = ObjectAnimator.ofFloat(view, "translationY", 0f, endY).apply {
            duration = 300
        }
        return AnimatorSet().apply {
            playTogether(fadeOut, slideOut)
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun updateTextColor(textView: TextView, text: String) {
        // Gray is chosen only when the text equals the string formatSelectedCount gives for 0 in
        // this view's context. Any other text is green.
        val colorRes = if (text == 0.formatSelectedCount(textView.context)) R.color.gray_300 else R.color.primary_green
        textView.setTextColor(textView.context.getColor(colorRes))
    }

    // --- Pop/Fly animation ---
    fun playFlyAnimation(
        view: View,
        targetView: View,
        startDelay: Long = 0,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        // A request that arrives while a flight is still running is dropped, and its
        // onAnimationEnd never runs.
        if (animating) return
        animating = true
        animateAppear(view, startDelay) {
            flyAndReset(view, targetView, onAnimationEnd)
        }
    }

    /**
     * Pop-in stage: alpha and both scales go from 0 to 1 over 500 ms after startDelay, with the
     * scales overshooting past 1 before settling.
     */
    private fun animateAppear(view: View, startDelay: Long, onAnimationEnd: (() -> Unit)?) {
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 500
            this.startDelay = startDelay
        }
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f).apply {
            duration = 500
            this.startDelay = startDelay
            interpolator = OvershootInterpolator(1.5f)
        }
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f).apply {
            duration = 500
            this.startDelay = startDelay
            interpolator = OvershootInterpolator(1.5f)
        }
        val set = AnimatorSet().apply {
            playTogether(fadeIn, scaleX, scaleY)
        }
        addEndListener(set, onAnimationEnd)
        view.showWithTransition()
        set.start()
    }

    private fun flyAndReset(view: View, targetView: View, onAnimationEnd: (() -> Unit)?) {
        flyToTarget(view, targetView) { onAnimationFinished(onAnimationEnd) }
    }

    /**
     * The flag is cleared before the caller's callback, so that callback may start a new fly
     * animation.
     */
    private fun onAnimationFinished(onAnimationEnd: (() -> Unit)?) {
        animating = false
        onAnimationEnd?.invoke()
    }

    private fun flyToTarget(view: View, targetView: View, onAnimationEnd: (() -> Unit)?) {
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val (startX, startY) = view.x to view.y
        val (targetX, targetY) = getScreenPosition(targetView, isRtl)

        // Example with a 100 by 50 view in left-to-right layout: it ends at targetX - 30 and
        // targetY - 15. In right-to-left layout the x offset is the full width, 100.
        val offsetX = if (isRtl) view.width.toFloat() else view.width * 0.3f
        val offsetY = view.height * 0.3f

        // All four animators last 300 ms and run together. Because x accelerates while y
        // decelerates, the path curves.
        val shrinkX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        val shrinkY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        val moveX = ObjectAnimator.ofFloat(view, "x", startX, targetX - offsetX).apply {
            duration = 300
            interpolator = AccelerateInterpolator(1.1f)
        }
        val moveY = ObjectAnimator.ofFloat(view, "y", startY, targetY - offsetY).apply {
            duration = 300
            interpolator = DecelerateInterpolator(1.0f)
        }
        val set = AnimatorSet().apply {
            playTogether(shrinkX, shrinkY, moveX, moveY)
        }
        addEndListener(set) {
            resetViewAfterAnimation(view, startX, startY, onAnimationEnd)
        }
        view.showWithTransition()
        set.start()
    }

    private fun getScreenPosition(view: View, isRtl: Boolean): Pair<Float, Float> {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0].toFloat()
        return x to location[1].toFloat()
    }

    private fun resetViewAfterAnimation(
        view: View,
        startX: Float,
        startY: Float,
        onAnimationEnd: (() -> Unit)?
    ) {
        // Restores the position, scale and alpha from before the flight, then hides the view, so
        // the next flight starts from the same place.
        view.x = startX
        view.y = startY
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
        view.hideWithTransition()
        onAnimationEnd?.invoke()
    }
}

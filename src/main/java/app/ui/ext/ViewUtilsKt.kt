/*
 * Extension helpers for View visibility changes, debounced clicks, themed backgrounds and
 * horizontal slide animations. Visibility helpers can first start a delayed transition on a scene
 * root, so the framework animates the layout change that follows. All four slide helpers share one
 * private translationX animator.
 */
package app.ui.ext

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager
import base.AnimationProvider
import app.ui.util.ScreenMetrics
import view.debounce.DebouncedClickListener

fun ViewGroup.beginTransition() {
    TransitionManager.beginDelayedTransition(this)
}

fun View.hideWithTransition(sceneRoot: ViewGroup? = null) {
    // The transition has to begin before visibility changes so the starting layout is captured;
    // otherwise nothing would animate.
    sceneRoot?.beginTransition()
    visibility = View.GONE
}

fun View.showWithTransition(sceneRoot: ViewGroup? = null) {
    sceneRoot?.beginTransition()
    visibility = View.VISIBLE
}

/**
 * The same two, in the form that takes the view as its argument (on the JVM both forms are one
 * signature, hence the other JVM names).
 */
@JvmName("hideViewWithTransition")
fun hideWithTransition(view: View, sceneRoot: ViewGroup? = null) = view.hideWithTransition(sceneRoot)

@JvmName("showViewWithTransition")
fun showWithTransition(view: View, sceneRoot: ViewGroup? = null) = view.showWithTransition(sceneRoot)

fun View.makeInvisible(sceneRoot: ViewGroup? = null) {
    sceneRoot?.beginTransition()
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.setOnSingleTapListener(onSingleTap: (View) -> Unit) {
    setOnClickListener(
        object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The listener's view argument is nullable, so fall back to the view this listener
                // was set on.
                onSingleTap(v ?: this@setOnSingleTapListener)
            }
        },
    )
}

fun View.setSelectableBackground() {
    val typedValue = TypedValue()
    // The value of resolveRefs is true, so references are followed and resourceId ends up naming
    // the background drawable resource.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    setBackgroundResource(typedValue.resourceId)
}

private fun View.animateTranslationX(
    startX: Float,
    endX: Float,
    onEnded: (() -> Unit)?,
) {
    val valueAnimator =
        ObjectAnimator.ofFloat(this, "translationX", startX, endX).apply {
            duration = AnimationProvider.animationDuration() / 2
            start()
        }

    valueAnimator.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit

            // The caller's onEnded runs only here; the start, cancel and repeat callbacks do
            // nothing.
            override fun onAnimationEnd(p0: Animator) {
                onEnded?.invoke()
            }

            override fun onAnimationCancel(p0: Animator) = Unit

            override fun onAnimationRepeat(p0: Animator) {}
        },
    )
}

fun View.slideOutToLeft(onEnded: (() -> Unit)?) = animateTranslationX(0f, -width.toFloat(), onEnded)

fun View.slideInFromLeft(onEnded: (() -> Unit)? = null) = animateTranslationX(-width.toFloat(), 0f, onEnded)

/**
 * Right-hand slides use the screen width, not the view width, as the off-screen offset. For
 * example, a 400 px view on a 1080 px screen ends at translationX 1080.
 */
fun View.slideOutToRight(onEnded: (() -> Unit)?) = animateTranslationX(0f, ScreenMetrics.screenWidth(context), onEnded)

fun View.slideInFromRight(onEnded: (() -> Unit)? = null) = animateTranslationX(ScreenMetrics.screenWidth(context), 0f, onEnded)

package base

import android.content.Context
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Builds the enter and exit animations of fragments (Fragment.onCreateAnimation). Callers pass
 * the animation type and whether the fragment enters; a null result means "no animation of ours",
 * and the caller falls back to the default.
 *
 * Types: [TYPE_NONE] (0) none, [TYPE_SLIDE_HORIZONTAL] (1) the page slides in from the right and
 * out to the right, [TYPE_SLIDE_VERTICAL] (3) the page slides up from the bottom and back down.
 */
class AnimationProvider private constructor() {

    /** While false, pages change without our animations (createAnimation answers null). */
    var isAnimationEnabled: Boolean = true

    fun createAnimation(context: Context, type: Int, enter: Boolean): Animation? {
        if (!isAnimationEnabled) return null
        val animation = when (type) {
            TYPE_SLIDE_HORIZONTAL -> if (enter) slide(fromX = 1f, toX = 0f) else slide(fromX = 0f, toX = 1f)
            TYPE_SLIDE_VERTICAL -> if (enter) slide(fromY = 1f, toY = 0f) else slide(fromY = 0f, toY = 1f)
            else -> return null
        }
        animation.duration = animationDuration()
        animation.interpolator = android.view.animation.AnimationUtils.loadInterpolator(
            context, android.R.interpolator.decelerate_cubic
        )
        return animation
    }

    private fun slide(fromX: Float = 0f, toX: Float = 0f, fromY: Float = 0f, toY: Float = 0f) =
        TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
            Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY,
        )

    companion object AnimationDuration {
        const val TYPE_NONE = 0
        const val TYPE_SLIDE_HORIZONTAL = 1
        const val TYPE_SLIDE_VERTICAL = 3

        private const val DURATION_MILLIS = 300L

        private val shared = AnimationProvider()

        @JvmStatic
        fun getInstance(): AnimationProvider = shared

        /** Duration of the page animations, in milliseconds. */
        @JvmStatic
        fun animationDuration(): Long = DURATION_MILLIS
    }
}

package widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Grows a view from no height to its measured height (mode 0) or shrinks it to nothing (mode 1)
 * over the given duration; the view is shown when expanding starts and gone when collapsing ends.
 */
class ExpandAnimation(
    private val view: View,
    duration: Int,
    private val mode: Int,
    activity: Activity?
) : Animation() {

    private val targetHeight: Int

    init {
        this.duration = duration.toLong()
        val width = activity?.window?.decorView?.width ?: 0
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, if (width > 0) View.MeasureSpec.AT_MOST else View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        targetHeight = if (mode == 0) view.measuredHeight else view.height
        if (mode == 0) {
            view.layoutParams.height = 0
            view.visibility = View.VISIBLE
        }
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val fraction = if (mode == 0) interpolatedTime else 1f - interpolatedTime
        if (mode != 0 && interpolatedTime >= 1f) {
            view.visibility = View.GONE
            view.layoutParams.height = targetHeight
        } else if (mode == 0 && interpolatedTime >= 1f) {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            view.layoutParams.height = (targetHeight * fraction).toInt()
        }
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}

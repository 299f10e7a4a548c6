/*
 * Smoothly scrolls a RecyclerView to a position and aligns the target item by the chosen snap
 * preference.
 */
package app.ui.ext

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPositionWithSnap(
    position: Int,
    snapPreference: Int = LinearSmoothScroller.SNAP_TO_START,
) {
    val smoothScroller =
        object : LinearSmoothScroller(context) {
            override fun getHorizontalSnapPreference(): Int = snapPreference

            override fun getVerticalSnapPreference(): Int = snapPreference
        }

    smoothScroller.targetPosition = position
    // With no layout manager attached, nothing scrolls, and the scroller is never started.
    layoutManager?.startSmoothScroll(smoothScroller)
}

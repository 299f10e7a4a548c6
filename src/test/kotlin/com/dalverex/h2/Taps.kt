package com.dalverex.h2

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Taps [view] as a user does: scrolled into the window as its scrolling parents allow, it must be
 * shown, enabled and drawn inside the window; a touch goes to the window at its drawn centre.
 */
fun tapDrawn(view: View) {
    // A bottom sheet it sits on is dragged fully open, as a user drags a sheet whose foot is below the window.
    val sheets = generateSequence(view) { it.parent as? View }
        .mapNotNull { (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*> }.toList()
    sheets.forEach { it.state = BottomSheetBehavior.STATE_EXPANDED }
    shadowOf(Looper.getMainLooper()).idleFor(if (sheets.isEmpty()) Duration.ZERO else Duration.ofSeconds(1))
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val root = view.rootView
    val drawn = Rect()
    assertTrue("$view is shown and enabled", view.isShown && view.isEnabled)
    val inside = view.getGlobalVisibleRect(drawn) && Rect(0, 0, root.width, root.height).contains(drawn)
    assertTrue("$view is drawn at $drawn, outside the ${root.width}x${root.height} window", inside)
    val time = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time, action, drawn.exactCenterX(), drawn.exactCenterY(), 0).also { root.dispatchTouchEvent(it) }.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

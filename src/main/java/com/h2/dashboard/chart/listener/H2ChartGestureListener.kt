/*
 * Turns the chart library's gesture callbacks into two overridable hooks. When a gesture sequence
 * ends, a drag calls onDragged and an X or Y zoom calls onZoomed. Every other callback is left
 * empty, so subclasses override only the hooks they need.
 */
package com.h2.dashboard.chart.listener

import android.view.MotionEvent
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

@Keep
@StabilityInferred(parameters = 1)
open class H2ChartGestureListener : OnChartGestureListener {
    override fun onChartGestureStart(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
        // no-op
    }

    override fun onChartGestureEnd(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
        // Only the last gesture of the finished touch sequence is checked. A null or any other
        // gesture falls to the empty branch, so neither hook runs.
        when (lastPerformedGesture) {
            ChartTouchListener.ChartGesture.DRAG -> onDragged()
            ChartTouchListener.ChartGesture.X_ZOOM, ChartTouchListener.ChartGesture.Y_ZOOM -> onZoomed()
            else -> {}
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) {
        // no-op
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
        // no-op
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
        // no-op
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
        // no-op
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        // no-op
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        // no-op
    }

    /**
     * Called once per finished drag rather than on each translate event, so it suits work that
     * should follow the user letting go.
     */
    open fun onDragged() {
        // no-op
    }

    open fun onZoomed() {
        // no-op
    }
}

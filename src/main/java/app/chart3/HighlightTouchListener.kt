/*
 * Highlights the chart value nearest each touch event, but only when that highlight's y is above
 * zero. onTouch returns false, so the touch still reaches other handlers. The library's own drag,
 * zoom and fling handling in super.onTouch is never run by this listener.
 */
package app.chart3

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener

/**
 * Highlights the touched value when its y is positive, without consuming the touch
 */
class HighlightTouchListener(
    chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry>>>,
    touchMatrix: Matrix,
    dragTriggerDistance: Float
) : BarLineChartTouchListener(chart, touchMatrix, dragTriggerDistance) {

    private fun highlightAt(me: MotionEvent): Boolean {
        val it: Highlight = mChart.getHighlightByTouchPoint(me.x, me.y) ?: return true
        val isValidH = it.y > 0f
        // Comparing with mLastHighlighted skips re-highlighting the same point on every move
        // event. A zero or negative y leaves the previous highlight in place.
        if (mLastHighlighted != it && isValidH) {
            mLastHighlighted = it
            mChart.highlightValue(it, true)
        }

        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        highlightAt(event)

        return false
    }
}

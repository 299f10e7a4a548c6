/*
 * Splits touches between highlighting and the library's default chart gestures, depending on where
 * the press starts. A press above the content area's top edge blocks parent scrolling through the
 * chart and highlights under the finger on each later move, until release or cancel restores
 * scrolling. Every other touch sequence falls through to super.onTouch. The scrollDisabled flag
 * carries that mode across the events of one gesture.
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
 * Enable or disable chart parent scroll on touch
 */
class ScrollToggleTouchListener(
    chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry>>>,
    touchMatrix: Matrix,
    dragTriggerDistance: Float
) : BarLineChartTouchListener(chart, touchMatrix, dragTriggerDistance) {

    /**
     * Set only by a down event above contentTop and cleared on up or cancel; while it is true,
     * move events are consumed for highlighting.
     */
    private var scrollDisabled: Boolean = false

    private fun highlightAt(me: MotionEvent): Boolean {
        val it: Highlight? = mChart.getHighlightByTouchPoint(me.x, me.y)
        if (it != null && mLastHighlighted != it) {
            mLastHighlighted = it
            mChart.highlightValue(it, true)
        }

        return true
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Example: with contentTop at 40px, a down at y=25 enters highlight mode, while a
                // down at y=60 is left to super.onTouch for normal panning.
                if (event.y < mChart.viewPortHandler.contentTop()) {
                    scrollDisabled = true
                    mChart.disableScroll()
                    return highlightAt(event)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (scrollDisabled) {
                    return highlightAt(event)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (scrollDisabled) {
                    scrollDisabled = false
                    mChart.enableScroll()
                    return highlightAt(event)
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (handleTouch(event)) return true
        return super.onTouch(v, event)
    }
}

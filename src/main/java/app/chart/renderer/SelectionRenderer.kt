/*
 * Splits the chart's content width into equal slots, one fewer than the x-axis label count, and
 * keeps one selected slot, chosen by a touch x-coordinate or set directly by index. buildSegments
 * must run before selectAt can match anything, because selectAt searches the pixel ranges that
 * buildSegments stores. The selected slot is shaded by two bands that share selectedIndex and
 * highlightAlpha: one runs down to content bottom and is drawn by subclasses, the other covers the
 * top margin and is drawn in drawValues along with the icons and the unit labels. Value animators
 * step highlightAlpha and invalidate the chart, and the listener is told of each selection.
 */
package app.chart.renderer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evvezo.android.h2syncapp.R

import app.math.DoubleToIntRounder

@StabilityInferred(parameters = 0)
abstract class SelectionRenderer(
    context: Context,
    private val leftUnit: String,
    private val rightUnit: String,
    private val listener: SelectionListener?,
    private val chart: CombinedChart,
    animator: ChartAnimator,
    private val viewPortHandler: ViewPortHandler,
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    private val normalColor = ContextCompat.getColor(context, R.color.primary_green_alpha_10)
    private val highlightColor = ContextCompat.getColor(context, R.color.gray_300_alpha_50)
    private val labelColor = ContextCompat.getColor(context, R.color.gray_600)

    /**
     * Holds half-open pixel ranges [start, end), one per slot. The list is empty until
     * buildSegments runs, so selectAt ignores touches until then.
     */
    private val segments = mutableListOf<Pair<Int, Int>>()
    /**
     * -1 means nothing is selected. Both band methods and drawIcons draw a selection only for
     * indexes from 0 to the segment count minus 1.
     */
    private var selectedIndex: Int = -1
    private var highlighted = false
    /**
     * Paint alpha on the 0 to 255 scale. Each animation frame overwrites it.
     */
    private var highlightAlpha: Int = 26

    /**
     * Needs at least two x-axis labels so that the segment count is positive. Example: content
     * width 600 with 7 labels gives 6 slots of 100 px.
     */
    private fun getSlotWidth(): Float = viewPortHandler.contentWidth() / getSegmentCount()
    private fun getSegmentCount(): Int {
        return chart.xAxis.labelCount - 1
    }

    /**
     * The range 0 until cCount excludes cCount, so count pixel ranges are stored. Example: contentLeft
     * 20 and slot 100 give (20,120), (120,220) and so on.
     */
    protected fun buildSegments() {
        // Cleared first because this runs on every draw, and without it ranges would pile up frame
        // after frame.
        segments.clear()
        val cCount = getSegmentCount()
        (0 until cCount).forEach { index ->
            val start = viewPortHandler.contentLeft() + index * getSlotWidth()
            // This is the same expression that gives the next slot's start, so neighbouring ranges
            // meet at the same rounded pixel and the half-open ranges leave no gap or overlap.
            val end = viewPortHandler.contentLeft() + (index + 1) * getSlotWidth()
            val startInt = DoubleToIntRounder.roundToInt(start)
            val endInt = DoubleToIntRounder.roundToInt(end)
            segments.add(startInt to endInt)
        }
    }

    /**
     * Example with segments (20,120) and (120,220): x 150 selects index 1, while x 10 or 250
     * matches no range and changes nothing, notifying no one.
     */
    fun selectAt(x: Float) {
        val int = DoubleToIntRounder.roundToInt(x)
        val foundIndex = segments.indexOfFirst { int in it.first..<it.second }
        if (foundIndex > -1) {
            selectedIndex = foundIndex
            // Set to 0 so the new band starts hidden, then the show animation fades it in.
            highlightAlpha = 0
            listener?.onSelected(foundIndex)
            startShowAnimation()
        }
    }

    /**
     * Sets the index without any bounds check or animation. An out-of-range index still reaches
     * the listener but is not drawn.
     */
    fun select(index: Int) {
        selectedIndex = index
        listener?.onSelected(index)
    }

    private fun startShowAnimation() {
        // Fades from alpha 10 to 26 over 350 ms, and each frame redraws the chart through
        // updateAlpha.
        val animator = ValueAnimator.ofInt(10, 26).setDuration(350)
        animator.addUpdateListener(::onShowUpdate)
        animator.start()
    }

    private fun onShowUpdate(it: ValueAnimator) {
        updateAlpha(it)
    }

    /**
     * Fades alpha from 26 to 0 over 150 ms and then runs the callback. selectedIndex is left as it
     * is, so only the band fades out.
     */
    fun animateOut(onAnimationEnd: () -> Unit) {
        val animator = ValueAnimator.ofInt(26, 0).setDuration(150)
        animator.addUpdateListener(::onHideUpdate)
        animator.addListener(AnimationEndListener(onAnimationEnd))
        animator.start()
    }

    private fun onHideUpdate(it: ValueAnimator) {
        updateAlpha(it)
    }

    protected fun drawBottomHighlight(canvas: Canvas) {
        val count = getSegmentCount()
        if (selectedIndex >= 0 && selectedIndex < count) {
            // Example: contentLeft 20, slot 100 and selectedIndex 2 give a band from 220 to 320,
            // running from the top of the canvas down to content bottom.
            val left = viewPortHandler.contentLeft() + selectedIndex * getSlotWidth()
            val right = left + getSlotWidth()
            val rect = RectF(left, 0f, right, viewPortHandler.contentBottom())
            val paint = Paint().apply {
                style = Paint.Style.FILL
                color = if (highlighted) {
                    highlightColor
                } else {
                    normalColor
                }
                alpha = highlightAlpha
            }
            canvas.drawRect(rect, paint)
        }
    }

    private fun drawTopHighlight(canvas: Canvas) {
        val count = getSegmentCount()
        if (selectedIndex >= 0 && selectedIndex < count) {
            val left = viewPortHandler.contentLeft() + selectedIndex * getSlotWidth()
            val right = left + getSlotWidth()
            // Only covers the margin above the content area, where the icons and unit labels are
            // drawn.
            val rect = RectF(left, 0f, right, viewPortHandler.contentTop())
            val paint = Paint().apply {
                style = Paint.Style.FILL
                color = if (highlighted) {
                    highlightColor
                } else {
                    normalColor
                }
                alpha = highlightAlpha
            }
            canvas.drawRect(rect, paint)
        }
    }

    private fun drawIcons(canvas: Canvas) {
        val selectedIcon = getSelectedIcon()
        val unselectedIcon = getUnselectedIcon()

        if (selectedIcon != null && unselectedIcon != null) {
            // The centre of slot 0. Every later icon is offset from it by whole slot widths.
            val initialX = DoubleToIntRounder.roundToInt(viewPortHandler.contentLeft() + getSlotWidth() / 2)
            for (i in 0 until getSegmentCount()) {
                val actual = if (selectedIndex >= 0 && selectedIndex < getSegmentCount() && selectedIndex == i) {
                    selectedIcon
                } else {
                    unselectedIcon
                }
                val left = DoubleToIntRounder.roundToInt(initialX + i * getSlotWidth())
                // Places icons a quarter of the way down the top margin, plus 4 dp.
                val top = (viewPortHandler.contentTop() / 4 + Utils.convertDpToPixel(4f)).toInt()
                drawLayers(canvas, actual, left, top)
                drawIcon(canvas, i, left, actual.intrinsicHeight)
            }
        }
    }

    /**
     * Called after each icon is drawn, with the slot index, the x used for the icon and the icon's
     * height, so a subclass can draw more for that slot.
     */
    abstract fun drawIcon(canvas: Canvas, index: Int, x: Int, iconHeight: Int)

    abstract fun getUnselectedIcon(): Drawable?

    abstract fun getSelectedIcon(): Drawable?

    private fun drawLabels(canvas: Canvas) {
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            textSize = Utils.convertDpToPixel(12f)
            color = labelColor
            textAlign = Paint.Align.RIGHT
            textAlign = Paint.Align.LEFT
        }

        // Puts the baseline one text height above the top offset, inside the top margin.
        val yOffset = viewPortHandler.offsetTop() - Utils.calcTextHeight(paint, leftUnit)

        val textW = Utils.calcTextWidth(paint, rightUnit)
        // Right-aligns the right unit to the chart width minus its extra right offset. The left
        // unit starts at the extra left offset.
        val xOffset = chart.width - chart.extraRightOffset - textW
        canvas.drawText(leftUnit, chart.extraLeftOffset, yOffset, paint)
        canvas.drawText(rightUnit, xOffset, yOffset, paint)
    }

    private fun drawLayers(
        canvas: Canvas,
        actual: Drawable,
        left: Int,
        top: Int
    ) {
        Utils.drawImage(canvas, actual, left, top, actual.intrinsicWidth, actual.intrinsicHeight)
    }

    private fun updateAlpha(valueAnimator: ValueAnimator) {
        // The cast holds because both animators are built with ofInt. postInvalidate asks for a
        // redraw, which repaints with the new alpha.
        highlightAlpha = valueAnimator.animatedValue as Int
        chart.postInvalidate()
    }

    /**
     * Takes the place of the combined renderer's value pass: no sub-renderer values are drawn
     * here, and subclasses draw theirs before calling this.
     */
    override fun drawValues(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        drawTopHighlight(canvas)
        drawIcons(canvas)
        drawLabels(canvas)
    }

    /**
     * Forwards only the end event of an animator to the given callback.
     */
    class AnimationEndListener(private val onAnimationEnd: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onAnimationEnd.invoke()
        }
    }

    /**
     * Receives the index of the slot that was selected.
     */
    interface SelectionListener {
        fun onSelected(index: Int)
    }
}

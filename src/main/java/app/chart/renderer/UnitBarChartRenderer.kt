/*
 * Bar renderer that redoes the base per-dataset bar pass so that the bar at the end of each
 * dataset's buffer gets rounded top corners. It also draws a unit caption above the left edge of
 * the content before the base value labels. drawData refreshes the chart and calls the base
 * drawData, which calls drawDataSet for each dataset. That method draws optional shadows, fills
 * and transforms the bar buffer, then walks it four floats per bar, setting color and gradient
 * before each bar is drawn.
 */
package app.chart.renderer

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 0)
class UnitBarChartRenderer(
    context: Context,
    provider: BarDataProvider,
    animator: ChartAnimator,
    @StringRes
    private val unitResId: Int,
    private val viewPortHandler: ViewPortHandler,
    private val chart: BarChart,
) : BarChartRenderer(provider, animator, viewPortHandler) {
    private val unitColor = ContextCompat.getColor(context, R.color.gray_600)
    private val unitText: String = context.getString(unitResId)
    /**
     * X position in pixels used when the caption would not fit to the left of the content area.
     */
    private val fallbackX = 12f

    /**
     * Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. So the top
     * corners get 4 px and the bottom stays square.
     */
    private val cornerRadii: FloatArray = floatArrayOf(4f, 4f, 4f, 4f, 0f, 0f, 0f, 0f)
    /**
     * Reused only for shadow rectangles. drawBar builds its own rectangle for each bar.
     */
    private val barRect = RectF()

    private fun drawBar(c: Canvas, buffer: BarBuffer, i: Int, drawBorder: Boolean) {
        // The buffer stores left, top, right and bottom for each bar, so only the last bar's start
        // index meets this test. Example: 3 bars give size 12, and i = 8 gives 12 >= 12.
        val isLastBufferStartPoint = (i + 4) >= buffer.size()
        val barRect = RectF(
            buffer.buffer[i],
            buffer.buffer[i + 1],
            buffer.buffer[i + 2],
            buffer.buffer[i + 3]
        )
        drawRoundedBar(isLastBufferStartPoint, c, barRect, mRenderPaint)
        if (drawBorder) {
            // The border uses the same rounded or square shape as the fill.
            drawRoundedBar(isLastBufferStartPoint, c, barRect, mBarBorderPaint)
        }
    }

    private fun drawRoundedBar(
        isLastBufferStartPoint: Boolean,
        c: Canvas,
        barRect: RectF,
        p: Paint
    ) {
        if (isLastBufferStartPoint) {
            val path = Path()
            path.addRoundRect(barRect, cornerRadii, Path.Direction.CW)
            c.drawPath(path, p)
        } else {
            c.drawRect(barRect, p)
        }
    }

    private fun drawUnitLabel(c: Canvas) {
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            textSize = Utils.convertDpToPixel(12f)
            color = unitColor
        }

        val yOffset = viewPortHandler.offsetTop() - Utils.calcTextHeight(paint, unitText)

        // The caption's right edge goes at contentLeft minus the extra left offset. Example: 60 -
        // 10 - 30 gives 20. A result of 0 or less uses fallbackX instead.
        val leftXOffset = viewPortHandler.contentLeft() - chart.extraLeftOffset - Utils.calcTextWidth(paint, unitText)
        val drawXOffset = if (leftXOffset <= 0f) fallbackX else leftXOffset
        c.drawText(unitText, drawXOffset, yOffset, paint)
    }

    override fun drawData(c: Canvas?) {
        // Refreshes the chart before the base renderer reads data and calls drawDataSet.
        chart.notifyDataSetChanged()
        super.drawData(c)
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)

        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

        val drawBorder = dataSet.barBorderWidth > 0f

        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor

            val barData = mChart.barData
            val barWidth = barData.barWidth
            val barWidthHalf = barWidth / 2.0f

            // Limits shadows to the share of entries revealed by the x animation. Example: 10
            // entries with phaseX 0.35 gives ceil(3.5) = 4.
            val count = Math.ceil((dataSet.entryCount.toDouble() * phaseX)).toInt().coerceAtMost(dataSet.entryCount)

            for (i in 0 until count) {
                val e = dataSet.getEntryForIndex(i)

                val x = e.x

                barRect.left = x - barWidthHalf
                barRect.right = x + barWidthHalf

                trans.rectValueToPixel(barRect)

                // Skips shadows lying wholly left of the content and stops at the first one wholly
                // to the right, which relies on entries being ordered by x.
                if (!mViewPortHandler.isInBoundsLeft(barRect.right)) {
                    continue
                }

                if (!mViewPortHandler.isInBoundsRight(barRect.left)) break

                // A shadow always fills the full content height, whatever the bar's value.
                barRect.top = mViewPortHandler.contentTop()
                barRect.bottom = mViewPortHandler.contentBottom()

                c.drawRect(barRect, mShadowPaint)
            }
        }

        // initialize the buffer
        val buffer = mBarBuffers[index]
        // The phases, dataset index, inversion and bar width must all be set before feed, which
        // reads them to compute the rectangles.
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)

        buffer.feed(dataSet)

        // Turns the value coordinates in the buffer into pixel coordinates in place.
        trans.pointValuesToPixel(buffer.buffer)

        // a single color is set once for all bars
        val singleColor = dataSet.colors.size == 1

        if (singleColor) {
            mRenderPaint.color = dataSet.color
        }

        var j = 0
        while (j < buffer.size()) {
            // j + 2 is the bar's right edge. A bar wholly left of the content is skipped.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }

            // j is the bar's left edge. Since bars run left to right, the first one past the right
            // edge ends the loop.
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            if (!singleColor) {
                // Set the color for the currently drawn value.
                mRenderPaint.color = dataSet.getColor(j / 4)
            }

            if (dataSet.gradientColor != null) {
                val gradientColor = dataSet.gradientColor
                // A vertical gradient from the bar's bottom (j + 3) to its top (j + 1) at its left
                // x.
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    gradientColor.startColor,
                    gradientColor.endColor, Shader.TileMode.MIRROR
                )
            }

            if (dataSet.gradientColors != null) {
                // A per-bar gradient, indexed by j / 4 like the color. It is assigned after the
                // single gradient, so it wins when both are set.
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    dataSet.getGradientColor(j / 4).startColor,
                    dataSet.getGradientColor(j / 4).endColor, Shader.TileMode.MIRROR
                )
            }

            drawBar(c, buffer, j, drawBorder)

            j += 4
        }
    }

    override fun drawValues(c: Canvas?) {
        if (c == null) {
            return
        }
        // The caption is drawn before the base value labels, so the value text paints over it
        // where they overlap.
        drawUnitLabel(c)
        super.drawValues(c)
    }
}

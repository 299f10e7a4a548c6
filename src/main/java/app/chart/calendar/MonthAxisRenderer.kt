/*
 * Draws a chart's x axis where each whole x value is an index into monthList. Grid lines are
 * dashed for ordinary months and solid at double width for January. January lines, and every line
 * in YearInterval mode, run down past the content area into the label band. renderGridLines
 * converts the axis entries to pixels and adds a line at the left content edge when that edge sits
 * on a whole value. drawLabels adds a matching label there, and drawLabel hides labels near the
 * right edge and shifts every label by the mode's labelOffset.
 */
package app.chart.calendar

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import java.util.Calendar
import kotlin.math.roundToInt

class MonthAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer,
    private val monthList: List<Long>,
    private val displayMode: TimeInterval,
) : XAxisRenderer(viewPortHandler, xAxis, trans) {
    /**
     * Every isNotJanuary call reuses this instance and overwrites its time first, so no result
     * depends on an earlier call.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Scratch pair for converting the left content edge from pixels to an x value, reused by
     * drawMonthGrid and drawLabels.
     */
    private val valueBuffer = FloatArray(2)

    private fun drawMonthGrid(canvas: Canvas, gridLinePath: Path) {
        valueBuffer[0] = mViewPortHandler.contentLeft()
        mTrans.pixelsToValue(valueBuffer)

        val x = valueBuffer[0]
        // Draws only when the left edge lies less than 0.1 above a whole value: 3.05 draws a line
        // styled for month 3, while 3.5 draws nothing.
        if (x % 1 < 0.1f) {
            val isNotJanuary = isNotJanuary(x.roundToInt())
            val isOverXAxis = displayMode is YearInterval || !isNotJanuary

            if (isNotJanuary)
                applyDashedGrid()
            else
                applySolidGrid()
            drawGridLine(canvas, mViewPortHandler.contentLeft(), gridLinePath, isOverXAxis)
        }
    }

    private fun drawGridLine(
        canvas: Canvas,
        x: Float,
        gridLinePath: Path,
        isOverXAxis: Boolean,
    ) {
        // The line starts X_AXIS_HEIGHT below the content bottom when extended, and
        // getGridClippingRect widens the clip so that part stays visible.
        gridLinePath.moveTo(
            x,
            if (isOverXAxis) mViewPortHandler.contentBottom() + X_AXIS_HEIGHT else mViewPortHandler.contentBottom(),
        )
        gridLinePath.lineTo(x, mViewPortHandler.contentTop())
        canvas.drawPath(gridLinePath, mGridPaint)
        // The path is shared by every line, so without this reset each draw would repaint all
        // earlier segments.
        gridLinePath.reset()
    }

    private fun isNotJanuary(index: Int): Boolean {
        calendar.timeInMillis = monthList[index]
        // Calendar months are zero-based, so 0 is January.
        return calendar[Calendar.MONTH] != 0
    }

    /**
     * True within 5 px of the right content edge, where both labels and grid lines are skipped.
     */
    private fun isNearRightEdge(x: Float) = mViewPortHandler.contentRight() - x < 5f

    private fun applyDashedGrid() {
        mXAxis.enableGridDashedLine(3f, 3f, 0f)
        setupGridPaint()
    }

    private fun applySolidGrid() {
        mXAxis.disableGridDashedLine()
        setupGridPaint()
        // setupGridPaint sets the stroke width back from the axis on each call, so the doubling
        // does not build up across lines.
        mGridPaint.strokeWidth = mGridPaint.strokeWidth * 2f
    }

    override fun drawLabel(
        c: Canvas?,
        formattedLabel: String?,
        x: Float,
        y: Float,
        anchor: MPPointF?,
        angleDegrees: Float,
    ) {
        if (isNearRightEdge(x))
            return

        super.drawLabel(
            c,
            formattedLabel,
            x + displayMode.labelOffset,
            y,
            anchor,
            angleDegrees,
        )
    }

    override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
        super.drawLabels(c, pos, anchor)

        // The extra label uses the truncated value: 3.05 labels month 3, and a fraction above 0.1
        // adds no label.
        valueBuffer[0] = mViewPortHandler.contentLeft()
        valueBuffer[1] = 0f
        mTrans.pixelsToValue(valueBuffer)
        if (valueBuffer[0] % 1 > 0.1f)
            return

        drawLabel(
            c,
            mXAxis.valueFormatter.getAxisLabel(valueBuffer[0].toInt().toFloat(), mXAxis),
            mViewPortHandler.contentLeft(),
            pos,
            anchor,
            mXAxis.labelRotationAngle,
        )
    }

    override fun getGridClippingRect(): RectF {
        // Extends the clip downward for the long lines, and the negative inset widens it by one
        // grid line width on each side so lines at the edges are not cut.
        mGridClippingRect.set(mViewPortHandler.contentRect)
        mGridClippingRect.bottom += X_AXIS_HEIGHT
        mGridClippingRect.inset(-mAxis.gridLineWidth, 0f)
        return mGridClippingRect
    }

    override fun renderGridLines(c: Canvas?) {
        if (!mXAxis.isDrawGridLinesEnabled || !mXAxis.isEnabled || c == null)
            return

        val clipRestoreCount = c.save()
        c.clipRect(getGridClippingRect())

        // Two floats per entry; only the x half is read after conversion.
        if (mRenderGridLinesBuffer.size != mAxis.mEntryCount * 2) {
            mRenderGridLinesBuffer = FloatArray(mXAxis.mEntryCount * 2)
        }
        val positions = mRenderGridLinesBuffer

        for (i in positions.indices step 2) {
            positions[i] = mXAxis.mEntries[i / 2]
            positions[i + 1] = mXAxis.mEntries[i / 2]
        }

        mTrans.pointValuesToPixel(positions)

        setupGridPaint()

        val gridLinePath: Path = mRenderGridLinesPath
        gridLinePath.reset()

        // The left-edge line comes first and follows the same style rules as the entry lines.
        drawMonthGrid(c, gridLinePath)

        for (i in positions.indices step 2) {
            // The loop stops at the first entry within 5 px of the right edge, so no later entry
            // is drawn.
            if (isNearRightEdge(positions[i]))
                break

            // The entry value is truncated to an index into monthList to choose the style.
            val isOverXAxis = if (isNotJanuary(mXAxis.mEntries[i / 2].toInt())) {
                applyDashedGrid()
                false
            } else {
                applySolidGrid()
                true
            }

            drawGridLine(c, positions[i], gridLinePath, isOverXAxis || displayMode is YearInterval)
        }

        c.restoreToCount(clipRestoreCount)
    }

    companion object {
        // Extra height below the content area into which grid lines may extend
        private const val X_AXIS_HEIGHT = 55f
    }
}

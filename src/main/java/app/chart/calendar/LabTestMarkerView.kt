/*
 * Draws the chart highlight for a lab test reading: a vertical line and a dot at the highlighted
 * point, plus a rounded bubble above the content area holding the date, value and unit.
 * refreshContent fills the three text fields from the selected entry and picks normal or
 * out-of-range colors. draw reads that state, so refreshContent must run first for each new
 * selection. Text sizes are measured into reused FSize objects on every draw.
 */
package app.chart.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import app.format2.formatSkeleton
import app.labtest.LabTestChartData
import app.ui.util.KeyboardUtils
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.FSize
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evvezo.android.h2syncapp.R
import java.util.Date
import kotlin.math.max

internal class LabTestMarkerView(
    private val context: Context,
    private val viewPortHandler: ViewPortHandler,
) : IMarker {

    companion object {
        const val MARKER_SPACING = 8
    }

    /**
     * Nothing in this class changes the offset, so both offset methods report zero and draw does
     * all positioning itself.
     */
    private val offset = MPPointF()
    private val linePaint = Paint()
    private val circlePaint = Paint()
    private val backgroundPaint = Paint()
    private val datePaint = Paint()
    private val unitPaint = Paint()
    private val valuePaint = Paint()

    @Suppress("PrivatePropertyName")
    private val dateSize = FSize()

    @Suppress("PrivatePropertyName")
    private val unitSize = FSize()

    @Suppress("PrivatePropertyName")
    private val valueSize = FSize()

    /**
     * These are pixel paddings. Horizontal padding sits at the bubble's edges, vertical padding
     * above and below the text, and the gap between the two rows and between the value and the
     * unit.
     */
    private val horizontalPadding = 40.toFloat()
    private val verticalPadding = 25.toFloat()
    private val gapPadding = 20.toFloat()

    private var dateText: String = ""
    private var valueText: String = ""
    private var unitText: String = ""

    init {
        linePaint.color = ContextCompat.getColor(context, R.color.primary_dark_transparent)
        linePaint.strokeWidth = 6.toFloat()

        circlePaint.color = ContextCompat.getColor(context, R.color.primary_green)

        backgroundPaint.color = ContextCompat.getColor(context, R.color.lab_test_marker_view_background)
        backgroundPaint.setShadowLayer(3.toFloat(), 0.toFloat(), 4.toFloat(), ContextCompat.getColor(context, R.color.shadow))

        datePaint.color = ContextCompat.getColor(context, R.color.gray_900)
        datePaint.textSize = context.resources.getDimension(R.dimen.font_16_dp)

        unitPaint.color = ContextCompat.getColor(context, R.color.gray_900)
        unitPaint.textSize = context.resources.getDimension(R.dimen.font_16_dp)

        valuePaint.color = ContextCompat.getColor(context, R.color.gray_900)
        valuePaint.textSize = context.resources.getDimension(R.dimen.font_30_dp)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // Saved so that restoreToCount at the end undoes both translations below.
        val checkPoint = canvas.save()
        // After this, x = 0 is the highlight column, while y is not translated, so posY still
        // places the dot.
        canvas.translate(posX, 0.toFloat())
        canvas.drawLine(0.toFloat(), viewPortHandler.contentTop() - 40.toFloat(), 0.toFloat(), viewPortHandler.contentBottom(), linePaint)
        canvas.drawCircle(0.toFloat(), posY, 24.toFloat(), circlePaint)

        Utils.calcTextSize(datePaint, dateText, dateSize)
        Utils.calcTextSize(unitPaint, unitText, unitSize)
        Utils.calcTextSize(valuePaint, valueText, valueSize)

        // The bubble has a date row over a value-and-unit row, and its width fits whichever row is
        // wider.
        val totalHeight = verticalPadding + dateSize.height + gapPadding + valueSize.height + verticalPadding
        val totalWidth = max(
            dateSize.width + horizontalPadding + horizontalPadding,
            valueSize.width + horizontalPadding + gapPadding + unitSize.width + horizontalPadding,
        )

        // Keep the bubble inside the canvas horizontally
        val translationX = if(canvas.width < posX + (totalWidth / 2))
            -(totalWidth / 2.toFloat()) - ((totalWidth / 2.toFloat()) - (canvas.width - posX))
        else if(posX - (totalWidth / 2) < 0)
            -(totalWidth / 2.toFloat()) + ((totalWidth / 2.toFloat()) - posX)
        else -(totalWidth / 2.toFloat())

        // translationX is relative to posX. With a canvas width of 1000, posX 950 and a bubble 300
        // wide, it gives -250, so the bubble spans 700–1000. At posX 50 it gives -50, spanning
        // 0–300, and otherwise -150 centres the bubble. The vertical shift puts the bubble's
        // bottom where the line starts, 40 px above the content top.
        canvas.translate(translationX, (viewPortHandler.contentTop() - 40.toFloat() - totalHeight))
        canvas.drawRoundRect(0.toFloat(), 0.toFloat(), totalWidth, totalHeight, KeyboardUtils.dpToPx(6).toFloat(), KeyboardUtils.dpToPx(6).toFloat(), backgroundPaint)

        // drawText takes a baseline, so each row's y is the bottom of that row's measured text
        // height.
        canvas.drawText(dateText, horizontalPadding, verticalPadding + dateSize.height, datePaint)
        canvas.drawText(valueText, horizontalPadding, verticalPadding + dateSize.height + gapPadding + valueSize.height, valuePaint)
        // The unit starts gapPadding to the right of the value, on the same baseline, matching the
        // width formula above.
        val unitXPos = horizontalPadding + valueSize.width + gapPadding
        val unitYPos = verticalPadding + dateSize.height + gapPadding + valueSize.height
        canvas.drawText(" " + unitText, unitXPos, unitYPos, unitPaint)
        canvas.restoreToCount(checkPoint)
    }

    override fun getOffset(): MPPointF {
        return offset
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        return offset
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        // Requires a non-null entry whose data is a LabTestChartData, or the cast throws.
        val data = entry?.data as LabTestChartData
        dateText = Date(data.timestamp).formatSkeleton("date_with_year")
        unitText = data.unit
        valueText = data.stringValue

        // Out-of-range values turn both the dot and the value text to the exercise_high color.
        // Normal values restore the init colors, which is needed because the paints are reused
        // across selections.
        if (data.isValueNormal) {
            circlePaint.color = ContextCompat.getColor(context, R.color.primary_green)
            valuePaint.color = ContextCompat.getColor(context, R.color.gray_900)
        } else {
            circlePaint.color = ContextCompat.getColor(context, R.color.exercise_high)
            valuePaint.color = ContextCompat.getColor(context, R.color.exercise_high)
        }
    }

}

/*
 * Draws the y axis labels as usual, then, when labelEnabled is set, adds the unit text above the
 * top entry; changes to unit or labelEnabled show on the next draw.
 */
package app.chart.calendar

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class UnitYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
    textColor: Int,
) : YAxisRenderer(viewPortHandler, yAxis, trans) {
    /**
     * The text size is copied from the label paint once, at construction.
     */
    private val unitPaint = Paint().apply {
        textSize = mAxisLabelPaint.textSize
        color = textColor
    }

    var labelEnabled = true
    var unit = ""

    override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray, offset: Float) {
        super.drawYLabels(c, fixedPosition, positions, offset)
        if (!labelEnabled || c == null)
            return

        // positions holds x,y pairs, so this index is the last entry's y pixel. The text is raised
        // by its own height and drawn 20 px from the left.
        c.drawText(
            unit,
            20f,
            positions[(mYAxis.mEntryCount - 1) * 2 + 1] - Utils.calcTextHeight(unitPaint, unit),
            unitPaint,
        )
    }
}

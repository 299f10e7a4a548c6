package app.chart.renderer

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws x-axis labels that hold line breaks (such as a date over a meal label) as one line under
 * the other, each line centred on the label's x position.
 */
class MultiLineXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer,
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(
        c: Canvas,
        formattedLabel: String,
        x: Float, y: Float,
        anchor: MPPointF,
        angleDegrees: Float
    ) {
        val lineHeight = Utils.calcTextHeight(mAxisLabelPaint, "A") * LINE_SPACING
        formattedLabel.split('\n').forEachIndexed { index, line ->
            super.drawLabel(c, line, x, y + index * lineHeight, anchor, angleDegrees)
        }
    }

    private companion object {
        const val LINE_SPACING = 1.5f
    }
}

/*
 * Draws x-axis labels so that the label whose formatted text equals emphasizedXValue uses its own
 * typeface and color, while every other label uses the axis's typeface and color. For each label
 * the shared label paint is switched just before the base renderer draws it, then set back to the
 * defaults.
 */
package app.chart.renderer

import android.graphics.Canvas
import android.graphics.Typeface

import androidx.compose.runtime.internal.StabilityInferred

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

@StabilityInferred(parameters = 0)
class EmphasizedAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer,
    private val emphasizedXValue: String,
    private val emphasizedTypeface: Typeface,
    private val emphasizedTextColor: Int,
) : XAxisRenderer(viewPortHandler, xAxis, trans) {
    /**
     * Read once at construction, so the typeface and color set on the axis before this renderer is
     * built become the defaults, and later changes to the axis are not picked up here.
     */
    private val defaultTypeface = xAxis.typeface
    private val defaultColor = xAxis.textColor

    override fun drawLabel(
        c: Canvas,
        formattedLabel: String,
        x: Float, y: Float,
        anchor: MPPointF,
        angleDegrees: Float
    ) {
        // Matching is exact string equality on the already formatted label, so the formatter's
        // output must match emphasizedXValue character for character.
        if (emphasizedXValue == formattedLabel) {
            mAxisLabelPaint.typeface = emphasizedTypeface
            mAxisLabelPaint.color = emphasizedTextColor
        } else {
            mAxisLabelPaint.typeface = defaultTypeface
            mAxisLabelPaint.color = defaultColor
        }
        super.drawLabel(c, formattedLabel, x, y, anchor, angleDegrees)
        // Set back after drawing so the paint is left in its default state once each label is
        // done, whichever branch was taken.
        mAxisLabelPaint.typeface = defaultTypeface
        mAxisLabelPaint.color = defaultColor
    }
}

package app.chart.renderer

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X axis whose labels at both ends of the selected slot are drawn in the highlight colour. The
 * slots split the content width equally between the axis labels, as in [SelectionRenderer].
 */
class HighlightXAxisRenderer(
    context: Context,
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer,
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    private val highlightColor = ContextCompat.getColor(context, R.color.primary_green)
    private var highlightIndex = -1

    private fun slotWidth(): Float = mViewPortHandler.contentWidth() / (mXAxis.labelCount - 1)

    fun setHighlightIndex(index: Int) {
        highlightIndex = index
    }

    /**
     * A tap outside the content area leaves the highlight where it was.
     */
    fun updateHighlight(x: Float) {
        val offset = x - mViewPortHandler.contentLeft()
        val index = (offset / slotWidth()).toInt()
        if (offset >= 0f && index < mXAxis.labelCount - 1) {
            highlightIndex = index
        }
    }

    override fun drawLabel(
        c: Canvas,
        formattedLabel: String,
        x: Float,
        y: Float,
        anchor: MPPointF,
        angleDegrees: Float,
    ) {
        val defaultColor = mAxisLabelPaint.color
        val start = mViewPortHandler.contentLeft() + highlightIndex * slotWidth()
        if (highlightIndex >= 0 && x >= start - 1f && x <= start + slotWidth() + 1f) {
            mAxisLabelPaint.color = highlightColor
        }
        super.drawLabel(c, formattedLabel, x, y, anchor, angleDegrees)
        mAxisLabelPaint.color = defaultColor
    }
}

package app.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * A bar renderer that draws a unit caption (already a string) above the y-axis, in the y-axis
 * text colour and size (sp).
 */
class UnitBarChartRenderer2(
    private val unitString: String,
    private val chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val yAxisTextColor: Int,
    private val yAxisTextSize: Float,
) : BarChartRenderer(chart, animator, viewPortHandler) {

    private val unitPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textSize = Utils.convertDpToPixel(yAxisTextSize)
        color = yAxisTextColor
    }

    override fun drawExtras(c: Canvas) {
        super.drawExtras(c)
        val yOffset = mViewPortHandler.offsetTop() - Utils.calcTextHeight(unitPaint, unitString)
        val xOffset = (mViewPortHandler.contentLeft() - chart.extraLeftOffset -
            Utils.calcTextWidth(unitPaint, unitString)).coerceAtLeast(0f)
        c.drawText(unitString, xOffset, yOffset, unitPaint)
    }
}

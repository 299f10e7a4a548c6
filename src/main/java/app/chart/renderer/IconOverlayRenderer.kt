/*
 * Combined-chart renderer that changes the order in which SelectionRenderer's layers are drawn. In
 * the data pass it rebuilds the slot segments, draws only the line sub-renderer, then the selected
 * slot's band and the left axis limit lines. In the values pass it draws the scatter sub-renderer
 * first and then the base class's top band, icons and unit labels. The icons are two fixed
 * drawables, and in the no-data style both are null, so the base class draws no icons.
 */
package app.chart.renderer

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 0)
class IconOverlayRenderer(
    private val context: Context,
    leftUnit: String,
    rightUnit: String,
    listener: SelectionListener?,
    private val isNoDataStyle: Boolean,
    private val chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : SelectionRenderer(
    context = context,
    leftUnit = leftUnit,
    rightUnit = rightUnit,
    listener = listener,
    chart = chart,
    animator = animator,
    viewPortHandler = viewPortHandler
) {
    override fun drawData(canvas: Canvas?) {
        if (canvas == null) return

        // Segments are rebuilt on every frame, so they follow the current content width and x-axis
        // label count before the band is drawn.
        chart.notifyDataSetChanged()
        buildSegments()

        // Only the first line sub-renderer is drawn here. Scatter data is held back until
        // drawValues so that it is painted above the highlight band.
        val lineRenderer = subRenderers.firstOrNull { it is LineChartRenderer }
        lineRenderer?.drawData(canvas)
        drawBottomHighlight(canvas)

        val leftAxis = chart.rendererLeftYAxis
        // Drawn after the band, so the limit lines stay visible on top of the shading.
        leftAxis.renderLimitLines(canvas)
    }

    override fun drawValues(canvas: Canvas?) {
        if (canvas == null) return

        val scatterRenderer = subRenderers.firstOrNull { it is ScatterChartRenderer }
        scatterRenderer?.drawData(canvas)
        super.drawValues(canvas)
    }

    /**
     * Left empty: nothing extra is drawn per slot beyond the icon drawable that the base class
     * draws itself.
     */
    override fun drawIcon(canvas: Canvas, index: Int, x: Int, iconHeight: Int) {

    }

    /**
     * Returning null in the no-data style makes drawIcons skip every icon, because it needs both
     * drawables to be non-null.
     */
    override fun getSelectedIcon(): Drawable? {
        if (isNoDataStyle.not()) {
            return ContextCompat.getDrawable(context, R.drawable.ic_agp_view_data_selected)
        }

        return null
    }

    override fun getUnselectedIcon(): Drawable? {
        if (isNoDataStyle.not()) {
            return ContextCompat.getDrawable(context, R.drawable.ic_agp_view_data_unselected)
        }
        return null
    }
}

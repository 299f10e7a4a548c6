package app.chart.renderer

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The left y-axis renderer of the line charts. The target-range edges are ColoredLimitLine
 * objects on the axis, each carrying its own line colour, and are drawn with the axis's limit
 * lines.
 */
class LimitLineYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
) : YAxisRenderer(viewPortHandler, yAxis, trans)

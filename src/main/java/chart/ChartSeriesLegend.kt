/*
 * Draws a legend for chart series. Each series whose metadata has a non-empty name and passes
 * isValid becomes one row, made of a small canvas swatch and the series name, and the rows wrap
 * inside a FlowRow. The swatch is drawn according to the line style: a solid line, a dashed line,
 * or a solid line with a dot in the middle. Every style runs across the vertical middle of the
 * canvas. If no series qualifies, nothing at all is composed.
 */
package chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.h2.chat.model.data.ChartData
import app.diary.chart.SeriesStyle
import theme.AppTheme

@Composable
fun ChartSeriesLegendSection(
    series: List<ChartData.GraphData.Series>,
    modifier: Modifier = Modifier,
) {
    // Series with an empty name or failing isValid are dropped. takeIf turns an empty list into
    // null, so the padded FlowRow is skipped entirely instead of leaving blank padded space.
    series.filter { it.metadata.name.isNotEmpty() && it.metadata.isValid() }
        .map { it.metadata }
        .takeIf(List<ChartData.GraphData.Series.Metadata>::isNotEmpty)
        ?.let { legendItems ->
            FlowRow(
                modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.spacing.horizontalPadding,
                        vertical = AppTheme.spacing.itemSpacing,
                    ),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
            ) {
                legendItems.forEach {
                    SeriesLegendItem(it)
                }
            }
        }
}

@Composable
private fun SeriesLegendItem(metadata: ChartData.GraphData.Series.Metadata) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The swatch canvas is sized to iconSize, and the size passed on to drawSeriesLine is this
        // canvas's own size, so the line spans the swatch's full width.
        Canvas(
            modifier = Modifier.size(
                AppTheme.spacing.iconSize,
            ),
            onDraw = {
                drawSeriesLine(
                    metadata.lineType!!,
                    metadata.lineColor,
                    size,
                )
            },
        )

        Text(
            text = metadata.name,
            modifier = Modifier.padding(start = AppTheme.spacing.iconTextSpacing),
            color = AppTheme.color.labelText,
            style = AppTheme.typography.label,
        )
    }
}

private fun DrawScope.drawSeriesLine(
    lineType: SeriesStyle,
    lineColor: String,
    canvasSize: Size,
) {
    // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
    // IllegalArgumentException for text it cannot parse.
    val color = Color(android.graphics.Color.parseColor(lineColor))

    // Both endpoints sit at half the height, which gives a horizontal line through the middle. For
    // example, a 24x24 px canvas draws from (0,12) to (24,12).
    val start = Offset(x = 0f, y = canvasSize.height / 2)
    val end = Offset(x = canvasSize.width, y = canvasSize.height / 2)

    when (lineType) {
        SeriesStyle.SOLID ->
            drawLine(
                color = color,
                start = start,
                end = end,
                strokeWidth = 2.dp.toPx(),
            )

        // The dash pattern is 10 px on and 5 px off, starting at phase 0. These are raw pixels
        // while the stroke is 2 dp, so the dash length does not scale with screen density but the
        // thickness does.
        SeriesStyle.DASH ->
            drawLine(
                color = color,
                start = start,
                end = end,
                strokeWidth = 2.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(10f, 5f),
                    0f,
                ),
            )

        SeriesStyle.SOLID_WITH_DATA_POINTS -> {
            drawLine(
                color = color,
                start = start,
                end = end,
                strokeWidth = 2.dp.toPx(),
            )
            // The 3 dp dot is drawn after the line so it paints on top, centred on the canvas.
            drawCircle(
                color = color,
                radius = 3.dp.toPx(),
                center = Offset(x = canvasSize.width / 2, y = canvasSize.height / 2),
            )
        }
    }
}

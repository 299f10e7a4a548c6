/*
 * Renders a chart for a chat message: a fixed-height column with a rotated Y-axis caption and a
 * platform chart view stacked in one box, and the X-axis caption below it. The chart view comes
 * from ChartViewFactory through Compose's AndroidView. The factory path runs once and the update
 * path runs on later recompositions. Both call setupMode before setChartData, and only on views
 * that are ChartRenderer. The Y caption is drawn with a native Paint on a rotated Compose canvas.
 */
package chart

import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.chart.view.ChartRenderer
import app.chart.view.ChartViewFactory
import theme.AppTheme
import com.h2.chat.model.data.ChartData
import ui.typography.toFixedFontSizeStyle

@Composable
fun MessageChart(
    graphData: ChartData.GraphData,
    setupMode: (ChartRenderer) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .height(216.dp)
                .padding(top = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this box whatever height is left of the 216dp after the top padding and
        // the X caption. Box stacks its children, so the Y caption and the chart view overlap,
        // both anchored at the top-start.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            YAxisLabel(graphData.yAxis)

            // factory builds the view only when it is first created. update runs after that and on
            // recomposition with the current graphData.
            AndroidView(
                factory = { context -> createChartView(graphData, setupMode, context) },
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(start = AppTheme.spacing.small, end = AppTheme.spacing.large),
                update = { chart -> updateChartView(graphData, setupMode, chart) },
            )
        }

        XAxisLabel(graphData.xAxis, modifier = Modifier.align(Alignment.CenterHorizontally))
    }
}

private fun createChartView(
    graphData: ChartData.GraphData,
    setupMode: (ChartRenderer) -> Unit,
    context: Context,
): View {
    // The view type is chosen by graphType. If the result is not a ChartRenderer, it is shown
    // without setup or data.
    val chart = ChartViewFactory.createChartView(context, graphData.graphType)

    if (chart is ChartRenderer) {
        setupMode(chart)
        chart.setChartData(graphData)
    }

    return chart
}

private fun updateChartView(
    graphData: ChartData.GraphData,
    setupMode: (ChartRenderer) -> Unit,
    chart: View,
) {
    // Because the factory does not run again, a view that canRender rejects for the new graphData
    // keeps its previous setup and data.
    if (chart is ChartRenderer && chart.canRender(graphData)) {
        setupMode(chart)
        chart.setChartData(graphData)
    }
}

@Composable
private fun XAxisLabel(
    properties: ChartData.GraphData.AxisProperties,
    modifier: Modifier = Modifier,
) {
    // The fixed 36dp start inset is independent of the Y-axis box width.
    Text(
        text = properties.label,
        modifier =
            modifier.padding(
                start = 36.dp,
                top = AppTheme.spacing.xlarge,
                end = 0.dp,
                bottom = AppTheme.spacing.medium,
            ),
        color = AppTheme.color.secondary,
        style = AppTheme.typography.caption.toFixedFontSizeStyle(),
    )
}

@Composable
private fun YAxisLabel(properties: ChartData.GraphData.AxisProperties) {
    Box(
        modifier =
            Modifier
                .width(AppTheme.spacing.axisWidth)
                .fillMaxHeight(),
        contentAlignment = Alignment.Center,
    ) {
        YAxisText(properties.label)
    }
}

@Composable
private fun YAxisText(
    text: String,
    style: TextStyle = AppTheme.typography.caption.toFixedFontSizeStyle(),
    color: Color = AppTheme.color.secondary,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize makes the canvas fill the axis box, so drawScope.center is the box's center and
    // the rotation pivot.
    Canvas(modifier = modifier.fillMaxSize()) {
        drawRotatedText(text, color, style, this)
    }
}

// Draws the text rotated by -90 degrees around the center of the canvas, vertically centered on its baseline.
private fun drawRotatedText(
    text: String,
    color: Color,
    style: TextStyle,
    drawScope: DrawScope,
) {
    with(drawScope.drawContext) {
        val size = size
        // The canvas is saved before rotating and restored in finally, so the rotation cannot leak
        // into later drawing even if drawText throws. The captured size is written back after the
        // restore.
        canvas.save()
        try {
            transform.rotate(-90f, transform.center)

            val paint = getTextPaint(color, style, drawScope)
            // Shifting the baseline by -(descent + ascent)/2 centers the glyphs vertically. For
            // example, with ascent -30 and descent 8, the baseline moves down 11px.
            canvas.nativeCanvas.drawText(
                text,
                drawScope.center.x,
                drawScope.center.y - (paint.descent() + paint.ascent()) / 2,
                paint,
            )
        } finally {
            canvas.restore()
            this.size = size
        }
    }
}

private fun getTextPaint(color: Color, style: TextStyle, drawScope: DrawScope) =
    Paint().apply {
        this.color = color.toArgb()
        // The font size is converted to pixels with the draw scope's density, because a native
        // Paint takes pixels rather than sp.
        textSize = with(drawScope) { style.fontSize.toPx() }
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }

/*
 * Maps a line type to its chart view. Straight and smoothed lines both produce a MessageLineChart,
 * while any other type, including null, throws IllegalArgumentException.
 */
package app.chart.view

import android.content.Context
import android.view.View
import app.diary.chart.LineType
import com.h2.chat.view.chart.MessageLineChart

object ChartViewFactory {
    fun createChartView(
        context: Context,
        graphType: LineType?,
    ): View =
        when (graphType) {
            LineType.STRAIGHT_LINE,
            LineType.SMOOTHED_LINE,
            -> MessageLineChart(context)

            else -> throw IllegalArgumentException("Unsupported graph type: $graphType")
        }
}

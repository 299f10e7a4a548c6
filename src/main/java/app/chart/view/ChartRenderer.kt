/*
 * Contract for chart views: canRender reports whether graph data is accepted, and the mode setters
 * install tap and long-press callbacks or an icon-click callback.
 */
package app.chart.view

import com.h2.chat.model.data.ChartData

interface ChartRenderer {
    fun canRender(graphData: ChartData.GraphData): Boolean
    fun setChartData(graphData: ChartData.GraphData)
    fun setChatMode(
        onSingleTapped: (() -> Unit)?,
        onLongPressed: (() -> Unit)?,
    )

    fun setDetailMode(onIconClicked: (ChartData.GraphData.Series.DataIcon) -> Unit)
}

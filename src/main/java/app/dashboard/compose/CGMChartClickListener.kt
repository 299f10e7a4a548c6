package app.dashboard.compose

import com.h2.dashboard.chart.CGMChart

/** Chart click listener that delegates to an onClick callback. */
internal class CGMChartClickListener(private val onClick: () -> Unit) :
    CGMChart.SelectionListener {
    /**
     * Every selection change counts as a click. No selection details are passed to onClick.
     */
    override fun onSelectionChanged() {
        onClick.invoke()
    }
}

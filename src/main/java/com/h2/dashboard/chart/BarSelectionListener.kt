/*
 * Forwards a chart tap to an optional callback as the tapped entry's x position truncated to Int;
 * deselection and null entries are ignored.
 */
package com.h2.dashboard.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class BarSelectionListener(
    private val onBarClicked: ((Int) -> Unit)?,
) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e != null) {
            val index = e.x.toInt()
            onBarClicked?.invoke(index)
        }
    }

    override fun onNothingSelected() {}
}

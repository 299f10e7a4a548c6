/*
 * Forwards a pie slice tap to a callback only when the entry's attached data object is a
 * GlucoseLevel; entries with other or no data, and deselection, are ignored.
 */
package com.h2.dashboard.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import glucose.GlucoseLevel

class PieSelectionListener(
    private val listener: (GlucoseLevel) -> Unit,
) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val level = e?.data as? GlucoseLevel
        if (level != null) {
            listener.invoke(level)
        }
    }

    override fun onNothingSelected() {}
}

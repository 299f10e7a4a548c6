/*
 * Adapts the chart library's selection callbacks to CGMChart.SelectionListener, forwarding both a
 * value selection and its clearing as the same argument-less call; a null listener ignores both.
 */
package com.h2.dashboard.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class CGMChartSelectionHandler(
    private val listener: CGMChart.SelectionListener?
) : OnChartValueSelectedListener {
    override fun onNothingSelected() {
        listener?.onSelectionChanged()
    }

    override fun onValueSelected(
        e: Entry,
        h: Highlight
    ) {
        listener?.onSelectionChanged()
    }
}

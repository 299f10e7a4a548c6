/*
 * Passes the Int stored as a selected entry's data to the callback, ignoring entries with missing
 * or non-Int data.
 */
package com.h2.dashboard.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ValueClickListener(private val listener: (Int) -> Unit) : OnChartValueSelectedListener {

    override fun onNothingSelected() {}

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        (e?.data as? Int)?.also { intData -> listener.invoke(intData) }
    }

}

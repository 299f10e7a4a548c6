/*
 * Passes chart selections to the callback only after setPending(true) has armed the listener. Each
 * reported entry or cleared selection disarms it, and any selection made while it is unarmed
 * reports null.
 */
package app.chart3

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * Reports the selected entry only while a selection is pending, otherwise reports null
 */
class ChartSelectionListener(onValueSelected: (Entry?) -> Unit) : OnChartValueSelectedListener {

    private val callback: (Entry?) -> Unit = onValueSelected

    private var pending: Boolean = false

    fun setPending(value: Boolean) {
        pending = value
    }

    override fun onNothingSelected() {
        pending = false
        callback(null)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        when {
            // Unarmed taps still fire the callback, but with null, so the receiver never sees an
            // entry.
            pending.not() -> callback(null)
            e != null -> {
                pending = false
                callback(e)
            }
            else -> onNothingSelected()
        }
    }

}

/*
 * Labels a time-in-range chart by glucose range. RangeColors maps a value to a range type, and the
 * matching TimeInRangeData entry supplies that range's bounds for the text. The glucose unit picks
 * whole numbers or one decimal place. The layout direction decides which side of the number the
 * comparison symbol goes on.
 */
package app.chart2

import android.content.Context
import android.view.View
import app.chart.model.TimeInRangeData
import app.math.DoubleToIntRounder
import app.theme.RangeColors
import com.github.mikephil.charting.formatter.ValueFormatter
import format.number.NumberFormatter.formatFloat
import format.number.formatInt

class GlucoseRangeFormatter(
    context: Context,
    private val glucoseUnit: Int,
    private val dataList: List<TimeInRangeData>
) : ValueFormatter() {

    /**
     * Read once at construction, so a later change of layout direction is not picked up by this
     * instance.
     */
    private val isRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    private fun wrapWithSymbols(ltrSymbol: String, rtlSymbol: String, value: String): String {
        return if (isRtl) "$value$rtlSymbol" else "$ltrSymbol$value"
    }

    private fun formatRange(from: Float, to: Float): String =
        "${formatGlucose(from)}~${formatGlucose(to)}"

    /**
     * Unit 0 is shown as a rounded integer, and any other unit keeps one decimal place.
     */
    private fun formatGlucose(value: Float): String =
        if (glucoseUnit == 0) DoubleToIntRounder.roundToInt(value).formatInt()
        else formatFloat(value, 1)

    fun getRangeLabel(): String {
        // Only the entry of type 3 is used, and with no such entry the label is empty.
        val entry = dataList.firstOrNull { it.type == 3 } ?: return ""
        val (from, to) = entry.range
        return formatRange(from.toFloat(), to.toFloat())
    }

    override fun getFormattedValue(value: Float): String {
        // A value with no range level, or a level missing from the list, gets an empty label.
        val rangeType = RangeColors.rangeLevelOf(value) ?: return ""
        val entry = dataList.firstOrNull { it.type == rangeType } ?: return ""

        val (from, to) = entry.range
        // The lowest and highest ranges are open-ended
        return when (rangeType) {
            // Type 1 shows only its upper bound, as "<70" left-to-right or "70>" right-to-left,
            // and type 5 shows only its lower bound the same way.
            1 -> wrapWithSymbols("<", ">", formatGlucose(to.toFloat()))
            5 -> wrapWithSymbols(">", "<", formatGlucose(from.toFloat()))
            else -> formatRange(from.toFloat(), to.toFloat())
        }
    }
}

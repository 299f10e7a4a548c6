package formatting

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.h2.chat.model.data.ChartData.GraphData.AxisProperties

/**
 * Point label formatter that shows the X and/or Y value of an entry
 */
class GraphPointLabelFormatter(
  private val xAxis: AxisProperties,
  private val yAxis: AxisProperties,
  private val showXValue: Boolean,
  private val showYValue: Boolean,
) : ValueFormatter() {

  /**
   * Built on the first label and then reused for every later point.
   */
  private val xFormatter: BaseValueFormatter by lazy {
    // Define the X axis formatter using the proper value type
    createXAxisFormatter()
  }

  private val yFormatter: BaseValueFormatter by lazy {
    // Define the Y axis formatter using the proper value type
    createYAxisFormatter()
  }

  /**
   * Creates the X axis value formatter
   */
  private fun createXAxisFormatter(): BaseValueFormatter {
    // With no data type, or a null from editorFor, values show as whole numbers.
    return xAxis.dataType?.editorFor(xAxis.axisNumberFormat) ?: DecimalValueFormatter()
  }

  /**
   * Creates the Y axis value formatter
   */
  private fun createYAxisFormatter(): BaseValueFormatter {
    return yAxis.dataType?.editorFor(yAxis.axisNumberFormat) ?: DecimalValueFormatter()
  }

  /**
   * Formats the entry content
   */
  override fun getPointLabel(entry: Entry): String {
    // The false check is repeated because calling getFormattedValue skips BaseValueFormatter's
    // point-label check. With both values shown, the label reads "x, y".
    return if (entry.data == false) {
      ""
    } else if (showXValue && showYValue) {
      "${xFormatter.getFormattedValue(entry.x)}, ${yFormatter.getFormattedValue(entry.y)}"
    } else if (showXValue) {
      xFormatter.getFormattedValue(entry.x)
    } else if (showYValue) {
      yFormatter.getFormattedValue(entry.y)
    } else {
      ""
    }
  }
}

package app.diary.chart

import formatting.BaseValueFormatter

/**
 * Converts between formatted value strings and the numeric space used for plotting.
 *
 * [createEditor] returns a [BaseValueFormatter] for user input.
 * [toNumber] parses a stored diary value string into a numeric representation suitable
 * for placing on the chart coordinate system.
 */
interface ValueConverter {
  fun createEditor(params: FormatOptions): BaseValueFormatter

  /**
   * The unit of the result depends on the implementation; DATE and TIME results are scaled values,
   * not the raw input.
   */
  fun toNumber(params: ChartValue): Float
}

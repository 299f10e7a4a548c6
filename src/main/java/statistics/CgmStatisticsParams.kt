/*
 * Carries the date window and optional range bounds for a CGM statistics query.
 */
package statistics

import java.time.LocalDate

data class CgmStatisticsParams(
  val startDate: LocalDate,
  val endDate: LocalDate,
  val lowerRange: Float?,
  val upperRange: Float?,
) {
  /**
   * Hand-written toString, printed as CGMStatisticsParams.
   */
  override fun toString(): String {
    return "CGMStatisticsParams(startDate=$startDate, endDate=$endDate, lowerRange=$lowerRange, upperRange=$upperRange)"
  }
}

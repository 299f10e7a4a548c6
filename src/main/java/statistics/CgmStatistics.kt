/*
 * Holds one snapshot of CGM glucose statistics as non-null floats, built either directly or from
 * the model entity imported under the alias Statistics so it does not clash with this class's
 * name. The secondary constructor reads each nullable entity field and puts 0f in place of null,
 * so after construction a missing value cannot be told apart from a real zero. toString is written
 * by hand rather than generated.
 */
package statistics

import model.cgm.CgmStatistics as Statistics

/**
 * As a data class, its equality, hashCode and copy use all eighteen properties, so adding one also
 * means updating the entity mapping and toString.
 */
data class CgmStatistics(
  val countOfTimes: Float,
  val countOfDays: Float,
  val average: Float,
  val averagePeakGlucose: Float,
  val averageBaselineGlucose: Float,
  val median: Float,
  val maximum: Float,
  val minimum: Float,
  val percentBelow70: Float,
  val percentBetween70To140: Float,
  val percentBetween70To180: Float,
  val percentBetween181To250: Float,
  val percentAbove140: Float,
  val percentAbove180: Float,
  val percentAbove250: Float,
  val percentBelowTargetRange: Float,
  val percentWithinTargetRange: Float,
  val percentAboveTargetRange: Float,
) {

  /**
   * Secondary constructor to create instance from data entity
   */
  constructor(entity: Statistics) : this(
    countOfTimes = entity.cgmCount ?: 0f,
    countOfDays = entity.cgmCountDays ?: 0f,
    average = entity.cgmAvg ?: 0f,
    averagePeakGlucose = entity.cgmPeakAvg ?: 0f,
    averageBaselineGlucose = entity.cgmBaselineAvg ?: 0f,
    median = entity.cgmMedian ?: 0f,
    maximum = entity.cgmMax ?: 0f,
    minimum = entity.cgmMin ?: 0f,
    percentBelow70 = entity.cgmPercentBelow70 ?: 0f,
    percentBetween70To140 = entity.cgmPercentBetween70To140 ?: 0f,
    percentBetween70To180 = entity.cgmPercentBetween70To180 ?: 0f,
    percentBetween181To250 = entity.cgmPercentBetween181To250 ?: 0f,
    percentAbove140 = entity.cgmPercentAbove140 ?: 0f,
    percentAbove180 = entity.cgmPercentAbove180 ?: 0f,
    percentAbove250 = entity.cgmPercentAbove250 ?: 0f,
    percentBelowTargetRange = entity.cgmPercentBelowRange ?: 0f,
    percentWithinTargetRange = entity.cgmPercentWithinRange ?: 0f,
    percentAboveTargetRange = entity.cgmPercentAboveRange ?: 0f,
  )

  /**
   * Replaces the generated toString and prints the name as CGMStatistics. Its property list is
   * kept by hand and must stay in step with the constructor.
   */
  override fun toString(): String {
    return "CGMStatistics(countOfTimes=$countOfTimes, countOfDays=$countOfDays, average=$average, averagePeakGlucose=$averagePeakGlucose, averageBaselineGlucose=$averageBaselineGlucose, median=$median, maximum=$maximum, minimum=$minimum, percentBelow70=$percentBelow70, percentBetween70To140=$percentBetween70To140, percentBetween70To180=$percentBetween70To180, percentBetween181To250=$percentBetween181To250, percentAbove140=$percentAbove140, percentAbove180=$percentAbove180, percentAbove250=$percentAbove250, percentBelowTargetRange=$percentBelowTargetRange, percentWithinTargetRange=$percentWithinTargetRange, percentAboveTargetRange=$percentAboveTargetRange)"
  }

}

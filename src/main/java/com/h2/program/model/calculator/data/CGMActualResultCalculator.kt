/*
 * Exposes precomputed CGM statistics as ActualResult values: each override wraps one CgmStatistics
 * property as the value and sets nothing else. Unlike the diary calculators, it holds no list of
 * its own and makes no empty-data check. An empty period therefore yields whatever the statistics
 * object holds.
 */
package com.h2.program.model.calculator.data

import com.h2.program.model.data.ActualResult
import statistics.CgmStatistics

/**
 * Extends BaseActualResultCalculator directly, so any measure not overridden here comes from that
 * base class.
 */
class CGMActualResultCalculator(
    private val statistics: CgmStatistics
) : BaseActualResultCalculator() {

    override fun byAverage(): ActualResult {
        return ActualResult(value = statistics.average)
    }

    override fun byAverageBaselineGlucose(): ActualResult {
        return ActualResult(value = statistics.averageBaselineGlucose)
    }

    override fun byAveragePeakGlucose(): ActualResult {
        return ActualResult(value = statistics.averagePeakGlucose)
    }

    /**
     * Day and entry counts are read from the statistics rather than counted, unlike in
     * DiaryActualResultCalculator.
     */
    override fun byCountOfDays(): ActualResult {
        return ActualResult(value = statistics.countOfDays)
    }

    override fun byCountOfTimes(): ActualResult {
        return ActualResult(value = statistics.countOfTimes)
    }

    override fun byMaximumValue(): ActualResult {
        return ActualResult(value = statistics.maximum)
    }

    override fun byMedian(): ActualResult {
        return ActualResult(value = statistics.median)
    }

    override fun byMinimumValue(): ActualResult {
        return ActualResult(value = statistics.minimum)
    }

    /**
     * The fixed mg/dL thresholds in these method names come from the matching statistics fields;
     * no bounds are checked or computed in this class.
     */
    override fun byPercentAbove140Mgdl(): ActualResult {
        return ActualResult(value = statistics.percentAbove140)
    }

    override fun byPercentAbove180Mgdl(): ActualResult {
        return ActualResult(value = statistics.percentAbove180)
    }

    override fun byPercentAbove250Mgdl(): ActualResult {
        return ActualResult(value = statistics.percentAbove250)
    }

    /**
     * Target-range percentages depend on the range used when the statistics were built, since this
     * class receives no TargetRange.
     */
    override fun byPercentAboveTargetRange(): ActualResult {
        return ActualResult(value = statistics.percentAboveTargetRange)
    }

    override fun byPercentBelow70Mgdl(): ActualResult {
        return ActualResult(value = statistics.percentBelow70)
    }

    override fun byPercentBelowTargetRange(): ActualResult {
        return ActualResult(value = statistics.percentBelowTargetRange)
    }

    override fun byPercentBetween181To250Mgdl(): ActualResult {
        return ActualResult(value = statistics.percentBetween181To250)
    }

    override fun byPercentBetween70To140Mgdl(): ActualResult {
        return ActualResult(value = statistics.percentBetween70To140)
    }

    override fun byPercentBetween70To180Mgdl(): ActualResult {
        return ActualResult(value = statistics.percentBetween70To180)
    }

    override fun byPercentWithinTargetRange(): ActualResult {
        return ActualResult(value = statistics.percentWithinTargetRange)
    }

}

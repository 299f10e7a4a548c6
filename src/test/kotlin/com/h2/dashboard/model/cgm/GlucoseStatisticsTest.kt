package com.h2.dashboard.model.cgm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GlucoseStatisticsTest {

    @Test
    fun missingStatisticsReadAsZeroAndEmptyRanges() {
        val statistics = GlucoseStatistics(null)

        assertEquals(0, statistics.count)
        assertEquals(0f, statistics.average)
        assertTrue(statistics.rangesAndTarget.isEmpty())
    }

    @Test
    fun rangesAreEmptyOnlyWhenNoShareIsInAnyRangeWhateverTheMedian() {
        assertTrue(GlucoseStatistics.RangesAndTarget(0f, 0f, 0f, 120f).isEmpty())
        assertFalse(GlucoseStatistics.RangesAndTarget(0f, 0.2f, 0f, 0f).isEmpty())
    }
}

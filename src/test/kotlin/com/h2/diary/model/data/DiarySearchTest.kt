package com.h2.diary.model.data

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Filtering the diary: the checked types and periods are counted, clearing unchecks them
 * all but keeps the keyword, and a date range whose start is moved past its end shrinks to one day.
 */
class DiarySearchTest {

    @Test
    fun checkedTypesAndPeriodsAreCountedAndClearedTogether() {
        val search = DiarySearch(keyword = "rice")
        search.filterCategoryMap[1] = true
        search.filterCategoryMap[6] = true
        search.filterPeriodMap[2] = true

        assertEquals(3, search.filterCount())

        search.clearFilter()

        assertEquals(0, search.filterCount())
        assertTrue(search.filterCategoryMap.containsKey(6))
        assertEquals("rice", search.keyword)
    }

    @Test
    fun startMovedPastTheEndGivesAOneDayRange() {
        val range = DiarySearch.DateRange(startDate = Date(1_000L), endDate = Date(2_000L))

        range.updateDates(Date(5_000L), Date(2_000L))

        assertEquals(Date(5_000L), range.startDate)
        assertEquals(Date(5_000L), range.endDate)
    }
}

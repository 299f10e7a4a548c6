/*
 * Holds the state of a diary search: a keyword, on/off flags per category and period, optional
 * per-measurement detail filters, a range preference and the date range built from it. Both flag
 * maps start with every category or period switched off. clearFilter switches them off again and
 * drops the detail filters, but leaves the keyword and dates as they are.
 */
package com.h2.diary.model.data

import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import diary.labels.DiaryPeriodMapper
import diary.labels.DiarySearchRangeMapper
import diary.labels.DiaryTypeMapper
import sellatia.splitKeywords
import flow.setAllValues
import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class DiarySearch(
    var keyword: String = "",
    val filterCategoryMap: MutableMap<Int, Boolean> = DiaryTypeMapper.allTypes().associateWith { false }.toMutableMap(),
    var filterDetail: FilterDetail = FilterDetail(),
    val filterPeriodMap: MutableMap<Int, Boolean> = DiaryPeriodMapper.allPeriods().associateWith { false }.toMutableMap(),
    var rangePreference: String = "past_30_days",
    val dateRange: DateRange = DateRange().apply { this.update(rangePreference) },
    var resultPreference: String = "exact_match"
) : Serializable {
    data class DateRange(
        var startDate: Date = Calendar.getInstance().apply { this.setStartOfDay() }.time,
        var endDate: Date = Calendar.getInstance().apply { this.setEndOfDay() }.time
    ) : Serializable {
        // Moves the range to end today and span the number of days the range type stands for, capped at one year
        fun update(type: String) {
            // The minus one counts today as a day: a 30-day type gives 29, so the start is 29 days
            // back at start of day. A type giving zero or fewer days leaves the dates unchanged.
            val range = minOf(DiarySearchRangeMapper.rangeDays(type) - 1, 365)
            if(range < 0) return
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -range)
            calendar.setStartOfDay()
            startDate = calendar.time
            val currentCalendar = Calendar.getInstance()
            currentCalendar.setEndOfDay()
            endDate = currentCalendar.time
        }

        fun updateDates(newStartDate: Date, newEndDate: Date) {
            // A start after the end collapses the range to one day. If the start is what changed,
            // both dates take the new start; otherwise both take the new end.
            if(newStartDate.after(newEndDate) && startDate != newStartDate){
                startDate = newStartDate
                endDate = newStartDate
            }else if(newStartDate.after(newEndDate)){
                startDate = newEndDate
                endDate = newEndDate
            }else{
                startDate = newStartDate
                endDate = newEndDate
            }
        }
    }

    data class FilterDetail(
        var glucose: DiaryFilterDetail? = null,
        var pressure: DiaryFilterDetail? = null,
        var weight: DiaryFilterDetail? = null,
        var bodyFat: DiaryFilterDetail? = null,
        var insulin: DiaryFilterDetail? = null,
    ) : Serializable {
        val hasDetailValues: Boolean
            get() {
                // A null detail counts as having no values.
                return glucose?.hasValues == true
                        || pressure?.hasValues == true
                        || weight?.hasValues == true
                        || bodyFat?.hasValues == true
                        || insulin?.hasValues == true
            }

        fun reset() {
            glucose = null
            pressure = null
            weight = null
            bodyFat = null
            insulin = null
        }
    }

    fun clearFilter() {
        filterCategoryMap.setAllValues(false)
        filterDetail.reset()
        filterPeriodMap.setAllValues(false)
    }

    // Each switched-on category or period adds one, so two categories and one period give 3.
    // Detail filters are not counted.
    fun filterCount(): Int {
        var count = 0
        if(filterCategoryMap.isNotEmpty()) {
            count += filterCategoryMap.count { it.value }
        }

        if(filterPeriodMap.isNotEmpty()) {
            count += filterPeriodMap.count { it.value }
        }
        return count
    }

    // Recomputed from keyword on every read.
    internal val keywordList: List<String>
        get() = keyword.splitKeywords()
}

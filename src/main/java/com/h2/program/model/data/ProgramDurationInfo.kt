/*
 * Turns a program's ordered list of date ranges into UI items. It can build a newest-first list of
 * periods that have already started, or a seven-day strip around a selected date. Both assume the
 * ranges ascend by start date. Changing the mutable dateRangeIndex only changes which period
 * counts as current.
 */
package com.h2.program.model.data

import calendar.CalendarEntry
import calendar.SevenDaysItem
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.item.ProgramDurationItem
import app.calendar.CalendarBuilder
import java.time.LocalDate
import app.task.calc.TaskUtils

data class ProgramDurationInfo(
    val startDate: LocalDate,
    val unit: DurationUnit,
    val durationQuantity: Int,
    val dayOfWeekStringList: List<String>,
    val dateRangeList: List<Pair<LocalDate, LocalDate>> = emptyList(),
    var dateRangeIndex: Int = 0
) {

    /**
     * Falls back to the last range when the index is out of bounds, so this returns null only for
     * an empty list.
     */
    fun getCurrentDateRange(): Pair<LocalDate, LocalDate>? {
        return dateRangeList.getOrNull(dateRangeIndex) ?: dateRangeList.lastOrNull()
    }

    fun toProgramDurationItems(selectedDate: LocalDate = LocalDate.now()): List<ProgramDurationItem> {
        if (unit == DurationUnit.DAY) {
            return emptyList()
        }
        // Scans backwards for the last range starting on or before selectedDate; after previous(),
        // nextIndex() is that element's index. If all ranges start later it stays -1 and the
        // result is empty. Example: starts on days 1, 8 and 15 with selectedDate day 10 gives 1.
        val startPosition = dateRangeList.listIterator(dateRangeList.size)
            .run {
                var startPosition = -1
                while (hasPrevious()) {
                    val next = previous()
                    val isNotFutureUnit = selectedDate > next.first || selectedDate == next.first
                    if (isNotFutureUnit) {
                        startPosition = nextIndex()
                        break
                    }
                }
                startPosition
            }
        // Keeps ranges up to that index, flags the current one and orders newest first, so the
        // example yields positions 1 then 0.
        return dateRangeList.run {
            subList(0, startPosition + 1)
        }.mapIndexed { index, pair ->
            ProgramDurationItem(index, unit, pair, getCurrentDateRange() == pair)
        }.sortedByDescending { it.position }
    }

    fun toSevenDaysCalendarItem(
        position: Int,
        selectedDate: LocalDate,
        today: LocalDate = LocalDate.now()
    ): SevenDaysItem {
        // Spans the first range's start to the end of the range at position, or of the last range,
        // in seven-day chunks counted from that start; the list must be non-empty.
        val weekList = CalendarBuilder.dateRange(
            startDate = dateRangeList.first().first,
            endDate = dateRangeList.getOrNull(position)?.second ?: dateRangeList.last().second
        ).chunked(7)
        val selectedWeekIndex = weekList.indexOfFirst { localDateList ->
            localDateList.contains(selectedDate)
        }.let {
            // A selectedDate outside the span shows the final chunk.
            if (it < 0) weekList.lastIndex else it
        }
        val selectedWeekList = weekList[selectedWeekIndex]
        val weekDayItemList = selectedWeekList.mapIndexed { index, date ->
            val week = dayOfWeekStringList.getOrNull(index)
                .orEmpty()
            CalendarEntry.ProgramDayItem(
                date = date,
                dayOfWeekString = week,
                durationQuantityPosition = TaskUtils.findRangeIndex(date, dateRangeList),
                isSelected = date.isEqual(selectedDate),
                isFutureDate = date.isAfter(today)
            )
        }
        // Only the final chunk can be short: ten days give chunks of 7 and 3, so 4.
        val placeholderCount = (7 - weekDayItemList.size)
        val isSingleWeek = weekList.size == 1
        val isCurrentPeriodWeek =
            selectedWeekIndex < weekList.lastIndex && weekDayItemList.last().date.isEqual(today).not()

        // Next needs a full chunk that isn't the last, ending neither after nor on today.
        return SevenDaysItem(
            dateList = weekDayItemList,
            isNextEnabled = !isSingleWeek && placeholderCount <= 0 && !weekDayItemList.last().isFutureDate && isCurrentPeriodWeek,
            isPreviousEnabled = !isSingleWeek && selectedWeekIndex != 0
        )
    }
}

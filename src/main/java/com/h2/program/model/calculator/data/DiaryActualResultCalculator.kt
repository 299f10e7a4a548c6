/*
 * Base for calculators backed by diary entries. It supplies day and entry counts, plus
 * executeWithDataCheck, which subclasses can use to return defaultResult for an empty list.
 */
package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary
import com.h2.program.model.data.ActualResult
import app.datetime.startOfDay
import java.util.Date

abstract class DiaryActualResultCalculator(
    private val diaryList: List<Diary>
) : BaseActualResultCalculator() {

    /**
     * Keys entries by the start of their recordedAt day, in first-seen order; entries at 08:00 and
     * 20:00 on the same day share a key.
     */
    private fun List<Diary>.groupByRecordedAt(): Map<Date, List<Diary>> {
        val groups = LinkedHashMap<Date, MutableList<Diary>>()
        forEach { diary ->
            val groupKey = diary.recordedAt.startOfDay()
            groups.getOrPut(groupKey) { mutableListOf() } += diary
        }
        return groups
    }

    /**
     * Three entries across two dates give 2.
     */
    override fun byCountOfDays(): ActualResult {
        return executeWithDataCheck {
            ActualResult(value = diaryList.groupByRecordedAt().keys.count().toFloat())
        }
    }

    override fun byCountOfTimes(): ActualResult {
        return executeWithDataCheck {
            ActualResult(value = diaryList.count().toFloat())
        }
    }

    protected fun executeWithDataCheck(action: () -> ActualResult): ActualResult {
        return if (diaryList.isNotEmpty()) {
            action()
        } else {
            defaultResult
        }
    }

}

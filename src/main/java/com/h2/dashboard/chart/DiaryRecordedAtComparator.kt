/*
 * Orders Diary records by recordedAt, casting each argument to Diary.
 */
package com.h2.dashboard.chart

import com.h2.diary.data.model.Diary
import kotlin.comparisons.compareValues

class DiaryRecordedAtComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues((a as Diary).recordedAt, (b as Diary).recordedAt)
    }
}

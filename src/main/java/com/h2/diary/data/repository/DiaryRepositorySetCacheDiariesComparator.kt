/*
 * Sorts diaries newest first by comparing their timezone-adjusted recorded dates.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary

class DiaryRepositorySetCacheDiariesComparator<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int {
        val diary1 = t1 as Diary
        val diary2 = t2 as Diary
        // Swapped arguments reverse natural order, putting later dates first.
        return compareValues(
            diary2.generateRecordedDateWithTzOffset(),
            diary1.generateRecordedDateWithTzOffset()
        )
    }
}

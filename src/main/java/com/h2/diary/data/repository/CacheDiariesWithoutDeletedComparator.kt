/*
 * Comparator ordering diaries by timezone-adjusted recorded date, newest first.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary
import java.util.Comparator

// Orders diaries by recorded date, newest first.
private class CacheDiariesWithoutDeletedComparator : Comparator<Diary> {
    override fun compare(o1: Diary, o2: Diary): Int {
        // Passing o2 first reverses compareValues' ascending order, giving newest first.
        return compareValues(o2.generateRecordedDateWithTzOffset(),
            o1.generateRecordedDateWithTzOffset())
    }
}

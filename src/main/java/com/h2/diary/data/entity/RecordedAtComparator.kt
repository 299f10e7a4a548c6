/*
 * Orders diaries by recordedAt, earliest first; compareValues ranks a null value before any other.
 */
package com.h2.diary.data.entity

import com.h2.diary.data.model.Diary
import java.util.Comparator

class RecordedAtComparator : Comparator<Diary> {
    override fun compare(o1: Diary, o2: Diary): Int = compareValues(o1.recordedAt, o2.recordedAt)
}

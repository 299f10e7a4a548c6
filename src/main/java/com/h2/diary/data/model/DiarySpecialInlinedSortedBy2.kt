package com.h2.diary.data.model

import com.h2.exercise.model.data.Exercise

// Orders default exercises by their id.
class `Diary$special$$inlined$sortedBy$2`<T> : Comparator<T> {
    /**
     * Both items are cast, so any element other than Exercise.Default throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Exercise.Default).id, (b as Exercise.Default).id)
    }
}

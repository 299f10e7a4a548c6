package com.h2.diary.data.model

import com.h2.exercise.model.data.Exercise

// Orders custom exercises by their id.
class `Diary$special$$inlined$sortedBy$1`<T> : Comparator<T> {
    /**
     * Both items are cast, so any element other than Exercise.Custom throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Exercise.Custom).id, (b as Exercise.Custom).id)
    }
}

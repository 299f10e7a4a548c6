/*
 * Base for exercise list rows, whose type tells an exercise from its edit entry.
 */
package com.h2.diary.data.item

open class DiaryExerciseListItem(val type: Int) {
    object Type {
        const val EXERCISE = 0
        const val EDIT_CURRENT_EXERCISE = 1
    }
}

/*
 * A type 7, order 1 diary item whose itemList stays null until it is assigned.
 */
package com.h2.diary.data.item

class DiaryExerciseItem(
    var calories: Int,
    isEditable: Boolean
) : DiaryItem(7, isEditable, 1) {
    var itemList: List<DiaryExerciseListItem>? = null
}

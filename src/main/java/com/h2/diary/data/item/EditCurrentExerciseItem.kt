/*
 * Exercise list entry with no arguments; passes fixed code 1 to DiaryExerciseListItem.
 */
package com.h2.diary.data.item

class EditCurrentExerciseItem : DiaryExerciseListItem(1)

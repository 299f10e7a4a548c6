package com.h2.exercise.model.data

import androidx.annotation.StringRes

/** 運動項目 */
sealed class ExerciseItem {
    /** 分類 */
    data class Section(@StringRes val resId: Int) : ExerciseItem()

    /** 運動 */
    data class Content(val exercise: Exercise) : ExerciseItem()
}

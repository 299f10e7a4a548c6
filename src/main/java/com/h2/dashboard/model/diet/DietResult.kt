/*
 * Models the outcome of a diet load as either a diary list or one of two error kinds.
 */
package com.h2.dashboard.model.diet

import com.h2.diary.data.model.Diary

sealed class DietResult {
    data class Success(val diaryList: List<Diary>) : DietResult()

    data object NetworkError : DietResult()
    data object ServerError : DietResult()

    /**
     * Returns null for either error object.
     */
    fun asSuccess(): Success? =
        this as? Success
}

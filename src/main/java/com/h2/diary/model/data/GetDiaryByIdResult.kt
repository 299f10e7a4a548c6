/*
 * Outcome of fetching a diary by id: the found diary, no match, or a failure that carries no
 * detail.
 */
package com.h2.diary.model.data

import com.h2.diary.data.model.Diary

sealed interface GetDiaryByIdResult {
    data class SuccessResult(val diary: Diary) : GetDiaryByIdResult
    data object NotFoundResult : GetDiaryByIdResult
    data object ErrorResult : GetDiaryByIdResult
}

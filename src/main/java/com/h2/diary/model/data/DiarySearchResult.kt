/*
 * Closed set of diary search outcomes: three cases with no payload, plus entity or domain lists
 * that each carry a count and a limit.
 */
package com.h2.diary.model.data

import com.h2.diary.data.entity.DiaryEntity
import com.h2.diary.data.model.Diary

sealed interface DiarySearchResult {
    object NoResult : DiarySearchResult
    object ServerError : DiarySearchResult
    object TimeoutError : DiarySearchResult
    data class EntityResult(
        val totalLimit: Int,
        val totalCount: Int,
        val diaries: List<DiaryEntity>,
    ) : DiarySearchResult
    data class DataResult(
        val totalLimit: Int,
        val totalCount: Int,
        val diaryList: List<Diary>
    ) : DiarySearchResult {
        /**
         * A count equal to the limit counts as reached: 20 of 20 gives true, 19 of 20 gives false.
         */
        fun isLimitReached() = totalCount >= totalLimit
    }
}

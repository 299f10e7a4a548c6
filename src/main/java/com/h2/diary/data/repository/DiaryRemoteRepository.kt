/*
 * Wraps a remote diary data source and turns the diary entities it fetches into Diary models
 * through DiaryEntityToDiaryUseCase, passing each method's isOnlyRemote flag into that conversion.
 * Most list fetches turn a null source result into an empty list. The suspend time-range fetch
 * keeps null, so callers can tell a failure from an empty range. The by-id lookup maps ApiResult
 * into found, not-found or error outcomes, while batch delete, batch update and photo upload go
 * straight to the source without any conversion.
 */
package com.h2.diary.data.repository

import callback.ListCallback
import com.h2.core.network.base.H2Api
import com.h2.diary.data.entity.DiaryEntity
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.UploadAttachmentsResult
import com.h2.diary.data.source.DiaryRemoteDataSource
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.model.data.DiarySearchResult
import com.h2.diary.model.data.GetDiaryByIdResult
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.result.ApiResult
import diary.ellevia.DiaryEntityToDiaryUseCase

class DiaryRemoteRepository(
    private val diaryRemoteSource: DiaryRemoteDataSource,
    private val entityToDiaryUseCase: DiaryEntityToDiaryUseCase,
) {
    /**
     * The general list fetches here default isOnlyRemote to false, while the by-id, by-ids and
     * time-range fetches default it to true.
     */
    suspend fun fetchDiaryList(
        isOnlyRemote: Boolean = false,
    ): List<Diary> {
        val diaries = diaryRemoteSource.fetchDiaryEntities() ?: return emptyList<Diary>()
        return diaries.toDiaryList(isOnlyRemote) ?: emptyList()
    }

    suspend fun fetchDiaryListBeforeDate(
        date: Date, isOnlyRemote: Boolean = false
    ): List<Diary> {
        val diaries = diaryRemoteSource.fetchDiaryEntitiesBeforeDate(date) ?: return emptyList()
        return diaries.toDiaryList(isOnlyRemote) ?: emptyList()
    }


    suspend fun fetchDiaryById(diaryId: Long, isOnlyRemote: Boolean = true): GetDiaryByIdResult {
        return when (val result = diaryRemoteSource.fetchDiaryById(diaryId)) {
            is ApiResult.Success -> {
                val diaryEntity = result.data
                GetDiaryByIdResult.SuccessResult(diary = diaryEntity.toDiary(isOnlyRemote))
            }

            is ApiResult.Error -> {
                // Error code 5 means the diary does not exist on the server
                if ((result.throwable as? H2Api.ApiException)?.errorCode == 5) {
                    GetDiaryByIdResult.NotFoundResult
                } else {
                    // Any other failure falls through to ErrorResult, whether it is an
                    // ApiException with a different code or a throwable of another type.
                    GetDiaryByIdResult.ErrorResult
                }
            }
        }

    }

    suspend fun fetchDiaryListByIds(
        diaryIds: List<Long>, isOnlyRemote: Boolean = true
    ): List<Diary> {
        val diaries = diaryRemoteSource.fetchDiaryEntitiesByIds(diaryIds) ?: return emptyList()
        return diaries.toDiaryList(isOnlyRemote) ?: emptyList()
    }

    suspend fun searchDiaries(diarySearch: DiarySearch): DiarySearchResult {
        val diarySearchResult = diaryRemoteSource.searchDiaries(diarySearch)
        when (diarySearchResult) {
            is DiarySearchResult.EntityResult -> {
                // An empty entity list becomes NoResult rather than a DataResult holding an empty
                // list.
                if (diarySearchResult.diaries.isEmpty()) {
                    return DiarySearchResult.NoResult
                }
                return DiarySearchResult.DataResult(
                    totalLimit = diarySearchResult.totalLimit,
                    totalCount = diarySearchResult.totalCount,
                    diaryList = diarySearchResult.diaries.toDiaryList(true)
                )
            }

            else -> {
                // Any variant other than EntityResult is returned unchanged.
                return diarySearchResult
            }
        }
    }


    suspend fun fetchDiaryListByRefreshTime(
        isOnlyRemote: Boolean = false,
    ): List<Diary> {
        val diaryEntities =
            diaryRemoteSource.fetchDiaryEntitiesByRefreshTime() ?: return emptyList()
        return diaryEntities.toDiaryList(isOnlyRemote) ?: emptyList()
    }

    suspend fun fetchFitbitDiaryList(
        startDate: Date, endDate: Date, isOnlyRemote: Boolean = false
    ): List<Diary> {
        val diaryEntities =
            diaryRemoteSource.fetchFitbitDiaryEntities(startDate, endDate) ?: return emptyList()
        return diaryEntities.toDiaryList(isOnlyRemote) ?: emptyList()
    }

    fun fetchDiaryListByTimeRange(
        startDate: Date, endDate: Date, callback: ListCallback<Diary>
    ) {
        // Each call creates a new scope on the Main dispatcher that is not tied to any lifecycle,
        // so the callback always runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // This resolves to the suspend overload below, with isOnlyRemote left at its default
            // of true.
            val diaries = fetchDiaryListByTimeRange(startDate, endDate)
            if (diaries != null) {
                callback.onSuccess(diaries)
            } else {
                // This happens only when the source returned null; an empty range still counts as
                // success.
                callback.onFailure()
            }
        }
    }


    /**
     * Returns null only when the source returns null, unlike the sibling fetches that fall back to
     * an empty list.
     */
    suspend fun fetchDiaryListByTimeRange(
        startDate: Date, endDate: Date, isOnlyRemote: Boolean = true
    ): List<Diary>? {
        val diaryEntities = diaryRemoteSource.fetchDiaryEntitiesByTimeRange(
            startDate, endDate
        ) ?: return null

        return diaryEntities.toDiaryList(isOnlyRemote)
    }

    private suspend fun DiaryEntity.toDiary(isOnlyRemote: Boolean): Diary {
        // Reuses the list conversion for one entity. first() throws if the use case returns no
        // Diary for it.
        return listOf(this).toDiaryList(isOnlyRemote).first()
    }

    private suspend fun List<DiaryEntity>.toDiaryList(isOnlyRemote: Boolean): List<Diary> {
        // Calls the use case through its invoke operator, so every conversion in this class goes
        // through the same params object.
        return entityToDiaryUseCase(
            DiaryEntityToDiaryUseCase.Params(
                diaryEntities = this, isOnlyRemote = isOnlyRemote
            )
        )
    }

    suspend fun deleteDiaryBatch(diaryBatch: DiaryBatch, listener: DiaryBatchEventListener) {
        // Progress and results are reported only through the listener, which is handed to the
        // source as it is.
        diaryRemoteSource.deleteDiaryBatch(diaryBatch, listener)
    }

    suspend fun updateDiaryBatch(diaryBatch: DiaryBatch, listener: DiaryBatchEventListener) {
        diaryRemoteSource.updateDiaryBatch(diaryBatch, listener)
    }

    /**
     * The source's upload result is returned as it is, with no mapping.
     */
    suspend fun uploadDiaryPhotos(fileList: List<File>, attachmentData: AttachmentData): UploadAttachmentsResult =
        diaryRemoteSource.uploadDiaryPhotos(fileList, attachmentData)

}

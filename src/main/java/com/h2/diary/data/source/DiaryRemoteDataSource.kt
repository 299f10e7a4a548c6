/*
 * Contract for server-side diary access. It fetches diary entities by time range, ids, cutoff date
 * or refresh time, searches diaries, updates and deletes batches with results reported through a
 * DiaryBatchEventListener, uploads photo files and fetches one diary by id.
 */
package com.h2.diary.data.source

import com.h2.diary.data.entity.DiaryEntity
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.UploadAttachmentsResult
import com.h2.diary.data.repository.DiaryBatchEventListener
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.model.data.DiarySearchResult
import app.common.result.ApiResult
import java.io.File
import java.util.Date

/**
 * The fetch methods return nullable lists, so callers must treat a null result apart from an empty
 * list.
 */
interface DiaryRemoteDataSource {
    // Methods related to diary entities
    suspend fun fetchDiaryEntities(): List<DiaryEntity>?
    suspend fun fetchDiaryEntitiesByTimeRange(startDate: Date, endDate: Date): List<DiaryEntity>?
    suspend fun fetchFitbitDiaryEntities(startDate: Date, endDate: Date): List<DiaryEntity>?
    suspend fun fetchDiaryEntitiesByIds(diaryIds: List<Long>): List<DiaryEntity>?
    suspend fun fetchDiaryEntitiesBeforeDate(date: Date): List<DiaryEntity>?
    suspend fun fetchDiaryEntitiesByRefreshTime(): List<DiaryEntity>?

    // Method to search diaries
    suspend fun searchDiaries(diarySearch: DiarySearch): DiarySearchResult

    // Methods related to diary batch
    suspend fun updateDiaryBatch(
        diaryBatch: DiaryBatch,
        listener: DiaryBatchEventListener
    )

    /**
     * Like updateDiaryBatch, this returns Unit, so results reach the caller through the listener's
     * callbacks.
     */
    suspend fun deleteDiaryBatch(
        diaryBatch: DiaryBatch,
        listener: DiaryBatchEventListener
    )

    // Method to upload image files
    suspend fun uploadDiaryPhotos(
        fileList: List<File>,
        attachmentData: AttachmentData
    ): UploadAttachmentsResult

    /**
     * Unlike the list fetches, this wraps its single result in ApiResult instead of returning a
     * nullable value.
     */
    suspend fun fetchDiaryById(diaryId: Long): ApiResult<DiaryEntity>

}

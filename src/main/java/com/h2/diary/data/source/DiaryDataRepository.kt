/*
 * Combines the diary data and sync sources into one repository contract. Create, update and delete
 * come both as callback variants with an optional onFinish and as suspend variants for Health
 * Connect, alongside cache, list, search, retry and meter-batch upload calls.
 */
package com.h2.diary.data.source

import aj.DiarySearchCondition
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import ej.DiarySyncSource
import eb.DataCallback
import java.util.Date

interface DiaryDataRepository : DiaryDataSource, DiarySyncSource {

    /**
     * onFinish defaults to null, so callers may omit it.
     */
    fun createDiary(diary: Diary, onFinish: (() -> Unit)? = null)

    suspend fun createDiaryByHealthConnect(diary: Diary)

    fun deleteDiary(diary: Diary, onFinish: (() -> Unit)? = null)

    suspend fun deleteDiaryByHealthConnect(diary: Diary)

    suspend fun getCacheDiary(diaryRecordId: Long, diaryId: Long) : Diary?

    fun getDiaryListByRefreshTime(callback: DataCallback<Diary>)

    fun getFitbitDiaryList(startDate: Date, endDate: Date, callback: DataCallback<Diary>)

    suspend fun retryUploadDiaries()

    override suspend fun searchDiaries(diarySearchCondition: DiarySearchCondition): Diary?

    fun updateDiary(diary: Diary, onFinish: (() -> Unit)? = null)

    suspend fun updateDiaryByHealthConnect(diary: Diary)

    suspend fun uploadMeterSyncedDiaries(diaryBatch: DiaryBatch): SyncedDiariesResult?
}

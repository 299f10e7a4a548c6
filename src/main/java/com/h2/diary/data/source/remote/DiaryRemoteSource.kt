/*
 * Sends diary data to the server and reads it back for a repository. Fetch calls wrap
 * callback-style requests in suspendCoroutine. They resume with the parsed list, a search result,
 * or null on failure, and two of them also save the server's fetch time as the last refresh time.
 * Batch sync runs in stages. A batch without a UUID is marked sent and gets one from the server. A
 * batch that has one drops pending diaries whose retry time has passed and marks the rest sent.
 * The remaining diaries are then split into chunks of at most 100 and uploaded. Upload results set
 * each diary's batchState to synced or pending, and every state change reaches
 * DiaryBatchEventListener.
 */
package com.h2.diary.data.source.remote

import androidx.compose.runtime.internal.StabilityInferred
import app.common.result.ApiResult
import app.common.result.call
import app.dashboard.api.DiaryListRequest
import app.datetime.parseInstantOffset
import app.diary.api.DiarySearchApi
import app.analytics2.getCrashlytics
import com.h2.diary.data.entity.AttachmentDataEntity
import com.h2.diary.data.entity.DiaryBatchResultEntity
import com.h2.diary.data.entity.DiaryEntity
import com.h2.diary.data.entity.FetchDiariesEntity
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.DiaryBatchResult
import com.h2.diary.data.model.UploadAttachmentsResult
import com.h2.diary.data.repository.DiaryBatchEventListener
import com.h2.diary.data.source.DiaryRemoteDataSource
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.model.data.DiarySearchResult
import com.h2.diary.model.entity.DiarySearchResultEntity
import diary.api.AllDiariesRequest
import diary.api.AttachmentUploadRequest
import diary.api.BatchUuidRequest
import diary.api.DiaryBatchRequest
import diary.api.DiaryRequest
import diary.api.DiariesBeforeRequest
import diary.api.DiariesByDateRangeRequest
import diary.api.DiariesByIdsRequest
import diary.api.DiariesSinceRefreshRequest
import diary.convert.MealPeriodUtils
import diary.convert.DiaryConverter
import app.prefs.DiaryPreferences
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.h2.core.network.base.H2Api

/**
 * Its only state is diaryPreferences, which holds the last refresh time; the full and incremental
 * fetches write it and the incremental fetch reads it.
 */
internal class DiaryRemoteSource(
    private val diaryPreferences: DiaryPreferences,
) : DiaryRemoteDataSource {

    companion object {
        /**
         * Largest chunk size for uploads. For example, 250 diaries become chunks of 100, 100 and
         * 50, so totalChunkedCount is 3.
         */
        private const val DIARY_MAX_COUNT = 100
    }

    /**
     * Successfully uploaded chunks are reported through onDiaryBatchSynced; every other event goes
     * to the listener through processDiaryBatch.
     */
    override suspend fun updateDiaryBatch(
        diaryBatch: DiaryBatch,
        listener: DiaryBatchEventListener,
    ) = processDiaryBatch(
        diaryBatch,
        listener,
        onSyncedState = listener::onDiaryBatchSynced,
    )

    /**
     * Same flow as updateDiaryBatch, except that a chunk the server accepted is reported through
     * onDeletedDiaries instead of as synced.
     */
    override suspend fun deleteDiaryBatch(
        diaryBatch: DiaryBatch,
        listener: DiaryBatchEventListener,
    ) = processDiaryBatch(
        diaryBatch,
        listener,
        onSyncedState = { listener.onDeletedDiaries(it.diaryList) },
    )

    /**
     * Returns Failed with the original diaryId when the upload fails or the server sends no diary
     * id. A missing attachment entity is replaced by an empty AttachmentDataEntity before it is
     * merged with the local photos.
     */
    override suspend fun uploadDiaryPhotos(
        fileList: List<File>,
        attachmentData: AttachmentData,
    ): UploadAttachmentsResult =
        uploadAttachments(fileList, attachmentData)?.let { (diaryId, attachment) ->
            UploadAttachmentsResult.Success(
                diaryId = diaryId,
                photoList = DiaryConverter.mergeAttachmentPhotos(
                    attachmentData,
                    attachment ?: AttachmentDataEntity()
                ),
            )
        } ?: UploadAttachmentsResult.Failed(attachmentData.diaryId)

    /**
     * Unlike the other fetches, this uses the call helper and reports failure through ApiResult
     * rather than null.
     */
    override suspend fun fetchDiaryById(diaryId: Long): ApiResult<DiaryEntity> =
        call(DiaryRequest(diaryId))

    /**
     * Resumes with an empty list when the response has no diaries and with null when the request
     * fails, so callers can tell an empty result from an error.
     */
    override suspend fun fetchDiaryEntities(): List<DiaryEntity>? =
        suspendCoroutine { continuation ->
            val request = AllDiariesRequest()

            request.success { entity: FetchDiariesEntity ->
                val fetchTime = entity.fetchTime
                // The refresh time moves only when the server sent one; otherwise the stored value
                // stays and the next incremental fetch reuses it.
                if (fetchTime != null) {
                    fetchTime.parseInstantOffset().let { diaryPreferences.setLastRefreshTime(it) }
                }
                continuation.resume(entity.diaries ?: listOf())
            }.fail { _: Int, _: String ->
                continuation.resume(null)
            }.start()
        }

    /**
     * Same empty-list versus null contract as fetchDiaryEntities, but the stored refresh time is
     * left unchanged.
     */
    override suspend fun fetchFitbitDiaryEntities(
        startDate: Date,
        endDate: Date
    ): List<DiaryEntity>? =
        suspendCoroutine { continuation ->
            DiariesByDateRangeRequest(startDate, endDate)
                .success { entity: FetchDiariesEntity ->
                    continuation.resume(entity.diaries ?: listOf())
                }.fail { _: Int, _: String ->
                    continuation.resume(null)
                }
                .start()
        }

    /**
     * Asks for changes since the stored refresh time and then moves that time to the server's
     * fetchTime, so the next call starts from the new point.
     */
    override suspend fun fetchDiaryEntitiesByRefreshTime(): List<DiaryEntity>? =
        suspendCoroutine { continuation ->
            DiariesSinceRefreshRequest(diaryPreferences.lastRefreshTime)
                .success { entity: FetchDiariesEntity ->
                    val fetchTime = entity.fetchTime
                    if (fetchTime != null) {
                        fetchTime.parseInstantOffset().let { diaryPreferences.setLastRefreshTime(it) }
                    }
                    continuation.resume(entity.diaries ?: listOf())
                }.fail { _: Int, _: String ->
                    continuation.resume(null)
                }
                .start()
        }

    /**
     * Same empty-list versus null contract; the refresh time is not touched.
     */
    override suspend fun fetchDiaryEntitiesByTimeRange(
        startDate: Date,
        endDate: Date,
    ): List<DiaryEntity>? =
        suspendCoroutine { continuation ->
            val request = DiaryListRequest(startDate, endDate)

            request.success { entity: FetchDiariesEntity ->
                continuation.resume(entity.diaries ?: listOf())
            }.fail { _: Int, _: String ->
                continuation.resume(null)
            }.start()
        }

    /**
     * Same empty-list versus null contract; the refresh time is not touched.
     */
    override suspend fun fetchDiaryEntitiesBeforeDate(date: Date): List<DiaryEntity>? =
        suspendCoroutine { continuation ->
            val request = DiariesBeforeRequest(date)

            request.success { entity: FetchDiariesEntity ->
                continuation.resume(entity.diaries ?: listOf())
            }.fail { _: Int, _: String ->
                continuation.resume(null)
            }.start()
        }

    /**
     * Same empty-list versus null contract; the refresh time is not touched.
     */
    override suspend fun fetchDiaryEntitiesByIds(diaryIds: List<Long>): List<DiaryEntity>? =
        suspendCoroutine { continuation ->
            val request = DiariesByIdsRequest(diaryIds)

            request.success { entity: FetchDiariesEntity ->
                continuation.resume(entity.diaries ?: listOf())
            }.fail { _: Int, _: String ->
                continuation.resume(null)
            }.start()
        }

    /**
     * Never resumes with null: missing counts default to 0 and missing diaries to an empty list.
     */
    override suspend fun searchDiaries(diarySearch: DiarySearch): DiarySearchResult =
        suspendCoroutine { continuation ->
            val request = DiarySearchApi(diarySearch)

            request.success { entity: DiarySearchResultEntity ->
                continuation.resume(
                    DiarySearchResult.EntityResult(
                        totalLimit = entity.totalLimit ?: 0,
                        totalCount = entity.totalCount ?: 0,
                        diaries = entity.diaries ?: listOf(),
                    )
                )
            }.fail { errorCode: Int, _: String ->
                when (errorCode) {
                    // A socket timeout is the only error mapped to TimeoutError; every other error
                    // code becomes ServerError.
                    H2Api.ApiErrorCode.SOCKET_TIMEOUT_ERROR ->
                        continuation.resume(DiarySearchResult.TimeoutError)
                    else ->
                        continuation.resume(DiarySearchResult.ServerError)
                }
            }.start()
        }

    /**
     * Resumes with null when the request fails or when the server returns no diary id; the
     * attachment half of the pair may still be null.
     */
    private suspend fun uploadAttachments(
        files: List<File>,
        attachmentData: AttachmentData,
    ): Pair<Long, AttachmentDataEntity?>? =
        suspendCoroutine { continuation ->
            val request = AttachmentUploadRequest(files, attachmentData)

            request.success { pair: Pair<Long?, AttachmentDataEntity?> ->
                pair
                    .takeIf { it.first != null }
                    ?.run {
                        // takeIf has already checked that first is not null, so the !! cannot
                        // throw here.
                        continuation.resume(Pair(first!!, second))
                    }
                    ?: continuation.resume(null)
            }.fail { _: Int, _: String ->
                continuation.resume(null)
            }.start()
        }

    /**
     * Only onSyncedState differs between update and delete; every other event is passed straight
     * to the listener.
     */
    private suspend fun processDiaryBatch(
        diaryBatch: DiaryBatch,
        listener: DiaryBatchEventListener,
        onSyncedState: (DiaryBatch) -> Unit,
    ) {
        // Runs once the batch has a UUID. It reports the new state and then uploads each chunk,
        // counting finished chunks in a local counter shared by all chunk callbacks.
        fun onUpdatedDiaryBatch(sentDiaryBatch: DiaryBatch) {
            listener.onUpdateBatchState(sentDiaryBatch)

            // 2. 嘗試將無論是 new update/delete 的 diary，傳至 api 在伺服器做對應的 insert/update/delete 事件
            var trackingTotalChunkedCount = 0
            sentDiaryBatch.chunkedUploadDiaryBatch { chunkedDiaryBatch, totalChunkedCount ->
                chunkedDiaryBatch.handleUploadDiaryBatch(
                    onDeletedDiaries = listener::onDeletedDiaries,
                    onSyncedState = onSyncedState,
                    onPendingState = listener::onUpdateBatchState,
                    onCompleted = {
                        trackingTotalChunkedCount++
                        if (trackingTotalChunkedCount >= totalChunkedCount) {
                            // 當拆分為多個小批次的 diary batch，則需等最後一個小批次 pending 更新後才能算完成
                            listener.onCompleted()
                        }
                    },
                )
            }
        }

        // Starts the sync; which branch runs depends only on whether the batch already carries a
        // UUID.
        diaryBatch.handleDiaryBatchUUID(
            onDeletedDiaries = listener::onDeletedDiaries,
            onSentState = listener::onUpdateBatchState,
            onUpdatedBatchState = ::onUpdatedDiaryBatch,
            onCompleted = listener::onCompleted,
        )
    }

    private fun DiaryBatch.chunkedUploadDiaryBatch(
        onChunkedDiaryBatch: (DiaryBatch, totalChunkedCount: Int) -> Unit,
    ) {
        // chunked splits the diaries into consecutive sublists in their original order, and only
        // the last sublist can be shorter than DIARY_MAX_COUNT.
        val chunkedDiaryList = diaryList.toList().chunked(DIARY_MAX_COUNT)
        val totalChunkedCount = chunkedDiaryList.size

        chunkedDiaryList.forEach { diaryChunk ->
            // 避免 diary list > 100 時就將 diary batch 拆成小批量與 diary 0~100 位置的 diary 進行異動
            val chunkedDiaryBatch = DiaryBatch(this, diaryChunk)
            // Every chunk receives the same total, which the completion counter in
            // processDiaryBatch compares against.
            onChunkedDiaryBatch(chunkedDiaryBatch, totalChunkedCount)
        }
    }

    private suspend fun DiaryBatch.handleDiaryBatchUUID(
        onDeletedDiaries: (List<Diary>) -> Unit,
        onSentState: (DiaryBatch) -> Unit,
        onUpdatedBatchState: (DiaryBatch) -> Unit,
        onCompleted: () -> Unit,
    ) {
        if (batchUUID.isEmpty()) {
            // 1. 若無 uuid 則需先從 api 取得 uuid 後才可將 diary 的 insert/update/delete 傳至 api 做記錄便於後續重送失敗的 diary 使用
            handleEmptyBatchUUID(
                onSentState,
                onUpdatedBatchState,
                onCompleted,
            )
        } else {
            // 3. 找出上次 diary batch 失敗且已超過下次重試的時間
            handleExistingBatchUUID(
                onDeletedDiaries,
                onUpdatedBatchState,
                onCompleted,
            )
        }
    }

    private suspend fun DiaryBatch.handleEmptyBatchUUID(
        onSentState: (DiaryBatch) -> Unit,
        onUpdatedBatchState: (DiaryBatch) -> Unit,
        onCompleted: () -> Unit,
    ) {
        // The sent state is reported before the UUID request, so the listener sees it even if that
        // request fails; on failure only onCompleted follows.
        setSentState()
        onSentState(DiaryBatch(this))

        createDiaryBatchUUID()?.let {
            // The UUID is stored before onUpdatedBatchState runs, so the upload stage works with a
            // batch that carries it.
            updateBatchUUID(batchUUID = it)
            onUpdatedBatchState(DiaryBatch(this))
        } ?: onCompleted()
    }

    /**
     * An empty string from the server is treated like a failure and resumes with null.
     */
    private suspend fun createDiaryBatchUUID(): String? =
        suspendCoroutine { continuation ->
            val request = BatchUuidRequest()

            request.success { batchUUID: String ->
                continuation.resume((batchUUID.takeIf { it.isNotEmpty() }))
            }.fail { _, _ ->
                continuation.resume(null)
            }.start()
        }

    /**
     * Resends an earlier batch. Diaries that have waited past their retry time while still pending
     * are dropped; the rest go back to the upload stage.
     */
    private fun DiaryBatch.handleExistingBatchUUID(
        onDeletedDiaries: (List<Diary>) -> Unit,
        onUpdatedBatchState: (DiaryBatch) -> Unit,
        onCompleted: () -> Unit,
    ) {
        val now = Date()
        // The first list gets each diary that is pending and whose retry time has passed. A diary
        // with no retry time, or with state sent, always lands in the second list.
        val (deletedDiaries, diaries) = diaryList.partition {
            it.batchRetryTime?.let { retryTime -> now.after(retryTime) } == true && "pending" == it.batchState
        }

        when {
            deletedDiaries.isNotEmpty() -> {
                // Only the first five dropped diaries go into the message, which keeps the report
                // small for large batches.
                val exception = Exception("Delete retried diaries (${deletedDiaries.size}): ${deletedDiaries.take(5)}")
                getCrashlytics()?.recordException(exception)

                onDeletedDiaries(deletedDiaries)
            }
        }

        when {
            // Because partition places every diary in one of the two lists, both conditions mean
            // nothing is left to send, and the sync ends without an upload.
            deletedDiaries.size == diaryList.size || diaries.isEmpty() ->
                onCompleted()

            else -> {
                // The kept diaries are marked sent, and diaryList is replaced so that only they
                // are chunked and uploaded.
                diaries.forEach { diary ->
                    diary.batchState = "sent"
                }

                diaryList = diaries

                onUpdatedBatchState(DiaryBatch(this))
            }
        }
    }

    /**
     * Each of the three outcomes ends with exactly one onCompleted call for this chunk, which the
     * counter in processDiaryBatch needs to fire listener.onCompleted once.
     */
    private fun DiaryBatch.handleUploadDiaryBatch(
        onDeletedDiaries: (List<Diary>) -> Unit,
        onSyncedState: (DiaryBatch) -> Unit,
        onPendingState: (DiaryBatch) -> Unit,
        onCompleted: () -> Unit,
    ) {
        uploadDiaryBatch(
            onSuccess = { diaryBatchResult ->
                handleSuccessUploadDiaryBatch(
                    diaryBatchResult,
                    onSyncedState,
                    onPendingState,
                    onCompleted,
                )
            },
            onFail = {
                handleFailUploadDiaryBatch { diaryBatch ->
                    onPendingState(diaryBatch)

                    onCompleted()
                }
            },
            onDiscarded = { discardedDiaries ->
                onDeletedDiaries(discardedDiaries)

                onCompleted()
            },
        )
    }

    private fun DiaryBatch.uploadDiaryBatch(
        onSuccess: (DiaryBatchResult) -> Unit,
        onFail: () -> Unit,
        onDiscarded: (List<Diary>) -> Unit,
    ) {
        val request = DiaryBatchRequest(diaryBatch = this)

        // A success with a null body is handled like a failed request and goes to onFail.
        request.success { diaryBatchResultEntity: DiaryBatchResultEntity? ->
            diaryBatchResultEntity?.run {
                onSuccess(DiaryBatchResult(entity = this))
            } ?: onFail()
        }.fail { errorCode: Int, _: String ->
            when (errorCode) {
                // api error codes for which the diaries are discarded
                1, 2, 3, 4, 5, 6 -> {
                    // toList takes a copy, so the list that is logged and handed to onDiscarded
                    // does not follow later changes to diaryList.
                    val discardedDiaries = diaryList.toList()
                    val exception = Exception("Discarded diaries by api fail: $discardedDiaries")
                    getCrashlytics()?.recordException(exception)
                    onDiscarded(discardedDiaries)
                }

                else -> {
                    val exception = Exception("Upload diary batch api fail ($errorCode): $diaryList")
                    getCrashlytics()?.recordException(exception)

                    // onFail runs for the other error codes; discarded chunks complete through
                    // onDiscarded, so the chunk always reaches onCompleted.
                    onFail()
                }
            }
        }.start()
    }

    private fun DiaryBatch.handleSuccessUploadDiaryBatch(
        diaryBatchResult: DiaryBatchResult,
        onSyncedState: (DiaryBatch) -> Unit,
        onPendingState: (DiaryBatch) -> Unit,
        onCompleted: () -> Unit,
    ) {
        // Results are matched to diaries by batch UUID and batchPosition, so a result never
        // touches a diary from another batch.
        val batchUUID = diaryBatchResult.batchUUID
        val successResultList = diaryBatchResult.successDiaries
        val failResultList = diaryBatchResult.failDiaries
        val successDiaries: List<Diary> = successResultList.filterDiariesByResult(batchUUID, diaryList)
        val failDiaries: List<Diary> = failResultList.filterDiariesByResult(batchUUID, diaryList)

        when {
            // 1. processing success diaries (insert/update synce to local)
            successDiaries.isNotEmpty() -> {
                // Each matched diary takes its data from the result with the same batchPosition.
                successResultList.toList().handleSuccessDiaries(successDiaries)
                // Synced and pending diaries are reported separately, so a chunk with mixed
                // results reaches both callbacks before its single onCompleted.
                onSyncedState(DiaryBatch(this, successDiaries))
            }
        }

        when {
            // 2. processing fail diaries (insert/update wait to resend next time)
            failDiaries.isNotEmpty() -> {
                failResultList.toList().handleFailDiaries(failDiaries)
                onPendingState(DiaryBatch(this, failDiaries))
            }
        }

        onCompleted()
    }

    private fun List<DiaryBatchResult.Diary>.filterDiariesByResult(
        batchUUID: String,
        diaryList: List<Diary>,
    ): List<Diary> {
        // An empty result list returns at once without scanning the diaries.
        if (isEmpty()) return emptyList()

        val batchPositionList = map(DiaryBatchResult.Diary::batchPosition)

        return diaryList.filter { diary ->
            diary.run {
                // Example: batchUUID "A" with result positions [0, 2]. Diaries at positions 0, 1
                // and 2 with UUID "A" yield those at 0 and 2, while a diary at position 0 with
                // UUID "B" is left out.
                batchUUID == this.batchUUID && batchPosition in batchPositionList
            }
        }
    }

    private fun List<DiaryBatchResult.Diary>.handleSuccessDiaries(successDiaries: List<Diary>) {
        // first throws if no result has the diary's position; filterDiariesByResult keeps only
        // diaries whose position is in this list, so a match exists.
        successDiaries.forEach { diary ->
            val diaryBatchResultData = first { result ->
                diary.batchPosition == result.batchPosition
            }

            diary.run {
                setDiaryBatchResultData(diaryBatchResultData)
                batchState = "synced"
                batchRetryTime = null
            }
        }
    }

    private fun List<DiaryBatchResult.Diary>.handleFailDiaries(failDiaries: List<Diary>) {
        // One retry time is computed per call, so every failed diary in the chunk shares it;
        // handleExistingBatchUUID drops them once it has passed while they are still pending.
        val retryTime = MealPeriodUtils.getDateOneWeekLater()

        failDiaries.forEach { diary ->
            val diaryBatchResultData = first { result ->
                diary.batchPosition == result.batchPosition
            }

            diary.run {
                setDiaryBatchResultData(diaryBatchResultData)
                batchState = "pending"
                batchRetryTime = retryTime
            }
        }

        val exception = Exception("Api response fail diaries (${failDiaries.size}): $failDiaries")
        getCrashlytics()?.recordException(exception)
    }

    private fun DiaryBatch.handleFailUploadDiaryBatch(
        onCompleted: (DiaryBatch) -> Unit,
    ) {
        // The server gave no per-diary result, so the whole chunk becomes pending with a single
        // shared retry time.
        val retryTime = MealPeriodUtils.getDateOneWeekLater()

        diaryList.forEach { diary ->
            diary.batchState = "pending"
            diary.batchRetryTime = retryTime
        }

        onCompleted(DiaryBatch(this, diaryList))
    }
}

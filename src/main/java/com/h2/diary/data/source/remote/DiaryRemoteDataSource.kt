/*
 * Uploads, deletes and fetches diaries against the remote API and reports every outcome through
 * callbacks instead of return values. An upload first goes through handleDiaryBatchUUID, which
 * either obtains a batch UUID or drops expired pending diaries, then chunkedUploadDiaryBatch
 * splits the batch and handleUploadDiaryBatch sends each chunk. The result of each chunk is
 * matched back to diaries by batch UUID and batch position, and the diaries are mutated in place
 * to the "synced" or "pending" state. The fetch methods share one pattern: return early when
 * offline, run a request, then convert entities on the main dispatcher in onCallbackFetchDiaries.
 */
package com.h2.diary.data.source.remote

import core.CrashlyticsUtils
import core.NetworkStatus
import datetime.DateTimeUtils
import com.h2.diary.data.entity.AttachmentDataEntity
import com.h2.diary.data.entity.DiaryEntity
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.DiaryBatchResult
import com.h2.diary.data.repository.DiaryBatchEventListener
import com.h2.diary.data.repository.DiaryDataParserRepository
import com.h2.diary.data.source.DiaryRemoteDataRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.food.model.repository.source.FoodLocalDataSource
import diaryutil.DiaryDataUtils
import diaryutil.DiaryRoutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callback.DiaryCallback
import api.CreateDiaryBatchUuidRequest
import api.FetchAllDiariesRequest
import api.FetchDiariesBeforeDateRequest
import api.FetchDiariesByRefreshTimeRequest
import api.FetchFitbitDiariesRequest
import api.UploadAttachmentsRequest
import api.UploadDiaryBatchRequest
import preferences.DiaryPreferences
import java.io.File
import java.util.Date

/**
 * ## Remote Logic
 * 1) We chunk the batch into N sub batches if the batch size exceeds the
 *    limit of uploaded diary size.
 * 2) For each sub batch
 *    I) We store the response returned data to additional properties of the diary.
 *    II) We record the response fail diaries data to crashlytics.
 *    III) We notify completion when the last batch is done.
 */
class DiaryRemoteDataSource(
    private val diaryPreferences: DiaryPreferences,
    private val diaryDataParserRepository: DiaryDataParserRepository,
    private val diaryDataUtils: DiaryDataUtils,
    private val defaultFoodLocalSource: DefaultFoodLocalDataSource,
    private val foodLocalSource: FoodLocalDataSource,
    private val crashlyticsUtils: CrashlyticsUtils = CrashlyticsUtils.instance
) : DiaryRemoteDataRepository {
    /**
     * It chunks the batch for the diaries limited
     */
    private fun chunkedUploadDiaryBatch(
        batch: DiaryBatch, callback: (chunkedDiaryBatch: DiaryBatch, chunkedCount: Int) -> Unit
    ) {
        // Chunks hold at most DIARY_MAX_COUNT diaries; for example, 250 diaries become chunks of
        // 100, 100 and 50, and an empty list yields no chunks, so the callback is not invoked at
        // all.
        val chunkedBatches = batch.diaryList.toList().chunked(DIARY_MAX_COUNT)
        // Every callback call receives the same total, so callers can count finished chunks
        // against it to detect the last one.
        val batchCount = chunkedBatches.count()
        for (chunkedBatch in chunkedBatches) {
            // Each chunk is wrapped in a DiaryBatch built from the parent batch, so the chunk is
            // sent with the parent's batch fields.
            val chunkedDiaryBatch = DiaryBatch(batch, chunkedBatch)
            callback(chunkedDiaryBatch, batchCount)
        }
    }

    /**
     * It creates the diary batch UUID if there is no existed one.
     */
    private fun createDiaryBatchUUID(
        onSuccess: (batchUUID: String) -> Unit, onFail: () -> Unit
    ) {
        // A response with an empty UUID string is treated the same as a request failure, so
        // onSuccess only ever receives a non-empty UUID.
        CreateDiaryBatchUuidRequest()
            .success { batchUUID ->
                if (batchUUID.isNotEmpty()) onSuccess(batchUUID) else onFail()
            }
            .fail { _, _ -> onFail() }
            .start()
    }

    /**
     * It filters the [diaries] with the same [batchUUID]
     * and the same [DiaryBatchResult.Diary.batchPosition] between the diaries and the [results] of it.
     */
    private fun filterDiariesByResult(
        batchUUID: String, results: List<DiaryBatchResult.Diary>, diaries: List<Diary>
    ): List<Diary> {
        // Returning early avoids scanning the diaries when the response lists nothing for this
        // category.
        if (results.isEmpty()) {
            return emptyList()
        }

        // A diary matches only when both its batch UUID equals the response UUID and its position
        // is listed; with result positions [0, 2] and diaries at positions 0, 1 and 2 under that
        // UUID, the diaries at 0 and 2 are returned.
        val positions = results.map { r -> r.batchPosition }
        return diaries.filter { d ->
            batchUUID == d.batchUUID && positions.contains(d.batchPosition)
        }
    }

    /**
     * It handles empty UUID diaries.
     * There might be empty UUID diaries. They'll be uploaded in batches with new UUID.
     * We also delete the diaries whose retry time has passed while remaining in pending state.
     */
    private fun handleDiaryBatchUUID(
        diaryBatch: DiaryBatch,
        onDiscarded: (discardedDiaryList: List<Diary>) -> Unit,
        onSent: (sentDiaryBatch: DiaryBatch) -> Unit,
        onUpdatedDiaryBatch: (pendingDiaryBatch: DiaryBatch) -> Unit,
        onCompleted: () -> Unit
    ) {
        // skip if no need to create new UUID.
        if (diaryBatch.batchUUID.isNotEmpty()) {
            // One timestamp is taken before partitioning, so every diary in the batch is judged
            // against the same moment.
            val now = Date()
            // For example, with now at 10:05, a pending diary with retry time 10:00 is discarded,
            // while one with retry time 10:10 and any diary in another state is kept.
            val (discardedDiaries, pendingUUIDDiaries) = diaryBatch.diaryList.partition { d ->
                // the retry time has passed and it still remains in pending state
                d.batchRetryTime != null && now.after(d.batchRetryTime) && "pending" == d.batchState
            }

            // Discarded diaries are logged and reported before the remaining ones are handled, so
            // listeners see deletions first.
            if (discardedDiaries.isNotEmpty()) {
                crashlyticsUtils.log(TAG, discardedDiaries)
                onDiscarded(discardedDiaries)
            }

            // Since partition splits the whole list, the two checks agree; the batch continues
            // only when at least one diary survives.
            if (discardedDiaries.size != diaryBatch.diaryList.size && pendingUUIDDiaries.isNotEmpty()
            ) {
                // The survivors are marked "sent" and replace the caller's list in place, so the
                // diaryBatch object itself is changed before a copy is passed on.
                pendingUUIDDiaries.forEach { d -> d.batchState = "sent" }
                diaryBatch.diaryList = pendingUUIDDiaries

                // When a UUID already exists, onSent is not called on this branch; the state
                // change reaches the listener only through onUpdatedDiaryBatch.
                onUpdatedDiaryBatch(DiaryBatch(diaryBatch))
            } else {
                // When nothing survives, the flow ends here without any upload.
                onCompleted()
            }
        } else {
            // Diaries are marked sent and reported before the UUID request starts, so if that
            // request fails they stay reported as sent and onCompleted ends the flow.
            diaryBatch.setSentState()

            onSent(DiaryBatch(diaryBatch))

            createDiaryBatchUUID(onSuccess = { batchUUID ->
                diaryBatch.updateBatchUUID(batchUUID)

                onUpdatedDiaryBatch(DiaryBatch(diaryBatch))
            }, onFail = {
                onCompleted()
            })
        }
    }

    /**
     * It handles all fail diaries from response diary batch result.
     */
    private fun handleFailDiaries(
        failDiaries: List<DiaryBatchResult.Diary>, diaries: List<Diary>
    ) {
        // The retry time is stamped with the current date; handleDiaryBatchUUID compares it with
        // now on a later pass to decide which pending diaries to discard.
        val currentDate = DiaryRoutineUtils.instance.currentDate()
        // Every diary here was selected by filterDiariesByResult from these results, so first
        // finds a result with the same position; matching here uses position alone, not UUID.
        diaries.forEach { d ->
            failDiaries.first { f -> d.batchPosition == f.batchPosition }.let { f ->
                d.diaryBatchResultData = f
                d.batchState = "pending"
                d.batchRetryTime = currentDate
            }
        }

        // The failed diaries are recorded as one error after all of them have been updated.
        crashlyticsUtils.recordError(TAG, "Api response fail diaries", diaries)
    }

    /**
     * It handles failing diary batch.
     */
    private fun handleFailUploadDiaryBatch(
        diaryBatch: DiaryBatch, onPending: (pendingDiaryBatch: DiaryBatch) -> Unit
    ) {
        // The whole chunk is treated as failed, so every diary in it gets the same state and retry
        // time.
        val currentDate = DiaryRoutineUtils.instance.currentDate()
        val diaries = diaryBatch.diaryList
        diaries.forEach { d ->
            d.batchState = "pending"
            d.batchRetryTime = currentDate
        }

        // The diaries were mutated in place, so the new batch carries the same diary objects, now
        // in the pending state.
        onPending(DiaryBatch(diaryBatch, diaryList = diaries))
    }

    /**
     * It handles all success diaries from response diary batch result.
     */
    private fun handleSuccessDiaries(
        successDiaries: List<DiaryBatchResult.Diary>,
        diaries: List<Diary>
    ) {
        // As in handleFailDiaries, each diary was filtered by position from these results, so
        // first always finds a match.
        diaries.forEach { d ->
            successDiaries.first { s -> d.batchPosition == s.batchPosition }.let { s ->
                d.diaryBatchResultData = s
                // A synced diary has its retry time cleared, which keeps it out of the expiry
                // check in handleDiaryBatchUUID.
                d.batchState = "synced"
                d.batchRetryTime = null
            }
        }
    }

    /**
     * It handles receiving diary batch result which contains both success and fail diaries.
     */
    private fun handleSuccessUploadDiaryBatch(
        diaryBatch: DiaryBatch,
        diaryBatchResult: DiaryBatchResult,
        onSent: (sentDiaryBatch: DiaryBatch) -> Unit,
        onPending: (pendingDiaryBatch: DiaryBatch) -> Unit,
        onCompleted: () -> Unit
    ) {
        // The response UUID, not the sent batch's UUID, is used for matching, so diaries under a
        // different UUID are left out of both lists.
        val responseUUID = diaryBatchResult.batchUUID
        val successDiaries = diaryBatchResult.successDiaries
        val failDiaries = diaryBatchResult.failDiaries
        // A diary listed in neither the success nor the fail results is reported through neither
        // callback.
        val uploadedSuccessDiaries =
            filterDiariesByResult(responseUUID, successDiaries, diaryBatch.diaryList)
        val uploadedFailDiaries =
            filterDiariesByResult(responseUUID, failDiaries, diaryBatch.diaryList)

        // Success and failure are handled separately, so one chunk may call both onSent and
        // onPending.
        if (uploadedSuccessDiaries.isNotEmpty()) {
            handleSuccessDiaries(successDiaries.toList(), uploadedSuccessDiaries)

            onSent(DiaryBatch(diaryBatch, diaryList = uploadedSuccessDiaries))
        }
        if (uploadedFailDiaries.isNotEmpty()) {
            handleFailDiaries(failDiaries.toList(), uploadedFailDiaries)

            onPending(DiaryBatch(diaryBatch, diaryList = uploadedFailDiaries))
        }
        // onCompleted runs exactly once per chunk, whatever mix of results came back.
        onCompleted()
    }

    /**
     * It handles each chunked diary batch.
     */
    private fun handleUploadDiaryBatch(
        diaryBatch: DiaryBatch,
        onDiscarded: (discardedDiaryList: List<Diary>) -> Unit,
        onSyncedState: (syncedDiaryBatch: DiaryBatch) -> Unit,
        onPendingState: (pendingDiaryBatch: DiaryBatch) -> Unit,
        onCompleted: () -> Unit
    ) {
        // Each sub batch calls onCompleted once on either path. For status codes 1 to 6 the
        // diaries are only reported discarded, not pending.
        uploadDiaryBatch(diaryBatch, onSuccess = { result ->
            handleSuccessUploadDiaryBatch(diaryBatch, result, onSyncedState, onPendingState, onCompleted)
        }, onFail = {
            handleFailUploadDiaryBatch(diaryBatch) { pendingDiaryBatch ->
                onPendingState(pendingDiaryBatch)
                onCompleted()
            }
        }, onDiscarded = { discardedDiaryList ->
            onDiscarded(discardedDiaryList)
            onCompleted()
        })
    }

    /**
     * It handles [DiaryEntity] entities from response data into diaries.
     */
    private fun onCallbackFetchDiaries(diaryEntities: List<DiaryEntity>?, callback: DiaryCallback<Diary>) {
        // Entity conversion and the callbacks run on the main dispatcher, so callers receive
        // results on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // A null entity list is treated like an empty one.
            val diaries = diaryEntities?.let { list ->
                list.map { e ->
                    Diary(e, diaryDataUtils).also { d ->
                        d.initData(diaryDataParserRepository, defaultFoodLocalSource, foodLocalSource)
                    }
                }
            } ?: listOf()

            // An empty result is reported as not available rather than as an empty loaded list.
            if (diaries.isNotEmpty()) {
                callback.onDataLoaded(diaries)
            } else {
                callback.onDataNotAvailable()
            }
        }
    }

    /**
     * It uploads the attachment photos to the server.
     * @param onSuccess returned the diary id and the response attachment data.
     */
    private fun uploadAttachments(
        files: List<File>,
        data: AttachmentData,
        onSuccess: (Pair<Long, AttachmentDataEntity?>) -> Unit,
        onFail: () -> Unit
    ) {
        // The success value is destructured into a diary id and attachment data; a null id counts
        // as failure, while null attachment data is passed on.
        UploadAttachmentsRequest(files, data)
            .success { (diaryId, attachmentData) ->
                if (diaryId != null) {
                    onSuccess(Pair(diaryId, attachmentData))
                } else {
                    onFail()
                }
            }
            .fail { _, _ ->
                onFail()
            }
            .start()
    }

    /**
     * It uploads the diary batch to the server.
     */
    private fun uploadDiaryBatch(
        diaryBatch: DiaryBatch,
        onSuccess: (DiaryBatchResult) -> Unit,
        onFail: () -> Unit,
        onDiscarded: (List<Diary>) -> Unit
    ) {
        // A successful response without a body goes to onFail, so the chunk's diaries end up
        // pending, as on a network failure.
        UploadDiaryBatchRequest(diaryBatch)
            .success { diaryBatchResultEntity ->
                if (diaryBatchResultEntity != null) {
                    onSuccess(DiaryBatchResult(diaryBatchResultEntity))
                } else {
                    onFail()
                }
            }
            .fail { statusCode, _ ->
                // For status codes 1 to 6 the diaries of the batch are discarded.
                if (statusCode in 1..6) {
                    // A copy of the list is taken, so the discarded list passed on does not change
                    // if the batch's list is replaced later.
                    val diariesAPIFail = diaryBatch.diaryList.toList()
                    crashlyticsUtils.recordError(TAG, "Discarded diaries by api fail", diariesAPIFail)

                    onDiscarded(diariesAPIFail)
                } else {
                    // The status code is included in the recorded message to tell these failures
                    // apart.
                    crashlyticsUtils.recordError(TAG, "Upload diary batch api fail($statusCode)", diaryBatch.diaryList)
                    // onFail runs for the other failure statuses, not the discarded range.
                    onFail()
                }
            }
            .start()
    }

    /**
     * This flow matches updateDiaryBatch, except that synced diaries are reported through
     * onDeletedDiaries, since a successful sync here means the deletion reached the server.
     */
    override fun deleteDiaryBatch(diaryBatch: DiaryBatch, listener: DiaryBatchEventListener) {
        // The chunkedIndex counter inside onUpdatedDiaryBatch is shared by every chunk's
        // onCompleted; with three chunks, listener.onCompleted fires only when the third one
        // finishes, in whatever order they finish.
        handleDiaryBatchUUID(diaryBatch, onDiscarded = { discardedDiaryList ->
            listener.onDeletedDiaries(discardedDiaryList)
        }, onSent = { sentDiaryBatch ->
            listener.onUpdateBatchState(sentDiaryBatch)
        }, onUpdatedDiaryBatch = { sentDiaryBatch ->
            listener.onUpdateBatchState(sentDiaryBatch)

            var chunkedIndex = 0 // we use  it to decide the completed handler.
            chunkedUploadDiaryBatch(sentDiaryBatch) { chunkedDiaryBatch, chunkedCount ->
                handleUploadDiaryBatch(chunkedDiaryBatch, onDiscarded = { deleteDiaryList ->
                    listener.onDeletedDiaries(deleteDiaryList)
                }, onSyncedState = { syncedDiaryBatch ->
                    listener.onDeletedDiaries(syncedDiaryBatch.diaryList)
                }, onPendingState = { pendingDiaryBatch ->
                    listener.onUpdateBatchState(pendingDiaryBatch)
                }, onCompleted = {
                    if (++chunkedIndex >= chunkedCount)
                        listener.onCompleted()
                })
            }
        }, onCompleted = {
            listener.onCompleted()
        })
    }

    /**
     * All four fetch methods check connectivity first and answer onDataNotAvailable without
     * sending a request when offline.
     */
    override fun getDiaryList(callback: DiaryCallback<Diary>) {
        // The network status is read once per call, at the start.
        if (NetworkStatus.instance.current().isOffline) {
            callback.onDataNotAvailable()
            return
        }

        // The server's fetch time is stored only when it parses as a date; otherwise the stored
        // value stays unchanged and the diaries are still delivered.
        FetchAllDiariesRequest()
            .success { fetchDiariesEntity ->
                val publishDate = fetchDiariesEntity.fetchTime?.let { fts ->
                    DateTimeUtils.parseDate(fts)
                }
                if (publishDate != null) {
                    diaryPreferences.setLastFetchTime(publishDate)
                }

                onCallbackFetchDiaries(fetchDiariesEntity.diaries, callback)
            }
            .fail { _, _ ->
                callback.onDataNotAvailable()
            }
            .start()
    }

    /**
     * No fetch time is stored for this request, only the diaries are delivered.
     */
    override fun getDiaryListBeforeTheDate(date: Date, callback: DiaryCallback<Diary>) {
        if (NetworkStatus.instance.current().isOffline) {
            callback.onDataNotAvailable()
            return
        }

        FetchDiariesBeforeDateRequest(date)
            .success { fetchDiariesEntity ->
                onCallbackFetchDiaries(fetchDiariesEntity.diaries, callback)
            }
            .fail { _, _ ->
                callback.onDataNotAvailable()
            }
            .start()
    }

    /**
     * The request is built from diaryPreferences.lastRefreshTime(), while a successful response
     * writes its parsed time through setLastFetchTime.
     */
    override fun getDiaryListByRefreshTime(callback: DiaryCallback<Diary>) {
        if (NetworkStatus.instance.current().isOffline) {
            callback.onDataNotAvailable()
            return
        }

        FetchDiariesByRefreshTimeRequest(diaryPreferences.lastRefreshTime()).success { fetchDiariesEntity ->
            // Store new fetch time only if this refresh call is successful
            val publishDate = fetchDiariesEntity.fetchTime?.let { fts -> DateTimeUtils.parseDate(fts) }

            if (publishDate != null) {
                diaryPreferences.setLastFetchTime(publishDate)
            }

            onCallbackFetchDiaries(fetchDiariesEntity.diaries, callback)
        }.fail { _, _ ->
            callback.onDataNotAvailable()
        }.start()
    }

    /**
     * The date range is passed to the request as given; the response is handled like any other
     * fetch.
     */
    override fun getFitbitDiaryList(startDate: Date, endDate: Date, callback: DiaryCallback<Diary>) {
        if (NetworkStatus.instance.current().isOffline) {
            callback.onDataNotAvailable()
            return
        }

        FetchFitbitDiariesRequest(startDate, endDate)
            .success { fetchDiariesEntity ->
                onCallbackFetchDiaries(fetchDiariesEntity.diaries, callback)
            }
            .fail { _, _ ->
                callback.onDataNotAvailable()
            }
            .start()
    }

    /**
     * Synced diaries are reported through onDiaryBatchSynced; every other path matches
     * deleteDiaryBatch, including one onCompleted after the last chunk or after the early exit in
     * handleDiaryBatchUUID.
     */
    override fun updateDiaryBatch(diaryBatch: DiaryBatch, listener: DiaryBatchEventListener) {
        handleDiaryBatchUUID(diaryBatch, onDiscarded = { discardedDiaryList ->
            listener.onDeletedDiaries(discardedDiaryList)
        }, onSent = { sentDiaryBatch ->
            listener.onUpdateBatchState(sentDiaryBatch)
        }, onUpdatedDiaryBatch = { sentDiaryBatch ->
            listener.onUpdateBatchState(sentDiaryBatch)

            var chunkedIndex = 0 // we use  it to decide the completed handler.
            chunkedUploadDiaryBatch(sentDiaryBatch) { chunkedDiaryBatch, chunkedCount ->
                handleUploadDiaryBatch(chunkedDiaryBatch, onDiscarded = { deleteDiaryList ->
                    listener.onDeletedDiaries(deleteDiaryList)
                }, onSyncedState = { syncedDiaryBatch ->
                    listener.onDiaryBatchSynced(syncedDiaryBatch)
                }, onPendingState = { pendingDiaryBatch ->
                    listener.onUpdateBatchState(pendingDiaryBatch)
                }, onCompleted = {
                    if (++chunkedIndex >= chunkedCount)
                        listener.onCompleted()
                })
            }
        }, onCompleted = {
            listener.onCompleted()
        })
    }

    /**
     * The diary id from the response is reported on success, but the id from the input
     * attachmentData is reported on failure.
     */
    override fun uploadDiaryPhotos(
        fileList: List<File>, attachmentData: AttachmentData, listener: DiaryBatchEventListener
    ) {
        // A missing response attachment entity is replaced with a default AttachmentDataEntity, so
        // toDiaryPhotos always receives a non-null value.
        uploadAttachments(fileList, attachmentData, onSuccess = { pair ->
            val (diaryId, attachmentDataEntity) = pair
            val resData = attachmentDataEntity ?: AttachmentDataEntity()

            val diaryPhotos = diaryDataUtils.toDiaryPhotos(attachmentData, resData)

            listener.onDiaryPhotosUploaded(diaryId, diaryPhotos)
        }, onFail = {
            listener.onDiaryPhotosUploadFailed(attachmentData.diaryId)
        })
    }

    companion object {
        /**
         * This limit sets the size of each upload request in chunkedUploadDiaryBatch.
         */
        private const val DIARY_MAX_COUNT = 100

        /**
         * TAG labels every Crashlytics log and error this class records.
         */
        internal var TAG: String = DiaryRemoteDataSource::class.java.simpleName
    }
}

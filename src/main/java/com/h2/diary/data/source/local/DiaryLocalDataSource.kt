/*
 * Stores diary entries, their upload batches and their photos through three services, and turns
 * stored records into Diary and DiaryBatch models for upload and sync. Most public entry points
 * launch a coroutine on the injected dispatcher, do the database work there, and switch to
 * Dispatchers.Main to call the caller's callback. Create, update and delete go through
 * handleCreateDiaries, handleUpdateDiaries and handleDeleteDiaries, which also keep the photo
 * records in step. Records that were never synced only change state locally, while synced ones
 * come back to the caller wrapped in a batch to upload. Unuploaded records are grouped into
 * batches by batch UUID or by sync time. Meter-synced diaries are checked against manual records
 * and against earlier diaries in the same list, so duplicates are either merged or skipped.
 */
package com.h2.diary.data.source.local

import crashlytics.CrashlyticsUtils
import time.SyncTimeMatcher
import com.google.gson.Gson
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.DiaryPhoto
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.model.SyncedDiaryBatchResult
import com.h2.diary.data.record.DiaryBatchRecord
import com.h2.diary.data.record.DiaryPhotoRecord
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.repository.DiaryDataParserRepository
import com.h2.diary.data.service.DiaryBatchService
import com.h2.diary.data.service.DiaryPhotoService
import com.h2.diary.data.service.DiaryService
import com.h2.diary.data.source.DiaryLocalDataRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.medication.data.enums.MedicineType
import com.h2.sync.data.model.UserMeter
import diaryutils.DiaryDataUtils
import diaryutils.DiaryRoutineUtils
import callback.DiaryCallback
import routine.Routine.RoutineConfig
import meter.DiaryDuplicateFinder
import meter.MeterUtils
import pen.PenErrorMessage
import pen.PenStatus
import photo.DiaryPhotoHandler
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * crashlyticsUtils defaults to the CrashlyticsUtils object and dispatcher defaults to
 * Dispatchers.IO. Passing a different dispatcher changes where every launched block runs, but the
 * callbacks are still switched to Dispatchers.Main explicitly.
 */
class DiaryLocalDataSource(
    private val diaryService: DiaryService,
    private val diaryBatchService: DiaryBatchService,
    private val diaryPhotoService: DiaryPhotoService,
    private val diaryPhotoHandler: DiaryPhotoHandler,
    private val diaryDataParserRepository: DiaryDataParserRepository,
    private val defaultFoodLocalSource: DefaultFoodLocalDataSource,
    private val foodLocalSource: FoodLocalDataSource,
    private val diaryDataUtils: DiaryDataUtils,
    private val gson: Gson,
    private val crashlyticsUtils: CrashlyticsUtils = CrashlyticsUtils,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DiaryLocalDataRepository {

    companion object {
        /**
         * Passed as the tag to every crashlyticsUtils logging call in this class.
         */
        private var TAG: String = DiaryLocalDataSource::class.java.simpleName
    }

    /**
     * Saves the diary and its photos, then wraps the saved diary in a batch that carries the
     * diary's own syncTime and no batch UUID. The callback receives the batch on Main.
     */
    override fun createDiary(diary: Diary, onFinished: (diaryBatch: DiaryBatch) -> Unit) {
        CoroutineScope(dispatcher).launch {
            val diaryList = handleCreateDiaries(listOf(diary))
            // handleCreateDiaries writes the new record id into the same Diary object, so the
            // batch holds the stored recordId.
            val diaryBatch = DiaryBatch(syncTime = diary.syncTime, diaryList = diaryList)
            withContext(Dispatchers.Main) { onFinished(diaryBatch) }
        }
    }

    /**
     * Unlike the other entry points, this runs on the calling thread and not on the dispatcher, so
     * the caller blocks until all three tables are cleared.
     */
    override fun deleteAll() {
        diaryService.deleteAll()
        diaryBatchService.deleteAll()
        diaryPhotoService.deleteAll()
    }

    /**
     * The list returned by handleDeleteDiaries is discarded here, so synced diaries that were
     * soft-deleted are not handed to anyone for upload by this call.
     */
    override fun deleteDiaries(diaryList: List<Diary>) {
        CoroutineScope(dispatcher).launch {
            handleDeleteDiaries(diaryList)
        }
    }

    /**
     * Deletes one diary and tells the caller what must be uploaded. The callback receives null
     * when the record is missing or was not synced yet, since only synced deletions are returned
     * by handleDeleteDiaries.
     */
    override fun deleteDiary(
        diary: Diary,
        onFinished: (diaryBatch: DiaryBatch?) -> Unit
    ) {
        CoroutineScope(dispatcher).launch {
            val diaryList = handleDeleteDiaries(listOf(diary))
            val diaryBatch =
                when {
                    diaryList.isEmpty() -> null
                    // A returned diary without a batch UUID is sent as a bare batch with no stored
                    // batch record behind it.
                    diaryList[0].batchUUID.isEmpty() -> {
                        DiaryBatch(diaryList = diaryList)
                    }
                    else -> {
                        // This yields null when no stored batch record has that UUID, and the
                        // callback then receives null even though the record was already
                        // soft-deleted.
                        createLocalDiaryBatch(
                            diaryBatchUUID = diaryList[0].batchUUID,
                            diaryList = diaryList
                        )
                    }
                }
            withContext(Dispatchers.Main) { onFinished(diaryBatch) }
        }
    }

    override fun deleteDiaryBatchOlderThan1Month(onFinished: (() -> Unit)?) {
        CoroutineScope(dispatcher).launch {
            // Calendar.add clamps the day of month when the previous month is shorter, so the
            // cutoff is one calendar month back and not a fixed number of days.
            val calendar = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
            // Every batch record returned for the cutoff is passed to delete in one call. The
            // diary records themselves are not touched here.
            diaryBatchService.getRecordsBeforeTheDate(calendar.time).also {
                diaryBatchService.delete(it)
            }
            withContext(Dispatchers.Main) { onFinished?.invoke() }
        }
    }

    override fun getDiaryList(callback: DiaryCallback<Diary>) {
        CoroutineScope(dispatcher).launch {
            // Each record goes through toDiary, which parses the record with gson and calls
            // initData, before the list reaches the callback.
            val diaryList = toDiaryList(diaryService.getNinetyDaysDiaryList())
            withContext(Dispatchers.Main) { callback.onGetDiaryList(diaryList) }
        }
    }

    override fun getDiaryListBeforeTheDate(date: Date, callback: DiaryCallback<Diary>) {
        CoroutineScope(dispatcher).launch {
            val diaryList = toDiaryList(diaryService.getDiaryListBeforeTheDate(date))
            withContext(Dispatchers.Main) { callback.onGetDiaryList(diaryList) }
        }
    }

    /**
     * Builds the upload batches for every unuploaded record. The result is the batches for records
     * that have a batch UUID first, followed by the batches built from records that have none.
     */
    override fun getUnuploadedDiaryBatchList(
        routine: RoutineConfig,
        onFinished: (diaryBatchList: List<DiaryBatch>) -> Unit
    ) {
        CoroutineScope(dispatcher).launch {
            val diaryList = diaryService.getDiaryListWithUnuploaded()
            // A null or empty query result ends the call early, and the callback receives an empty
            // list on Main.
            if (diaryList.isNullOrEmpty()) {
                withContext(Dispatchers.Main) { onFinished(emptyList()) }
                return@launch
            }

            // State and meal type are filled from the routine and written back before grouping, so
            // the stored rows match the diaries that get uploaded.
            diaryList.forEach {
                setStateAndMeal(it, routine)
                diaryService.update(it)
            }

            val diaryBatchList = mutableListOf<DiaryBatch>()
            // A non-empty batchUUID decides the group. Records with a UUID are batched by that
            // UUID, and the rest are batched by deletion, id or sync time.
            val (hasBatchUUIDList, emptyBatchUUIDList) = diaryList.partition { it.batchUUID.length > 0 }

            if (hasBatchUUIDList.isNotEmpty()) {
                handleHasBatchUUIDRecords(hasBatchUUIDList).also { diaryBatchList.addAll(it) }
            }
            if (emptyBatchUUIDList.isNotEmpty()) {
                handleEmptyBatchUUIDRecords(emptyBatchUUIDList).also { diaryBatchList.addAll(it) }
            }
            withContext(Dispatchers.Main) { onFinished(diaryBatchList) }
        }
    }

    /**
     * Applies the server result for one uploaded batch to the local records, then triggers photo
     * uploads and a re-upload of the batch through the callbacks. onFinished is called on every
     * path except when the coroutine fails.
     */
    override fun handleSyncedBatchState(
        diaryBatch: DiaryBatch,
        onUploadDiaryBatch: (DiaryBatch) -> Unit,
        onUploadAttachments: (List<File>, AttachmentData) -> Unit,
        onFinished: () -> Unit
    ) {
        CoroutineScope(dispatcher).launch {
            // Each diary is matched to its stored record, and diaries without a record are
            // dropped. updateState receives the batch's isSynced flag and a default block. When
            // that block runs, it makes photo-synced diaries synced and leaves the others pending
            // photo. The diary data is then copied onto the record, and all matched records are
            // saved in one update call.
            diaryBatch.diaryList
                .mapNotNull { diary ->
                    getDiaryRecord(diary).also { diaryRecord ->
                        if (null == diaryRecord) {
                            return@mapNotNull null
                        } else diaryRecord.updateState(diaryBatch.isSynced, default = {
                            if (diary.isPhotoSynced) diaryRecord.setSyncedState()
                            else diaryRecord.setPendingPhotoState()
                        })
                        diaryRecord.setDiaryData(diary)
                    }
                }
                .also { diaryService.update(it) }

            when (diaryBatch.isSynced) {
                true -> {
                    // If the batch is synced and has no outstanding photos, the call finishes
                    // right away, and onUploadDiaryBatch is not called on this path.
                    if (diaryBatch.isPhotoNotSynced.not()) {
                        withContext(Dispatchers.Main) { onFinished() }
                        return@launch
                    }
                    // For each synced diary, the photos are reconciled with the server's lists,
                    // and any unuploaded photos are reported with an empty file list, because the
                    // files are not regenerated on this path.
                    diaryBatch.diaryList.forEach { diary ->
                        getDiaryRecord(diary)?.also {
                            handleDiaryPhotos(it, diary.notePhotoList, diary.foodPhotoList)
                            withContext(Dispatchers.Main) {
                                createAttachmentData(it)?.also { attachmentData ->
                                    onUploadAttachments(
                                        emptyList(),
                                        attachmentData
                                    )
                                }
                            }
                        }
                    }
                }
                false ->
                    getDiaryRecord(diaryBatch.diaryList[0])?.also { diaryRecord ->
                        handleAttachmentData(diaryRecord) { requestFiles, attachmentData ->
                            attachmentData.diary = diaryBatch.diaryList[0]
                            onUploadAttachments(requestFiles, attachmentData)
                        }
                    }
            }

            // Reached for a synced batch that has pending photos and for any unsynced batch. The
            // same batch is passed back for upload before onFinished runs.
            withContext(Dispatchers.Main) {
                onUploadDiaryBatch(diaryBatch)
                onFinished()
            }
        }
    }

    /**
     * Sorts meter-synced diaries into accepted and skipped ones, and collects the manual records
     * that the accepted diaries replace. totalDiaries counts the accepted diaries and
     * skippedDiaries counts the rest, so together they equal diaryList.size. For example, take X,
     * then Y where DiaryDuplicateFinder matches Y to X, then Z whose meter record is already
     * stored, with none of them having a manual match. The result is one accepted diary (X) and
     * two skipped.
     */
    override suspend fun handleSyncedDiariesAndDeleteDuplicateManualRecords(
        diaryList: List<Diary>,
        userMeter: UserMeter?
    ): SyncedDiariesResult {
        val diaryFilteredList = mutableListOf<Diary>()
        val diaryDeletedList = mutableListOf<Diary>()
        var totalDiaries = 0
        var skippedDiaries = 0

        // A null userMeter counts as not supplementary. Otherwise MeterUtils decides from
        // referNumber, and the result changes how isMeterSyncedDiaryRecordExisted searches.
        val isSupplementaryMeter =
            if (null == userMeter) false
            else MeterUtils.isSupplementaryMeter(userMeter.referNumber)

        // diaryFilteredList only holds the diaries accepted earlier in this loop. Because of that,
        // when two diaries in the list duplicate each other, the earlier one wins.
        loop@ for (diary in diaryList) {
            val duplicateManualRecord = getDuplicateManualRecord(diary)
            val isMeterSyncedRecord =
                diaryService.isMeterSyncedDiaryRecordExisted(diary, isSupplementaryMeter)

            val duplicateSyncedDiary: Diary? =
                DiaryDuplicateFinder.findDuplicateSyncedDiary(diaryFilteredList, diary)

            // A matching manual record takes priority over both skip rules below. A diary with a
            // manual match is always accepted.
            if (null == duplicateManualRecord && isMeterSyncedRecord) {
                // The same meter measurement record is already in the database
                skippedDiaries++
                continue@loop
            }

            // Handle duplicate synced diaries (meter duplicates)
            if (null == duplicateManualRecord && null != duplicateSyncedDiary) {
                // Only a Crashlytics event is logged and the diary is skipped
                crashlyticsUtils.logDuplicateSyncedDiary(TAG,diary, userMeter )
                skippedDiaries++
                continue@loop
            }

            // The manual record's fields are merged into the synced diary, and the manual record
            // is marked deleted in memory. Its Diary copy is returned for handleDeleteDiaries,
            // which performs the actual storage change.
            if (null != duplicateManualRecord) {
                setManualRecordData(diary, duplicateManualRecord)
                duplicateManualRecord.markAsDeleted()
                diaryDeletedList.add(duplicateManualRecord.toDiary())
                diaryFilteredList.add(diary)
                totalDiaries++
            } else {
                diaryFilteredList.add(diary)
                totalDiaries++
            }
        }
        return SyncedDiariesResult(
            newSyncedDiaryList = diaryFilteredList,
            duplicateManualDiaryList = diaryDeletedList,
            totalDiaries = totalDiaries,
            skippedDiaries = skippedDiaries
        )
    }

    /**
     * Applies the server's response to the locally uploaded diaries and calls onFinished with the
     * remote diaries that were not dropped as part of a batch that is being retried.
     */
    override fun saveOrUpdateDiaries(
        remoteDiaryList: List<Diary>,
        onRetryUploadDiaryBatch: (DiaryBatch) -> Unit,
        onFinished: (List<Diary>) -> Unit
    ) {
        CoroutineScope(dispatcher).launch {
            val diaryList = remoteDiaryList.toMutableList()
            // diaryList shrinks while the loop runs, so diaries already removed as part of an
            // earlier batch group are skipped.
            remoteDiaryList.forEach forEachDiary@{ diary ->
                if (!diaryList.contains(diary)) return@forEachDiary
                val filteredList = toDiaryList(diaryService.getDiaryListByBatchUUID(diary.batchUUID))
                // If a remote diary has no local record but its batch UUID still has more than one
                // local diary, the local batch is rebuilt and sent for retry, and every remote
                // diary with that UUID is left out of the result.
                if (null == diaryService.getDiaryRecord(diary) && filteredList.size > 1) {
                    crashlyticsUtils.logBatchNotFoundByUUID(
                        TAG,
                        diary
                    )
                    createLocalDiaryBatch(
                        diaryBatchUUID = diary.batchUUID,
                        diaryList = filteredList
                    )?.also {
                        withContext(Dispatchers.Main) { onRetryUploadDiaryBatch(it) }
                    }
                    // The UUID comparison ignores case. return@forEachDiary inside also ends the
                    // work for the current diary, so it is neither updated nor created.
                    diaryList.filter { d ->
                        d.batchUUID.equals(
                            diary.batchUUID,
                            true
                        )
                    }
                        .also { currentList ->
                            diaryList.removeAll(currentList)
                            return@forEachDiary
                        }
                }
                // For an existing record, the batch UUID is filled only when missing, the server
                // diary id is copied, and the record is marked synced. The record id is also
                // exposed on the remote diary for the caller.
                getDiaryRecord(diary)?.also { diaryRecord ->
                    if (diaryRecord.isBatchUUIDNotExisted) {
                        diaryRecord.batchUUID = diary.batchUUID
                    }
                    diaryRecord.setDiaryId(diary)
                    diaryRecord.setSyncedState()
                    diary.recordId = diaryRecord.id
                    diaryService.update(diaryRecord)
                } ?: run {
                    // A remote diary with no local record is inserted, together with its photos,
                    // and takes the new record id.
                    diary.recordId = handleCreateDiaries(listOf(diary)).first().recordId
                }
            }
            withContext(Dispatchers.Main) { onFinished(diaryList) }
        }
    }

    /**
     * With insulinOnly set, nothing is written. The insulin summary is computed on the calling
     * thread, and onFinished is called directly without switching to Main. Otherwise the full
     * duplicate handling and saving runs on the dispatcher.
     */
    override fun saveOrUpdateMeterSyncedDiaries(
        insulinOnly: Boolean,
        syncedDiaryBatch: DiaryBatch,
        onFinished: (syncedDiaryBatchResult: SyncedDiaryBatchResult) -> Unit
    ) {
        when (insulinOnly) {
            true -> {
                val insulinList = getInsulinSyncedResult(syncedDiaryBatch.diaryList)
                onFinished(
                    SyncedDiaryBatchResult(
                        syncedDiaryBatch,
                        null,
                        SyncedDiariesResult(insulinList = insulinList)
                    )
                )
            }
            false -> CoroutineScope(dispatcher).launch {
                val syncedDiariesResult =
                    handleSyncedDiariesAndDeleteDuplicateManualRecords(
                        syncedDiaryBatch.diaryList, syncedDiaryBatch.userMeter
                    )

                // The batch record is saved and the insulin summary is computed only when at least
                // one diary was accepted. With no accepted diaries, the callback still gets a
                // batch, just with an empty diary list.
                val newSyncedDiaryBatch = syncedDiariesResult.newSyncedDiaryList
                    .also { diaryList ->
                        if (diaryList.isNotEmpty()) {
                            diaryBatchService.save(syncedDiaryBatch)
                            syncedDiariesResult.insulinList = getInsulinSyncedResult(diaryList)
                        }
                    }
                    .let { diaryList ->
                        DiaryBatch(syncedDiaryBatch, handleCreateDiaries(diaryList))
                    }

                // The replaced manual records go through the normal delete path. Only those that
                // were already synced come back in the deletion batch, while unsynced ones are
                // removed or flagged locally.
                syncedDiariesResult.duplicateManualDiaryList.also {
                    val syncedDiaryBatchForDeletion = DiaryBatch(diaryList = handleDeleteDiaries(it))
                    withContext(Dispatchers.Main) {
                        onFinished(
                            SyncedDiaryBatchResult(
                                newSyncedDiaryBatch,
                                syncedDiaryBatchForDeletion,
                                syncedDiariesResult
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only a synced batch has its stored batch record removed, looked up by sync time. An unsynced
     * batch is left as it is, and the callback runs in both cases.
     */
    override fun updateBatchState(
        diaryBatch: DiaryBatch,
        onFinished: (() -> Unit)?
    ) {
        CoroutineScope(dispatcher).launch {
            if (diaryBatch.isSynced) {
                getDiaryBatchRecord(diaryBatch)?.also {
                    diaryBatchService.delete(it)
                }
            }
            withContext(Dispatchers.Main) {
                onFinished?.invoke()
            }
        }
    }

    /**
     * Mirrors deleteDiary. The callback receives null when the record is missing or was never
     * synced, because in that case the edit stays local as an edited record.
     */
    override fun updateDiary(
        diary: Diary,
        onFinished: (diaryBatch: DiaryBatch?) -> Unit
    ) {
        CoroutineScope(dispatcher).launch {
            val diaryList = handleUpdateDiaries(listOf(diary))
            val diaryBatch =
                when {
                    diaryList.isEmpty() -> null
                    diaryList[0].batchUUID.isEmpty() -> {
                        DiaryBatch(diaryList = diaryList)
                    }
                    else -> {
                        createLocalDiaryBatch(
                            diaryBatchUUID = diaryList[0].batchUUID,
                            diaryList = diaryList
                        )
                    }
                }
            withContext(Dispatchers.Main) { onFinished(diaryBatch) }
        }
    }

    /**
     * A diaryId of zero or less skips all work and calls onFinished immediately on the caller's
     * thread.
     */
    override fun updateDiaryPhotos(
        isUploaded: Boolean,
        diaryId: Long,
        photoList: List<DiaryPhoto>?,
        onRetryUploadDiaryBatch: ((DiaryBatch) -> Unit)?,
        onFinished: () -> Unit
    ) {
        if (diaryId > 0) {
            CoroutineScope(dispatcher).launch {
                diaryService.getDiaryRecordByDiaryId(diaryId)?.also {
                    // Read before the state is changed, so the retry check below sees the state
                    // the record had when the upload result arrived.
                    val isSentEdited = it.isSentEdited
                    if (isUploaded) {
                        it.setSyncedState()
                        diaryService.update(it)
                        // Photo records that were flagged for deletion are removed for good only
                        // once the upload is confirmed.
                        diaryPhotoService.getMarkAsDeletePhotosByDiaryRecordId(it.id)?.also { photoRecordList ->
                            diaryPhotoService.delete(photoRecordList)
                        }
                        // Server ids and URLs are copied onto the local photo records by matching
                        // filenames within this record.
                        updateDiaryPhotosRemoteData(it.id, diaryId, photoList ?: emptyList())

                        // A record that was edited while its photos were being sent has its batch
                        // data reset and is handed back as a single-diary batch for re-upload.
                        if (null != onRetryUploadDiaryBatch && isSentEdited) {
                            it.resetBatchData()
                            diaryService.update(it)
                            withContext(Dispatchers.Main) {
                                onRetryUploadDiaryBatch(DiaryBatch(diaryList = listOf(it.toDiary())))
                            }
                        }
                    } else {
                        // A failed upload leaves the record in pending-photo state, with no other
                        // changes.
                        it.setPendingPhotoState()
                        diaryService.update(it)
                    }
                }
                // Called even when no record exists for diaryId.
                withContext(Dispatchers.Main) { onFinished() }
            }
        } else onFinished()
    }

    /**
     * Adds each pen status's error message to list unless an equal message is already there.
     * ST_BIG_DOSE is ignored when the dose is above 0 and at most 300. For example, insulin 250
     * with [ST_BIG_DOSE, another status] adds only the other status's message, while insulin 0
     * adds both.
     */
    private fun addWhenNull(list: ArrayList<PenErrorMessage>, insulin: Float, penStatusList: List<PenStatus>?) {
        penStatusList?.filter {
            !(it == PenStatus.ST_BIG_DOSE && insulin > 0f && insulin <= 300f)
        }?.forEach {
            if(list.none { m -> m == it.toErrorMessage()  }) list.add(it.toErrorMessage())
        }
    }

    /**
     * Returns null when the service returns null or when the record has no unuploaded photos.
     * Otherwise it first copies the record's current id and diaryId onto every photo record and
     * saves them, then builds the upload data.
     */
    private fun createAttachmentData(diaryRecord: DiaryRecord): AttachmentData? {
        diaryPhotoService.getUnuploadedPhotosByDiaryRecordId(
            diaryRecord.id
        )?.let { photoRecordList ->
            if (photoRecordList.isEmpty()) return null
            photoRecordList.forEach { photoRecord ->
                photoRecord.diaryRecordId = diaryRecord.id
                photoRecord.diaryId = diaryRecord.diaryId
            }
            diaryPhotoService.update(photoRecordList)

            photoRecordList.map { photoRecord -> DiaryPhoto(photoRecord) }
                .let { photoList ->
                    return AttachmentData(diaryRecord.diaryId!!, diaryRecord.id!!).apply {
                        // Photos without a photo id are uploaded as new. Photos with a photo id
                        // that are flagged deleted go into the deletion lists. A photo with an id
                        // that is not flagged deleted appears in none of the lists.
                        uploadNotePhotoList = photoList.filter { it.isIdNotExisted && it.photoType == "normal" }
                        uploadFoodPhotoList = photoList.filter { it.isIdNotExisted && it.photoType == "food" }
                        deletedNotePhotoIdList = photoList.filter { it.isIdExisted && it.isDelete && it.photoType == "normal" }
                            .map { it.photoId }

                        deletedFoodPhotoIdList = photoList.filter { it.isIdExisted && it.isDelete && it.photoType == "food" }
                            .map { it.photoId }
                    }
                }
        }
        return null
    }

    /**
     * A batch UUID takes priority over a sync time, and with neither one the result is null. The
     * diaries loaded from the stored batch are replaced by diaryList before resetDiariesSyncTime
     * runs.
     */
    private suspend fun createLocalDiaryBatch(
        diaryBatchUUID: String = "",
        diarySyncTime: Date? = null,
        diaryList: List<Diary>
    ): DiaryBatch? =
        when {
            diaryBatchUUID.isNotEmpty() -> getDiaryBatchRecordByUUID(diaryBatchUUID)
            diarySyncTime != null -> getDiaryBatchRecordBySyncTime(diarySyncTime)
            else -> null
        }?.let {
            toDiaryBatch(it)
        }?.apply {
            this.diaryList = diaryList.toMutableList()
            resetDiariesSyncTime()
        }

    /**
     * Uses the record id when it is positive, and otherwise looks photos up by diary id. The
     * matching photo rows are deleted outright, not flagged.
     */
    private fun deleteDiaryPhotos(recordId: Long, diaryId: Long) {
        when {
            recordId > 0 -> diaryPhotoService.getPhotosByDiaryRecordId(recordId)
            else -> diaryPhotoService.getPhotosByDiaryId(diaryId)
        }?.also {
            diaryPhotoService.delete(it)
        }
    }

    /**
     * A synced batch is found by its sync time and an unsynced one by its batch UUID, which
     * matches how each kind of batch record is keyed.
     */
    private fun getDiaryBatchRecord(diaryBatch: DiaryBatch): DiaryBatchRecord? {
        return if (diaryBatch.isSynced)
            getDiaryBatchRecordBySyncTime(
                diaryBatch.syncTime
            )
        else
            getDiaryBatchRecordByUUID(
                diaryBatch.batchUUID
            )
    }

    private fun getDiaryBatchRecordBySyncTime(syncTime: Date): DiaryBatchRecord? {
        return diaryBatchService.getSyncedRecordBySyncTime(syncTime)
    }

    private fun getDiaryBatchRecordByUUID(batchUUID: String): DiaryBatchRecord? {
        return diaryBatchService.getRecordByBatchUUID(batchUUID)
    }

    private fun getDiaryRecord(diary: Diary): DiaryRecord? {
        return diaryService.getDiaryRecord(diary)
    }

    /**
     * Gathers the mergeable manual records for glucose, blood pressure, weight and insulin, and
     * returns the one with the latest recordedAt, or null if there are none. For example, a
     * glucose match recorded at 08:00 and a weight match recorded at 08:05 yield the 08:05 record.
     */
    private fun getDuplicateManualRecord(localDiary: Diary): DiaryRecord? {
        return diaryService.run {
            getMergeableManualRecordsFromGlucose(
                localDiary.glucose, localDiary.recordedAt
            ).plus(
                getMergeableManualRecordsFromBloodPressure(
                    localDiary.systolic, localDiary.diastolic, localDiary.pulse, localDiary.recordedAt
                )
            ).plus(
                getMergeableManualRecordsFromWeight(
                    localDiary.weight, localDiary.bodyFat, localDiary.recordedAt
                )
            ).plus(
                getMergeableManualRecordsFromInsulin(
                    localDiary.insulinList.firstOrNull(), localDiary.recordedAt
                )
            )
        }?.maxByOrNull { it.recordedAt }
    }

    private fun getInsulinSyncedResult(diaryList: List<Diary>): List<SyncedDiariesResult.Insulin> {
        val insulinList = mutableListOf<SyncedDiariesResult.Insulin>()
        var diaryId: Long = -1
        // Only diaries that DiarySyncedType.hasInsulin accepts are counted, and of those only
        // diaries with at least one insulin entry. Only the first entry of each diary is used.
        diaryList.asSequence().filter { diary ->
            DiarySyncedType.hasInsulin(diary.syncedList)
        }.forEach { diary ->
            val insulin = diary.insulinList.firstOrNull() ?: return@forEach
            // Diaries with the same insulin id share one entry, so for ids 5, 5, 7, 5 the list
            // holds two entries and the first one receives three increments.
            if (insulinList.none { it.id == insulin.id }) {
                diaryId = insulin.id
                insulinList.add(
                    SyncedDiariesResult.Insulin(
                        id = diaryId,
                        name = insulin.name ?: ""
                    )
                )
            }
            insulinList.firstOrNull { it.id == insulin.id }
                ?.apply {
                    // A missing serving counts as 0, so that diary also increments
                    // withoutDosageCount.
                    val serving = insulin.serving ?: 0f
                    count += 1
                    if(insulin.isPriming) primingCount += 1
                    if(serving <= 0f) withoutDosageCount += 1
                    val penStatusList: List<PenStatus>? = diary.extra?.penStatuses
                    // Error messages are collected only when at least one status is not normal,
                    // which keeps ralneNexErrorMessages empty for clean pens.
                    if (null != penStatusList && !PenStatus.isAllNormal(penStatusList)) {
                        addWhenNull(ralneNexErrorMessages, serving, penStatusList)
                    }
                }
        }
        return insulinList
    }

    /**
     * Local records of type "normal" are compared against notePhotos, and records of every other
     * type against foodPhotos. For example, local a.jpg (normal) and b.jpg (food), checked against
     * notes [a.jpg] and foods [], return only b.jpg.
     */
    private fun getOnlyExistedLocalPhotoRecords(
        recordId: Long,
        notePhotos: List<DiaryPhoto>,
        foodPhotos: List<DiaryPhoto>
    ):
            List<DiaryPhotoRecord> {
        val local: MutableList<DiaryPhotoRecord> = mutableListOf()
        // Local photo records of the diary record whose filename is not in the given photo lists
        diaryPhotoService.getPhotosByDiaryRecordId(recordId)?.forEach { local.add(it) }
        return local.filter { item ->
            when (item.photoType) {
                "normal" ->
                    notePhotos.firstOrNull { item.filename == it.filename }
                else ->
                    foodPhotos.firstOrNull { item.filename == it.filename }
            } == null
        }
    }

    /**
     * Runs in its own coroutine, so the caller does not wait for it. Files are created for the
     * photos to upload, and the record is marked as sending photos before the callback receives
     * the files and attachment data.
     */
    private fun handleAttachmentData(
        diaryRecord: DiaryRecord,
        onUploadAttachments: (
            requestFiles: List<File>,
            attachmentData: AttachmentData
        ) -> Unit
    ) {
        CoroutineScope(dispatcher).launch {
            // createPhotoFiles maps each photo to a file. Photos that had no filename take the
            // file's name and path first.
            createAttachmentData(diaryRecord)?.let { attachmentData ->
                diaryPhotoHandler.createPhotoFiles(
                    attachmentData.uploadNotePhotoList,
                    attachmentData.uploadFoodPhotoList
                ).also { pairs ->
                    updateFilenameOfDiaryPhoto(pairs)
                    // With no files and nothing to delete, return@let yields Unit and not null.
                    // Because of that, the elvis branch below does not run, and the record keeps
                    // its current state.
                    if (pairs.isEmpty() && !attachmentData.hasDeletedPhoto()) {
                        return@let
                    }
                    diaryRecord.setSentPhotoState()
                    diaryService.update(diaryRecord)
                    attachmentData.diary = diaryRecord.toDiary()
                    withContext(Dispatchers.Main) {
                        onUploadAttachments(pairs.values.toList(), attachmentData)
                    }
                }
            } ?: run {
                // Reached only when createAttachmentData returned null, meaning no unuploaded
                // photos. The record is then treated as fully synced.
                diaryRecord.setSyncedState()
                diaryService.update(diaryRecord)
            }
        }
    }

    private fun handleCreateDiaries(diaryList: List<Diary>): List<Diary> {
        // Each diary is mutated in place. save returns the new record id, which is set on the
        // diary before its photos are saved so the photos link to that record.
        return diaryList.map { diary ->
            diary.recordId = diaryService.save(diary)
            saveDiaryPhotos(diary.recordId, diary.diaryId, diary.notePhotoList, diary.foodPhotoList)
            return@map diary
        }.toList()
    }

    private suspend fun handleDeleteDiaries(diaryList: List<Diary>): List<Diary> {
        val deletedDiaryList = mutableListOf<Diary>()
        // Records that cannot be found are skipped. Photo rows are deleted for every record that
        // is handled, whichever branch it takes.
        diaryList.forEach { diary ->
            val diaryRecord = getDiaryRecord(diary) ?: return@forEach
            diaryRecord.setDiaryId(diary)
            when {
                // A pending record with no server diary id was never uploaded, so it is removed
                // from storage entirely.
                diaryRecord.isDiaryIdNotExisted && diaryRecord.isPending -> {
                    diaryService.delete(diaryRecord)
                }
                // An unsynced record is kept, flagged as deleted and edited, and not returned.
                diaryRecord.isSynced.not() -> {
                    diaryRecord.markAsDeleted()
                    diaryRecord.setEditedState()
                    diaryService.update(diaryRecord)
                }
                else -> {
                    // A synced record is soft-deleted and its batch data reset. It is then
                    // returned so the caller can upload the deletion.
                    diaryRecord.markAsDeleted()
                    diaryRecord.resetBatchData()
                    diaryService.update(diaryRecord)
                    deletedDiaryList.add(diaryRecord.toDiary())
                }
            }
            deleteDiaryPhotos(diaryRecord.id, diaryRecord.diaryId)
        }
        return deletedDiaryList
    }

    /**
     * Reconciles local photo records with the server's lists for one record. Photos are matched by
     * filename, missing photo ids are filled, and unmatched photos are saved as new. Local records
     * missing from both lists are deleted if they have a photo id.
     */
    private fun handleDiaryPhotos(
        diaryRecord: DiaryRecord,
        notePhotoList: List<DiaryPhoto>,
        foodPhotoList: List<DiaryPhoto>
    ) {
        val newNotePhotoList = mutableListOf<DiaryPhoto>()
        val newFoodPhotoList = mutableListOf<DiaryPhoto>()
        // A match by filename alone can return a photo record that belongs to another diary
        // record.
        notePhotoList.forEach { photo ->
            diaryPhotoService.getPhotoByFilename(photo.filename)?.also { photoRecord ->
                if (photoRecord.isPhotoIdNotExisted) photoRecord.photoId = photo.photoId
                diaryPhotoService.update(photoRecord)
            } ?: run {
                newNotePhotoList.add(photo)
            }
        }
        foodPhotoList.forEach { photo ->
            diaryPhotoService.getPhotoByFilename(photo.filename)?.also { photoRecord ->
                if (photoRecord.isPhotoIdNotExisted) photoRecord.photoId = photo.photoId
                diaryPhotoService.update(photoRecord)
            } ?: run {
                newFoodPhotoList.add(photo)
            }
        }
        // Only photos that had no local record by filename are inserted here.
        saveDiaryPhotos(diaryRecord.id, diaryRecord.diaryId, newNotePhotoList, newFoodPhotoList)
        getOnlyExistedLocalPhotoRecords(
            diaryRecord.id,
            notePhotoList,
            foodPhotoList
        )
            .also {
                // Local records that the server no longer lists and that have a photo id are
                // deleted from storage.
                it.filter { record -> record.isPhotoIdExisted
                }.apply {
                    diaryPhotoService.delete(this)
                }

                if (it.any { photo -> photo.isPhotoIdNotExisted }) {
                    // Photos without a photo id are left, so mark the record as having photos to send
                    diaryRecord.setSentPhotoState()
                    diaryService.update(diaryRecord)
                }
            }
    }

    /**
     * Sorts records without a batch UUID into categories, checked in this order: deleted, has an
     * id, meter-synced (non-empty syncedList), and otherwise pending. The output lists the
     * sync-time batches first, followed by the pending, existing and deleted batches, each only
     * when it is non-empty.
     */
    private suspend fun handleEmptyBatchUUIDRecords(diaryRecordList: List<DiaryRecord>): List<DiaryBatch> {
        val diaryBatchList = mutableListOf<DiaryBatch>()
        val pendingBatch = DiaryBatch()
        val existedBatch = DiaryBatch()
        val deletedBatch = DiaryBatch()
        val sTimeMatcher = SyncTimeMatcher()

        // Batch data is reset and saved before each record is converted, so the diary is built
        // from the reset record.
        diaryRecordList.forEach { diaryRecord ->
            diaryRecord.resetBatchData()
            diaryService.update(diaryRecord)
            val diary = diaryRecord.toDiary()
            when {
                diary.isDeleted ->
                    deletedBatch.diaryList += diary
                diary.isIdExisted ->
                    existedBatch.diaryList += diary
                diary.syncedList.isNotEmpty() -> {
                    // Meter-synced diaries join the first batch whose syncTime the matcher treats
                    // as the same. return@forEach skips creating another batch for that diary.
                    diaryBatchList.firstOrNull { sTimeMatcher.isSameSyncTime(it.syncTime, diary.syncTime) }
                        ?.also {
                            it.diaryList += diary
                            return@forEach
                        }
                    createLocalDiaryBatch(
                        diarySyncTime = diary.syncTime,
                        diaryList = listOf(diary)
                    )?.also {
                        diaryBatchList.add(it)
                    } ?: run {
                        // If no stored batch matches the sync time, the diary is logged and left
                        // out of every returned batch.
                        crashlyticsUtils.logBatchNotFoundBySyncTime(TAG, diary)
                    }
                }
                else ->
                    pendingBatch.diaryList += diary
            }
        }
        if (pendingBatch.diaryList.isNotEmpty()) {
            pendingBatch.resetDiariesSyncTime()
            diaryBatchList.add(pendingBatch)
        }
        if (existedBatch.diaryList.isNotEmpty()) {
            // Clear sync time
            existedBatch.resetDiariesSyncTime()
            diaryBatchList.add(existedBatch)
        }
        if (deletedBatch.diaryList.isNotEmpty()) {
            deletedBatch.resetDiariesSyncTime()
            diaryBatchList.add(deletedBatch)
        }
        return diaryBatchList
    }

    private suspend fun handleHasBatchUUIDRecords(diaryRecordList: List<DiaryRecord>): List<DiaryBatch> {
        val diaryBatchList = mutableListOf<DiaryBatch>()

        // A locked record without a diary id is skipped and kept in its current state. A locked
        // record with a diary id is batched without any state change, and an unlocked record is
        // set to pending and saved.
        diaryRecordList.forEach { diaryRecord ->
            when {
                (diaryRecord.isDiaryIdNotExisted && diaryRecord.isLockedState) -> // maintain status
                    return@forEach
                diaryRecord.isLockedState.not() -> {
                    diaryRecord.setPendingState()
                    diaryService.update(diaryRecord)
                }
            }
            val diary = diaryRecord.toDiary()
            // Diaries are grouped by exact batchUUID equality, which is case-sensitive here,
            // unlike the comparison in saveOrUpdateDiaries.
            diaryBatchList.firstOrNull { diary.batchUUID == it.batchUUID }
                ?.also {
                    it.diaryList += diary
                    return@forEach
                }
            createLocalDiaryBatch(
                diaryBatchUUID = diary.batchUUID,
                diaryList = listOf(diary)
            )?.also {
                diaryBatchList.add(it)
            } ?: run {
                // If the stored batch record is missing, the failure is logged and a bare batch
                // with the same UUID is built so the diary is still uploaded.
                crashlyticsUtils.logBatchNotFoundByUUID(TAG, diary)
                diaryBatchList.add(
                    DiaryBatch(
                        batchUUID = diary.batchUUID,
                        diaryList = listOf(diary)
                    )
                )
            }
        }
        // Every returned batch has its diaries' sync time reset, including batches that were built
        // from stored records.
        diaryBatchList.forEach { it.resetDiariesSyncTime() }
        return diaryBatchList
    }

    private fun handleUpdateDiaries(diaryList: List<Diary>): List<Diary> {
        // Returns only the diaries whose records were synced. Unsynced records are flagged as
        // edited and dropped from the result, and missing records are skipped.
        return diaryList.mapNotNull { diary ->
            val diaryRecord = getDiaryRecord(diary) ?: return@mapNotNull null
            // Must run before the photo steps, because it writes the record id into
            // diary.recordId, which those steps use.
            setDiaryData(diaryRecord, diary)
            // Local photos that are no longer in the diary's lists are flagged as deleted, not
            // removed, so their deletion can still be sent to the server.
            markAsDeletedDiaryPhoto(diary.recordId, diary.notePhotoList, diary.foodPhotoList)
            // Only photos with neither a photo id nor a record id are new, so photos that already
            // exist locally are not duplicated.
            saveDiaryPhotos(
                diary.recordId,
                diary.diaryId,
                diary.notePhotoList.filter { it.isIdNotExisted && it.isRecordIdNotExisted },
                diary.foodPhotoList.filter { it.isIdNotExisted && it.isRecordIdNotExisted }
            )
            if (diaryRecord.isSynced.not()) {
                diaryRecord.setEditedState()
                null
            } else {
                diaryRecord.resetBatchData()
                diary.resetBatchData()
                diary
            }.also {
                // The record is saved in both branches, after the state change or batch reset.
                diaryService.update(diaryRecord)
            }
        }
    }

    private fun markAsDeletedDiaryPhoto(
        recordId: Long,
        notePhotos: List<DiaryPhoto>,
        foodPhotos: List<DiaryPhoto>
    ) {
        // Every returned record is flagged. createAttachmentData later reports the flagged ones
        // that have ids as deletions, and updateDiaryPhotos removes them once the upload succeeds.
        val photoList = getOnlyExistedLocalPhotoRecords(recordId, notePhotos, foodPhotos)
        photoList.map { it.apply { isDelete = true } }
        if (photoList.isNotEmpty()) {
            diaryPhotoService.update(photoList)
        }
    }

    private fun saveDiaryPhotos(
        recordId: Long,
        diaryId: Long,
        notePhotos: List<DiaryPhoto>,
        foodPhotos: List<DiaryPhoto>
    ) {
        notePhotos.forEach {
            // An id of zero or less leaves the photo's current id unchanged. photoRecordId then
            // holds whatever saveOrUpdate returns.
            if (recordId > 0) it.diaryRecordId = recordId
            if (diaryId > 0) it.diaryId = diaryId
            it.photoType = "normal"
            it.photoRecordId = diaryPhotoService.saveOrUpdate(it)
        }
        foodPhotos.forEach {
            if (recordId > 0) it.diaryRecordId = recordId
            if (diaryId > 0) it.diaryId = diaryId
            it.photoType = "food"
            it.photoRecordId = diaryPhotoService.saveOrUpdate(it)
        }
    }

    private fun setDiaryData(diaryRecord: DiaryRecord, diary: Diary) {
        // A diary without its own id inherits the server diary id from the record. The record then
        // takes over all of the diary's data.
        if (diary.isIdNotExisted && diaryRecord.isDiaryIdExisted) {
            diary.diaryId = diaryRecord.diaryId
        }
        diary.recordId = diaryRecord.id
        diaryRecord.setDiaryData(diary)
    }

    /**
     * Merge the existing data of the duplicate manual record into the synced diary
     * */

    private suspend fun setManualRecordData(diary: Diary, duplicateManualRecord: DiaryRecord) {
        // Except for healthKit, which is always overwritten, a manual value is copied only when it
        // is positive or non-empty, so the record never clears what the synced diary already
        // holds.
        val record = duplicateManualRecord
        if (record.isIdExisted) diary.recordId = record.id
        if (record.isMountingIdChangedInfoRecordIdExisted) diary.mountingIdChangedInfoRecordId = record.mountingIdChangedInfoRecordId

        if (record.abdominalCircumference > 0) diary.abdominalCircumference = record.abdominalCircumference
        if (record.latestWeight > 0) diary.latestWeight = record.latestWeight
        if (record.height > 0) diary.height = record.height
        if (record.carbs > 0) diary.carbs = record.carbs
        if (record.detail?.isNotEmpty() == true) diary.detail = record.detail
        // Feelings are parsed from the record's stored form through diaryDataUtils.
        if (record.feelings.isNotEmpty()) diary.feelingList = diaryDataUtils.parseFeelings(record.feelings).toMutableList()
        diary.healthKit = record.isHealthKit

        if (record.diaryOralMedicineList.isNotEmpty()) diary.setOralMedicineData(
            record.diaryOralMedicineList,
            diaryDataParserRepository.toMedicineList(MedicineType.ORAL, record.diaryOralMedicineList)
        )
        if (record.diaryCustomMedicineList.isNotEmpty()) diary.setCustomMedicineData(
            record.diaryCustomMedicineList,
            diaryDataParserRepository.toCustomMedicineList(record.diaryCustomMedicineList, diary.isFriendDiary)
        )

        if (record.diaryDefaultFoodList.isNotEmpty()) diary.setDefaultFoodData(
            record.diaryDefaultFoodList,
            defaultFoodLocalSource.toDefaultFoodList(record.diaryDefaultFoodList)
        )
        if (record.diaryCustomFoodList.isNotEmpty()) diary.setCustomFoodData(
            record.diaryCustomFoodList,
            foodLocalSource.toCustomFoodList(record.diaryCustomFoodList)
        )
        if (record.diaryDefaultExerciseList.isNotEmpty()) diary.setDefaultExerciseData(
            record.diaryDefaultExerciseList,
            diaryDataParserRepository.toDefaultExerciseList(record.diaryDefaultExerciseList)
        )
        if (record.diaryCustomExerciseList.isNotEmpty()) diary.setCustomExerciseData(
            record.diaryCustomExerciseList,
            diaryDataParserRepository.toCustomExerciseList(record.diaryCustomExerciseList, diary.isFriendDiary)
        )
        // Photos that are not deleted are split by type: "normal" goes to the note list and every
        // other type to the food list. The local URL becomes the new photo's filename, and an
        // empty string stands in for any missing value.
        record.diaryPhotoRecordsWithoutDeleted.groupBy { it.photoType == "normal" }.also { record ->
            record[true]?.also {
                diary.notePhotoList = it.map { photo ->
                    DiaryPhoto(
                        photoUrl = photo.photoUrl ?: "",
                        thumbnail = photo.thumbnail ?: "",
                        filename = photo.localUrl ?: "",
                        photoType = "normal"
                    )
                }.toMutableList()
            }
            record[false]?.also {
                diary.foodPhotoList = it.map { photo ->
                    DiaryPhoto(
                        photoUrl = photo.photoUrl ?: "",
                        thumbnail = photo.thumbnail ?: "",
                        filename = photo.localUrl ?: "",
                        photoType = "food"
                    )
                }.toMutableList()
            }
        }
        // Take values from the manual record only for data types the diary was not synced with
        // and only when the record has them.
        if (diary.syncedList.contains("bg").not() && record.glucose > 0) diary.glucose =
            record.glucose

        if (diary.syncedList.contains("bw").not() && record.weight > 0) diary.weight =
            record.weight

        if (diary.syncedList.contains("bf").not() && record.bodyFat > 0) diary.bodyFat =
            record.bodyFat

        // Systolic and diastolic are checked separately, so a record holding only one of them
        // still fills that one.
        if (diary.syncedList.contains("bp").not()) {
            if (record.systolic > 0) diary.systolic = record.systolic
            if (record.diastolic > 0) diary.diastolic = record.diastolic
        }
        if (diary.syncedList.contains("hr").not() && record.pulse > 0) diary.pulse =
            record.pulse

        // The insulin list is replaced as a whole, and only when the record has insulin entries.
        if (diary.syncedList.contains("insulin").not()) {
            if (record.diaryInsulinList.isNotEmpty()) {
                diary.setInsulinData(
                    record.diaryInsulinList,
                    diaryDataParserRepository.toMedicineList(MedicineType.INSULIN, record.diaryInsulinList)
                )
            }
        }
    }

    private fun setStateAndMeal(diaryRecord: DiaryRecord, routine: RoutineConfig) {
        // Records without recordedAt are left unchanged.
        val date = diaryRecord.recordedAt ?: return
        // The state is replaced only when DiaryStateType.valueOf maps the stored state to "other",
        // and the meal type only when it is null or empty, so values that are already set are
        // kept.
        if("other" == DiaryStateType.valueOf(diaryRecord.state)) {
            diaryRecord.state = DiaryRoutineUtils.getState(routine, date)
        }
        if(diaryRecord.mealType.isNullOrEmpty()) {
            diaryRecord.mealType = DiaryRoutineUtils.getMealType(routine, date)
        }
    }

    private suspend fun DiaryRecord.toDiary(): Diary {
        // Builds the Diary with gson and diaryDataUtils, then calls initData with the parser and
        // both food sources before the diary is handed out.
        return Diary(this, gson, diaryDataUtils)
            .apply {
                initData(
                    diaryDataParserRepository,
                    defaultFoodLocalSource,
                    foodLocalSource
                )
            }
    }

    private suspend fun toDiaryBatch(diaryBatchRecord: DiaryBatchRecord): DiaryBatch {
        // Diaries come from safeDiaryRecords, and each one is converted through toDiary.
        return DiaryBatch(
            diaryBatchRecord,
            toDiaryList(diaryBatchRecord.safeDiaryRecords),
            gson
        )
    }

    private suspend fun toDiaryList(diaryRecords: List<DiaryRecord>?): List<Diary> =
        diaryRecords?.map { it.toDiary() } ?: emptyList()

    private fun updateDiaryPhotosRemoteData(
        diaryRecordId: Long,
        remoteDiaryId: Long,
        remotePhotoList: List<DiaryPhoto>
    ) {
        // The ids are set on every incoming photo. Only photos that have a local record with the
        // same filename under diaryRecordId get their remote data copied, and the rest are not
        // inserted.
        remotePhotoList.forEach { photo ->
            photo.diaryRecordId = diaryRecordId
            photo.diaryId = remoteDiaryId
            diaryPhotoService.getPhotoByFilenameAndDiaryRecordId(photo.filename, diaryRecordId)
                ?.also { photoRecord ->
                    photoRecord.setRemoteData(photo)
                    diaryPhotoService.update(photoRecord)
                }
        }
    }

    private fun updateFilenameOfDiaryPhoto(pairs: HashMap<DiaryPhoto, File>) {
        // Only photos without a filename are updated. Each one takes the file's name, and its
        // absolute path becomes both localUrl and thumbnail.
        pairs.map { Pair(it.key, it.value) }
            .filter { pair ->
                val photo = pair.first
                photo.filename.isEmpty()
            }
            .forEach { pair ->
                val photo = pair.first
                val file = pair.second
                // The stored record is looked up by photoRecordId. If none is found, only the
                // in-memory photo changes, and nothing is saved.
                diaryPhotoService.getPhotoByRecordId(photo.photoRecordId).also {
                    photo.filename = file.name
                    photo.localUrl = file.absolutePath
                    photo.thumbnail = file.absolutePath
                    if (null != it) {
                        it.filename = file.name
                        it.localUrl = file.absolutePath
                        it.thumbnail = file.absolutePath
                        diaryPhotoService.saveOrUpdate(it)
                    }
                }
            }
    }
}

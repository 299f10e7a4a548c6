/*
 * Implements the diary's local data source on top of Room DAOs for diary records, diary batches
 * and diary photos, plus a separate source for food analysis reports. Public overrides switch to
 * the injected dispatcher and either read records straight from the record DAO or hand off to
 * internal helpers, which turn stored records into Diary models through the record-to-diary use
 * case. For upload, getUnuploadedDiaryBatchList fills in state and meal type, then groups records
 * into DiaryBatch objects by batch UUID, by sync time, or by new, existing or deleted kind. The
 * create, update and delete paths keep each record's sync state and its photo rows in line with
 * the incoming Diary, and handleAttachmentData works out which photos still need uploading or
 * deleting.
 */
package com.h2.diary.data.source.local

import app.diary.photo.DiaryPhotoDao
import app.diary4.toDiaryPhoto
import com.google.gson.Gson
import com.h2.db.H2RoomDb
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.models.diary.DiaryPhoto
import app.files3.DiaryLogger
import diary.ellevia.DiaryRecordToDiaryUseCase
import diary.photo.DiaryPhotoHandler
import diary.repo.ElleViaRepository
import h2.com.basemodule.sync.data.enums.RalneNexErrorMessage
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.record.DiaryBatchRecord
import javax.inject.Inject
import app.files3.GsonFactory
import format.number.NumberFormatter
import app.diary4.DiaryPhotoRecord
import java.io.File
import androidx.compose.runtime.internal.StabilityInferred
import app.datetime.DateUtils2
import app.analytics2.CrashReporter
import com.h2.food.model.data.DalvoTorReport
import com.h2.diary.data.annotation.DiaryBatchExtraCategory
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.UserMeter
import diary.convert.DiaryConverter
import diary.convert.MealPeriodUtils
import flow.ListMerger
import app.settings2.UserSettings
import app.datetime.setStartOfDay
import java.util.Calendar
import app.settings2.UserSettings.Routine
import com.h2.diary.data.model.SyncedDiaryBatchResult

/**
 * The three DAO parameters default to the shared H2RoomDb instance, so callers can pass their own
 * DAOs. The dispatcher defaults to Dispatchers.IO, and the public overrides run their database
 * work on it through withContext.
 */
class DiaryLocalSource(
    val diaryRecordDao: DiaryRecordDao = H2RoomDb.getInstance().diaryRecordDao(),
    val diaryBatchDao: DiaryBatchDao = H2RoomDb.getInstance().diaryBatchDao(),
    val diaryPhotoDao: DiaryPhotoDao = H2RoomDb.getInstance().diaryPhotoDao(),
    private val diaryPhotoHandler: DiaryPhotoHandler,
    val dalvoTorLocalSource: DalvoTorLocalDataSource,
    val elleViaPredictionLocalSource: ElleViaRepository,
    private val diaryRecordToDiaryUseCase: DiaryRecordToDiaryUseCase,
    val crashlyticsUtils: DiaryLogger = DiaryLogger,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DiaryLocalDataSource {
    companion object {
        private const val TAG = "DiaryLocalSource"
    }

    /**
     * A record id of zero or below means the local row id is not known, so the lookup falls back
     * to the server diary id. For example, (0, 42) queries by diary id 42, while (7, 42) queries
     * row 7 and ignores 42. Returns null when the DAO finds nothing.
     */
    override suspend fun getDiaryRecord(
        diaryRecordId: Long,
        diaryId : Long,
    ): DiaryRecord? = withContext(dispatcher) {
        val diaryRecordWithPhotos = if (diaryRecordId <= 0) {
            diaryRecordDao.getDiaryRecordByDiaryId(diaryId)
        } else {
            diaryRecordDao.getDiaryRecordById(diaryRecordId)
        }
        // The DAO returns a record-with-photos wrapper, and only the record itself is returned to
        // the caller.
        return@withContext diaryRecordWithPhotos?.diaryRecord
    }

    /**
     * Looks up the stored record that matches this Diary, with the matching rule left to the DAO.
     * The delete and update helpers skip a diary when this returns null.
     */
    internal suspend fun getDiaryRecord(diary : Diary) : DiaryRecord? {
        return diaryRecordDao.getDiaryRecord(diary)?.diaryRecord
    }

    /**
     * Overwrites the diary's report with whatever the report source returns for this diary id and
     * record id pair. The same Diary instance is mutated and returned.
     */
    private suspend fun setDalvoTorReport(diary: Diary): Diary {

        val report = dalvoTorLocalSource.getAnalysisReport(diary.diaryId, diary.recordId)

        diary.dalvoTorReport = report

        return diary
    }

    /**
     * Only diaries that have food or a food photo get a report lookup; the others keep the report
     * they already carry. The same list instance is returned, with its diaries mutated in place.
     */
    internal suspend fun setDalvoTorReport(diaries: List<Diary>) : List<Diary> {

        diaries.forEach {
            if (it.hasFoodOrFoodPhoto()) {
                setDalvoTorReport(it)
            }
        }

        return diaries

    }

    // Adds each status's error message that is not in the list yet; a big dose within (0, 300] is skipped.
    private fun ArrayList<RalneNexErrorMessage>.addWhenNull(
        serving: Float,
        penStatuses: List<RalneNexStatus>?
    ) {
        // A status is kept unless it is ST_BIG_DOSE and the serving is in (0, 300]. For example,
        // serving 250 drops ST_BIG_DOSE, while serving 0 or 350 keeps it.
        penStatuses?.filter {
            if (it == RalneNexStatus.ST_BIG_DOSE && (serving > 0f && serving <= 300f)) false else true
        }?.forEach {

            // The linear check stops duplicates, so several diaries that share a status add its
            // message only once.
            if (this.none { m ->
                    m == it.errorMessage
                }) this.add(it.errorMessage)
        }
    }

    /**
     * Collects the photo rows still pending for this record, binds them to the record's row id and
     * diary id, and persists that binding. It then splits them into upload and delete lists by
     * photo type. When nothing is pending it returns null before any write.
     */
    private suspend fun createAttachmentData(
        newDiaryRecord: DiaryRecord
    ): AttachmentData? {
        val diaryPhotoRecords = diaryPhotoDao.findPendingRecords(newDiaryRecord.id)
        diaryPhotoRecords.forEach { record ->
            record.diaryRecordId = newDiaryRecord.id
            record.diaryId = newDiaryRecord.diaryId
        }
        if (diaryPhotoRecords.isEmpty()) {
            return null
        }

        // Only reached with at least one pending row, so the bulk update never runs on an empty
        // list.
        diaryPhotoDao.update(diaryPhotoRecords)

        val diaryPhotoList: List<DiaryPhoto> = ArrayList<DiaryPhoto>().apply {
            diaryPhotoRecords.forEach {
                this.add(it.toDiaryPhoto())
            }
        }

        // Photos without a server id are new and go to the upload lists. Photos that have a server
        // id and are flagged deleted go to the delete lists by id. A photo with a server id that
        // is not flagged deleted lands in none of the lists, and so does any type other than
        // "normal" or "food".
        return AttachmentData(newDiaryRecord.diaryId, newDiaryRecord.id).apply {
            uploadNotePhotoList =
                diaryPhotoList.filter { it.isIdNotExisted() && it.photoType == "normal" }
            uploadFoodPhotoList =
                diaryPhotoList.filter { it.isIdNotExisted() && it.photoType == "food" }
            deletedNotePhotoIdList =
                diaryPhotoList.filter { it.isIdExisted() && it.isDelete && it.photoType == "normal" }
                    .map { it.photoId }
            deletedFoodPhotoIdList =
                diaryPhotoList.filter { it.isIdExisted() && it.isDelete && it.photoType == "food" }
                    .map { it.photoId }
        }
    }

    /**
     * Rebuilds a DiaryBatch from its stored batch row and returns null when no row is found. The
     * stored batch's diaries are replaced by the given list, and resetDiariesSyncTime is then
     * applied to them.
     */
    internal suspend fun createLocalDiaryBatch(batchUUID: String = "", syncTime: Date? = null, diaryList: List<Diary>): DiaryBatch? {

        // A non-empty UUID takes priority over syncTime, so when both are passed only the UUID is
        // used. An empty UUID together with a null syncTime skips the query and gives null.
        val diaryBatchRecord =
            if (batchUUID.isNotEmpty()) getDiaryBatchRecordByUUID(batchUUID) else if (syncTime != null) getDiaryBatchRecordBySyncTime(syncTime) else null

        val diaryBatch = diaryBatchRecord?.let {
            toDiaryBatch(it)
        } ?: return null

        diaryBatch.diaryList = diaryList.toMutableList()
        diaryBatch.resetDiariesSyncTime()

        return diaryBatch
    }

    /**
     * Built on first use. toDiaryBatch uses it to parse the meter and product JSON stored on batch
     * rows.
     */
    private val gson: Gson by lazy { GsonFactory().buildGson() }

    /**
     * The stored report is deleted only when this diary currently carries one. The delete is keyed
     * by diary id and record id, not by the report object.
     */
    internal suspend fun Diary.deleteAnalysisReport() {
        dalvoTorReport?.let {
            dalvoTorLocalSource.deleteAnalysisReport(diaryId, recordId)
        }
    }

    /**
     * Uses the same rule as getDiaryRecord: photos are found by record row id when it is positive,
     * otherwise by diary id. Every row found is deleted.
     */
    internal suspend fun deleteDiaryPhotos(
        diaryRecordId: Long,
        diaryId: Long,
    ) {
        val local = if (diaryRecordId <= 0) {
            diaryPhotoDao.findByDiaryId(diaryId = diaryId)
        } else {
            diaryPhotoDao.findByDiaryRecordId(diaryRecordId = diaryRecordId)
        }
        diaryPhotoDao.delete(local)
    }

    /**
     * A synced batch is looked up by its sync time, and any other batch by its local UUID.
     */
    internal suspend fun getDiaryBatchRecord(diaryBatch: DiaryBatch): DiaryBatchRecord? {
        return if (diaryBatch.isSynced()) {
            getDiaryBatchRecordBySyncTime(diaryBatch.syncTime)
        } else {
            getDiaryBatchRecordByUUID(diaryBatch.batchUUID)
        }
    }

    private suspend fun getDiaryBatchRecordBySyncTime(syncTime: Date): DiaryBatchRecord? {
        return diaryBatchDao
            .getSyncedRecordBySyncTime(syncTime = syncTime)?.batchRecord
    }

    private suspend fun getDiaryBatchRecordByUUID(batchUUID: String): DiaryBatchRecord? {
        return diaryBatchDao
            .getRecordByBatchUUID(batchUUID = batchUUID)?.batchRecord
    }

    /**
     * For each measurement kind, asks the DAO for manual records at the diary's recorded time that
     * could merge with it. Returns the candidate with the latest recordedAt, or null when no kind
     * has a match.
     */
    internal suspend fun getDuplicateManualRecord(diary: Diary): DiaryRecord? {
        val bloodGlucoseRecords = diaryRecordDao.getMergeableManualRecordsFromGlucose(
            glucoseValue = diary.glucose,
            recordedAt = diary.recordedAt,
        )

        val bloodPressureRecords = diaryRecordDao.getMergeableManualRecordsFromBloodPressure(
            systolic = diary.systolic,
            diastolic = diary.diastolic,
            pulse = diary.pulse,
            recordedAt = diary.recordedAt,
        )

        // Weight and body fat are passed through roundFloatHalfUp to one decimal place before
        // matching. For example, 65.25 is sent as 65.3.
        val weightRecords = diaryRecordDao.getMergeableManualRecordsFromWeight(
            weight = NumberFormatter.roundFloatHalfUp(diary.weight, 1),
            bodyFat = NumberFormatter.roundFloatHalfUp(diary.bodyFat, 1),
            recordedAt = diary.recordedAt,
        )

        // Only the first insulin entry takes part in matching; any further entries in the list are
        // ignored here.
        val insulinRecords = diaryRecordDao.getMergeableManualRecordsFromInsulin(
            insulin = diary.insulinList.firstOrNull(),
            recordedAt = diary.recordedAt,
        )

        // The four candidate lists are joined without removing duplicates. A record that appears
        // in two lists is simply compared twice, which does not change the maximum.
        return (bloodGlucoseRecords + bloodPressureRecords + weightRecords + insulinRecords)
            .map { record -> record.diaryRecord }
            .maxByOrNull { it.recordedAt }
    }

    /**
     * Builds one summary entry per insulin uid from the diaries whose synced list includes
     * insulin. Each entry counts doses, priming doses and doses without a serving, and collects
     * pen error messages. Entries keep the order in which each uid is first seen.
     */
    internal fun getInsulinSyncedResult(diaryList: List<Diary>): List<SyncedDiariesResult.Insulin> {
        val varedInsulinList = mutableListOf<SyncedDiariesResult.Insulin>()

        diaryList
            .filter { diary -> DiarySyncedType.hasInsulin(diary.syncedList) }
            .forEach { diary ->
                diary.insulinList.firstOrNull()?.let { insulin ->
                    insulin.uid.let { insulinId ->
                        if (varedInsulinList.none { it.id == insulinId }) {
                            varedInsulinList += SyncedDiariesResult.Insulin(
                                id = insulinId,
                                name = insulin.name,
                            )
                        }
                        // Counts go to the single entry with this id.
                        val updateInsulinItem = varedInsulinList.firstOrNull { it.id == insulinId }
                        updateInsulinItem?.let { item ->
                            val serving = insulin.serving ?: 0f
                            item.count += 1
                            if (insulin.isPriming) {
                                item.primingCount += 1
                            }
                            if (serving <= 0f) {
                                item.withoutDosageCount += 1
                            }
                            // Pen statuses are only read when RalneNexStatus.isValid rejects the
                            // list; a list it accepts adds no messages.
                            diary.extra?.penStatuses
                                ?.takeUnless { penStatuses -> RalneNexStatus.isValid(list = penStatuses) }
                                ?.let { penStatuses ->
                                    item.ralneNexErrorMessages
                                        .addWhenNull(
                                            serving = serving,
                                            penStatuses = penStatuses,
                                        )
                                }
                        }
                    }
                }
            }

        return varedInsulinList
    }

    // Returns the stored photo records of the diary record whose file is no longer in the note or food photo list.
    private suspend fun getOnlyExistedLocalPhotoRecords(
        diaryRecordId: Long,
        notePhotoList: List<DiaryPhoto>,
        foodPhotoList: List<DiaryPhoto>,
    ): List<DiaryPhotoRecord> {
        val deleteTasks = mutableListOf<DiaryPhotoRecord>()

        diaryPhotoDao
            .findByDiaryRecordId(diaryRecordId)
            .forEach { record ->
                val existInNoteList = if (record.photoType == "normal") {
                    notePhotoList.firstOrNull { record.filename == it.filename } != null
                } else {
                    foodPhotoList.firstOrNull { record.filename == it.filename } != null
                }
                if (!existInNoteList) {
                    deleteTasks.add(record)
                }
            }

        return deleteTasks
    }

    /**
     * Returns the photo files to upload paired with the attachment description, or null when there
     * is nothing to send. With no pending photo rows, the record is marked synced and saved. With
     * pending rows but no mapped file and no deletion, null is returned and the record state is
     * left unchanged.
     */
    internal suspend fun handleAttachmentData(record: DiaryRecord): Pair<List<File>, AttachmentData>? {
        val attachmentData = createAttachmentData(record) ?: run {
            // nothing to attach: mark the record as synced
            record.setSyncedState()
            diaryRecordDao.update(record)
            return null
        }
        val photoFileMap = diaryPhotoHandler.mapPhotoFiles(
            attachmentData.uploadNotePhotoList,
            attachmentData.uploadFoodPhotoList
        )
        updateFilenameOfDiaryPhoto(photoFileMap)
        if (photoFileMap.isEmpty() && !attachmentData.hasDeletedPhoto()) return null

        // The record is marked sent-photo and saved before the Diary is built from it, so
        // attachmentData.diary already shows that state.
        record.setSentPhotoState()
        diaryRecordDao.update(record)
        attachmentData.diary = toDiary(record)
        // Only the files are returned; the pair does not record which photo each file belongs to.
        val files = photoFileMap.map { it.value }
        return files to attachmentData
    }

    /**
     * Saves each diary as a new record and writes the returned row id back into the diary. It then
     * stores the diary's note and food photos under that row id. The returned list is a copy that
     * holds the same, now mutated, Diary objects.
     */
    internal suspend fun handleCreateDiaries(diaryList: List<Diary>): List<Diary> {
        diaryList.forEach {
            // The row id must be set before the photos are saved, because saveDiaryPhotos only
            // binds photos to a positive record id.
            it.recordId = diaryRecordDao.save(it).toLong()
            saveDiaryPhotos(
                it.recordId,
                it.diaryId,
                it.notePhotoList,
                it.foodPhotoList
            )
        }
        return diaryList.toList()
    }

    /**
     * Diaries with no stored record are skipped. A pending record with no diary id is removed
     * outright. A synced record is flagged deleted, detached from its batch, saved and returned as
     * a Diary. Any other record is flagged deleted, marked edited and saved. Only the synced ones
     * appear in the result.
     */
    internal suspend fun handleDeleteDiaries(diaryList: List<Diary>): List<Diary> {
        val list = mutableListOf<Diary>()
        diaryList.forEach {
            val record: DiaryRecord = getDiaryRecord(it) ?: return@forEach
            // The record takes the diary's id before a branch is chosen, so the checks below see
            // that id.
            record.setDiaryId(it)
            when {
                record.isDiaryIdNotExisted() && record.isPending() -> {
                    diaryRecordDao.delete(record)
                }
                record.isSynced() -> {
                    record.markAsDeleted()
                    record.resetBatchData()
                    diaryRecordDao.update(record)
                    list.add(toDiary(record))
                }
                else -> {
                    record.markAsDeleted()
                    record.setEditedState()
                    diaryRecordDao.update(record)
                }
            }
            // Runs in every branch, after the row is deleted or updated. The ids come from the
            // in-memory record, so they are still available when the row itself has been removed.
            deleteDiaryPhotos(record.id.toLong(), record.diaryId.toLong())
        }
        return list
    }

    /**
     * Reconciles stored photo rows with the given note and food lists. A photo whose file name
     * already has a row gets any missing photo id filled in and is updated. Other photos are saved
     * as new rows. Rows whose file is no longer listed are deleted when they have a photo id; if
     * any of them lacks one, the record is marked sent-photo instead.
     */
    internal suspend fun handleDiaryPhotos(
        diaryRecord: DiaryRecord,
        notePhotoList: List<DiaryPhoto>,
        foodPhotoList: List<DiaryPhoto>
    ) {
        val newNotePhotoList = mutableListOf<DiaryPhoto>()
        val newFoodPhotoList = mutableListOf<DiaryPhoto>()
        notePhotoList.forEach { newNotePhoto ->
            val existedPhoto =
                diaryPhotoDao.findByFilename(newNotePhoto.filename)
            existedPhoto?.also {
                // An existing photo id is never overwritten; only a row that lacks one takes the
                // incoming id.
                if (it.lacksPhotoId()) {
                    it.photoId = newNotePhoto.photoId
                }
                diaryPhotoDao.updateRecord(it)
            } ?: newNotePhotoList.add(newNotePhoto)
        }
        foodPhotoList.forEach { newFoodPhoto ->
            val existedPhoto =
                diaryPhotoDao.findByFilename(newFoodPhoto.filename)
            existedPhoto?.also {
                if (it.lacksPhotoId()) {
                    it.photoId = newFoodPhoto.photoId
                }
                diaryPhotoDao.updateRecord(it)
            } ?: newFoodPhotoList.add(newFoodPhoto)
        }

        saveDiaryPhotos(diaryRecord.id.toLong(), diaryRecord.diaryId.toLong(), newNotePhotoList, newFoodPhotoList)

        // The full incoming lists, not just the new photos, decide which stored rows are no longer
        // listed.
        val records = getOnlyExistedLocalPhotoRecords(diaryRecord.id.toLong(), notePhotoList, foodPhotoList)
        diaryPhotoDao.delete(records.filter { it.hasPhotoId() })
        // Dropped rows without a photo id are kept in the store, and the record's state is changed
        // so the photo pass runs for it.
        if (records.any { it.lacksPhotoId() }) {
            diaryRecord.setSentPhotoState()
            diaryRecordDao.update(diaryRecord)
        }
    }

    /**
     * Clears batch data on each record and saves it. The resulting diaries are then sorted into a
     * deleted batch, an existing-id batch or a new batch; diaries that are already synced instead
     * go to a batch rebuilt from the batch store by sync time. The fixed batches are appended
     * after the sync-time ones, only when non-empty, in the order new, existing, deleted.
     */
    private suspend fun handleEmptyBatchUUIDRecords(records: List<DiaryRecord>): List<DiaryBatch> {
        val dateUtils = DateUtils2()
        val newDiaryBatch = DiaryBatch()
        val existedBatch = DiaryBatch()
        val deletedBatch = DiaryBatch()
        val dbDiaryBatchList = mutableListOf<DiaryBatch>()

        records.forEach { diaryRecord ->
            diaryRecord.apply {
                resetBatchData()
            }.also { diaryRecordDao.update(it) }

            toDiary(diaryRecord).also { diary ->
                setDalvoTorReport(diary).also { diary ->
                    if (diary.isDeleted()) {
                        deletedBatch.diaryList += diary
                    } else if (diary.isIdExisted()) {
                        existedBatch.diaryList += diary
                    } else if (diary.syncedList.isEmpty()) {
                        newDiaryBatch.diaryList += diary
                    } else {
                        // Previously synced diaries are grouped with the batch of the same sync time
                        dbDiaryBatchList.find { diaryBatchDB ->
                            dateUtils.isWithinDayOf(diaryBatchDB.syncTime, diary.syncTime)
                        }?.also {
                            it.diaryList += diary
                        } ?: createLocalDiaryBatch(
                            syncTime = diary.syncTime,
                            diaryList = listOf(diary),
                        )?.also {
                            dbDiaryBatchList += it
                        } ?: Exception("Used ${diary.syncTime} to query records in diary batch database, " +
                                "but none were found.\n" +
                                "Diary: $diary").also { exception ->
                            val messages = emptyArray<String>()
                            CrashReporter.getCrashlytics()?.let { crashlytics ->
                                messages.forEach { message -> crashlytics.log(message) }
                                crashlytics.recordException(exception)
                            }
                        }
                    }
                }
            }
        }
        // For the three fixed batches, resetDiariesSyncTime runs only once all records have been
        // sorted.
        if (newDiaryBatch.diaryList.isNotEmpty()) {
            newDiaryBatch.resetDiariesSyncTime()
            dbDiaryBatchList.add(newDiaryBatch)
        }
        if (existedBatch.diaryList.isNotEmpty()) {
            existedBatch.resetDiariesSyncTime()
            dbDiaryBatchList.add(existedBatch)
        }
        if (deletedBatch.diaryList.isNotEmpty()) {
            deletedBatch.resetDiariesSyncTime()
            dbDiaryBatchList.add(deletedBatch)
        }

        return dbDiaryBatchList
    }

    /**
     * Groups records that already carry a batch UUID into one DiaryBatch per UUID, in the order
     * each UUID first appears. Records that are not locked are set pending and saved. Locked
     * records with no diary id are left out of the result.
     */
    private suspend fun handleHasBatchUUIDRecords(records: List<DiaryRecord>): List<DiaryBatch> {
        val unsyncedBatchList = mutableListOf<DiaryBatch>()

        records.forEach {
            // skip locked records that have no diary id yet
            if (it.isDiaryIdNotExisted() && it.isLockedState())
                return@forEach

            if (!it.isLockedState()) {
                it.setPendingState()
                diaryRecordDao.update(it)
            }

            // Each diary gets its food report attached before it is grouped.
            val diary = setDalvoTorReport(toDiary(it))
            // Inside this lambda, `it` is the batch and shadows the outer record.
            val ub = unsyncedBatchList.firstOrNull { it.batchUUID == diary.batchUUID }
            if (ub != null) {
                ub.diaryList = ub.diaryList + listOf(diary)
            } else {
                // The first diary of a UUID rebuilds the stored batch holding only itself. If the
                // stored row is gone, the loss is reported and a bare batch with just the UUID and
                // this diary is used instead, so the diary is still returned.
                val batchRecord = (createLocalDiaryBatch(diary.batchUUID, diaryList = listOf(diary))
                        ?: run {
                            val ex = Exception("Local diary batch record (${diary.batchUUID}) disappeared !!!\n" +
                                    "Diary: $diary")
                            CrashReporter.getCrashlytics()?.let {
                                it.recordException(ex)
                            }
                            DiaryBatch(batchUUID = diary.batchUUID, diaryList = listOf(diary))
                        })
                unsyncedBatchList.add(batchRecord)
            }
        }

        // Sync times are reset only after every batch is complete, so diaries appended after the
        // first one are covered too.
        unsyncedBatchList.forEach { it.resetDiariesSyncTime() }
        return unsyncedBatchList
    }

    /**
     * For each diary with a stored record, copies the diary's data into the record. It then flags
     * photos that are no longer listed as deleted and saves photos that have neither a server id
     * nor a record id. Unsynced records become edited. Synced records lose their batch data, the
     * diary does too, and that diary is returned. Each record is saved at the end of its own
     * iteration.
     */
    private suspend fun handleUpdateDiaries(diaryList: List<Diary>): List<Diary> {
        val syncedDiaryList = mutableListOf<Diary>()
        diaryList.forEach { diary ->
            val diaryRecord = getDiaryRecord(diary) ?: return@forEach
            // update local data
            setDiaryData(diaryRecord, diary)

            diary.run {
                markAsDeletedDiaryPhoto(recordId, notePhotoList, foodPhotoList)
                saveDiaryPhotos(recordId, diaryId,
                    notePhotoList
                        .filter {
                            // Photos already tied to a record or carrying a server id are not
                            // saved again here.
                            it.isIdNotExisted() && it.isRecordIdNotExisted()
                        },
                    foodPhotoList.filter {
                        it.isIdNotExisted() && it.isRecordIdNotExisted()
                    }
                )
            }

            if (!diaryRecord.isSynced()) {
                diaryRecord.setEditedState()
            } else {
                diaryRecord.resetBatchData()
                diary.resetBatchData()
                syncedDiaryList.add(diary)
            }

            diaryRecordDao.update(diaryRecord)
        }

        return syncedDiaryList
    }

    /**
     * Flags rows as isDelete and updates them rather than removing them; createAttachmentData
     * reads that flag when it builds its delete lists.
     */
    private suspend fun markAsDeletedDiaryPhoto(diaryRecordId: Long, notePhotoList: List<DiaryPhoto>, foodPhotoList: List<DiaryPhoto>) {
        val deletedPhotoList = getOnlyExistedLocalPhotoRecords(diaryRecordId, notePhotoList, foodPhotoList)

        deletedPhotoList.forEach {
            it.isDelete = true
        }

        if (deletedPhotoList.isEmpty()) return

        diaryPhotoDao.update(deletedPhotoList)
    }

    /**
     * Ids are assigned only when positive, so a zero or negative id leaves the photo's current
     * binding as it is. For example, (0, 42) keeps the photo's diaryRecordId and sets diaryId to
     * 42. The type is always set from the list the photo came from, and the id the DAO returns is
     * written back as photoRecordId.
     */
    private suspend fun saveDiaryPhotos(diaryRecordId: Long, diaryId: Long, notePhotoList: List<DiaryPhoto>, foodPhotoList: List<DiaryPhoto>) {
        notePhotoList.forEach {
            if (diaryRecordId > 0)
                it.diaryRecordId = diaryRecordId
            if (diaryId > 0)
                it.diaryId = diaryId
            it.photoType = "normal"
            it.photoRecordId = diaryPhotoDao.saveOrUpdate(it)
        }

        foodPhotoList.forEach {
            if (diaryRecordId > 0)
                it.diaryRecordId = diaryRecordId
            if (diaryId > 0)
                it.diaryId = diaryId
            it.photoType = "food"
            it.photoRecordId = diaryPhotoDao.saveOrUpdate(it)
        }
    }

    private suspend fun saveDalvoTorReportWithDiaryRecordId(dalvoTorReport: DalvoTorReport?, recordId: Long?) {
        if (dalvoTorReport == null)
            return

        // With no record id the method returns without saving. Otherwise the report is tied to the
        // record row before it is stored.
        dalvoTorReport.diaryRecordId = recordId ?: return
        dalvoTorLocalSource.saveAnalysisReport(dalvoTorReport)
    }

    /**
     * A diary without a server id takes the record's diary id, and the diary always takes the
     * record's row id. Only then does the record copy the diary's data, so what it copies carries
     * the record's ids.
     */
    private fun setDiaryData(record: DiaryRecord, diary: Diary) {
        if (diary.isIdNotExisted() && record.isDiaryIdExisted()) {
            diary.diaryId = record.diaryId.toLong()
        }

        diary.recordId = record.id.toLong()
        record.setDiaryData(diary)
    }

    /**
     * 從 [DiaryRecord] 更新 [Diary] 的內容。
     *
     * 僅在 [record] 的數值有效（大於 0 或非空）時才寫入 [diary]；
     * 已列在 `diary.syncedList` 中的量測類型不會被覆蓋。
     *
     * @param diary 待更新的對象。
     * @param record 來源記錄。
     */
    suspend fun setManualRecordData(diary: Diary, record: DiaryRecord) {
        // 先將 record 轉成一個「暫時的 Diary 實例」
        val nextDiarySnapshot = toDiary(record)

        // [合併優先級]: 僅覆蓋非預設值或非空清單
        if (record.isIdExisted) diary.recordId = record.id.toLong()
        if (record.isMountingIdChangedInfoRecordIdExisted) {
            diary.mountingIdChangedInfoRecordId = record.mountingIdChangedInfoRecordId
        }

        // [實體量測] : 腰圍、體重、身高
        if (record.abdominalCircumference > 0) diary.abdominalCircumference =
            record.abdominalCircumference
        if (record.latestWeight > 0) diary.latestWeight = record.latestWeight
        if (record.height > 0) diary.height = record.height

        // [營養攝取] : 碳水、詳細
        if (record.carbs > 0) diary.carbs = record.carbs
        record.detail?.let { if (it.isNotEmpty()) diary.detail = record.detail }

        // [心情] : 心情
        if (record.feelings.isNotEmpty()) {
            // Feelings are stored as text and parsed before merging, while the medicine, food and
            // exercise lists below come from the converted snapshot.
            ListMerger.merge(
                diary.feelingList,
                DiaryConverter.parseFeelings(record.feelings)
            )
        }

        // [系統屬性]
        diary.isHealthKit = record.isHealthKit
        // Each list is merged only when the snapshot's list is non-empty, so an empty stored list
        // never touches the diary's list.
        if (nextDiarySnapshot.oralMedicineList.isNotEmpty()) ListMerger.merge(
            diary.oralMedicineList,
            nextDiarySnapshot.oralMedicineList
        )
        if (nextDiarySnapshot.customMedicineList.isNotEmpty()) ListMerger.merge(
            diary.customMedicineList,
            nextDiarySnapshot.customMedicineList
        )
        if (nextDiarySnapshot.defaultFoodList.isNotEmpty()) ListMerger.merge(
            diary.defaultFoodList,
            nextDiarySnapshot.defaultFoodList
        )
        if (nextDiarySnapshot.customFoodList.isNotEmpty()) ListMerger.merge(
            diary.customFoodList,
            nextDiarySnapshot.customFoodList
        )
        if (nextDiarySnapshot.defaultExerciseList.isNotEmpty()) ListMerger.merge(
            diary.defaultExerciseList,
            nextDiarySnapshot.defaultExerciseList
        )
        if (nextDiarySnapshot.customExerciseList.isNotEmpty()) ListMerger.merge(
            diary.customExerciseList,
            nextDiarySnapshot.customExerciseList
        )
        // [媒體與照片處理]
        // 1. 初始過濾：排除已標記為刪除的照片
        // 2. 依 photoType 分組："normal" 歸入筆記照片，其餘歸入飲食照片
        val photoRecords = record.diaryPhotoRecords
            ?.filterNot { it.isDelete }
            ?.groupBy { it.photoType == "normal" }
            ?: emptyMap()

        // Rebuilt photos carry only the photo URL, thumbnail and local path, with an empty string
        // for each missing value. All other photo fields take DiaryPhoto's defaults.
        if (photoRecords[true] != null) {
            ListMerger.merge(diary.notePhotoList, photoRecords[true]!!.map {
                DiaryPhoto(
                    photoUrl = it.photoUrl ?: "",
                    thumbnail = it.thumbnail ?: "",
                    localUrl = it.localUrl ?: "",
                    photoType = "normal"
                )
            })
        }
        // Every type other than "normal", not only "food", becomes a food photo here.
        if (photoRecords[false] != null) {
            ListMerger.merge(diary.foodPhotoList, photoRecords[false]!!.map {
                DiaryPhoto(
                    photoUrl = it.photoUrl ?: "",
                    thumbnail = it.thumbnail ?: "",
                    localUrl = it.localUrl ?: "",
                    photoType = "food"
                )
            })
        }

        // [精華邏輯]: 僅同步尚未標記為 "synced" 的項目。

        // 血糖、體重、體脂、血壓、脈搏、胰島素

        if (!diary.syncedList.contains("bg") && record.glucose > 0) diary.glucose =
            record.glucose
        if (!diary.syncedList.contains("bw") && record.weight > 0) diary.weight = record.weight
        if (!diary.syncedList.contains("bf") && record.bodyFat > 0) diary.bodyFat =
            record.bodyFat
        // Systolic and diastolic share the "bp" key, and each is copied only when positive, so one
        // can change without the other.
        if (!diary.syncedList.contains("bp")) {
            if (record.systolic > 0) diary.systolic = record.systolic
            if (record.diastolic > 0) diary.diastolic = record.diastolic
        }
        if (!diary.syncedList.contains("hr") && record.pulse > 0) diary.pulse = record.pulse

        if (!diary.syncedList.contains("insulin") && nextDiarySnapshot.insulinList.isNotEmpty()) {
            ListMerger.merge(
                diary.insulinList,
                nextDiarySnapshot.insulinList
            )
        }
    }

    /**
     * 根據記錄時間與用戶作息設定，自動填補飲食時間段 (state) 與飲食餐別 (mealType)。
     */
    private fun setStateAndMeal(
        record: DiaryRecord,
        routine: UserSettings.Routine,
    ) {
        // A synced column that is null, empty or "[]" counts as not synced.
        val synce = record.synced
        val isSynced = !synce.isNullOrEmpty() && record.synced != "[]"
        val state = DiaryStateType.valueOf(record.state)

        // 已同步的餐前／餐後記錄：依記錄時間決定餐別
        val groupMealName = if (isSynced) {
            if (state == "before_meal") {
                MealPeriodUtils.getClosestMeal(routine, record.recordedAt)
            } else if (state == "after_meal") {
                MealPeriodUtils.resolveMealName(routine, record.recordedAt)
            } else {
                null
            }
        } else {
            null
        }

        // Once a meal name is found, only mealType is overwritten and state keeps its stored
        // value. This branch replaces mealType even if one was already set. For example, a synced
        // before_meal record takes its meal from getClosestMeal.
        if (groupMealName != null) {
            record.let {
                it.mealType = groupMealName
            }
            return
        }

        // [自動分類]: 依記錄時間補上時間段與餐別
        if ("other" == state) {
            // Only the "other" state is reclassified from the recorded time; all other states keep
            // their value.
            record.state =
                MealPeriodUtils.getMealPeriodGroup(routine, record.recordedAt)
        }
        // An existing meal type is kept and only a null or empty one is filled. For example, an
        // unsynced "other" record gets its state from getMealPeriodGroup, and its meal type only
        // when the field is empty.
        if (record.mealType.isNullOrEmpty()) record.mealType =
            MealPeriodUtils.getMealNameFor(routine, record.recordedAt)
    }

    /**
     * 將 [DiaryRecord] 透過 [DiaryRecordToDiaryUseCase] 轉換為業務模型 [Diary]。
     */
    suspend fun toDiary(record: DiaryRecord): Diary = toDiaryList(listOf(record)).single()

    /**
     * extraCategory is mapped through valueOf and the JSON fields are parsed with gson, and a null
     * diffTimeOfMeter becomes 0. The diaries come from the row's attached records and go through
     * the same conversion use case as toDiary.
     */
    private suspend fun toDiaryBatch(record: DiaryBatchRecord): DiaryBatch {
        return DiaryBatch(
            batchUUID = record.batchUUID,
            syncTime = record.syncTime,
            extraCategory = DiaryBatchExtraCategory.valueOf(record.extraCategory),
            diaryList = toDiaryList(record.diaryRecords),
            userMeter = gson.fromJson(record.userMeter, UserMeter::class.java),
            h2Product = gson.fromJson(record.h2Product, H2Product::class.java),
            diffTimeOfMeter = record.diffTimeOfMeter ?: 0
        )
    }

    /**
     * A null record list is converted as an empty list.
     */
    private suspend fun toDiaryList(diaryRecords: List<DiaryRecord>?): List<Diary> =
        diaryRecordToDiaryUseCase.invoke(
            DiaryRecordToDiaryUseCase.Params(diaryRecords ?: emptyList())
        )

    /**
     * A report with a positive analysis id is pointed at the diary's server id. A report without
     * one is deleted from the store instead. A diary with no report is left alone.
     */
    suspend fun updateAnalysisReportDiaryId(diary: Diary) {
        diary.dalvoTorReport?.let {
            if (it.analysisId > 0) {
                dalvoTorLocalSource.updateAnalysisReportDiaryId(it.analysisId, diary.diaryId)
            } else {
                diary.deleteAnalysisReport()
            }
        }
    }

    /**
     * 將照片綁定到指定的 diaryRecordId 與 diaryId，
     * 並以這些照片更新資料庫中相同檔名的照片記錄。
     */
    suspend fun updateDiaryPhotosRemoteData(
        diaryRecordId: Long,
        diaryId: Long,
        photoList: List<DiaryPhoto>,
    ) {
        // Every given photo is rebound to the ids even when no stored row matches. Only rows found
        // by file name within this record are updated from the photo.
        for (photo in photoList) {
            photo.diaryRecordId = diaryRecordId
            photo.diaryId = diaryId
            diaryPhotoDao.findByFilenameAndDiaryRecord(photo.filename, diaryRecordId)?.let {
                it.updateFrom(photo)
                diaryPhotoDao.updateRecord(it)
            }
        }
    }

    // Photos without a file name take the name and path of their file, both in the model and in the stored record.
    private suspend fun updateFilenameOfDiaryPhoto(photoFileMap: HashMap<DiaryPhoto, File>) {
        val updateMap = mutableMapOf<DiaryPhoto, File>()
        photoFileMap.forEach {
            if (it.key.filename.isEmpty()) {
                updateMap[it.key] = it.value
            }
        }
        updateMap.forEach {
            it.key.filename = it.value.name
            it.key.localUrl = it.value.absolutePath
            it.key.thumbnail = it.value.absolutePath
            // The stored row is found by photoRecordId and upserted; if no row has that id, only
            // the in-memory photo changes.
            diaryPhotoDao.findById(it.key.photoRecordId)?.let { record ->
                record.filename = it.value.name
                record.localUrl = it.value.absolutePath
                record.thumbnail = it.value.absolutePath
                diaryPhotoDao.upsertRecord(record)
            }
        }
    }

    /**
     * Saves the diary and its photos and ties any food report to the new row id. It returns a
     * batch with the diary's sync time that holds just this diary.
     */
    override suspend fun createDiary(diary: Diary): DiaryBatch {
        return withContext(dispatcher) {
            val createdDiaries = handleCreateDiaries(listOf(diary))
            saveDalvoTorReportWithDiaryRecordId(diary.dalvoTorReport, createdDiaries.firstOrNull()?.recordId)
            DiaryBatch(syncTime = diary.syncTime, diaryList = createdDiaries)
        }
    }

    override suspend fun deleteDiaries(diaryList: List<Diary>) {
        return withContext(dispatcher) {
            deleteDiaryList(diaryList)
        }
    }

    override suspend fun deleteDiary(diary: Diary): DiaryBatch? {
        return withContext(dispatcher) {
            handleDeleteDiary(diary)
        }
    }

    /**
     * The cutoff is 30 days back at the start of that day. For example, running on the 31st at
     * 15:00 uses the 1st at 00:00, and the batch rows the DAO returns as older are deleted.
     */
    override suspend fun deleteDiaryBatchOlderThan1Month() {
        return withContext(dispatcher) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -30)
            calendar.setStartOfDay()
            val deleteRecords = diaryBatchDao.getRecordsBeforeTheDate(calendar.time).map { it.batchRecord }
            diaryBatchDao.delete(deleteRecords)
        }
    }

    override suspend fun getAllDiaryRecordsWithGlucose(): List<DiaryRecord> {
        // Passes Int.MAX_VALUE as the limit so the limited query returns all matching records.
        return getLatestDiaryRecordsWithGlucose(Int.MAX_VALUE)
    }

    override suspend fun getBodyFatRecordWithoutWeight(recordDate: Date): DiaryRecord? {
        return withContext(dispatcher) {
            diaryRecordDao.getBodyFatRecordWithoutWeight(recordDate)?.diaryRecord
        }
    }

    override suspend fun getBodyFatRecordsWithinTenMinutes(bodyFat: Float, recordDate: Date): List<DiaryRecord> {
        return withContext(dispatcher) {
            diaryRecordDao.getBodyFatRecordsWithinTenMinutes(bodyFat, recordDate).map { it.diaryRecord }
        }
    }

    override suspend fun getDiaryRecordsBeforeDate(date: Date): List<DiaryRecord> {
        return withContext(dispatcher) {
            val records = diaryRecordDao.getDiaryListBeforeTheDate(date)
            records.map { it.diaryRecord }
        }
    }

    override suspend fun getDiaryRecordsByDateRange(startDate: Date, endDate: Date): List<DiaryRecord> {
        return withContext(dispatcher) {
            val records = diaryRecordDao.getDiaryListInRange(startDate, endDate)
            records.map { it.diaryRecord }
        }
    }

    override suspend fun getDiaryRecordsByDiaryIds(diaryIds: List<Long>): List<DiaryRecord> =
        withContext(dispatcher) {
            diaryRecordDao.getDiaryRecordsByDiaryIds(diaryIds).map { it.diaryRecord }
        }
    override suspend fun getDiaryRecordsByMountingIdChangedInfoRecordId(id: Long): List<DiaryRecord> = withContext(dispatcher) {
        diaryRecordDao.getDiaryListByMountingIdChangedInfoRecordId(id).map { it.diaryRecord }
    }
    override suspend fun getDietDiaryCount(limit: Int): Int = withContext(dispatcher) {
        diaryRecordDao.getDietDiaryCount(limit)
    }
    override suspend fun getExerciseRecordsBetween(startTime: Date, endTime: Date): List<DiaryRecord> =
        withContext(dispatcher) {
            diaryRecordDao.getExerciseRecordListBetween(startTime, endTime).map { it.diaryRecord }
        }

    override suspend fun getFastingGlucoseRecordsInRange(startDate: Date, endDate: Date): List<DiaryRecord> = withContext(dispatcher) {
        diaryRecordDao.getFastingBloodGlucoseDiaryList(startDate, endDate).map { it.diaryRecord }
    }

    override suspend fun getGlucoseDiaryCountBetween(start: Long, end: Long, limit: Int): Int = withContext(dispatcher) {
        diaryRecordDao.getGlucoseDiaryCountBetween(start, end, limit)
    }

    /**
     * The given record id and diary id are passed to the DAO to be left out of the result. The
     * window width goes to the query as minutes around recordedAt.
     */
    override suspend fun getGlucoseRecordsNearDateExcluding(
        recordedAt: Date,
        minutes: Int,
        excludeRecordId: Long,
        excludeDiaryId: Long,
    ): List<DiaryRecord> = withContext(dispatcher) {
        diaryRecordDao
            .getDiaryListBetweenDateExcludeIdWithGlucose(
                recordedAt,
                minutes,
                excludeRecordId,
                excludeDiaryId,
            ).map { it.diaryRecord }
    }

    override suspend fun getGlucoseRecordsWithinTenMinutes(glucoseValue: Float, recordDate: Date): List<DiaryRecord> = withContext(dispatcher) {
        diaryRecordDao.getGlucoseRecordsWithinTenMinutes(glucoseValue, recordDate).map { it.diaryRecord }
    }

    // Query methods that read diary records from the local database on the source's dispatcher.
    override suspend fun getInsulinRecordsInRange(
        startDate: Date,
        endDate: Date,
    ): List<DiaryRecord> = withContext(dispatcher) {
        diaryRecordDao.getInsulinDiaryList(startDate, endDate).map { it.diaryRecord }
    }

    override suspend fun getLatestDiaryRecordsWithGlucose(limit: Int): List<DiaryRecord> =
        withContext(dispatcher) {
            diaryRecordDao.getLatestDiaryRecordsWithGlucose(limit).map { it.diaryRecord }
        }

    override suspend fun getLatestDiaryWithGlucose(): DiaryRecord? = withContext(dispatcher) {
        diaryRecordDao.getLatestDiaryWithGlucose()?.diaryRecord
    }

    override suspend fun getLatestDiary(): DiaryRecord? = withContext(dispatcher) {
        diaryRecordDao.getLatestDiary()?.diaryRecord
    }

    override suspend fun getLatestDiaryWithWeight(): DiaryRecord? = withContext(dispatcher) {
        diaryRecordDao.getLatestDiaryWithWeight()?.diaryRecord
    }

    override suspend fun getLatestDiaryWithWeightOrBodyFat(): DiaryRecord? =
        withContext(dispatcher) {
            diaryRecordDao.getLatestDiaryWithWeightOrBodyFat()?.diaryRecord
        }

    override suspend fun getLatestDiaryWithPressureOrPulse(): DiaryRecord? =
        withContext(dispatcher) {
            diaryRecordDao.getLatestDiaryWithPressureOrPulse()?.diaryRecord
        }

    override suspend fun getLatestDiaryWithWeightBeforeDate(recordedAt: Date): DiaryRecord? =
        withContext(dispatcher) {
            diaryRecordDao.getLatestDiaryWithWeightBeforeDate(recordedAt)?.diaryRecord
        }

    override suspend fun getManualDiaryCount(limit: Int): Int = withContext(dispatcher) {
        diaryRecordDao.getManualDiaryCount(limit)
    }

    override suspend fun getMedicationRecordsWithinOneHour(date: Date): List<DiaryRecord> =
        withContext(dispatcher) {
            diaryRecordDao.getMedicationDiaryListInAnHour(date).map { it.diaryRecord }
        }

    /**
     * Fills in state and meal type on every unuploaded record and saves it before grouping, so the
     * stored rows and the returned diaries agree. In the result, batches for records that have a
     * batch UUID come first, followed by those built for records without one.
     */
    override suspend fun getUnuploadedDiaryBatchList(routine: Routine): List<DiaryBatch> {
        return withContext(dispatcher) {
            val list = diaryRecordDao.getUnuploadedDiaryList().map { it.diaryRecord }.onEach {
                setStateAndMeal(it, routine)
                diaryRecordDao.update(it)
            }
            // With nothing to upload, no grouping is done and the result is empty.
            if (list.isEmpty()) return@withContext emptyList()
            // Records that already carry a batch UUID are handled apart from those without one
            list.groupBy { it.batchUUID.isNotEmpty() }.run {
                val batchList = mutableListOf<DiaryBatch>()
                get(true)?.run { if (isNotEmpty()) batchList.addAll(handleHasBatchUUIDRecords(this)) }
                get(false)?.run { if (isNotEmpty()) batchList.addAll(handleEmptyBatchUUIDRecords(this)) }
                batchList
            }
        }
    }

    override suspend fun getOldestDiary() = withContext(dispatcher) {
        diaryRecordDao.getOldestDiary()?.diaryRecord
    }

    override suspend fun getNinetyDaysDiaryRecords() = withContext(dispatcher) {
        diaryRecordDao.getNinetyDaysDiaryList().map { it.diaryRecord }
    }

    override suspend fun getPressureRecordsWithinTenMinutes(
        systolic: Float,
        diastolic: Float,
        recordDate: Date,
    ) = withContext(dispatcher) {
        diaryRecordDao.getPressureRecordsWithinTenMinutes(
            systolic,
            diastolic,
            recordDate
        ).map { it.diaryRecord }
    }

    override suspend fun getPulseRecordWithoutPressure(recordDate: Date) = withContext(dispatcher) {
        diaryRecordDao.getPulseRecordWithoutPressure(recordDate)?.diaryRecord
    }

    override suspend fun getPressureRecordWithoutPulse(recordDate: Date) = withContext(dispatcher) {
        diaryRecordDao.getPressureRecordWithoutPulse(recordDate)?.diaryRecord
    }

    override suspend fun getSyncedDiaryCount(meterType: String, limit: Int) = withContext(dispatcher) {
        diaryRecordDao.getSyncedDiaryCount(meterType, limit)
    }

    override suspend fun getNonDeletedDiaryCount(limit: Int) = withContext(dispatcher) {
        diaryRecordDao.getNonDeletedDiaryCount(limit)
    }

  override suspend fun update(diaryRecords: List<DiaryRecord>) {
    withContext(dispatcher) {
      diaryRecordDao.update(diaryRecords)
    }
  }

  override suspend fun hasUnuploadedDiary(): Boolean {
    return withContext(dispatcher) {
      diaryRecordDao.hasUnuploadedDiary()
    }
  }

  override suspend fun hasLocalDiary(): Boolean {
    return withContext(dispatcher) {
      diaryRecordDao.hasLocalDiary()
    }
  }

  override suspend fun saveOrUpdateMeterSyncedDiaries(
    hasErrorDiary: Boolean,
    syncedDiaryBatch: DiaryBatch,
  ): SyncedDiaryBatchResult {
    return withContext(dispatcher) {
      saveOrUpdateMeterSyncedDiariesInternal(
        syncedDiaryBatch,
        hasErrorDiary
      )
    }
  }

  /**
   * Returns null when the diary has no stored record or the record was not synced, because
   * handleUpdateDiaries returns only synced diaries.
   */
  override suspend fun updateDiary(diary: Diary): DiaryBatch? {
    return withContext(dispatcher) {
      val result = handleUpdateDiaries(listOf(diary))
      if (result.isEmpty()) {
        return@withContext null
      }
      val batchUUID = result.first().batchUUID
      // Diaries without a batch get a fresh batch; otherwise rebuild the local batch they belong to
      if (batchUUID.isEmpty()) {
        return@withContext DiaryBatch(diaryList = result)
      }
      // May be null when no stored batch has this UUID.
      createLocalDiaryBatch(
        batchUUID,
        diaryList = result
      )
    }
  }

  override suspend fun updateDiaryPhotos(
    isUploaded: Boolean,
    diaryId: Long,
    isRetryUploadDiaryBatch: Boolean,
    photoList: List<DiaryPhoto>?
  ): DiaryBatch? {
    return withContext(dispatcher) {
      updateDiaryPhotosInternal(
        diaryId = diaryId,
        isUploaded = isUploaded,
        photoList = photoList,
        isRetryUploadDiaryBatch = isRetryUploadDiaryBatch
      )
    }
  }

  override suspend fun updateBatchState(diaryBatch: DiaryBatch) {
    withContext(dispatcher) {
      updateBatchStateInternal(diaryBatch)
    }
  }

  override suspend fun handleSyncedBatchState(diaryBatch: DiaryBatch): Pair<DiaryBatch?, List<Pair<List<File>, AttachmentData>>> {
    return withContext(dispatcher) {
      handleSyncedBatchStateInternal(diaryBatch)
    }
  }

  override suspend fun handleSyncedDiariesAndDeleteDuplicateManualRecords(
    diaryList: List<Diary>,
    userMeter: UserMeter?
  ): SyncedDiariesResult {
    return withContext(dispatcher) {
      // The action receives this source and is invoked with the coroutine scope that withContext
      // provides.
      SyncedDiariesAndDeleteDuplicateManualRecordsAction(
        userMeter = userMeter,
        diaryList = diaryList,
        source = this@DiaryLocalSource,
      )(this)
    }
  }

  override suspend fun saveOrUpdateDiaries(remoteDiaryList: List<Diary>): Pair<DiaryBatch?, List<Diary>> {
    return withContext(dispatcher) {
      // Runs the save-or-update action against this source inside the dispatcher's coroutine
      // scope.
      SaveOrUpdateDiariesAction(
        remoteDiaryList,
        this@DiaryLocalSource
      )(this)
    }
  }

  override suspend fun getUploadFailedRecordsInRange(
    startDate: Date,
    endDate: Date
  ): List<DiaryRecord> {
    return withContext(dispatcher) {
      diaryRecordDao.getUploadFailedDiaryList(startDate, endDate).map { it.diaryRecord }
    }
  }

  override suspend fun getWeightRecordsWithinTenMinutes(
    weight: Float,
    recordDate: Date
  ): List<DiaryRecord> {
    return withContext(dispatcher) {
      diaryRecordDao.getWeightRecordsWithinTenMinutes(weight, recordDate).map { it.diaryRecord }
    }
  }

  override suspend fun getWeightRecordWithoutBodyFat(recordDate: Date): DiaryRecord? {
    return withContext(dispatcher) {
      diaryRecordDao.getWeightRecordWithoutBodyFat(recordDate)?.diaryRecord
    }
  }
}

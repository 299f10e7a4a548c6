/*
 * Syncs one Health Connect record type into local diaries and keeps a mapping table that links
 * each Health Connect record ID to a diary. readData is the entry point. With a stored changes
 * token it only applies incremental changes. Otherwise it takes a fresh changes token first, reads
 * the last 30 days page by page, then applies changes from that token onward. Deletions are
 * resolved through the mapping table, and upserted records go down a new-record or existing-record
 * path depending on whether a mapping exists. Subclasses supply conversion, duplicate detection,
 * syncability and the actual diary writes, while the shared syncResult records whether any diary
 * changed.
 */
package app.connect.steps

import android.os.Build
import android.os.RemoteException
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.changes.DeletionChange
import androidx.health.connect.client.changes.UpsertionChange
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import app.analytics2.CrashReporter
import app.cgm.repository.StepsRepository
import app.connect.repository.HealthConnectMappingRepository
import app.healthconnect3.isFromOwnApp
import app.healthconnect3.isModifiedSince
import app.healthconnect3.isRecordFromOwnApp
import app.settings3.SettingsRepository
import app.wearable.HealthConnectSyncResult
import com.google.gson.Gson
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.models.user.User
import diary.convert.MealPeriodUtils
import healthsync.HealthSyncDependencies
import health.RecordTypes
import java.time.ZonedDateTime
import java.util.Date
import kotlin.reflect.KClass

abstract class HealthConnectDataWrapper<T : Record>(dataContainer: HealthSyncDependencies) {
    protected val localRepository: DiaryLocalRepository = dataContainer.diaryLocalRepository
    protected val settings: SettingsRepository = dataContainer.settingsRepository
    protected val client: HealthConnectClient? = dataContainer.healthConnectClient
    protected val user: User = dataContainer.user
    protected val userSession: StepsRepository = dataContainer.stepsRepository


    private val diaryRepository: DiaryRepository = dataContainer.diaryRepository
    private val mappingRepository: HealthConnectMappingRepository = dataContainer.mappingRepository
    private val gson: Gson = dataContainer.gson
    /**
     * One result object per instance: the save, update and delete helpers set isDiariesChanged to
     * true, nothing here sets it back, and readData returns this same object.
     */
    private val syncResult: HealthConnectSyncResult = HealthConnectSyncResult(false)
    /**
     * Used only to tag the RemoteException log message in getGrantedPermissions.
     */
    private val errorCode: Int? = dataContainer.healthConnectStatus


    /**
     * Thrown by processChanges when Health Connect reports the token expired; readData catches it,
     * clears both tokens and reruns, which then takes the full-read path.
     */
    protected class ChangesTokenExpiredException : RuntimeException()

    /**
     * Set after the first invalid-token retry and never cleared, so a second invalid token on this
     * instance makes readData return syncResult instead of retrying or rethrowing.
     */
    private var retried = false

    protected abstract val recordType: KClass<T>

    /**
     * diary is the already-linked diary when an existing record is rechecked, and null when a new
     * record is checked.
     */
    protected abstract suspend fun hasDuplicateDiaries(record: T, diary: Diary? = null): Boolean

    /**
     * Snapshots the record's ID, origin package, last-modified time in epoch millis, type name and
     * full JSON, and ties them to the diary's diaryId and recordId for the given user.
     */
    private fun Record.createMappingRecord(
        diary: Diary,
        userId: Long,
    ) = HealthConnectMappingRecord(
        metadata.id,
        metadata.dataOrigin.packageName,
        metadata.lastModifiedTime.toEpochMilli(),
        RecordTypes.nameOf(this),
        gson.toJson(this),
        diary.diaryId,
        null,
        null,
        diary.recordId,
        true,
        false,
        userId
    )

    protected open suspend fun processChanges(localChangesToken: String) {
        var token = localChangesToken
        // Fails with a NullPointerException when no client is available.
        val c = client!!
        while (true) {
            val response = c.getChanges(token)
            if (response.changesTokenExpired) throw ChangesTokenExpiredException()


            val changes = response.changes
            // Deletions are applied before upsertions within each page; a deletion whose ID has no
            // mapping is ignored.
            changes.filterIsInstance<DeletionChange>().forEach { change: DeletionChange ->
                val mappingRecord = findMappingRecord(change.recordId)
                mappingRecord?.let {
                    // A local diary is deleted only for records from other apps, but the mapping
                    // is marked deleted in both cases.
                    if (!mappingRecord.isRecordFromOwnApp())
                        loadLocalDiary(
                            diaryRecordId = mappingRecord.diaryRecordId,
                            diaryId = mappingRecord.diaryId
                        )?.let { diary: Diary ->
                            handleDeletedRecord(diary, mappingRecord)
                        }

                    mappingRepository.markAsDeleted(mappingRecord.healthConnectRecordId)
                }
            }

            // Upserted records go through the same filtering and mapping logic as the full 30-day
            // read.
            val records = changes.filterIsInstance<UpsertionChange>().map { it.record }
            handleRecordList(records)
            val nextToken = response.nextChangesToken
            // Each page's token is stored before the next request, so an interrupted run resumes
            // after the last completed page.
            saveChangesToken(nextToken)

            if (response.hasMore) {
                token = nextToken
            } else {
                break
            }
        }
    }

    protected abstract suspend fun handleDeletedRecord(diary: Diary, mappingRecord: HealthConnectMappingRecord? = null)

    /**
     * An empty string means no token; readData uses that to choose the full-read path.
     */
    private fun getLocalChangesToken(): String =
        settings.getRecordToken(recordType)

    private suspend fun loadLocalDiary(diaryRecordId: Long, diaryId: Long): Diary? =
        localRepository.getDiary(diaryRecordId, diaryId)

    /**
     * Page token left by an unfinished full read, used by readAllRecords to continue from that
     * page.
     */
    private fun getStoredPageToken(): String? {
        return settings.getRecordKey(recordType)
    }

    protected abstract suspend fun handleUpdatedRecord(record: T, diary: Diary): Diary?

    private suspend fun handleExistingRecord(record: T, mappingRecord: HealthConnectMappingRecord) {
        // Skips records not modified since the time stored in their mapping.
        if (!record.isModifiedSince(mappingRecord)) return

        // If the linked diary no longer exists locally, the mapping is left untouched.
        val diary = loadLocalDiary(
            diaryRecordId = mappingRecord.diaryRecordId,
            diaryId = mappingRecord.diaryId
        ) ?: return

        // A record that is no longer syncable or now duplicates another diary removes its diary
        // and mapping. Otherwise the diary is updated and the mapping refreshed with the new
        // modified time. A null update result drops only the mapping.
        val shouldDeleteMapping = when {
            !record.isRecordSyncable() -> {
                handleDeletedRecord(diary, mappingRecord)
                true
            }

            hasDuplicateDiaries(record, diary) -> {
                handleDeletedRecord(diary, mappingRecord)
                true
            }

            else -> {
                handleUpdatedRecord(record, diary)?.let {
                    saveOrUpdateMappingRecord(record, it)
                    false
                } ?: true
            }

        }

        if (shouldDeleteMapping) {
            mappingRepository.markAsDeleted(mappingRecord.healthConnectRecordId)
        }
    }

    private suspend fun handleNewRecord(record: T) {
        // No diary and no mapping are created for unsyncable or duplicate records, or when
        // saveNewDiaryOrMerge returns null.
        if (!record.isRecordSyncable()) return
        if (hasDuplicateDiaries(record)) return

        val diary = saveNewDiaryOrMerge(record) ?: return
        saveOrUpdateMappingRecord(record, diary)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun saveOrUpdateMappingRecord(record: Record, diary: Diary) {
        val mappingRecord = record.createMappingRecord(diary, user.id)
        // The subclass hook runs before the mapping is persisted, so it sees the mapping before
        // the repository stores it.
        saveRecordMapping(mappingRecord, record as T)
        mappingRepository.saveOrUpdateMappingRecord(mappingRecord)
    }

    abstract suspend fun isSyncEnabled(): Boolean

    /**
     * Default filter hooks accept every record.
     */
    protected open fun isRecordReadable(record: T): Boolean {
        return true
    }

    protected open fun isRecordWritable(record: T): Boolean {
        return true
    }

    /**
     * Hook for subclasses to reshape the filtered batch before processing; the default keeps it
     * unchanged.
     */
    protected open fun List<T>.toRecordList(): List<T> {
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun handleRecordList(recordList: List<Record>) {
        (recordList as List<T>)
            .filter { isRecordReadable(it) && !it.isFromOwnApp() && isRecordWritable(it) }
            .toRecordList()
            .forEach { record ->
                val mappingRecord = findMappingRecord(record.metadata.id)

                if (mappingRecord == null) {
                    handleNewRecord(record)
                } else if (mappingRecord.userId == user.id) {
                    handleExistingRecord(record, mappingRecord)
                }
            }
    }

    protected open suspend fun readAllRecords() {
        // The window is fixed once per call (now minus 30 days to now) and reused for every page.
        val now = ZonedDateTime.now()
        val endTime = now.toInstant()
        val startTime = now.minusDays(30).toInstant()
        var nextToken = getStoredPageToken()
        do {
            val timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
            val request = ReadRecordsRequest(
                recordType = recordType,
                timeRangeFilter = timeRangeFilter,
                ascendingOrder = true,
                pageToken = nextToken
            )
            val response = client!!.readRecords(request)
            handleRecordList(response.records)
            nextToken = response.pageToken
            removePageToken(nextToken ?: "")
        } while (!nextToken.isNullOrEmpty())
    }

    private fun removePageToken(it: String) {
        settings.removeRecordToken(recordType, it)
    }


    suspend fun readData(): HealthConnectSyncResult {
        try {
            val localChangesToken = getLocalChangesToken()

            // Incremental path only; the else branch fetches the token before the full read so
            // changes made during the read are still picked up afterwards.
            if (localChangesToken.isNotEmpty())
                processChanges(localChangesToken)
            else {
                val token = fetchChangesToken()
                readAllRecords()
                processChanges(token)
            }
        } catch (e: ChangesTokenExpiredException) {
            resetTokens()
            readData()
        } catch (exception: Exception) {
            // An invalid token is retried once after clearing the stored tokens
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (NotificationContent.isTokenError(exception)) {
                    if (exception.message?.contains("Invalid token") == true) {
                        if (retried) return syncResult
                        retried = true
                        resetTokens()
                        readData()
                    } else throw exception
                } else {
                    throw exception
                }
            } else {
                throw exception
            }
        }
        return syncResult
    }

    /**
     * Passing an empty string clears the token, as resetTokens does.
     */
    protected fun saveChangesToken(changeToken: String) {
        settings.storeRecordToken(recordType, changeToken)
    }

    /**
     * Every local diary write through these helpers flags the sync result as changed.
     */
    protected suspend fun saveLocalDiary(diary: Diary) {
        diaryRepository.createDiaryByHealthConnect(diary)
        syncResult.isDiariesChanged = true
    }

    protected suspend fun updateLocalDiary(diary: Diary) {
        diaryRepository.updateDiaryByHealthConnect(diary)
        syncResult.isDiariesChanged = true
    }

    protected suspend fun deleteLocalDiary(diary: Diary) {
        diaryRepository.deleteDiaryByHealthConnect(diary)
        syncResult.isDiariesChanged = true
    }

    abstract suspend fun checkAvailability(): Boolean

    /**
     * Clears the changes token and calls removePageToken with an empty string, so the next
     * readData starts a full read.
     */
    protected open fun resetTokens() {
        saveChangesToken("")
        removePageToken("")
    }

    /**
     * Each inserted record is read back by its returned ID so the mapping stores the metadata
     * Health Connect assigned, and every mapping points to the same diary.
     */
    suspend fun writeRecords(diary: Diary) {
        client!!
            .insertRecords(toRecords(diary))
            .recordIdsList.forEach {
                val record = client.readRecord(recordType, it).record
                saveOrUpdateMappingRecord(record, diary)
            }
    }

    protected abstract fun toRecords(diary: Diary): List<T>

    protected abstract suspend fun T.isRecordSyncable(): Boolean

    protected abstract suspend fun saveNewDiaryOrMerge(record: T): Diary?

    protected open suspend fun saveRecordMapping(
        mappingRecord: HealthConnectMappingRecord,
        record: T
    ) {
    }

    /**
     * Matches by diaryId when the diary has one, else by recordId; a null diary or one with
     * neither ID leaves the list unchanged. For example, a diary with diaryId 5 removes every item
     * whose diaryId is 5.
     */
    protected fun List<Diary>.filterOutDiary(diary: Diary?): List<Diary> {
        return filterNot { item: Diary ->
            when {
                diary?.isIdExisted() == true -> item.diaryId == diary.diaryId
                diary?.isRecordIdExisted() == true -> item.recordId == diary.recordId
                else -> false
            }
        }
    }

    protected suspend fun getGrantedPermissions(): Set<String> {
        // Returns an empty set when there is no client, no permission controller, or a
        // RemoteException, which is logged with the Health Connect status.
        val c = client ?: return emptySet()
        return try {
            c.permissionController?.getGrantedPermissions() ?: emptySet()
        } catch (e: RemoteException) {
            val message = "Health Connect RemoteException(status=$errorCode)"
            val crashlytics = CrashReporter.getCrashlytics()
            crashlytics?.log(message)
            crashlytics?.recordException(e)
            emptySet()
        }
    }

    protected suspend fun findMappingRecord(healthConnectId: String): HealthConnectMappingRecord? {
        return mappingRepository.getMappingRecord(healthConnectId)
    }

    suspend fun deleteRecords(mappingRecords: List<HealthConnectMappingRecord>) {
        mappingRecords.forEach { record ->
            val healthConnectId = record.healthConnectRecordId
            // Own-app records are deleted from Health Connect using the class resolved from the
            // stored type name, and their mapping is marked deleted only if that class resolves.
            // Other apps' records are only unlinked locally.
            if (record.isRecordFromOwnApp()) {
                val normalized = RecordTypes.normalizeTypeName(record.recordDataType)
                val deletedRecordClass = RecordTypes.recordClassForName(normalized)
                deletedRecordClass?.let {
                    client!!.deleteRecords(it, listOf(healthConnectId), emptyList())
                    mappingRepository.markAsDeleted(healthConnectId)
                }
            } else mappingRepository.markAsDeleted(healthConnectId)
        }
    }

    /**
     * Returns the meal name and meal-period group for the time, based on the user's routine
     * setting.
     */
    protected fun formatRecordedAt(recordedAt: Date): Pair<String?, String> {
        val routine = settings.getLocalSettings().routine
        val group = MealPeriodUtils.getMealPeriodGroup(routine, recordedAt)
        val note = MealPeriodUtils.getMealNameFor(routine, recordedAt)
        return note to group
    }

    protected suspend fun fetchChangesToken(): String {
        // The token covers only this wrapper's record type.
        return client!!.getChangesToken(ChangesTokenRequest(setOf(recordType)))
    }

    companion object
}

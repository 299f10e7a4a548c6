/*
 * Keeps the local store of mappings between diary entries and Health Connect records in step with
 * the remote sync service. Deleting and uploading read the signed-in user's mappings locally, send
 * them to the remote source, and change local rows only when the result is a success or discarded.
 * The single-call read and write helpers run on the injected dispatcher, IO by default.
 */
package app.connect.repository

import app.cgm.ConnectSyncResult
import app.healthconnect5.HealthConnectLocalSource
import app.sync.healthconnect.HealthConnectSync
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import user.account.AccountManager

class HealthConnectMappingRepository private constructor(
  private val localSource: HealthConnectLocalSource,
  private val remoteSource: HealthConnectSync,
  private val accountManager: AccountManager,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  companion object {
    /**
     * Builds the repository with new local and remote sources and the shared account manager,
     * leaving the dispatcher at IO.
     */
    fun create20(): HealthConnectMappingRepository {
      return HealthConnectMappingRepository(
        localSource = HealthConnectLocalSource(),
        remoteSource = HealthConnectSync(),
        accountManager = AccountManager.getInstance())
    }
  }

  suspend fun clearMappingRecordsOlderThan90Days(diariesIn90Days: List<Pair<Long, Long>>) {
    val userId = accountManager.userId
    val allMappings = localSource.getUserRecords(userId)

    // keep only mappings that match none of the given (recordId, diaryId) pairs
    val diariesToRemove =
      allMappings.filter { mapping ->
        diariesIn90Days.none { (recordId, diaryId) ->
          recordId == mapping.diaryRecordId || diaryId == mapping.diaryId
        }
      }

    // A mapping survives if its diaryRecordId or its diaryId matches any given pair. For example,
    // with pairs [(5, 9)], a mapping 5/3 is kept and 7/8 is deleted. An empty list deletes every
    // mapping of the user.
    localSource.deleteRecords(diariesToRemove)
  }

  suspend fun deleteRecordsResult(): ConnectSyncResult {
    val userId = accountManager.userId
    // A user ID of zero or below counts as signed out, so nothing is read or sent.
    if (userId <= 0L) return ConnectSyncResult.NothingResult

    val mappings = localSource.getUserMappings(userId)
    val recordIds = mappings.map { it.healthConnectRecordId }
    if (recordIds.isEmpty()) return ConnectSyncResult.NothingResult

    return when (val result = remoteSource.deleteRecords(recordIds)) {
      is ConnectSyncResult.SuccessResult,
      is ConnectSyncResult.Discarded -> {
        // Local rows go only after the remote side accepts or discards the deletion. Any other
        // result leaves them in place.
        recordIds.forEach { localSource.deleteById(it) }
        result
      }
      else -> result
    }
  }

  suspend fun fetchMappingRecordList(since: Long) {
    withContext(dispatcher) {
      val result = remoteSource.fetchRecentRecords(since)
      // A failed fetch or a null record list leaves local storage unchanged.
      if (result !is ConnectSyncResult.SuccessResult) return@withContext
      val records = result.records ?: return@withContext
      records.forEach { localSource.insertRecord(it) }
    }
  }

  suspend fun getMappingRecord(id: String): HealthConnectMappingRecord? {
    return withContext(dispatcher) { localSource.getRecordById(id) }
  }

  suspend fun getMappingRecords(from: Long, to: Long): List<HealthConnectMappingRecord> {
    return withContext(dispatcher) { localSource.getRecordsForDiary(from, to) }
  }

  suspend fun markAsDeleted(id: String) {
    withContext(dispatcher) { localSource.deleteById(id) }
  }

  suspend fun saveOrUpdateMappingRecord(record: HealthConnectMappingRecord) {
    withContext(dispatcher) { localSource.insertRecord(record) }
  }

  suspend fun updateMappingRecordWithDiaryId(diaryList: List<Diary>) {
    for (diary in diaryList) {
      val userId = accountManager
      // The session check runs again for each diary, and diaries are skipped while it is missing.
      if (userId.isSessionMissing()) continue
      val records = localSource.getRecordsForDiaryRecord(diary.recordId)
      for (record in records) {
        // Every mapping tied to this diary's recordId gets the diary's ID and is saved again.
        record.diaryId = diary.diaryId
        saveOrUpdateMappingRecord(record)
      }
    }
  }

  suspend fun uploadRecordsResult(): ConnectSyncResult {
    val userId = accountManager.userId
    if (userId <= 0L) return ConnectSyncResult.NothingResult

    val records = localSource.getActiveUserRecords(userId)
    if (records.isEmpty()) return ConnectSyncResult.NothingResult

    return when (val result = remoteSource.uploadRecords(records)) {
      is ConnectSyncResult.SuccessResult,
      is ConnectSyncResult.Discarded -> {
        records.forEach {
          // The upload flag is cleared only for an accepted or discarded upload. Other results
          // keep the records flagged.
          it.isNeedUpload = false
          saveOrUpdateMappingRecord(it)
        }
        result
      }
      else -> result
    }
  }
}

/*
 * Turns callback-style health-record requests (delete, fetch, upload) into suspend functions that
 * resume once with a ConnectSyncResult. It also converts between the local
 * HealthConnectMappingRecord and the network HealthRecordEntity in both directions. Delete and
 * upload classify failures the same way, while fetch reports every failure as ServerErrorResult.
 * The class keeps no state between calls.
 */
package app.sync.healthconnect

import app.cgm.ConnectSyncResult
import app.datetime.formatSpaceSecondsLocal
import app.datetime.parseSpaceSeconds
import app.healthconnect6.HealthRecordEntity
import app.healthsync.HealthRecordDeleteRequest
import app.healthsync.HealthRecordFetchRequest
import app.healthsync.HealthRecordUploadRequest
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.h2.core.network.base.H2Api

class HealthConnectSync {

    /**
     * On success the response is ignored and the result always carries an empty list.
     */
    suspend fun deleteRecords(healthConnectIdList: List<String>): ConnectSyncResult = suspendCoroutine {

        HealthRecordDeleteRequest(healthConnectIdList)
            .success { response ->
                val deletedDbIdList: List<HealthConnectMappingRecord> = listOf()

                it.resume(
                    ConnectSyncResult.SuccessResult(deletedDbIdList)
                )
            }
            .fail { code, _ ->
                when {
                    // The when takes the first match, so a socket-timeout code maps to
                    // TimeoutErrorResult even if it were also in the retryable range.
                    isSessionExpired(code) -> {
                        it.resume(ConnectSyncResult.TimeoutErrorResult)
                    }
                    // Codes 1 through 6 resume with Discarded; any other failure code falls
                    // through to ServerErrorResult.
                    isRetryableError(code) -> {
                        it.resume(ConnectSyncResult.Discarded)
                    }
                    else -> {
                        it.resume(ConnectSyncResult.ServerErrorResult)
                    }
                }
            }.start()
    }

    suspend fun fetchRecentRecords(userId: Long): ConnectSyncResult = suspendCoroutine { continuation ->

        // 최근 30일치 기록 요청
        val calendar = Calendar.getInstance()
        // Calendar.getTime returns a new Date, so toDate keeps the current time after the add
        // below; for example, from 31 March the window runs from 1 March to 31 March.
        val toDate = calendar.time
        calendar.add(Calendar.DAY_OF_MONTH, -30)
        val fromDate = calendar.time

        HealthRecordFetchRequest(fromDate, toDate).success { response ->
            val list = response?.healthRecords?.map {
                mapToHealthConnectRecord(it, userId)
            }

            continuation.resume(
                ConnectSyncResult.SuccessResult(list)
            )
        }.fail { code, _ ->
            continuation.resume(
                ConnectSyncResult.ServerErrorResult
            )
        }.start()
    }


    /**
     * All records are converted before the request starts, and success resumes with an empty list
     * regardless of the response.
     */
    suspend fun uploadRecords(recordList: List<HealthConnectMappingRecord>): ConnectSyncResult = suspendCoroutine { continuation ->
        val records = recordList.map {
            toUploadRecord(it)
        }

        HealthRecordUploadRequest(records)
            .success {
                continuation.resume(
                    ConnectSyncResult.SuccessResult(listOf())
                )
            }.fail { code, _ ->
                when{
                    isSessionExpired(code) -> {
                        continuation.resume(
                            ConnectSyncResult.TimeoutErrorResult
                        )
                    }
                    isRetryableError(code) -> {
                        continuation.resume(
                            ConnectSyncResult.Discarded
                        )
                    }
                    else -> {
                        continuation.resume(
                            ConnectSyncResult.ServerErrorResult
                        )
                    }
                }
            }.start()
    }


    private fun isSessionExpired(code: Int): Boolean {
        return code == H2Api.ApiErrorCode.SOCKET_TIMEOUT_ERROR
    }

    /**
     * Matches only the exact values 1 to 6.
     */
    private fun isRetryableError(errorCode: Int): Boolean {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 4 || errorCode == 5 || errorCode == 6
    }

    private fun toUploadRecord(record: HealthConnectMappingRecord): HealthRecordEntity {

        val uuid = record.healthConnectRecordId
        val dataType = record.recordDataType
        val dataOrigin = record.recordPackageName
        // The stored value is passed to Date as epoch milliseconds and formatted in local time;
        // mapToHealthConnectRecord reads it back with parseSpaceSeconds.
        val lastModifiedTime = record.recordLastModifiedTime.let{
            Date(it).formatSpaceSecondsLocal()
        }

        // An empty JSON string is sent as null, the same as a missing one.
        val syncedHealthData = record.recordJsonString?.takeIf { it.isNotEmpty() }
        val h2ResourceId = record.diaryId
        // Ids of zero or less are sent as null; defaultExerciseId goes to diaryTagValue and
        // customExerciseId to customDiaryTagId.
        val defaultFoodId = record.defaultExerciseId?.takeIf { it > 0 }
        val customFoodId = record.customExerciseId?.takeIf { it > 0 }

        return HealthRecordEntity(
            uuid = uuid,
            dataSource = "health_connect",
            dataType = dataType,
            dataOrigin = dataOrigin,
            lastModifiedTime = lastModifiedTime,
            syncedHealthData = syncedHealthData,
            h2ResourceId = h2ResourceId,
            diaryTagValue = defaultFoodId,
            customDiaryTagId = customFoodId
        )
    }

    /**
     * Requires the entity's uuid and lastModifiedTime to be non-null, since the !! operators throw
     * otherwise. Every fetched record gets the same fixed values, -1L, false and false, before
     * userId, in the constructor's positional order.
     */
    private fun mapToHealthConnectRecord(record: HealthRecordEntity, userId: Long): HealthConnectMappingRecord {
        // Java constructor: positional arguments only
        return HealthConnectMappingRecord(
            record.uuid!!,
            record.dataOrigin,
            record.lastModifiedTime!!.parseSpaceSeconds().time,
            record.dataType,
            record.syncedHealthData,
            record.h2ResourceId,
            record.diaryTagValue,
            record.customDiaryTagId,
            -1L,
            false,
            false,
            userId,
        )
    }
}

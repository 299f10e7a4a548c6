package app.cgm

import com.h2.core.database.records.connect.HealthConnectMappingRecord

sealed interface ConnectSyncResult {

    /**
     * records may be null, so a success does not always carry a list.
     */
    data class Success(
        val records: List<HealthConnectMappingRecord>?
    ): ConnectSyncResult

    data object Nothing: ConnectSyncResult

    data object ServerError: ConnectSyncResult

    data object TimeoutError: ConnectSyncResult

    data object Discarded: ConnectSyncResult

}

/*
 * Sealed outcome of a connect sync: success with records that may be null, nothing, server error,
 * timeout, or discarded, so an exhaustive when must cover all five.
 */
package app.cgm

import com.h2.core.database.records.connect.HealthConnectMappingRecord

sealed interface ConnectSyncResult {

    data class SuccessResult(
        val records: List<HealthConnectMappingRecord>?
    ): ConnectSyncResult

    data object NothingResult: ConnectSyncResult

    data object ServerErrorResult: ConnectSyncResult

    data object TimeoutErrorResult: ConnectSyncResult

    data object Discarded: ConnectSyncResult

}

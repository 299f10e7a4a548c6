/*
 * Builds a log entry for a failed meter pairing or a failed sync and passes it to SyncLogApi. The
 * branch depends on the LogParams subtype. If SDK log text is present, it goes under the meter
 * details. Otherwise the failure kind and message are used instead.
 */
package app.sync.usecase

import app.common2.UseCase
import app.network.SyncLogApi
import com.h2.sync.data.entity.SyncLogEntity
import h2.com.basemodule.sync.data.model.Meter
import h2.com.basemodule.sync.data.model.MeterInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

//Logs the errors occurring during the interaction with meters
class SyncLogUseCase(
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<SyncLogUseCase.LogParams, Unit>(dispatcher) {

    private fun saveLog(logEntity: SyncLogEntity) {
        // A new SyncLogApi is made for every entry, and execute reads no result back from start().
        SyncLogApi(logEntity).start()
    }

    override suspend fun execute(value: LogParams) {
        // A when expression over the sealed LogParams must cover every case, so a new subtype
        // needs its own branch here.
        val log = when(value) {
            is LogParams.PairFailed -> {
                // For example, meter number 42 with message "timeout" gives
                // "pair_failed(42):timeout".
                val title = "pair_failed(${value.meter.number}):${value.message}"
                val description = if(value.sdkLog.isNotEmpty()) {
                    "${value.meter}\n${value.sdkLog}"
                } else {
                    "pair_failed:${value.meter}\n${value.message}"
                }
                SyncLogEntity(title, description)
            }

            is LogParams.SyncFailed -> {
                // The title uses referNumber because meterInfo may be null. A null meterInfo shows
                // up as "null" in the description.
                val title = "sync_failed(${value.referNumber}):${value.message}"
                val description = if(value.sdkLog.isNotEmpty()) {
                    "${value.meterInfo}\n${value.sdkLog}"
                } else {
                    "sync_failed:${value.meterInfo}\n${value.message}"
                }
                SyncLogEntity(title, description)
            }
        }
        saveLog(log)
    }

    /**
     * The base class keeps private copies of sdkLog and message, while each subtype declares
     * public ones with the same names, which execute reads after the smart cast.
     */
    sealed class LogParams(private val sdkLog: String, private val message: String) {
        data class PairFailed(
            val sdkLog: String,
            val message: String,
            val meter: Meter
        ) : LogParams(sdkLog, message)

        data class SyncFailed(
            val sdkLog: String,
            val message: String,
            val meterInfo: MeterInfo?,
            val referNumber: Long
        ) : LogParams(sdkLog, message)
    }
}

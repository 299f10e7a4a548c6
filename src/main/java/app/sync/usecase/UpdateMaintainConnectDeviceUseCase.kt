/*
 * Records a meter's connection upkeep data (battery, connection state, error events, internal
 * status, hardware info and last sync result) on a MaintainConnectDevice object and saves it
 * through SyncRepository. Each Params subtype names one kind of update, and execute sends it to a
 * matching private updater. Every updater follows the same path: it reuses the record already
 * hanging off the UserMeter, or builds a new one and attaches it there. It then sets only its own
 * fields and passes the whole record to updateMaintainConnectDevice. Because the record lives on
 * the shared UserMeter, later updates on the same meter carry along the fields that earlier ones
 * set.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.annotation.ConnectionStatus
import com.h2.sync.data.model.MaintainConnectDevice
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import h2.com.basemodule.sync.data.model.MeterBattery
import h2.com.basemodule.sync.data.model.MeterInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date

/**
 * The dispatcher defaults to Dispatchers.IO and is handed to the UseCase base, while execute holds
 * the actual work.
 */
class UpdateMaintainConnectDeviceUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<UpdateMaintainConnectDeviceUseCase.Params, Unit>(dispatcher) {

    /**
     * Each subtype carries the UserMeter whose record is changed, along with the data for one kind
     * of update.
     */
    sealed class Params(private val userMeter: UserMeter) {
        data class BatteryStatusParams(val userMeter: UserMeter, val battery: MeterBattery) :
            Params(userMeter)

        data class ConnectionStatusParams(
            val userMeter: UserMeter,
            @ConnectionStatus.Type val status: String
        ) : Params(userMeter) {
            /**
             * This is true only when status equals "connected" exactly; any other status value,
             * including one that differs only in case, counts as not connected.
             */
            val isConnected: Boolean get() = "connected" == status
        }

        data class ErrorEventParams(val userMeter: UserMeter, val errorCode: Int, val eventDate: Date) :
            Params(userMeter)

        data class InternalStatusParams(val userMeter: UserMeter, val status: Int) :
            Params(userMeter)

        data class MeterInfoParams(val userMeter: UserMeter, val meterInfo: MeterInfo) :
            Params(userMeter)

        data class SyncedParams(
            val userMeter: UserMeter,
            val syncedDiariesResult: SyncedDiariesResult
        ) : Params(userMeter)
    }

    private suspend fun updateErrorEvent(userMeter: UserMeter, code: Int, date: Date) {
        // An existing record is changed in place and gets its ids refreshed from the meter. Only
        // errorCode and errorEventDate change, so an earlier error is overwritten and only the
        // latest one is kept.
        val maintainConnectDevice = userMeter.maintainConnectDevice?.let {
            it.userMeterRecordId = userMeter.recordId
            it.userMeterId = userMeter.userMeterId
            it.errorCode = code
            it.errorEventDate = date
            it
        } ?: MaintainConnectDevice(
            userMeterRecordId = userMeter.recordId,
            userMeterId = userMeter.userMeterId,
            errorCode = code,
            errorEventDate = date
        ).also { userMeter.maintainConnectDevice = it }

        // The full record is saved, which includes any fields set by other updaters, not only the
        // error fields.
        syncRepository.updateMaintainConnectDevice(maintainConnectDevice)
    }

    /**
     * Only internalStatus changes here; the other fields on a reused record are saved unchanged.
     */
    private suspend fun updateInternalStatus(userMeter: UserMeter, statusCode: Int) {
        val maintainConnectDevice = userMeter.maintainConnectDevice?.let {
            it.userMeterRecordId = userMeter.recordId
            it.userMeterId = userMeter.userMeterId
            it.internalStatus = statusCode
            it
        } ?: MaintainConnectDevice(
            userMeterRecordId = userMeter.recordId,
            userMeterId = userMeter.userMeterId,
            internalStatus = statusCode
        ).also { userMeter.maintainConnectDevice = it }

        syncRepository.updateMaintainConnectDevice(maintainConnectDevice)
    }

    private suspend fun updateSyncResult(
        userMeter: UserMeter,
        syncedDiariesResult: SyncedDiariesResult
    ) {
        // lastSyncDateTime is the time this method runs, not a time taken from the sync result.
        val maintainConnectDevice = userMeter.maintainConnectDevice?.let {
            it.userMeterRecordId = userMeter.recordId
            it.userMeterId = userMeter.userMeterId
            it.lastSyncDateTime = Date()
            // Only the insulinList of the result is stored, and it replaces the previous list
            // rather than adding to it.
            it.lastSyncResultList = syncedDiariesResult.insulinList
            it
        } ?: MaintainConnectDevice(
            userMeterRecordId = userMeter.recordId,
            userMeterId = userMeter.userMeterId,
            lastSyncDateTime = Date(),
            lastSyncResultList = syncedDiariesResult.insulinList
        ).also { userMeter.maintainConnectDevice = it }
        syncRepository.updateMaintainConnectDevice(maintainConnectDevice)
    }

    /**
     * This writes the same deviceBattery field that updateMeterInfo also sets, so whichever of the
     * two runs last decides the stored battery.
     */
    private suspend fun updateBattery(userMeter: UserMeter, battery: MeterBattery) {
        val maintainConnectDevice = userMeter.maintainConnectDevice?.let {
            it.userMeterRecordId = userMeter.recordId
            it.userMeterId = userMeter.userMeterId
            it.deviceBattery = battery
            it
        } ?: MaintainConnectDevice(
            userMeterRecordId = userMeter.recordId,
            userMeterId = userMeter.userMeterId,
            deviceBattery = battery
        ).also { userMeter.maintainConnectDevice = it }
        syncRepository.updateMaintainConnectDevice(maintainConnectDevice)
    }

    private suspend fun updateMeterInfo(userMeter: UserMeter, meterInfo: MeterInfo) {
        val maintainConnectDevice = userMeter.maintainConnectDevice?.let {
            it.userMeterRecordId = userMeter.recordId
            it.userMeterId = userMeter.userMeterId
            // Meter info replaces any battery set earlier by BatteryStatusParams with
            // meterInfo.battery.
            it.deviceBattery = meterInfo.battery
            it.hardwareSerialNumber = meterInfo.hardwareSerialNumber
            it.hardwareVersion = meterInfo.hardwareVersion
            it
        } ?: MaintainConnectDevice(
            userMeterRecordId = userMeter.recordId,
            userMeterId = userMeter.userMeterId,
            deviceBattery = meterInfo.battery,
            hardwareSerialNumber = meterInfo.hardwareSerialNumber,
            hardwareVersion = meterInfo.hardwareVersion
        ).also { userMeter.maintainConnectDevice = it }


        syncRepository.updateMaintainConnectDevice(maintainConnectDevice)
    }

    private suspend fun updateConnectionStatus(
        userMeter: UserMeter,
        @ConnectionStatus.Type status: String,
        isConnected: Boolean
    ) {
        val maintainConnectDevice = userMeter.maintainConnectDevice?.let {
            it.userMeterRecordId = userMeter.recordId
            it.userMeterId = userMeter.userMeterId
            it.connectionStatus = status
            // connectedDate is refreshed only on a connect. On a reused record, any other status
            // leaves the earlier connectedDate as it was, while a newly built record gets null, as
            // in the constructor below.
            if (isConnected) it.connectedDate = Date()
            it
        } ?: MaintainConnectDevice(
            userMeterRecordId = userMeter.recordId,
            userMeterId = userMeter.userMeterId,
            connectionStatus = status,
            connectedDate = if (isConnected) Date() else null
        ).also { userMeter.maintainConnectDevice = it }

        // The status string is saved even when it is not "connected", for example a disconnect
        // leaves the last connectedDate with the new status.
        syncRepository.updateMaintainConnectDevice(maintainConnectDevice)
    }

    /**
     * Runs one update per call. Updates to the same UserMeter change one shared record object, so
     * concurrent calls on the same meter may interleave their field writes.
     */
    override suspend fun execute(parameters: Params) {
        when (parameters) {
            is Params.MeterInfoParams -> updateMeterInfo(
                parameters.userMeter,
                parameters.meterInfo
            )

            is Params.SyncedParams -> updateSyncResult(
                parameters.userMeter,
                parameters.syncedDiariesResult
            )

            is Params.ConnectionStatusParams -> updateConnectionStatus(
                parameters.userMeter,
                parameters.status,
                parameters.isConnected
            )

            is Params.InternalStatusParams -> updateInternalStatus(
                parameters.userMeter,
                parameters.status
            )

            is Params.BatteryStatusParams -> updateBattery(parameters.userMeter, parameters.battery)
            is Params.ErrorEventParams -> updateErrorEvent(
                parameters.userMeter,
                parameters.errorCode,
                parameters.eventDate
            )
        }.exhaustive
    }
}

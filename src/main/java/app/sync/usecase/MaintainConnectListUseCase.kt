/*
 * Returns the meters under connection maintenance, either the whole list or only those with a
 * problem. Each meter is checked on its device connection state, its battery status and the
 * mounting-id change records in a separate local source, which are looked up by the meter's
 * recordId.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import com.h2.sync.data.repository.SyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class MaintainConnectListUseCase(
    private val syncRepository: SyncRepository,
    private val mountingIdChangedInfoLocalSource: MountingIdChangedInfoLocalSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<MaintainConnectListUseCase.Params, List<UserMeter>>(dispatcher) {

    companion object {}

    override suspend fun execute(parameters: Params): List<UserMeter> {
        // A null list from the repository becomes empty, so both paths return an empty list.
        val maintainConnectList = syncRepository.getMaintainConnectList().orEmpty()
        // Type: Int = 0 (show all meter)
        if (parameters.type == 0) return maintainConnectList

        // Any other type (show only abnormal)
        return maintainConnectList.filter { userMeter ->
            val maintainConnectDevice = userMeter.maintainConnectDevice
            val isConnectionError = maintainConnectDevice != null &&
                    (maintainConnectDevice.isConnectionError() ||
                            maintainConnectDevice.isConnectedButDeviceError() ||
                            maintainConnectDevice.isConnectedButDeviceNotReady())

            // Low battery counts only while the device reports connected, so a disconnected device
            // with low_battery status is not kept by this check.
            val isLowBattery = maintainConnectDevice != null &&
                    maintainConnectDevice.isConnected() &&
                    "low_battery" == maintainConnectDevice.deviceBattery?.getStatus()

            val mountingChangeList = mountingIdChangedInfoLocalSource
                .getMountingIdChangedInfoList(userMeter.recordId)
            // Any stored mounting-id change keeps the meter, even when its connection is healthy.
            val isChangeChannel = mountingChangeList.isEmpty().not()

            // Has problem -> keep in result list
            return@filter (isConnectionError || isChangeChannel || isLowBattery)
        }
    }

    data class Params(val type: Int = 0)
}

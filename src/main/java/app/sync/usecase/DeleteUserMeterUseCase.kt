/*
 * Deletes one user meter and returns the UI item list without it. execute first queries the meter
 * level on the main dispatcher when a MAC address is known. It then removes the meter from the
 * repository, clears its serial-number-to-mounting-id entries and cancels its alarm by record id.
 * Finally it filters the copied item list with the same display-matching rule used when the list
 * is built.
 */
package app.sync.usecase

import app.common2.UseCase
import app.prefs.SyncPreferences
import app.sync.maintain.MaintainConnectAlarmHandler
import com.h2.sync.data.item.SyncDeviceItem
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import device.sync.SyncFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteUserMeterUseCase(
    private val syncRepository: SyncRepository,
    private val syncPreferences: SyncPreferences,
    private val syncManager: SyncFactory,
    private val maintainConnectAlarmHandler: MaintainConnectAlarmHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<DeleteUserMeterUseCase.Params, List<SyncDeviceItem>>(dispatcher) {

    data class Params(
        val itemList: List<SyncDeviceItem> = listOf(),
        val userMeter: UserMeter,
        val isOmronBrand: Boolean
    )

    override suspend fun execute(value: Params): List<SyncDeviceItem> {
        /**
         * toMutableList makes a new list, so removals never touch the caller's itemList.
         */
        val items = value.itemList.toMutableList()
        val userMeter = value.userMeter
        val isOmronBrand = value.isOmronBrand

        /**
         * The level query is skipped entirely for a user meter with an empty macAddress.
         */
        withContext(Dispatchers.Main) {
            if (userMeter.macAddress.isNotEmpty()) syncManager.getBluetoothSync().getMeterSync().getMeterLevel(userMeter.macAddress)
        }

        syncRepository.removeUserMeter(userMeter, isOmronBrand)
        syncPreferences.clearSerialNumberToMountingIdEntries(userMeter.serialNumber)

        // Remove Alarm
        maintainConnectAlarmHandler.cancel(userMeter.recordId)

        // Remove DeviceItem From List In UI
        if (items.isNotEmpty()) items.removeAll { it.matchesUserMeter(userMeter, isOmronBrand) }
        /**
         * Every item that displays the same as the deleted meter is removed, not only the first,
         * and an empty input list comes back empty.
         */
        return items
    }

    /**
     * This uses isSameToDisplay with the given brand flag, so it removes exactly the items that
     * list building would have merged for this meter.
     */
    private fun SyncDeviceItem.matchesUserMeter(
        meter: UserMeter,
        isOmronBrand: Boolean
    ) = this.userMeter.isSameToDisplay(meter, isOmronBrand)
}

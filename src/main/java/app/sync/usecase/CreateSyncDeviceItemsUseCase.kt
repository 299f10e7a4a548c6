/*
 * Builds the sync device list by joining the meters read from JSON with the locally stored user
 * meters on their number. execute loads both lists and treats a null list as empty. createItemList
 * then passes each matched pair to saveOrUpdate. saveOrUpdate either merges the user meter into an
 * item that already displays the same, or appends a new item carrying its insulin type, a
 * mounting-id-change flag and an auto-sync flag. The result is ordered by descending user meter
 * id.
 */
package app.sync.usecase

import app.common2.UseCase
import app.prefs.SyncPreferences
import com.h2.sync.data.item.SyncDeviceItem
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import com.h2.sync.data.source.MountingIdChangedInfoDataSource
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CreateSyncDeviceItemsUseCase(
    private val syncPreferences: SyncPreferences,
    private val syncRepository: SyncRepository,
    private val mountingIdChangedInfoLocalSource: MountingIdChangedInfoDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Unit, List<SyncDeviceItem>>(dispatcher) {

    override suspend fun execute(value: Unit): List<SyncDeviceItem> {
        val meters = syncRepository.getMeterListFromJson()
        val userMeters = syncRepository.getLocalUserMeterList()
        return createItemList(meterList = meters.orEmpty(), userMeterList = userMeters.orEmpty())
    }

    private suspend fun createItemList(meterList: List<Meter>, userMeterList: List<UserMeter>): List<SyncDeviceItem> {
        val items = mutableListOf<SyncDeviceItem>()

        // If two meters share a number, associateBy keeps the last one.
        val mapMeter = meterList.associateBy { it.number }

        for (userMeter in userMeterList) {
            // A user meter whose referNumber has no matching meter is dropped from the result.
            val meter = mapMeter[userMeter.referNumber] ?: continue
            saveOrUpdate(items, meter, userMeter)
        }
        return items.sortedWith(UserMeterIdComparator())
    }

    private suspend fun saveOrUpdate(list: MutableList<SyncDeviceItem>, meter: Meter, userMeter: UserMeter) {
        // Two user meters that display the same, judged with the meter's brand, collapse into one
        // item instead of two entries.
        val item = list.find {
            it.userMeter.isSameToDisplay(userMeter, meter.isOmronBrand)
        }

        if (item != null && item.userMeter != null) {
            item.userMeter!!.setNewData(userMeter)
            return
        }

        // The injector's insulin takes precedence, and the user meter's own insulin is used only
        // when the injector or its insulin is null.
        val type = userMeter.insulinInjector?.insulin ?: userMeter.insulin
        val hasMountingIdChanged = mountingIdChangedInfoLocalSource.getMountingIdChangedInfoList(userMeter.recordId).isNotEmpty()

        // The empty-address guard stops a user meter with an empty macAddress from matching an
        // unset preference.
        val isAutoSyncing = syncPreferences.autoSyncingMacAddress.isNotEmpty() &&
                syncPreferences.autoSyncingMacAddress == userMeter.macAddress &&
                syncPreferences.autoSyncingUserTagId == userMeter.userTagId

        list.add(
            SyncDeviceItem(meter, userMeter, type, hasMountingIdChanged, isAutoSyncing)
        )
    }

    class UserMeterIdComparator : Comparator<SyncDeviceItem> {
        override fun compare(first: SyncDeviceItem, second: SyncDeviceItem): Int {
            // The arguments are swapped so larger ids sort first, for example ids 3 and 7 come out
            // as 7 then 3.
            return compareValues(second.userMeter.userMeterId, first.userMeter.userMeterId)
        }
    }
}

/*
 * Converts the meters reported with issues into device items, merging meters that display as the
 * same device into one item. Each new item pairs the meter with its definition from the
 * repository, its insulin, and a flag for recorded mounting-id changes.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.item.SyncDeviceItem
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import com.h2.sync.data.source.MountingIdChangedInfoDataSource
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CreateIssueDeviceItemsUseCase(
    private val syncRepository: SyncRepository,
    private val mountingIdChangedInfoLocalSource: MountingIdChangedInfoDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<CreateIssueDeviceItemsUseCase.Params, List<SyncDeviceItem>>(dispatcher) {

    data class Params(val issueDeviceList: List<UserMeter>)

    override suspend fun execute(params: Params): List<SyncDeviceItem> {
        val itemList = mutableListOf<SyncDeviceItem>()
        for (meter in params.issueDeviceList) {
            // Only the first meter of a matching group creates an item; later matches are chained
            // onto that item's userMeter via setNewData, so output order follows first
            // occurrences.
            val userMeter = itemList.find { it.userMeter.isSameToDisplay(meter, false) }
            // 將 userMeter.newData 指向 meter, 需要原 userMeter
            if (userMeter?.userMeter != null) {
                userMeter.userMeter?.setNewData(meter)
            } else {
                val userMeterInfo = syncRepository.getMeterFromJsonByNumber(meter.referNumber, true)
                    ?: Meter()
                // Insulin from the injector wins over the meter's own insulin.
                val insulin = meter.insulinInjector?.insulin ?: meter.insulin
                val mountingIdChangedInfoList =
                    mountingIdChangedInfoLocalSource.getMountingIdChangedInfoList(meter.recordId)
                val isIrregularMountingNeeded = mountingIdChangedInfoList.isNotEmpty()

                val measureItem =
                    SyncDeviceItem(
                        meter = userMeterInfo,
                        userMeter = meter,
                        insulin = insulin,
                        isMountingIdChanged = isIrregularMountingNeeded
                    )

                itemList.add(measureItem)
            }
        }
        return itemList
    }
}

/*
 * Splits synced insulin records at the first index whose mounting id changed. Records before that
 * index are wrapped with no mounting info. Each record from that index on is paired with a stored
 * mounting-change record, looked up by the meter's record id and the insulin's mounting id, or
 * built from the meter's insulin fields and saved when the lookup returns null. The result keeps
 * input order: plain prefix first, then handled suffix.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.model.MountingIdChangedInfo
import com.h2.sync.data.model.SyncedInjection
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.source.MountingIdChangedInfoDataSource
import h2.com.basemodule.sync.data.model.Insulin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.math.max

class MountingIdChangesUseCase(
    private val mountingIdChangedInfoLocalSource: MountingIdChangedInfoDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<MountingIdChangesUseCase.Params, List<SyncedInjection>>(dispatcher) {
    data class Params(
        val firstIndexOfDifferentMountingId: Int,
        val userMeter: UserMeter,
        val insulinList: List<Insulin>,
    )

    private suspend fun handleChangedMountingIdList(userMeter: UserMeter, insulinList: List<Insulin>): List<SyncedInjection> {
        val syncedInjectionList = mutableListOf<SyncedInjection>()
        var mountingIdChangedInfo: MountingIdChangedInfo? = null
        insulinList.forEach {
            // A new lookup runs only when the mounting id differs from the previous record's, so
            // ids A, A, B cost two lookups, not three.
            if(mountingIdChangedInfo == null || it.mountingId != mountingIdChangedInfo!!.mountingId) {
                mountingIdChangedInfo = mountingIdChangedInfoLocalSource.getMountingIdChangedInfo(userMeter.recordId, it.mountingId)
            }
            if(mountingIdChangedInfo != null){
                syncedInjectionList.add(SyncedInjection(syncedInsulin = it, mountingIdChangedInfo = mountingIdChangedInfo))
            }else{
                mountingIdChangedInfo = MountingIdChangedInfo(
                    userMeterRecordId = userMeter.recordId,
                    mountingId = it.mountingId,
                    insulinId = userMeter.insulinId,
                    insulinInjectorId = userMeter.insulinInjectorId,
                )
                // The id returned by save is stored on the new record, so later entries with the
                // same mounting id reuse it and do not save again.
                mountingIdChangedInfo!!.recordId = mountingIdChangedInfoLocalSource.save(mountingIdChangedInfo!!)
                syncedInjectionList.add(SyncedInjection(syncedInsulin = it, mountingIdChangedInfo = mountingIdChangedInfo))
            }
        }
        return syncedInjectionList
    }

    private fun toSyncedInjectionList(insulinList: List<Insulin>): List<SyncedInjection>{
        return insulinList.map {
            SyncedInjection(syncedInsulin = it, mountingIdChangedInfo = null)
        }
    }


    override suspend fun execute(params: Params): List<SyncedInjection> {
        if(params.insulinList.isEmpty()){
            return emptyList()
        }

        // A negative index means nothing changed. For five records, index 2 gives two plain
        // entries and three handled ones, while -1 gives five plain entries.
        val isMountingIdChanged = params.firstIndexOfDifferentMountingId >= 0

        val outputList = mutableListOf<SyncedInjection>()
        // An index above the list size makes subList throw here.
        outputList.addAll(toSyncedInjectionList(
            params.insulinList.subList(0, if(isMountingIdChanged) params.firstIndexOfDifferentMountingId else params.insulinList.size)
        ))
        if(!isMountingIdChanged){
            return outputList
        }
        // Only reached with a non-negative index, so this suffix starts exactly where the plain
        // prefix ended.
        val changedMountingList = params.insulinList.subList(max(params.firstIndexOfDifferentMountingId, 0), params.insulinList.size)
        outputList.addAll(handleChangedMountingIdList(params.userMeter, changedMountingList))

        return outputList
    }

}

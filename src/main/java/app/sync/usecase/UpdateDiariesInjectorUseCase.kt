/*
 * Rescales the insulin doses in diaries linked to pending mounting-id change records, then brings
 * the user meter in line with those changes. For each change item, execute loads the diaries tied
 * to the item's record id, converts the serving of the item's insulin from the meter's injector
 * increment ratio to the item's injector ratio, and unlinks each diary from the record. The
 * collected diaries are then written in one batch, the highest mounting id is stored for the
 * meter's serial number, and the meter's insulin and injector ids may be updated. The change
 * records are deleted only after all of these steps have run.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.sync.data.item.MountingIdChangeItem
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import com.h2.sync.data.repository.SyncRepository
import flow.ListMerger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import medicine.scaleInsulinServing
import app.prefs.SyncPreferences
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UpdateDiariesInjectorUseCase(
    private val diaryLocalRepository: DiaryLocalRepository,
    private val diaryRepository: DiaryRepository,
    private val syncRepository: SyncRepository,
    private val syncPreferences: SyncPreferences,
    private val mountingIdChangedInfoLocalSource: MountingIdChangedInfoLocalSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<UpdateDiariesInjectorUseCase.Params, Unit>(dispatcher) {

    data class Params(
        val mountingIdChangeItemList: List<MountingIdChangeItem>,
        val userMeter: UserMeter?
    )

    /**
     * Sorts ascending by recordedAt, so within one record the oldest diary comes first.
     */
    private suspend fun getDiaryListByMountingIdChangedInfoRecordId(recordId: Long) =
        diaryLocalRepository.getDiaryListByMountingIdChangedInfoRecordId(recordId)
            .sortedWith { d1, d2 -> compareValues(d1.recordedAt, d2.recordedAt) }

    /**
     * Picks the item with the largest mountingId, not the most recent one by date. Returns null
     * for an empty list.
     */
    private fun findLatestMountingIdChangedInfo(itemList: List<MountingIdChangeItem>) =
        itemList.maxByOrNull { it.mountingIdChangedInfo.mountingId }?.mountingIdChangedInfo

    private suspend fun removeMountingIdChangedInfoRecord(itemList: List<MountingIdChangeItem>) {
        itemList.forEach {
            val recordId = it.mountingIdChangedInfo.recordId
            mountingIdChangedInfoLocalSource.removeByRecordId(recordId)
        }
    }

    /**
     * Nothing is stored unless there is a meter and at least one change item.
     */
    private fun saveMountingId(params: Params) {
        val userMeter = params.userMeter
        val mountingIdInfo = findLatestMountingIdChangedInfo(params.mountingIdChangeItemList)
        if (userMeter != null && mountingIdInfo != null) {
            syncPreferences.setMountingIdForSerialNumber(userMeter.serialNumber, mountingIdInfo.mountingId)
        }
    }

    private fun applyInsulinRatioToDiaries(
        userMeter: UserMeter?,
        params: MountingIdChangeItem,
        diaryList: List<Diary>
    ) {
        // The meter's injector ratio is the "old" side of the conversion and falls back to 1f when
        // there is no meter or it has no injector.
        val meterInsulinInjectorRatio = userMeter?.insulinInjector?.unitIncrementRatio ?: 1f
        val userInsulinInjectorRatio = params.insulinInjector.unitIncrementRatio
        diaryList.forEach {
            // Only entries matching this item's insulin uid are rescaled. The scaled list is then
            // merged back into the diary's own insulin list.
            val scaledInsulinList = it.insulinList.scaleInsulinServing(
                uid = params.insulin.uid,
                oldUnitIncrementRatio = meterInsulinInjectorRatio,
                newUnitIncrementRatio = userInsulinInjectorRatio
            )
            ListMerger.merge(it.insulinList, scaledInsulinList)
            // clean link between this diary and the MountingIdChangedInfo
            it.mountingIdChangedInfoRecordId = -1
        }
    }

    /**
     * Resumes as soon as every updateDiary call has been issued. The completion callbacks are
     * empty, so nothing waits for them.
     */
    private suspend fun updateDiaryList(diaryList: List<Diary>) {
        suspendCoroutine<Unit> { continuation ->
            diaryList.forEach { diary ->
                diaryRepository.updateDiary(diary) {}
            }
            continuation.resume(Unit)
        }
    }

    /**
     * The meter's insulin settings change only when the newest rescaled diary is at or after the
     * meter's stored "insulin" time. This expects lastDateTime to hold an "insulin" entry whenever
     * a meter is present.
     */
    private suspend fun updateMeterInsulinSettings(params: Params, newestDiary: Diary) {
        val userMeter = params.userMeter
        if (userMeter != null) {
            val insulinLastDateTimeInMeter = userMeter.lastDateTime["insulin"]
            if (newestDiary.recordedAt >= insulinLastDateTimeInMeter!!) {
                val mountingIdInfo = findLatestMountingIdChangedInfo(params.mountingIdChangeItemList)
                if (mountingIdInfo != null) {
                    userMeter.insulinInjectorId = mountingIdInfo.insulinInjectorId
                    userMeter.insulinId = mountingIdInfo.insulinId
                    syncRepository.updateUserMeterFromSettings(userMeter)
                }
            }
        }
    }

    override suspend fun execute(parameters: Params) {
        val diaryList = arrayListOf<Diary>()
        // Diaries from every item are gathered into one list, so the newest-diary check below
        // spans all items.
        parameters.mountingIdChangeItemList.forEach {
            val recordId = it.mountingIdChangedInfo.recordId
            val itemDiaryList = getDiaryListByMountingIdChangedInfoRecordId(recordId)
            applyInsulinRatioToDiaries(parameters.userMeter, it, itemDiaryList)
            diaryList.addAll(itemDiaryList)
        }
        updateDiaryList(diaryList)
        saveMountingId(parameters)
        // This is skipped when no diaries were linked to any record.
        diaryList.maxByOrNull { it.recordedAt }?.let { updateMeterInsulinSettings(parameters, it) }
        removeMountingIdChangedInfoRecord(parameters.mountingIdChangeItemList)
    }
}

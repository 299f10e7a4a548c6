/*
 * For one meter record, turns each stored mounting-ID change info into an item that holds the date
 * range of its diary entries and its injector and insulin. execute loads the infos for the record
 * ID and fetches each info's diaries by its recordId. It sorts those diaries by recordedAt to get
 * the dates, then looks up the medicine by the info's insulinInjectorId. An info is skipped if it
 * has no diaries, if the lookup returns null, or if the injector or insulin is null. Items keep
 * the order in which the infos were loaded.
 */
package app.sync.usecase

import app.common2.UseCase
import app.profile2.MedicineRepository
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.sync.data.item.MountingIdChangeItem
import com.h2.sync.data.model.MountingIdChangedInfo
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CreateMountingIdChangeItemsUseCase(
    private val medicineRepository: MedicineRepository,
    private val mountingIdChangedInfoLocalSource: MountingIdChangedInfoLocalSource,
    private val diaryLocalRepository: DiaryLocalRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<CreateMountingIdChangeItemsUseCase.Params, List<MountingIdChangeItem>>(dispatcher) {

    private suspend fun loadMountingIdChangedInfos(userMeterRecordId: Long): List<MountingIdChangedInfo> {
        return mountingIdChangedInfoLocalSource.getMountingIdChangedInfoList(userMeterRecordId)
    }

    override suspend fun execute(params: Params): List<MountingIdChangeItem> {
        val mountingChangedItems = mutableListOf<MountingIdChangeItem>()

        loadMountingIdChangedInfos(params.userMeterRecordId).forEach { info ->
            val diaryList = diaryLocalRepository.getDiaryListByMountingIdChangedInfoRecordId(info.recordId)

            // An ascending sort makes first() the earliest entry and last() the latest.
            val sortedDiaryList = diaryList.sortedWith(DiaryRecordedAtComparator())
            // Infos without any diary entries produce no item
            if (sortedDiaryList.isEmpty()) return@forEach
            val startDate = sortedDiaryList.first().recordedAt
            // With diaries at t1 < t2 < t3, start is t1 and end is t3. A single diary gives start
            // t1 and a null end.
            val endDate = if (sortedDiaryList.size > 1) sortedDiaryList.last().recordedAt else null

            val (injector, insulin) = medicineRepository.getInsulinByInjector(info.insulinInjectorId)
                ?: return@forEach

            // The elvis returns inside the arguments skip this info before add runs, so no partial
            // item is stored.
            val mountingChangedItem = MountingIdChangeItem(
                startDate,
                endDate,
                info,
                injector ?: return@forEach,
                insulin ?: return@forEach
            )
            mountingChangedItems.add(mountingChangedItem)
        }

        return mountingChangedItems
    }

    data class Params(val userMeterRecordId: Long)

    class DiaryRecordedAtComparator : Comparator<Diary> {
        override fun compare(d1: Diary, d2: Diary): Int {
            return compareValues(d1.recordedAt, d2.recordedAt)
        }
    }
}

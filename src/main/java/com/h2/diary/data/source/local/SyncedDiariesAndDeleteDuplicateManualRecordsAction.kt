/*
 * Decides which meter-synced diaries to keep by comparing each one with local records and with the
 * diaries already accepted in the same run. A diary is skipped and counted as a duplicate when it
 * has no matching manual record and is either already stored as synced or repeats an accepted
 * diary. Otherwise it is accepted, and any matching manual record takes the synced data, is marked
 * deleted and is reported. The result carries the accepted diaries, the replaced manual diaries
 * and both counts.
 */
package com.h2.diary.data.source.local

import app.sync.ui.MeterTypeHelper
import app.sync.ui.SyncResultHelper
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.model.UserMeter
import kotlinx.coroutines.CoroutineScope

internal class SyncedDiariesAndDeleteDuplicateManualRecordsAction(
    private val userMeter: UserMeter?,
    private val diaryList: List<Diary>,
    private val source: DiaryLocalSource
) {
    suspend operator fun invoke(scope: CoroutineScope): SyncedDiariesResult {
        // A null meter counts as not a device.
        val isDevice = userMeter?.let {
            MeterTypeHelper.isDeviceId(userMeter.referNumber)
        } == true
        val syncedDiaryList = ArrayList<Diary>()
        val deletedDiaryList = ArrayList<Diary>()
        var syncedDiaryIndex = 0
        var deletedDiaryIndex = 0
        for (diary in diaryList) {
            val duplicateManualRecord = source.getDuplicateManualRecord(diary)
            val syncedDiaryRecordExists = source.diaryRecordDao.isMeterSyncedDiaryRecordExisted(diary, isDevice)
            // Only diaries accepted earlier in this loop are searched, so this catches repeats
            // within the input list.
            val duplicateSyncedDiary = with(SyncResultHelper) { syncedDiaryList.findMatchingDiary(diary) }
            // A matching manual record wins even when a synced record already exists, so that
            // diary falls through to the replace branch.
            if (duplicateManualRecord == null && syncedDiaryRecordExists) {
                deletedDiaryIndex++
            } else if (duplicateManualRecord == null && duplicateSyncedDiary != null) {
                deletedDiaryIndex++
                source.crashlyticsUtils.logDuplicateSyncedDiary("DiaryLocalSource", diary, userMeter)
            } else {
                // A manual record duplicating the synced diary is replaced by it and reported as deleted
                duplicateManualRecord?.let {
                    source.setManualRecordData(diary, it)
                    it.markAsDeleted()
                    deletedDiaryList.add(source.toDiary(it))
                }
                syncedDiaryList += diary
                syncedDiaryIndex++
            }
        }
        // Example: for three diaries where one is already stored and one matches a manual record,
        // diaryCount is 2, duplicationCount is 1 and one manual diary is returned.
        return SyncedDiariesResult(
            newSyncedDiaryList = syncedDiaryList,
            duplicateManualDiaryList = deletedDiaryList,
            diaryCount = syncedDiaryIndex,
            duplicationCount = deletedDiaryIndex
        )
    }
}

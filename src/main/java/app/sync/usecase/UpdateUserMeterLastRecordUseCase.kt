/*
 * Advances the per-type "last record" markers on a diary batch's user meter after a sync. For each
 * measurement type, the newest diary in the batch whose syncedList carries a matching tag gives
 * the date. The "bp" key also covers "hr" diaries, and the "bw" key also covers "bf" diaries.
 * updateMeterLastRecord then moves the meter's lastDateTime and lastIndexOfRecord forward for that
 * key. Changes are made only on the in-memory meter object.
 */
package app.sync.usecase

import app.common2.UseCase
import app.sync.ui.MeterTypeHelper
import com.h2.diary.data.model.DiaryBatch
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date

class UpdateUserMeterLastRecordUseCase(
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<UpdateUserMeterLastRecordUseCase.Params, Unit>(dispatcher) {

    data class Params(
        val diaryBatch: DiaryBatch,
        val lastIndexOfRecord: HashMap<String, Int>
    )

    private fun updateLatestBloodPressure(params: Params) {
        params.diaryBatch.diaryList
                .filter { it.syncedList.contains("bp") || it.syncedList.contains("hr") }
                .maxByOrNull { it.recordedAt }
                ?.let {
                    updateMeterLastRecord("bp", it.recordedAt, params)
                }
    }

    private fun updateLatestBloodGlucose(params: Params) {
        params.diaryBatch.diaryList
                .filter { it.syncedList.contains("bg") }
                .maxByOrNull { it.recordedAt }
                ?.let { updateMeterLastRecord("bg", it.recordedAt, params) }
    }

    private fun updateLatestWeight(params: Params) {
        params.diaryBatch.diaryList
                .filter { it.syncedList.contains("bw") || it.syncedList.contains("bf") }
                .maxByOrNull { it.recordedAt }
                ?.let { updateMeterLastRecord("bw", it.recordedAt, params) }
    }

    /**
     * Only the newest insulin diary is checked. If it has pen error records, the insulin marker is
     * left unchanged and older insulin diaries are not tried.
     */
    private fun updateLatestInsulin(params: Params) {
        params.diaryBatch.diaryList
                .filter { it.syncedList.contains("insulin") }
                .maxByOrNull { it.recordedAt }
                ?.takeUnless { RalneNexStatus.hasErrorRecords(it.extra?.penStatuses) }
                ?.let { updateMeterLastRecord("insulin", it.recordedAt, params) }
    }

    /**
     * A marker is replaced only when none is stored yet, when isDeviceId holds for the meter's
     * referNumber, or when the new value is strictly later or larger. For example, with a stored
     * index of 10, an incoming 12 replaces it but an incoming 8 does not.
     */
    private fun updateMeterLastRecord(
        meterType: String,
        recordDate: Date,
        params: Params
    ) {
        // A batch without a user meter leaves everything untouched.
        val userMeter = params.diaryBatch.userMeter ?: return
        val lastDateTime = userMeter.lastDateTime
        val latestRecordDateInMemory = lastDateTime[meterType]

        val lastIndexOfRecord = userMeter.lastIndexOfRecord
        val oldIndexOfRecord = lastIndexOfRecord[meterType]
        val isDummyDeviceId = MeterTypeHelper.isDeviceId(userMeter.referNumber)

        if ((latestRecordDateInMemory == null) || isDummyDeviceId || recordDate.after(
                latestRecordDateInMemory
            )
        ) {
            lastDateTime[meterType] = recordDate
            userMeter.lastDateTime = lastDateTime
        }
        // The index is updated independently of the date check and only when the caller supplied
        // an index for this key.
        params.lastIndexOfRecord[meterType]?.let {
            if ((oldIndexOfRecord == null) || isDummyDeviceId || (it > oldIndexOfRecord)) {
                lastIndexOfRecord[meterType] = it
                userMeter.lastIndexOfRecord = lastIndexOfRecord
            }
        }
    }

    override suspend fun execute(params: Params) {
        updateLatestBloodGlucose(params)
        updateLatestBloodPressure(params)
        updateLatestWeight(params)
        updateLatestInsulin(params)
    }
}

/*
 * Builds a DiaryBatch for a user meter from its reading data, then optionally attaches a product
 * looked up by the cable's serial number. The batch is created before any lookup, so a missing
 * cable or a lookup with no result still returns a usable batch.
 */
package app.sync.usecase

import app.common2.UseCase
import app.hardware.DateUtils2
import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import h2.com.basemodule.sync.data.model.CableInfo
import h2.com.basemodule.sync.data.model.MeterInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date

class CreateDiaryBatchUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<CreateDiaryBatchUseCase.Params, DiaryBatch>(dispatcher) {

    data class Params(
        val meterInfo: MeterInfo,
        val cableInfo: CableInfo?,
        val userMeter: UserMeter
    )

    override suspend fun execute(params: Params): DiaryBatch {
        val diaryBatch = createBatch(params.meterInfo, params.userMeter)
        params.cableInfo?.let { attachH2Product(it, diaryBatch) }
        return diaryBatch
    }

    private fun createBatch(meterInfo: MeterInfo, userMeter: UserMeter): DiaryBatch {
        val batch = DiaryBatch(userMeter = userMeter)
        if (DateUtils2.isMatchingCode(meterInfo.referNumber)) {
            batch.extraCategory = "ralnenex"
        }
        meterInfo.readDateTime?.let {
            // Minutes between the meter's read time and the current clock, truncated toward zero:
            // a reading 150 s ahead gives 150000 / 60000 = 2, and 150 s behind gives -2.
            batch.diffTimeOfMeter = (it.time - Date().time) / (1000 * 60)
        }
        return batch
    }

    private suspend fun attachH2Product(cableInfo: CableInfo, diaryBatch: DiaryBatch) {
        // A blank serial skips the lookup, and a null result leaves the batch's product unset.
        if (cableInfo.serialNumber.isNotEmpty()) {
            syncRepository.getH2ProductBySerialNumber(cableInfo.serialNumber)?.let { product ->
                product.firmware = cableInfo.firmwareVersion
                diaryBatch.h2Product = product
            }
        }
    }
}

/*
 * Uploads a batch of meter-synced diaries, then updates the user meter from the same batch, and
 * returns both results together or null. The two repository calls run one after the other, and the
 * meter update runs even when the diary upload returned null.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.repository.DiaryRepository
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 上傳同步的日記資料, 並更新 UserMeter
 */
class UploadSyncedDiariesUseCase(
    private val diaryRepository: DiaryRepository,
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<UploadSyncedDiariesUseCase.Params, UploadSyncedDiariesUseCase.Result?>(dispatcher) {

    data class Params(val diaryBatch: DiaryBatch)
    /**
     * Pairs the diary upload outcome with the updated meter so callers get both from one call.
     */
    data class Result(val syncedDiariesResult: SyncedDiariesResult, val userMeter: UserMeter)

    override suspend fun execute(value: Params): Result? {
        val diaryBatch = value.diaryBatch

        // Diaries
        val syncedDiariesResult = diaryRepository.uploadMeterSyncedDiaries(diaryBatch)

        // UserMeter
        val usrMeterResult: UserMeter? = syncRepository.updateUserMeterFromSynced(diaryBatch)

        /**
         * Both results must be present. If the upload succeeds but the meter update returns null,
         * the whole result is null even though the diaries were already uploaded, and the caller
         * cannot tell which step failed.
         */
        return if (syncedDiariesResult != null && usrMeterResult != null) {
            Result(syncedDiariesResult, usrMeterResult)
        } else {
            null
        }
    }
}

/*
 * Suspending store for spike prediction results keyed by a diary id and diary record id pair, with
 * save, fetch, delete and reset, plus a per-user prediction count.
 */
package diary.repo

import com.h2.diary.model.data.ElleViaPredictionResult

interface ElleViaRepository {
    suspend fun deleteSpikePrediction(diaryId: Long, diaryRecordId: Long)
    suspend fun fetchSpikePrediction(
        diaryId: Long,
        diaryRecordId: Long
    ): ElleViaPredictionResult?

    suspend fun saveSpikePrediction(
        userId: Long,
        diaryId: Long,
        diaryRecordId: Long,
        result: ElleViaPredictionResult
    )
    suspend fun getPredictionCount(userId: Long): Int
    suspend fun resetSpikePrediction(diaryId: Long, diaryRecordId: Long)
}

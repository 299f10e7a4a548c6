/*
 * Sits between a remote prediction API and a local store. predict calls the remote source and maps
 * its payload; savePrediction turns a success state into a stored result. reset, fetch and count
 * pass straight through to the local source. No method here chains remote and local calls, so
 * callers decide whether to save what predict returns.
 */
package app.diary.prediction

import com.h2.core.network.base.H2Api
import com.h2.diary.data.model.Diary
import com.h2.diary.model.data.ElleViaPredictionResult
import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.diary.model.enums.ElleViaPredictionLevel
import diary.repo.ElleViaApi
import diary.repo.ElleViaRepository
import app.common.result.ApiResult

class ElleViaPredictionRepository(
    private val remoteSource: ElleViaApi,
    private val localSource: ElleViaRepository,
) {
    suspend fun resetPrediction(diaryId: Long, diaryRecordId: Long) {
        return localSource.resetSpikePrediction(diaryId, diaryRecordId)
    }

    suspend fun fetchPrediction(
        diaryId: Long,
        diaryRecordId: Long
    ): ElleViaPredictionResult? {
        return localSource.fetchSpikePrediction(diaryId, diaryRecordId)
    }

    suspend fun getPredictionCount(userId: Long): Int {
        return localSource.getPredictionCount(userId = userId)
    }

    /**
     * An Error from the API is passed through unchanged. A Success with a null payload becomes an
     * Error, so callers never get Success without data.
     */
    suspend fun predict(diary: Diary): ApiResult<ElleViaPredictionResult> {
        return when (val result = remoteSource.requestSpikePrediction(diary)) {
            is ApiResult.Error -> {
                result
            }

            is ApiResult.Success -> {
                val mapped = result.data?.let { toResult(it) }
                if (mapped != null) {
                    ApiResult.Success(mapped)
                } else {
                    ApiResult.Error(
                        H2Api.ApiException(H2Api.ApiErrorCode.UNKNOWN_SERVER_ERROR, "Response is successful but payload is null.")
                    )
                }
            }
        }
    }

    suspend fun savePrediction(
        userId: Long,
        diaryId: Long,
        diaryRecordId: Long,
        prediction: ElleViaPredictionState.Success
    ) {
        // hasResult is always true here and the range is copied from rangeValues; for example, a
        // High state is stored with level HIGH. The when has no else branch, so any new Success
        // subtype needs its own branch here.
        return localSource.saveSpikePrediction(
            userId = userId,
            diaryId = diaryId,
            diaryRecordId = diaryRecordId,
            result = ElleViaPredictionResult(
                hasResult = true,
                range = prediction.rangeValues,
                level = when (prediction) {
                    is ElleViaPredictionState.Success.Normal -> ElleViaPredictionLevel.NORMAL
                    is ElleViaPredictionState.Success.High -> ElleViaPredictionLevel.HIGH
                    is ElleViaPredictionState.Success.TooHigh -> ElleViaPredictionLevel.TOO_HIGH
                }
            )
        )
    }
}

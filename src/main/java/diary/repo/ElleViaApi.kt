/*
 * Suspending contract for spike predictions: a Diary is sent to get a result wrapped in ApiResult,
 * and feedback is submitted with nothing returned.
 */
package diary.repo

import app.common.result.ApiResult
import com.h2.diary.data.model.Diary
import com.h2.diary.model.entity.ElleViaPredictionFeedbackRequestEntity
import com.h2.diary.model.entity.ElleViaPredictionResultEntity

interface ElleViaApi {
    suspend fun requestSpikePrediction(diary: Diary): ApiResult<ElleViaPredictionResultEntity>
    suspend fun submitSpikePredictionFeedback(entity: ElleViaPredictionFeedbackRequestEntity)
}

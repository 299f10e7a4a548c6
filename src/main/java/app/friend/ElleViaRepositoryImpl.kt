/*
 * Implements ElleViaApi by wrapping a diary or feedback entity in its request object and passing
 * it to call; prediction returns call's ApiResult, while feedback submission returns nothing to
 * its caller.
 */
package app.friend

import app.common.result.ApiResult
import app.common.result.call
import app.diary.api.ElleViaFeedbackApi
import app.diary.api.ElleViaPredictionApi
import com.h2.diary.data.model.Diary
import com.h2.diary.model.entity.ElleViaPredictionFeedbackRequestEntity
import com.h2.diary.model.entity.ElleViaPredictionResultEntity
import diary.repo.ElleViaApi

class ElleViaRepositoryImpl : ElleViaApi {
	override suspend fun requestSpikePrediction(diary: Diary): ApiResult<ElleViaPredictionResultEntity> {
		return call(ElleViaPredictionApi(diary))
	}

	override suspend fun submitSpikePredictionFeedback(entity: ElleViaPredictionFeedbackRequestEntity) {
		call(ElleViaFeedbackApi(entity))
	}
}

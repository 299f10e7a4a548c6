/*
 * Decides what meal glucose-impact prediction state to show for a diary being edited, and emits it
 * as a cold flow. The state goes through a fixed order of checks: editability and highlighting,
 * feature access, a settings flag, the food mix, cached or stored results, connectivity, and
 * finally a live prediction. The two mutable fields persist across collections of one instance, so
 * a repeated call with unchanged custom foods can reuse the last success without a network
 * request.
 */
package diary.ellevia

import analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.analytics2.logEventWithBundle
import androidx.core.os.bundleOf
import app.common.result.ApiResult
import app.diary.prediction.ElleViaPredictionRepository
import app.food.FoodItemModel
import app.settings.data.HealthSyncSettings
import app.task.calc.TaskUtils
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryData
import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.program.model.repository.source.ProgramLocalDataSource
import app.files3.NetworkMonitor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import preferences.AccountPreferences

class GetElleViaPredictionStateUseCase(
    private val predictionRepository: ElleViaPredictionRepository,
    private val settingsLocalSource: HealthSyncSettings,
    private val programLocalSource: ProgramLocalDataSource,
    private val localizationContent: FoodItemModel,
    private val accountPreferences: AccountPreferences,
    private val analytics: AnalyticsTracker = AnalyticsManager.getInstance(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Custom foods of the last successful prediction; stays null until one succeeds, and then
     * replaces the previous diary as the basis for detecting food changes.
     */
    private var lastCustomFoods: List<DiaryData.CustomFood>? = null
    /**
     * Last success emitted, reused only while the custom foods compare equal.
     */
    private var lastSuccess: ElleViaPredictionState.Success? = null

    private suspend fun hasProgramFeature(): Boolean =
        TaskUtils.hasMealBasedSpikePrediction(programLocalSource.getProgramList())

    private fun trackResult(isSuccess: Boolean) {
        logEventWithBundle(
            "meal_glucose_impact",
            bundleOf(
                "result" to if (isSuccess) "success" else "failed",
            ),
            analytics,
        )
    }

    /**
     * Returns null, not a flow, when the diary is not editable or the food model is not
     * highlighted; otherwise the body runs on each collection, on the injected dispatcher.
     */
    operator fun invoke(editDiary: Diary, previousDiary: Diary?): Flow<ElleViaPredictionState>? {
        if (editDiary.isEditable() && localizationContent.isHighlighted) {
            return flow {
                val isFeatureOn = hasProgramFeature()
                // Access is granted either by a program with meal-based spike prediction or by the
                // premium lock being off; a program feature overrides the lock.
                if (isFeatureOn || !accountPreferences.premium.isElleViaPredictionLocked) {
                    if (!settingsLocalSource.isNotificationShown()) {
                        emit(ElleViaPredictionState.FeatureOff)
                        return@flow
                    }

                    // Predictions only apply to diaries holding custom foods and no default foods;
                    // any other mix emits Unavailable.
                    if (editDiary.customFoodList.isNotEmpty() && editDiary.defaultFoodList.isEmpty()) {
                        val customFoods = editDiary.customFoodList.map {
                            DiaryData.CustomFood(it)
                        }
                        val previousCustomFoods = previousDiary?.customFoodList?.map {
                            DiaryData.CustomFood(it)
                        }

                        // Before any success, foods are compared with the previous diary's; with
                        // no previous diary that list is null, so the foods always count as
                        // changed and a live prediction follows.
                        val isFoodChanged: Boolean = lastCustomFoods?.let {
                            customFoods != it
                        } ?: (customFoods != previousCustomFoods)

                        // With unchanged foods, reuse the cached result or the one stored for the previous diary.
                        val lastSuccessState = lastSuccess
                        if (!isFoodChanged && lastSuccessState != null) {
                            emit(lastSuccessState)
                            return@flow
                        } else if (!isFoodChanged && previousDiary != null) {
                            emit(ElleViaPredictionState.Loading)
                            val result = predictionRepository.fetchPrediction(
                                previousDiary.diaryId,
                                previousDiary.recordId,
                            )
                            if (result != null) {
                                ElleViaResultMapper.toSuccess(
                                    result,
                                    settingsLocalSource.getUserSettings().glucoseUnit,
                                ).run {
                                    // The cache is filled here too, so the next unchanged call
                                    // takes the cached branch instead of fetching again.
                                    lastSuccess = this
                                    emit(this)
                                    lastCustomFoods = customFoods
                                    return@flow
                                }
                            }
                        }

                        // Connectivity is checked only after the cache and stored-result paths, so
                        // an unchanged diary can still show a result offline.
                        if (NetworkMonitor.instance.isDisconnected) {
                            emit(ElleViaPredictionState.NoInternet)
                            return@flow
                        }
                        emit(ElleViaPredictionState.Loading)
                        // Only this live prediction is tracked in analytics; cached and stored
                        // results log nothing.
                        predictionRepository.predict(editDiary).let { result ->
                            when (result) {
                                is ApiResult.Success -> {
                                    // A successful call without a result is reported as NoResult
                                    // and counted as a failure, leaving the cache unchanged.
                                    if (result.data.hasResult) {
                                        ElleViaResultMapper.toSuccess(
                                            result.data,
                                            settingsLocalSource.getUserSettings().glucoseUnit,
                                        ).also {
                                            lastSuccess = it
                                            emit(it)
                                            lastCustomFoods = customFoods
                                            trackResult(true)
                                        }
                                    } else {
                                        emit(ElleViaPredictionState.NoResult)
                                        trackResult(false)
                                    }
                                }
                                is ApiResult.Error -> {
                                    // Errors keep the earlier cache, so a later unchanged call can
                                    // still return the last success.
                                    emit(ElleViaPredictionState.SystemError)
                                    trackResult(false)
                                }
                            }
                        }
                    } else {
                        emit(ElleViaPredictionState.Unavailable)
                    }
                } else {
                    emit(ElleViaPredictionState.FeatureLocked)
                }
            }.flowOn(dispatcher)
        }

        return null
    }
}

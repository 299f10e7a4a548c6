/*
 * Drives a food photo recognition screen from capture to diary. onStart moves the screen to
 * Recognizing and plays a scanning progress animation. recognizeFoodPhoto writes the bitmap to a
 * file, sends it to the repository, and then finishes the progress into a Completed state that
 * holds editable food items. While the state is Completed, the selection, serving, manual food and
 * satisfaction edits rebuild the item list by copying and recompute its summary.
 * submitRecognitionResults saves the selected foods whose source is "h2llmai", publishes the
 * survey and emits the finish event. Screen state lives in one StateFlow and one-off effects go
 * through a SharedFlow; onStart should run before recognizeFoodPhoto so the photo path and
 * progress carry over.
 */
package app.pellalix

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diary.mapping.fromFoodRecord
import app.diary.mapping.toCustomFood
import app.diary.mapping.toFoodEntry
import app.diary.mapping.toFoodSaveRecord
import app.diary.mapping.toFoodUpload
import app.diary.mapping.toFoodWithPhoto
import com.h2.food.model.data.Food
import com.h2.food.model.repository.FoodRepository
import com.h2.recognition.model.data.RankFoodIds
import food.progress.FoodScanningProgressUseCase
import food.recognition.FoodRecognitionSurveyResult
import food.recognition.FoodRecognitionSurveyResult.RecordResult
import food.recognition.RecognitionResult
import food.recognition.RecognitionResult.CreateLlmAiFoodResult
import food.recognition.RecognitionEffect
import food.recognition.RecognitionEffect.FinishRecognitionWithResult
import food.recognition.RecognitionEffect.NavigateToUnavailableResult
import food.recognition.RecognitionEffect.ShowServerError
import food.recognition.RecognitionState
import food.recognition.RecognitionState.Completed
import food.recognition.RecognitionState.Idle
import food.recognition.RecognitionState.Recognizing
import food.recognition.item.RecognitionSummary
import food.recognition.item.FoodItem
import app.imaging.ImageCompressor
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator
import nutrition2.BooleanOptions
import recognition.RecognitionRepository
import app.food.FoodNutritionInfo
import base.AnimationProvider
import kotlin.text.isNotBlank

class RecognitionResultViewModel(
    private val recognitionRepository: RecognitionRepository,
    private val foodRepository: FoodRepository,
    private val foodLocalization: FoodNutritionInfo,
    private val foodCalculateUtils: NutritionCalculator,
    private val scanningProgressUseCase: FoodScanningProgressUseCase = FoodScanningProgressUseCase()
) : ViewModel() {
    /**
     * photoJob runs the intro delay and the progress collection, so cancelling it stops the
     * scanning animation.
     */
    private var photoJob: Job? = null
    /**
     * Holds the current upload so that a new recognizeFoodPhoto call cancels the older one and
     * only the latest result is applied.
     */
    private var recognizeJob: Job? = null

    private val uiState = MutableStateFlow<RecognitionState>(Idle)
    private val state: StateFlow<RecognitionState> = uiState.asStateFlow()

    /**
     * With no replay or buffer, an effect emitted while nothing collects is lost, and emit
     * suspends until the collectors take the effect.
     */
    private val _event = MutableSharedFlow<RecognitionEffect>()
    private val eventFlow: SharedFlow<RecognitionEffect> = _event.asSharedFlow()

    fun getState(): StateFlow<RecognitionState> = state
    fun getEventFlow(): SharedFlow<RecognitionEffect> = eventFlow

    fun onStart(photoPath: String) {
        // Repeated starts are ignored until reset puts the state back to Idle, which keeps a
        // running animation from restarting.
        if (uiState.value !is Idle) {
            return
        }

        photoJob?.cancel()
        photoJob = viewModelScope.launch {
            // A blank path never enters Recognizing; it waits the same animation delay and then
            // reports a server error.
            if (photoPath.isNotBlank()) {
                uiState.value = Recognizing(photoPath = photoPath)
                delay(AnimationProvider.animationDuration())

                // Suspends while progress is collected, until the flow ends or photoJob is
                // cancelled.
                observeScanningProgress()
            } else {
                delay(AnimationProvider.animationDuration())
                _event.emit(ShowServerError())
            }
        }
    }


    fun recognizeFoodPhoto(bitmap: Bitmap, file: File) {
        recognizeJob?.cancel()
        recognizeJob = viewModelScope.launch {
            val result = scaleAndRecognize(bitmap, file)
            // This is null when onStart was not called or the state has already left Recognizing;
            // the result is then applied without the finishing animation.
            val currentState = uiState.value as? Recognizing
            when (result) {
                is RecognitionResult.RecognitionDataResult -> applyRecognitionResult(currentState, result)

                is RecognitionResult.NoResult -> _event.emit(NavigateToUnavailableResult)

                else -> {
                    photoJob?.cancel()
                    _event.emit(ShowServerError())
                }
            }
        }
    }

    /**
     * Cancels both jobs so that no late progress or result can overwrite the Idle state.
     */
    fun reset() {
        photoJob?.cancel()
        recognizeJob?.cancel()
        uiState.value = Idle
    }

    /**
     * Appends the food as a new item, and items with the same foodId take its unit and nutrition.
     */
    fun addManualFood(food: Food) = updateWithManualFoodInternal(food)

    /**
     * Replaces the item whose ids equal targetFoodIds, unless it is already the same food.
     */
    fun updateWithManualFood(food: Food, targetFoodIds: RankFoodIds) {
        updateWithManualFoodInternal(food, targetFoodIds)
    }

    fun selectFood(foodIds: RankFoodIds, isSelected: Boolean) {
        transformMatchingItems(foodIds) { item -> item.withSelection(isSelected) }
    }

    /**
     * Has no effect unless recognition has completed.
     */
    fun setSelectedOption(option: Int) {
        uiState.update { current ->
            if (current is Completed) current.copy(satisfactionOption = option) else current
        }
    }

    fun setServing(foodIds: RankFoodIds, serving: Float) {
        transformMatchingItems(foodIds) { item -> item.withServing(serving) }
    }

    /**
     * Order matters: foods created on the server get new ids, which are written back into the
     * state before the survey and the diary result read it.
     */
    fun submitRecognitionResults(): Job {
        return viewModelScope.launch {
            // 首先处理 LLM Ai Food
            val saveResult = saveLlmRecognizedFoods()
            // A failed save stops here, so nothing is published or returned to the diary.
            if (saveResult.isFailure) {
                _event.emit(ShowServerError(true))
                return@launch
            }

            // 提交问卷
            publishResults()

            // 跳转到日记
            finishAndOpenDietDiary()
        }
    }



    private suspend fun observeScanningProgress() {
        scanningProgressUseCase.startProgress().collect { progressState ->
            uiState.update { current ->
                if (current is Recognizing) {
                    current.copy(
                        currentProgress = progressState.currentProgress,
                        currentStage = progressState.currentStage,
                    )
                } else {
                    current
                }
            }
        }
    }

    private suspend fun scaleAndRecognize(bitmap: Bitmap, file: File): RecognitionResult {
        // Either side above 1536 pixels triggers scaling, for example 3000x2000. A 1536x1000 image
        // is saved as it is, because the comparison is strict.
        val maxLength = 1536f
        if (bitmap.width > maxLength || bitmap.height > maxLength) {
            ImageCompressor.saveScaledBitmap(bitmap, file, maxLength)
        } else {
            ImageCompressor.saveBitmap(bitmap, file)
        }

        // The file written above is what gets uploaded.
        return recognitionRepository.recognizeFoodPhoto(file)
    }

    private suspend fun applyRecognitionResult(
        currentState: Recognizing?,
        result: RecognitionResult.RecognitionDataResult,
    ) {
        // Stops the open-ended progress collection so it cannot race with the completion animation
        // below.
        photoJob?.cancel()
        val records = result.resultList.map { record -> record.fromFoodRecord() }
        // Built before the animation so the same Completed value is set once progress reports
        // completion. The photo path is empty when there was no Recognizing state.
        val completedState = Completed(
            foodRecognitionId = result.foodRecognitionId,
            photoPath = currentState?.photoPath.orEmpty(),
            isSaltEquivalentSupported = foodLocalization.hasImage,
            resultItems = records,
            recognitionSummary = records.computeSummary()
        )

        if (currentState == null) {
            uiState.value = completedState
            return
        }

        // Resumes from the stage and progress already reached, so the bar continues instead of
        // jumping back.
        scanningProgressUseCase.completeProgress(
            currentStage = currentState.currentStage,
            currentProgress = currentState.currentProgress
        ).collect { progressState ->
            if (progressState.isCompleted) {
                uiState.value = completedState
            } else {
                uiState.update { previous ->
                    val state = previous as? Recognizing
                    state?.copy(
                        currentProgress = progressState.currentProgress,
                        currentStage = progressState.currentStage,
                        showDoneMessage = progressState.showDoneMessage,
                    ) ?: previous
                }
            }
        }
    }

    private suspend fun finishAndOpenDietDiary() {
        // Only selected items reach the diary. They are turned into custom foods through the
        // repository.
        val state = uiState.value as? Completed ?: return
        val customFoods = state.resultItems.filter { it.isSelected }.map { item -> item.rankFood.toCustomFood() }
        val foods = foodRepository.toCustomFoodList(customFoods)
        _event.emit(FinishRecognitionWithResult(foods))
    }

    private suspend fun saveLlmRecognizedFoods(): Result<Unit> {
        val state = uiState.value as? Completed ?: return Result.failure(IllegalStateException("State is not Completed"))
        // Only items that are both selected and from the "h2llmai" source need saving before
        // submission.
        val llmAiFoods = state.resultItems.filter { it.rankFood.source == "h2llmai" && it.isSelected }

        // Saves run one at a time. The first failure ends the loop, while the saves made before it
        // remain.
        for (item in llmAiFoods) {
            val result = saveLlmAiFood(item)
            if (result.isFailure) {
                return result
            }
        }
        return Result.success(Unit)
    }

    private suspend fun saveLlmAiFood(item: FoodItem): Result<Unit> {
        // runCatching turns any thrown exception, including a failed require, into a failure
        // Result.
        return runCatching {
            val rankFood = item.rankFood
            val food = rankFood.toFoodWithPhoto(item.photo)

            // A food with a valid id is only saved locally. Otherwise it is first created through
            // the recognition repository and saved under the id that call returns.
            if (rankFood.foodIds.hasValidFoodId) {
                foodRepository.saveOrUpdate(food, "default")
            } else {
                val entity = rankFood.toFoodUpload(item.photo)
                val createResult = recognitionRepository.recognize(entity)

                require(createResult is CreateLlmAiFoodResult) { "Failed to create LLM AI food" }

                val updatedFood = food.copy(id = createResult.foodId)
                foodRepository.saveOrUpdate(updatedFood, "default")

                // Matches the items by their old ids and gives them the new server id, so later
                // steps send the created food.
                transformMatchingItems(rankFood.foodIds) { it.applyRankIds(createResult) }
            }
        }
    }

    private fun publishResults() {
        val state = uiState.value as? Completed ?: return
        // One record is made per item, selected or not. Unselected items keep their recognition
        // entry and have a null chosen result.
        val records = state.resultItems.map { item ->
            RecordResult(
                foodCoordinate = item.coordinate,
                foodRecognitionResult = listOf(item.rankFood.toFoodEntry()),
                foodChoseResult = if (item.isSelected) item.rankFood.toFoodEntry() else null
            )
        }
        val surveyResult = FoodRecognitionSurveyResult(
            foodRecognitionId = state.foodRecognitionId,
            isSatisfactionReview = BooleanOptions.toBoolean(state.satisfactionOption),
            resultList = records
        )
        recognitionRepository.saveResult(surveyResult)
    }

    /**
     * Items are matched by equality of the whole RankFoodIds, and every match is transformed. The
     * summary is recomputed so the totals follow the edit.
     */
    private fun transformMatchingItems(
        foodIds: RankFoodIds,
        transform: (FoodItem) -> FoodItem
    ) {
        uiState.update { current ->
            if (current !is Completed) return@update current
            val updatedItems = current.resultItems.map { item ->
                if (item.foodIds == foodIds) transform(item) else item
            }
            current.copy(resultItems = updatedItems, recognitionSummary = updatedItems.computeSummary())
        }
    }

    private fun updateWithManualFoodInternal(food: Food, targetFoodIds: RankFoodIds? = null) {
        // The save is launched without being awaited, so the state below changes before the
        // repository finishes.
        val newItem = food.toFoodSaveRecord(foodCalculateUtils)
        viewModelScope.launch {
            foodRepository.saveOrUpdate(food, "default")
        }

        uiState.update { current ->
            if (current !is Completed) return@update current
            // Without a target, existing items that share the new foodId are merged and the new
            // item is still appended. With a target, that item is replaced and the other items
            // sharing the foodId are merged.
            val items = when {
                targetFoodIds == null -> current.resultItems
                    .map { item ->
                        if (item.foodIds.foodId == newItem.foodIds.foodId) {
                            item.mergeItem(newItem)
                        } else {
                            item
                        }
                    }
                    .plus(newItem)

                else -> current.resultItems.map { item ->
                    when {
                        // A different food takes the target's place but keeps the target's serving
                        // and coordinate. For example, swapping a food eaten at serving 2 keeps
                        // serving 2 at the same spot on the photo.
                        item.foodIds == targetFoodIds -> if (!item.rankFood.isSameFood(newItem.rankFood)) {
                            newItem.copy(
                                rankFood = newItem.rankFood.copy(defaultServing = item.rankFood.defaultServing),
                                coordinate = item.coordinate
                            )
                        } else {
                            item
                        }

                        item.foodIds.foodId == newItem.foodIds.foodId -> item.mergeItem(newItem)
                        else -> item
                    }
                }
            }
            current.copy(resultItems = items, recognitionSummary = items.computeSummary())
        }
    }

    /**
     * Only selected items count, each scaled by its defaultServing. Sums are taken as Double and
     * then narrowed, so scaled calories of 150 and 200 give 350.
     */
    private fun List<FoodItem>.computeSummary(): RecognitionSummary {
        val responseNutrition = filter { item -> item.isSelected }
            .map { item ->
                item.rankFood.nutrition.multiplyNutritionByServing(item.rankFood.defaultServing)
            }
        return RecognitionSummary(
            selectedCount = count { item -> item.isSelected },
            totalCalories = responseNutrition.sumOf { nutrition -> nutrition.calories.toDouble() }.toFloat(),
            totalCarbs = responseNutrition.sumOf { nutrition -> nutrition.carbohydrate.toDouble() }.toFloat()
        )
    }

    companion object {

        // 以下是使用 copy 进行 State 分发的一些通用操作
        private fun FoodItem.applyRankIds(createResult: CreateLlmAiFoodResult): FoodItem {
            // The whole RankFoodIds is replaced by one built from the created foodId alone.
            val foodIds = RankFoodIds(foodId = createResult.foodId)
            val rankFood = rankFood.copy(foodIds = foodIds)
            return copy(rankFood = rankFood)
        }

        private fun FoodItem.withSelection(
            isSelected: Boolean
        ): FoodItem = copy(isSelected = isSelected)

        private fun FoodItem.withServing(serving: Float): FoodItem {
            return copy(rankFood = rankFood.copy(defaultServing = serving))
        }

        /**
         * Keeps this item's serving, selection and coordinate, and takes only the unit and
         * nutrition from the new item.
         */
        private fun FoodItem.mergeItem(newItem: FoodItem): FoodItem {
            val merged = rankFood.copy(
                defaultUnit = newItem.rankFood.defaultUnit,
                nutrition = newItem.rankFood.nutrition
            )
            return copy(rankFood = merged)
        }
    }
}

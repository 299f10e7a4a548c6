package app.diary.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.boluscalculator.model.data.BolusCalculatorLaunchData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.model.data.DietDiary
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.DalvoTorReport
import com.h2.models.diary.DiaryPhoto
import com.h2.models.unit.BloodGlucoseValue
import diary.photo.DiaryPhotoHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator

/**
 * ViewModel holding the diary being edited and the shared photo handling, food list merging
 * and meal analysis logic used when copying another diet diary into it.
 */
class SharedDiaryDetailViewModel(
    private val diaryPhotoHandler: DiaryPhotoHandler,
    private val foodCalculateUtils: NutritionCalculator,
) : ViewModel() {

    var editDiaryInfo: EditDiaryInfoData? = null

    /**
     * CONFLATED keeps only the latest unsent value, so send never suspends; with receiveAsFlow
     * each value reaches one collector only.
     */
    private val _copyDiaryFlow = Channel<DietDiary>(Channel.CONFLATED)
    val copyDiaryFlow = _copyDiaryFlow.receiveAsFlow()

    private val _finalizeFlow = Channel<Unit>(Channel.CONFLATED)
    val finalizeFlow = _finalizeFlow.receiveAsFlow()

    private val _bolusCalculatorTipFlow = Channel<Unit>(Channel.CONFLATED)
    val bolusCalculatorTipFlow: Flow<Unit> = _bolusCalculatorTipFlow.receiveAsFlow()

    private val _mealReportResetFlow = Channel<Unit>(Channel.CONFLATED)
    val mealReportResetFlow: Flow<Unit> = _mealReportResetFlow.receiveAsFlow()

    private suspend fun copyDietDiaryWithPhotos(copyDiary: DietDiary) {
        editDiaryInfo?.editDiary?.let { diary ->
            val newPhotos = findNewPhotos(diary, copyDiary)
            diary.foodPhotoList.addAll(generateNewDiaryPhotos(newPhotos))
            mergeCustomFoods(copyDiary)
        }
        // Runs even when there is no edited diary, so collectors are always told the copy ended.
        finalizeCopyDietDiary()
    }

    /** Resolves the shared photo to a local file and wraps it in a new [DiaryPhoto]. */
    private suspend fun createNewFoodPhoto(diaryPhoto: DiaryPhoto): DiaryPhoto? {
        val file = diaryPhotoHandler.resolveFoodPhotoFile(diaryPhoto) ?: return null
        return DiaryPhoto(
            filename = file.name,
            photoUrl = file.absolutePath,
            localUrl = file.absolutePath,
            photoType = "food",
        )
    }

    private suspend fun finalizeCopyDietDiary() {
        // The foods changed, so the old report is cleared before collectors are signalled.
        editDiaryInfo?.resetDalvoTorReport()
        _mealReportResetFlow.send(Unit)
        _finalizeFlow.send(Unit)
    }

    /** Identifies [DiaryPhoto] instances in the copied diary whose URL doesn't exist in the current diary. */
    private fun findNewPhotos(currentDiary: Diary, copyDiary: DietDiary): List<DiaryPhoto> {
        // Photos are matched by safePhotoUrl, so the same URL is never added twice from the
        // current diary's side.
        val existingUrls = currentDiary.foodPhotoList.map { it.getSafePhotoUrl() }.toSet()
        return copyDiary.foodPhotoList.filter { it.getSafePhotoUrl() !in existingUrls }
    }

    private suspend fun generateNewDiaryPhotos(currentNewPhotos: List<DiaryPhoto>): List<DiaryPhoto> = coroutineScope {
        // Photos resolve concurrently; awaitAll keeps input order, and photos that cannot be
        // resolved locally are dropped. If one call throws, coroutineScope cancels the rest.
        currentNewPhotos
            .map { diaryPhoto -> async { createNewFoodPhoto(diaryPhoto) } }
            .awaitAll()
            .filterNotNull()
    }

    /** Appends unique custom foods and merges default food servings from [copyDiary]. */
    private fun mergeCustomFoods(copyDiary: DietDiary) {
        val currentDiary = editDiaryInfo?.editDiary ?: return

        val existingIds = currentDiary.customFoodList.map { it.id }.toSet()
        val newCustomFoods = copyDiary.customFoodList.filter { it.id !in existingIds }
        currentDiary.customFoodList.addAll(newCustomFoods)

        mergeDefaultFoods(currentDiary, copyDiary.defaultFoodList)
    }

    /** Merges default food servings from [copyDefaultFoods] into the [currentDiary]. */
    private fun mergeDefaultFoods(currentDiary: Diary, copyDefaultFoods: List<DefaultFood>) {
        val currentDefIdFoodMap = currentDiary.defaultFoodList.associateBy({ it.id }, { it }).toMutableMap()
        for (defaultFood in copyDefaultFoods) {
            val currentFood = currentDefIdFoodMap[defaultFood.id]
            if (currentFood != null) {
                // A food already present keeps its entry and gains the copied servings in place;
                // for example 1 + 2 gives 3.
                currentFood.defaultServing += defaultFood.defaultServing
            } else {
                // Adds a copy so later serving changes never alter the copied diary's food object.
                val newFood = defaultFood.copy()
                currentDiary.defaultFoodList.add(newFood)
                currentDefIdFoodMap[defaultFood.id] = newFood
            }
        }
    }

    /** Determines whether to replace photos or merge them based on combined photo count. */
    private fun shouldReplacePhotos(currentDiary: Diary, copyDiary: DietDiary, newPhotosCount: Int): Boolean {
        val isCurrentDiaryPhotoEmpty = currentDiary.foodPhotoList.isEmpty()
        val isCopyDiaryPhotoEmpty = copyDiary.foodPhotoList.isEmpty()
        // Counts the photos the diary would hold after merging; for example 3 current plus 2 new
        // gives 5, which asks for replacement. An empty list on either side always merges instead.
        return newPhotosCount > 4 && !isCurrentDiaryPhotoEmpty && !isCopyDiaryPhotoEmpty
    }

    /** Builds the pre-filled bolus calculator data from the current diary. */
    fun buildBolusCalculatorData(): BolusCalculatorLaunchData {
        val diary = editDiaryInfo?.editDiary
        return BolusCalculatorLaunchData(
            // -1 marks a diary without a glucose value
            currentBloodGlucose = diary?.glucose?.takeIf { glucose -> glucose != -1f }
                ?.let { BloodGlucoseValue.mgdL(it.toDouble()) },
            carbsFromMedication = diary?.carbs?.takeIf { carbs -> carbs > 0 },
            carbsFromDietNetCarbs = diary?.let { (it.defaultFoodList + it.customFoodList).sumOf { food -> foodCalculateUtils.baseFoodNutrition(food, food.defaultServing).netCarbs.toDouble() }.toFloat() }
                ?.takeIf { netCarbs -> netCarbs > 0 },
        )
    }

    /** Copies [copyDiary] into the current diary, or emits it on [copyDiaryFlow] when its photos should replace the current ones. */
    fun copyDietDiary(copyDiary: DietDiary) {
        viewModelScope.launch {
            // Without an edited diary nothing is emitted and no finalize signal is sent.
            val currentDiary = editDiaryInfo?.editDiary ?: return@launch
            val currentNewPhotos = findNewPhotos(currentDiary, copyDiary)

            if (shouldReplacePhotos(
                    currentDiary = currentDiary,
                    copyDiary = copyDiary,
                    newPhotosCount = currentDiary.foodPhotoList.size + currentNewPhotos.size,
                )
            ) {
                // The copy is not applied here; a collector chooses between
                // copyDietDiaryReplacePhotos and copyDietDiarySkipPhotos.
                _copyDiaryFlow.send(copyDiary)
            } else {
                copyDietDiaryWithPhotos(copyDiary)
            }
        }
    }

    /** Replaces all photos with the copied diary's photos and merges its foods. */
    fun copyDietDiaryReplacePhotos(copyDiary: DietDiary) {
        viewModelScope.launch {
            editDiaryInfo?.editDiary?.let { currentDiary ->
                val newPhotoList = generateNewDiaryPhotos(copyDiary.foodPhotoList)
                currentDiary.foodPhotoList.clear()
                currentDiary.foodPhotoList.addAll(newPhotoList)
                mergeCustomFoods(copyDiary)
            }
            finalizeCopyDietDiary()
        }
    }

    /** Merges foods from the copied diary without copying its photos. */
    fun copyDietDiarySkipPhotos(copyDiary: DietDiary) {
        viewModelScope.launch {
            mergeCustomFoods(copyDiary)
            finalizeCopyDietDiary()
        }
    }

    /** Replaces the current diary's default foods with [defaultFoods] and resets the meal analysis report. */
    fun replaceDefaultFoods(defaultFoods: List<DefaultFood>) {
        editDiaryInfo?.editDiary?.defaultFoodList?.let {
            it.clear()
            // The given food objects are stored as they are, without copying.
            it.addAll(defaultFoods)
        }
        editDiaryInfo?.resetDalvoTorReport()
    }

    fun showBolusCalculatorDiaryTip() {
        viewModelScope.launch { _bolusCalculatorTipFlow.send(Unit) }
    }

    /** Sets the meal analysis report on editDiaryInfo. */
    fun updateDalvoTorReport(report: DalvoTorReport) {
        editDiaryInfo?.updateDalvoTorReport(report)
    }

    /** Marks the meal analysis survey as completed on editDiaryInfo. */
    fun markDalvoTorSurveyCompleted() {
        editDiaryInfo?.updateDalvoTorReportSurveyCompletion()
    }
}

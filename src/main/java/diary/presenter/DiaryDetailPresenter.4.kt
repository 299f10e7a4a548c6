package diary.presenter

import com.h2.diary.data.config.DiaryConfig
import com.h2.diary.data.item.DiaryAbdominalCircumferenceItem
import com.h2.diary.data.item.DiaryDeleteItem
import com.h2.diary.data.item.DiaryDietItem
import com.h2.diary.data.item.DiaryFeelingItem
import com.h2.diary.data.item.DiaryFeelingListItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.EditFeelingItem
import com.h2.diary.data.item.FeelingItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.medication.model.data.Medicine
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import app.exercise.repository.ExerciseRepository
import app.food.FoodItemModel
import calorie.CalorieCalculator
import app.files3.GsonFactory
import diary.convert.MealPeriodUtils
import diary.listener.DiaryListenerDispatcher
import diary.ellevia.DiaryFoodListBuilder
import sellatia.DiaryEntryPresenter
import sellatia.DiaryEntryView
import listutil.merge
import nutrition.NutritionCalculator
import retry.SurveyPrompt
import ui2.ListenerRegistry
import user.account.AccountManager
import app.prefs.DiaryPreferences
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiaryDetailPresenter(
    private val view: DiaryEntryView,
    private val editDiaryInfo: EditDiaryInfoData,
    private val settingsStore: FoodItemModel,
    private val beginnerEventController: ListenerRegistry,
    private val diaryRepository: DiaryRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val diaryPreferences: DiaryPreferences,
    private val analyticsTracker: NutritionCalculator,
    private val exerciseRepository: ExerciseRepository,
    private val coroutineContextProvider: SettingsRepository,
    private val surveyDoseLauncher: SurveyPrompt,
    private val foodLocalDataSource: FoodLocalDataSource,
    private val createDiaryFoodListItemsUseCase: DiaryFoodListBuilder,
    private val diaryEventController: DiaryListenerDispatcher,
    private val h2AccountManager: AccountManager,
) : DiaryEntryPresenter {
    private var hasPendingChange: Boolean = false

    /**
     * Must be assigned before any helper that reads diary runs.
     */
    private lateinit var diary: Diary
    private var diaryItems: List<DiaryItem> = mutableListOf()

    private fun refreshView() {
        if (editDiaryInfo.isSwitchBackToDiaryList()) {
            diaryEventController.onReset()
        }

        if (editDiaryInfo.diaryEntryFlow.isEnabled() && coroutineContextProvider.hasLocalFlag()) {
            beginnerEventController.notifyListeners()
        }

        // Without the local flag the entry is saved before switching screens; the survey is
        // reached only when the flag is set, nothing is being edited or finished with a result,
        // and no change is pending.
        if (!coroutineContextProvider.hasLocalFlag()) {
            view.saveEntry()
            if (isEditing() || shouldFinishWithResult()) {
                view.showEntryMenu()
            } else {
                view.showEntryList()
            }
        } else if (isEditing() || shouldFinishWithResult()) {
            view.showEntryMenu()
        } else if (hasPendingChange) {
            view.showEntryLoading()
            view.showEntryMenu()
        } else { // no hasPendingChange
            surveyDoseLauncher.openSurveyIfNeed(
                onSaved = { info ->
                    view.applySurveyDose(info)
                    view.showEntryList()
                },
                onDismiss = { view.showEntryList() },
            )
        }
    }

    private suspend fun createBurnedCalories(): Int {
        val weight = fetchLatestWeight(diary)
        // A missing or non-positive weight returns -1 instead of an estimate, so callers must
        // treat negative results as "unknown".
        if (weight == null || weight <= 0f) return -1
        return CalorieCalculator.estimateCalories(kgWeight = weight, exerciseList = diary.exerciseList)
    }

    private fun createDeleteItem(): DiaryItem? {
        // Only an existing diary (one with originDiary) gets a delete row.
        if (editDiaryInfo.originDiary == null) return null
        return DiaryDeleteItem()
    }

    private fun createDiary(routine: UserSettings.Routine): Diary {
        // One Date drives both period and name so they always agree.
        val date = Date()
        return Diary(
            trackingDate = date,
            mealPeriod = MealPeriodUtils.getMealPeriodGroup(routine, date),
            name = MealPeriodUtils.getMealNameFor(routine, date),
            user = h2AccountManager.user,
        )
    }

    private suspend fun saveOrUpdateCustomFoodList() {
        diary.customFoodList.forEach { customFoodModel ->
            foodLocalDataSource.saveOrUpdate(customFoodModel, "save_to_diary")
        }
    }

    private suspend fun createDiaryDietItem(): DiaryDietItem {
        // The meal-spike prediction state is carried over from the current diet item (type 6), so
        // rebuilding the item does not lose it.
        val dietItem = findDiaryItem(diaryItemType = 6) as? DiaryDietItem
        val mealAiAnalysisSpike = dietItem?.elleViaPredictionState

        val foodListItems = createDiaryFoodListItemsUseCase.buildFoodListItems(
            diary.defaultFoodList,
            diary.customFoodList,
            settingsStore.isCustomFoodEnabled(),
        )
        val diaryDietItem =
            DiaryDietItem(
                isReadOnly = isSaved(),
                isCustomFoodEnabled = settingsStore.isCustomFoodEnabled(),
                premiumPlan = settingsStore.isPremium(),
                isMealAiAnalysisEnabled = settingsStore.isAnalysisEnabled(),
                hasLabelScannerUsage = canUseMealAiAnalysis(),
                dalvoTorId = diary.dalvoTorReport?.analysisId
                    ?: -1L,
                items = foodListItems,
                nutritionInfo = analyticsTracker.diaryFoodListNutritionInfo(foodListItems),
                elleViaPredictionState = mealAiAnalysisSpike,
            )
        diaryDietItem.photoItemList.merge(createPhotoItems(6))
        // refreshItemType is switched to the main dispatcher; the rest of this suspend function
        // may run on any dispatcher.
        withContext(Dispatchers.Main) {
            refreshItemType(6)
        }

        return diaryDietItem
    }

    /**
     * Saves the selected medicine's uid and serving number, or removes the uid when there is no serving.
     */
    private fun saveMedicine(medicine: Medicine) {
        val map = getMedicineDoseMap(medicine.medicineType)
        val selectedMedicineServing = medicine.serving
        // A null, zero or negative serving drops the uid from the stored map rather than saving an
        // empty dose.
        val hasSelectedMedicineDose = selectedMedicineServing != null && !(selectedMedicineServing <= 0f)
        if (hasSelectedMedicineDose) {
            map[medicine.uid] = selectedMedicineServing
        } else {
            map.remove(medicine.uid)
        }
        // The whole map is re-serialized, and each medicine subtype writes to its own preference,
        // so one type never overwrites another's recent doses.
        val json = GsonFactory().buildGson().toJson(map)
        when (medicine) {
            is Medicine.Insulin ->
                diaryPreferences.setRecentInsulin(json)
            is Medicine.Oral ->
                diaryPreferences.setRecentOral(json)
            is Medicine.Custom ->
                diaryPreferences.setRecentCustomMedicine(json)
        }
    }

    private suspend fun createDiaryFeelingItem(): DiaryFeelingItem {
        val diaryFeelingItem = DiaryFeelingItem(isSaved())

        val mutableList = mutableListOf<DiaryFeelingListItem>()
        // Iterating the config list keeps its order, shows each feeling at most once, and skips
        // feelings not in that list.
        for (feeling in DiaryConfig.FEELINGS) {
            if (diary.feelingList.contains(feeling)) {
                mutableList += FeelingItem(feeling, isSaved(), false)
            }
        }
        // In saved mode an edit entry is appended last; it is enabled only when the diary has at
        // least one feeling.
        if (isSaved()) {
            val isEnable = diary.feelingList.size > 0
            mutableList += EditFeelingItem(isEnable)
        }
        diaryFeelingItem.itemList = mutableList

        withContext(Dispatchers.Main) {
            refreshItemType(9)
        }

        return diaryFeelingItem
    }

    private fun setWeightValue(value: Float) {
        (findDiaryItem(diaryItemType = 4) as? DiaryAbdominalCircumferenceItem)?.let {
            it.abdominalCircumference = value
        }
        diary.abdominalCircumference = value
    }
}

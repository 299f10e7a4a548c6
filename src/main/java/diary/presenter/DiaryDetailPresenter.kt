package diary.presenter

import account.H2AccountManager
import beginner.BeginnerEventController
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import bolus.usecase.ShouldShowDiaryBolusCalculatorHintUseCase
import com.google.gson.reflect.TypeToken
import com.h2.diary.data.item.DiaryDietItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.food.model.repository.DalvoTorRepository
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.medication.model.enums.MedicineType
import com.h2.program.model.repository.source.ProgramLocalDataSource
import detail.DiaryDetailPresenterContract
import detail.DiaryDetailView
import diaryevent.DiaryEventController
import app.prefs.DiaryPreferences
import diaryutil.DiaryWeightHelper
import app.exercise.repository.ExerciseRepository
import foodcalc.FoodCalculateUtils
import app.files3.GsonFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import localization.LocalizationContent
import mathutil.NumberUtils
import app.food.analysis.UpdateDalvoTorReportUseCase
import ellevia.CreateDiaryFoodListItemsUseCase
import diary.ellevia.GetElleViaPredictionStateUseCase
import diary.ellevia.UpdateElleViaPredictionUseCase
import app.profile2.MedicineRepository
import preferences.AccountPreferences
import preferences.BolusCalculatorPreferences
import settings.SettingsRepository
import survey.SurveyDoseLoggedExecutor
import java.util.HashMap

@Suppress("TooManyFunctions")
class DiaryDetailPresenter(
    private val editDiaryInfoData: EditDiaryInfoData,
    private val detailView: DiaryDetailView,
    private val settingsRepository: SettingsRepository,
    private val diaryRepository: DiaryRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val medicineRepository: MedicineRepository,
    private val foodLocalSource: FoodLocalDataSource,
    private val diaryPreferences: DiaryPreferences,
    private val exerciseRepository: ExerciseRepository,
    private val localizationContent: LocalizationContent,
    private val accountPreferences: AccountPreferences,
    private val diaryEventController: DiaryEventController,
    private val beginnerEventController: BeginnerEventController,
    private val surveyDoseLoggedExecutor: SurveyDoseLoggedExecutor,
    private val foodCalculateUtils: FoodCalculateUtils,
    private val h2AccountManager: H2AccountManager,
    private val dalvoTorRepository: DalvoTorRepository,
    private val programLocalSource: ProgramLocalDataSource,
    private val getElleViaPredictionStateUseCase: GetElleViaPredictionStateUseCase,
    private val updateElleViaPredictionUseCase: UpdateElleViaPredictionUseCase,
    private val createDiaryFoodListItemsUseCase: CreateDiaryFoodListItemsUseCase,
    private val checkBolusCalculatorTouchLimitUseCase: CheckBolusCalculatorTouchLimitUseCase,
    private val checkBolusCalculatorAvailableUseCase: CheckBolusCalculatorAvailableUseCase,
    private val shouldShowDiaryBolusCalculatorHintUseCase: ShouldShowDiaryBolusCalculatorHintUseCase,
    private val bolusCalculatorPreferences: BolusCalculatorPreferences
) : DiaryDetailPresenterContract {

    private val diaryLock = Mutex()

    private var diary: Diary = Diary()

    private var glucoseUnit: Int = 0
    private var weightUnit: Int = 0

    private var circumferenceUnit: String = "cm"

    private var selectedItemTypes: MutableList<Int> = mutableListOf()
    private var diaryItems: MutableList<DiaryItem> = mutableListOf()

    private var pendingItemType: Int? = null

    private var hasPendingChange: Boolean = false

    // SupervisorJob keeps one failed child from cancelling the other jobs in this scope.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private suspend fun updateDietItemPremiumState() {
        // Item type 6 holds the diet item.
        val dietItem = findDiaryItem(6) as? DiaryDietItem
        dietItem?.apply {
            setDalvoTorEnabled(isDalvoTorEnabled())
            // Refresh moves to Main because callers may be on another dispatcher; with no diet
            // item nothing is refreshed.
            withContext(Dispatchers.Main) { refreshDiaryItems() }
        }
    }

    private fun getDiaryItemTypeName(diaryItemType: Int): String {
        // Only type 8 maps to "normal"; every other type, including unknown ones, maps to "food".
        return if (8 == diaryItemType) "normal" else "food"
    }

    private suspend fun getLatestWeight(diary: Diary): Float {
        // Falls back on the latest diary with a weight recorded before this diary's time.
        return DiaryWeightHelper.resolveWeight(
            diary,
            diaryLocalRepository.getLatestDiaryWithWeightBeforeDate(diary.recordedAt)
        )
    }

    private suspend fun updateDalvoTorReport() {
        UpdateDalvoTorReportUseCase(dalvoTorRepository).execute(
            UpdateDalvoTorReportUseCase.Params(
                editDiaryInfoData.originDiary,
                diary.dalvoTorReport
            )
        )
    }

    private fun getMedicineDoseMap(medicineType: MedicineType): HashMap<Long, Float> {
        val gson = GsonFactory().create()
        val json = when (medicineType) {
            MedicineType.INSULIN -> diaryPreferences.getRecentInsulin()
            MedicineType.ORAL -> diaryPreferences.getRecentOral()
            MedicineType.CUSTOM -> diaryPreferences.getRecentCustomMedicine()
        }
        val doseList: HashMap<Long, Float>? =
            gson.fromJson(json, object : TypeToken<HashMap<Long, Float>>() {}.type)
        // Gson returns null for a null or empty JSON string, so a missing preference yields an
        // empty map.
        return doseList ?: hashMapOf()
    }

    private fun updateElleViaPrediction(onDone: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = updateElleViaPredictionUseCase.execute(
                UpdateElleViaPredictionUseCase.Params(diary, getElleViaPredictionSuccess())
            )
            // Replaced, not combined, with the use case result; onDone runs only after this is
            // set.
            hasPendingChange = result.updated
            onDone()
        }
    }

    private fun getElleViaPredictionSuccess(): ElleViaPredictionState.Success? {
        val dietItem = findDiaryItem(6) as? DiaryDietItem
        // Null when there is no diet item or its prediction is not Success.
        return dietItem?.elleViaPredictionState as? ElleViaPredictionState.Success
    }

    private suspend fun hasDiaryBetweenTenMinutes(): Boolean {
        // A glucose of -1 means no value was entered.
        if (-1.0f == diary.glucose) return false

        // Looks within 10 of recordedAt, skips this diary's own record by recordId and diaryId,
        // and returns only diaries that have a glucose value.
        val nearbyDiaries = diaryLocalRepository.getDiaryListBetweenDateExcludeIdWithGlucose(
            diary.recordedAt,
            10,
            diary.recordId,
            diary.diaryId
        )
        for (other in nearbyDiaries) {
            // Glucose values are compared after rounding to one decimal, so 120.04 and 120.0 count
            // as the same reading.
            if (NumberUtils.round(diary.glucose, 1) == NumberUtils.round(other.glucose, 1)) {
                return true
            }
        }
        return false
    }

    private fun containsDiaryItemType(diaryItemType: Int): Boolean {
        return diaryItems.any { it.type == diaryItemType }
    }

    // Checks selectedItemTypes, whereas containsDiaryItemType checks the built diaryItems list.
    private fun containsCachedItemType(diaryItemType: Int): Boolean {
        // Holds the JVM monitor of the Mutex object rather than calling Mutex.lock, so it excludes
        // only other synchronized blocks on diaryLock, not suspending lock holders.
        return synchronized(diaryLock) {
            selectedItemTypes.any { it == diaryItemType }
        }
    }
}

package diary.presenter

import analytics.AnalyticsProvider
import preferences.BolusCalculatorPreferences
import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiaryPressureValidateType
import com.h2.diary.data.annotation.DiaryValueType
import com.h2.diary.data.annotation.GlucoseUnitValidateType
import com.h2.diary.data.item.DiaryGlucoseItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryRepository
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.medication.model.data.Medicine
import com.h2.model.enums.SingleChoiceListType
import com.h2.models.diary.DiaryPhoto
import country.CountryProfile
import device.DeviceInfoProvider
import sellatia.DiaryEntryView
import sellatia.DiaryView
import app.country2.JapanCountryProfile
import diary.ellevia.DiaryFoodListBuilder
import app.prefs.DiaryPreferences
import settings.SettingsRepository
import sharing.AccessLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiaryDetailPresenter : DiaryView {
    private var glucoseUnit: Int
    private var pendingItemType: Int? = null
    private var hasPendingChange: Boolean = false
    private val editDiaryInfo: EditDiaryInfoData
    private val diaryView: DiaryEntryView
    private val settingsRepository: SettingsRepository
    private val diaryRepository: DiaryRepository
    private val analyticsProvider: AnalyticsProvider
    private val countryProfile: CountryProfile
    private val deviceInfoProvider: DeviceInfoProvider
    private val diaryPreferences: DiaryPreferences
    private val createDiaryFoodListItemsUseCase: DiaryFoodListBuilder
    private val bolusCalculatorPreferences: BolusCalculatorPreferences
    private var diary: Diary
    private var diaryItems: MutableList<DiaryItem>


    override fun showPhotos(diaryPhotos: List<DiaryPhoto>) {
        val itemType = pendingItemType
        // A single photo added to the food photos is opened directly; other changes replace the list
        if (itemType == 6 && diary.foodPhotoList.size + 1 == diaryPhotos.size) {
            diaryView.showPhotoMode(
                diaryPhotos.first(),
                true,
                AccessLevel.UPLOAD
            )
        } else {
            addPhotos(diaryPhotos)
        }
    }

    override fun showItemType(diaryItemType: Int) {
        val photoList = getPhotoList(diaryItemType)
        // The picker only opens while this type has fewer than 4 photos. The type is remembered so
        // that showPhotos and addPhotos know which list the result belongs to.
        if (photoList.size < 4) {
            pendingItemType = diaryItemType
            diaryView.showPhotoPicker(
                ArrayList(photoList),
                getDiaryItemTypeName(diaryItemType),
                if (6 == diaryItemType &&
                    countryProfile is JapanCountryProfile
                ) {
                    SingleChoiceListType.PHOTO_SOURCE_WITH_RECOGNITION_JP
                } else {
                    SingleChoiceListType.PHOTO_SOURCE
                }
            )
        }
    }


    override fun addFood(food: Food) {
        diaryView.showFoodMode(
            FoodDetailData.ViewMode(
                food.deepCopy(),
                true,
                food.defaultServing,
                true
            )
        )
    }

    override fun addPhotos(diaryPhotos: List<DiaryPhoto>) {
        // This does nothing when no picker type is pending. Otherwise the list's contents are
        // replaced rather than appended, so the result holds exactly diaryPhotos.
        pendingItemType?.also { itemType ->
            getPhotoList(itemType).apply {
                clear()
                addAll(diaryPhotos)
            }.let {
                onItemTypeChanged(itemType)
            }
        }
    }

    override fun updateDiaryFoods(
        foodList: List<BaseFood>,
        onUpdateDiaryFoodsFinished: (() -> Unit)?
    ) {
        // Foods are updated on IO. The finish callback may be null.
        CoroutineScope(Dispatchers.IO).launch(block = UpdateDiaryFoodsCoroutine(foodList, this, onUpdateDiaryFoodsFinished))
    }

    override fun showFoodList() {
        // With an origin diary, deleteDiary runs only from the repository's delete callback.
        // Without one, the entry list is shown.
        editDiaryInfo.originDiary?.let { diary ->
            diaryRepository.deleteDiary(diary) { deleteDiary(diary) }
        } ?: diaryView.showEntryList()
    }

    override fun removeFood(food: BaseFood) {
        CoroutineScope(Dispatchers.IO).launch(block = UpdateFoodTask(food, this))
    }

    override fun addMedicine(medicine: Medicine) {
        // The serving is recorded before the list is touched, whether the medicine is merged or
        // appended.
        updateMedicationServing(medicine.uid, medicine.serving)
        val mergedMedicine: (Medicine) -> Medicine = { mergeMedicineServing(medicine, it) }
        when (medicine) {
            is Medicine.Insulin -> {
                // An entry with the same uid is merged in place. A miss gives -1, which takeIf
                // turns into null, so the medicine is appended instead.
                diary.insulinList
                    .indexOfFirst { it.uid == medicine.uid }
                    .takeIf { it != -1 }
                    ?.let { index ->
                        diary.insulinList[index] = mergedMedicine(diary.insulinList[index]) as Medicine.Insulin
                    }
                    ?: diary.insulinList.add(medicine)
            }

            is Medicine.Oral -> {
                diary.oralMedicineList
                    .indexOfFirst { it.uid == medicine.uid }
                    .takeIf { it != -1 }
                    ?.let { index ->
                        diary.oralMedicineList[index] = mergedMedicine(diary.oralMedicineList[index]) as Medicine.Oral
                    }
                    ?: diary.oralMedicineList.add(medicine)
            }

            is Medicine.Custom -> {
                diary.customMedicineList
                    .indexOfFirst { it.uid == medicine.uid }
                    .takeIf { it != -1 }
                    ?.let { index ->
                        diary.customMedicineList[index] = mergedMedicine(diary.customMedicineList[index]) as Medicine.Custom
                    }
                    ?: diary.customMedicineList.add(medicine)
            }
        }
        // Entry stays enabled only while the diary is not empty.
        diaryView.setEntryEnabled(!diary.isEmpty)
    }

    override fun showMedicineType(diaryItemType: Int) {
        if (hasDiaryDataOfType(diaryItemType)) {
            diaryView.showEntryType(diaryItemType)
        } else {
            showDiaryItemType(diaryItemType)
        }
    }

    val isFinishWithResult: Boolean
        get() = editDiaryInfo.isFinishWithResult

    override fun updateMedicine(medicine: Medicine, isChecked: Boolean) {
        when (medicine) {
            is Medicine.Insulin -> updateMedicineSelection(diary.insulinList, medicine, isChecked)
            is Medicine.Oral -> updateMedicineSelection(diary.oralMedicineList, medicine, isChecked)
            is Medicine.Custom -> updateMedicineSelection(diary.customMedicineList, medicine, isChecked)
        }
        refreshDiaryItems()
    }


    override fun showNote(note: String?) {
        diary.detail = note
        diaryView.setEntryEnabled(!diary.isEmpty)
    }

    override fun showValue(@DiaryValueType.Type valueType: String, diaryValue: Float) {
        // Zero and negative input are stored as -1.0f, so 0 and -3 both become -1.
        val value = if (diaryValue > 0) diaryValue else -1.0f
        when (valueType) {
            "blood_glucose" -> updateGlucose(value)
            "abdominal_circumference" -> setWeightValue(value)
            "systolic",
            "diastolic",
            "pulse" -> setPressureValue(value, valueType)
            "body_weight",
            "body_fat" -> updateBodyMetric(value, valueType)
        }
        diaryView.setEntryEnabled(!diary.isEmpty)
    }


    override fun showValueForm() {
        CoroutineScope(Dispatchers.Main).launch {
            if (isDiaryEditable()) {
                diaryView.hideEntryPhotos()
            } else {
                var pressureValidateType = 0
                // Pressure is checked only when item type 2 is enabled, so otherwise
                // pressureValidateType stays 0.
                if (isDiaryItemTypeEnabled(2)) {
                    pressureValidateType = DiaryPressureValidateType.toType(diary.systolic, diary.diastolic)
                    validatePressureType(pressureValidateType)
                    refreshView()
                }
                val glucoseUnit = GlucoseUnitValidateType.getType(
                    diary.glucose,
                    diaryLocalRepository.hasGlucoseDiary(false),
                    settingsRepository.localSettings.glucoseUnit
                )
                when {
                    // A pressure result takes priority over the glucose unit result. Only one of
                    // the four branches runs.
                    pressureValidateType != 0 -> {
                        diaryView.showPressureValidation(pressureValidateType)
                    }
                    1 == glucoseUnit -> diaryView.showEntryError()
                    2 == glucoseUnit -> diaryView.showEntryPhotos()
                    else -> hidePeriod()
                }
                // This runs after the branches, so any note or food photo hides an error shown
                // just above.
                if (diary.notePhotoList.isNotEmpty() || diary.foodPhotoList.isNotEmpty()) {
                    diaryView.hideEntryError()
                }
            }
        }
    }

    override fun hideValueForm() {
        // Unsaved changes or hidePrediction keep the detail open. Only when neither holds does the
        // entry list return.
        if (hasUnsavedChanges() || this.hidePrediction()) {
            diaryView.hideEntryDetail()
        } else {
            diaryView.showEntryList()
        }
    }

    override fun showPeriod(@DiaryPeriodType.Type periodType: String) {
        // The period is flagged as manually chosen before it is applied.
        editDiaryInfo.userManualChangedPeriod = true
        setPeriodType(periodType)
        refreshDiaryItems()
    }

    override fun hidePeriod() {
        // Entry is disabled before either job is launched, so it is already off while the job
        // runs.
        diaryView.setEntryEnabled(false)
        // Runs the save steps in order once the diary has been stored
        val onComplete: suspend () -> Unit = {
            loadItems()
            saveDiaryData()
            onDiaryDetailLoaded()
            checkItems()
        }
        when {
            // When both hidePrediction and hasUnsavedChanges hold, only SaveDiaryJob is launched.
            this.hidePrediction() -> CoroutineScope(Dispatchers.IO).launch(block = SaveDiaryJob(onComplete, this))
            hasUnsavedChanges() -> CoroutineScope(Dispatchers.IO).launch(block = UpdateDiaryJob(onComplete, this))
            else -> updateElleViaPrediction(::resetDiaryValuesUnit)
        }
    }

    /**
     * Without an origin diary, the entry counts as saved.
     */
    override fun isSaved(): Boolean = editDiaryInfo.originDiary?.isEditable ?: true

    override fun addInsulin(medicine: Medicine.Insulin) {
        diary.insulinList.indexOfFirst { it.uid == medicine.uid }
            .takeIf { it != -1 }
            ?.let { index ->
                val insulin = diary.insulinList[index] as Medicine.Insulin
                // An existing entry takes the opposite of the passed isPriming flag, so a passed
                // true is stored as false. A new entry is added with its flag unchanged.
                diary.insulinList[index] = insulin.copyWith(isPriming = !medicine.isPriming) as Medicine.Insulin
            } ?: diary.insulinList.add(medicine)
        refreshDiaryItems()
    }

    override fun showBolusResult(result: BolusCalculatorDiaryResult?) {
        CoroutineScope(Dispatchers.IO).launch(block = ApplyBolusCalculatorCoroutine(result, this))
    }

    override fun showDiaryItemType(i: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // Clearing and loading happen on IO, in that order, before RemoveDiaryItemTask runs on
            // Main.
            clearDiaryItem(i)
            loadDiaryItemForType(i)
            withContext(Dispatchers.Main, block = RemoveDiaryItemTask(this@DiaryDetailPresenter))
        }
    }

    override fun setUnit(unit: Int) {
        // An unchanged unit leaves everything untouched. Otherwise the current glucose value is
        // passed through updateGlucose again after the unit changes.
        if (glucoseUnit != unit) {
            updateGlucoseUnit(unit)
            (findDiaryItem(1) as? DiaryGlucoseItem)?.also {
                updateGlucose(it.glucoseValue)
            }
            refreshDiaryItems()
        }
    }

    override fun addExercise(exercise: Exercise) {
        // The flag is true only when the exercise is not already in the list.
        notifyExerciseDataChanged(exercise, !isExerciseInList(exercise))
    }

}

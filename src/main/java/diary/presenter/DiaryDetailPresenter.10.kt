package diary.presenter

import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryTimeItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.BaseFood
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.models.diary.DiaryPhoto
import com.h2.models.user.enums.DiabetesMedicationType
import app.datetime.DateUtils2
import diarydata.DiaryDataRepository
import sellatia.DiaryEntryView
import sellatia.DiaryView
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.diary.ui3.PhotoPreviewDialog
import preferences.SettingsRepository
import settings.UserSettings
import sharing.AccessLevel
import app.files3.FileUtils

class DiaryDetailPresenter : DiaryView {

    private val settingsStore: SettingsRepository
    private val foodLocalDataSource: FoodLocalDataSource
    private val diaryDataRepository: DiaryDataRepository

    private val scope: CoroutineScope
    private val view: DiaryEntryView
    private var diary: Diary
    private val editDiaryInfo: EditDiaryInfoData
    private var pendingItemType: Int? = null
    private var weightUnit: Int = 0
    private var selectedItemTypes: List<Int>
    private var diaryItems: List<DiaryItem>

    override fun start() {
        // This runs in its own scope, so cancelling scope in onDestroy does not stop it.
        CoroutineScope(Dispatchers.IO).launch {
            // Settings carried in editDiaryInfo take precedence; stored local settings are the
            // fallback.
            var user: UserSettings? = editDiaryInfo.getUserSettings()
            if (user == null) user = settingsStore.getLocalSettings()

            applyUserSettingsUpdate(user)
            applyUserSettings(user)


            observeElleVia()

            // Loading starts on the main thread only after both settings updates and
            // observeElleVia have finished.
            withContext(Dispatchers.Main) {
                StartLoadCoroutine(this@DiaryDetailPresenter)
            }
        }
    }

    override fun replacePhotos(diaryPhotos: List<DiaryPhoto>) {

        // Photos matched by containsPhoto are removed from the pending type's list, which is then
        // refreshed.
        pendingItemType?.let { itemType ->
            getPhotoList(itemType).removeAll { containsPhoto(diaryPhotos, it) }
            onItemTypeChanged(itemType)
        }
    }


    override fun updatePhoto(diaryItemType: Int, diaryPhoto: DiaryPhoto) {

        // Type 8 opens the viewer over a copy of that type's whole photo list; every other type
        // shows the single photo.
        if (8 == diaryItemType) {
            val photoList = ArrayList(getPhotoList(diaryItemType))

            // Deleting is offered only for a saved entry, and only then is pendingItemType
            // recorded, so replacePhotos and showPhotoList act on this type and otherwise do
            // nothing.
            val deleteMode = when (this.isSaved()) {
                true -> {
                    pendingItemType = diaryItemType;
                    PhotoPreviewDialog.DeleteMode.CAN_DELETE
                }

                else -> PhotoPreviewDialog.DeleteMode.ONLY_VIEW

            }
            view.showPhotoViewer(diaryPhoto, photoList, deleteMode)
        } else {
            val mode = when (this.isSaved()) {
                true -> {
                    pendingItemType = diaryItemType;
                    AccessLevel.DELETE
                }

                else -> AccessLevel.ONLY_VIEW
            }

            view.showPhotoMode(diaryPhoto, false, mode)

        }

    }
    override fun setUnitValue(unit: Int) {
        // An unchanged unit returns early, so settings are not rewritten and items are not
        // refreshed.
        if (weightUnit == unit) {
            return
        }

        //update weightUnit
        val user = settingsStore

        // The new unit is stored in local settings before the in-memory field and the items
        // change.
        val editSettings = user.getLocalSettings()
        editSettings.setWeightUnit(unit)
        user.resolveConflict(editSettings)

        weightUnit = unit
        updateWeightUnit(unit)
        updateBodyMetric(-1f, "body_weight")

        refreshDiaryItems()
    }

    override fun showDiaryProgress() {
        // Children are cancelled but the scope stays active, so later launches on it still run;
        // onDestroy cancels the scope itself.
        scope.coroutineContext.cancelChildren()
    }

    override fun hideDiaryProgress() {
        // Does nothing when item 0 is missing or is not a DiaryTimeItem.
        val timeItem = findDiaryItem(0) as? DiaryTimeItem
        timeItem?.dismissFastingTooltip()
    }

    override fun onEditMedicationClicked() {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            when {
                diary.hasMedication() -> {
                    view.hideEntryList()
                }

                // Without a stored medication preference, ask for the medication type first.
                !medicineRepository.hasPreferenceMedicine() -> {
                    val user = preferenceRepository.getUser()
                    // A missing user counts as NONE, which falls through to hiding the entry list.
                    val diabetesMedicationType = user?.diabetesMedicationType ?: DiabetesMedicationType.NONE

                    // The type is recorded before branching, so NONE is stored too.
                    editDiaryInfo.setDiabetesMedicationType(diabetesMedicationType)

                    when (diabetesMedicationType) {
                        DiabetesMedicationType.INSULIN_ONLY,
                        DiabetesMedicationType.INSULIN_AND_ORAL -> {
                            view.selectMedicationType(diabetesMedicationType)
                        }

                        DiabetesMedicationType.ORAL_ONLY -> {
                            view.showMedicationType(diabetesMedicationType)
                        }

                        else -> {
                            view.hideEntryList()
                        }
                    }
                }

                else -> {
                    view.hideEntryList()
                }
            }
        }
    }

    override fun showPhotoList(diaryPhotos: List<DiaryPhoto>) {
        pendingItemType?.let { itemType ->
            getPhotoList(itemType).addAll(diaryPhotos)
            onItemTypeChanged(itemType)

        }
    }

    override fun showCarbohydrate(carbohydrate: Float) {
        diary.carbs = carbohydrate
        // Entry stays disabled while the diary is still empty after setting carbs.
        view.setEntryEnabled(!diary.isEmpty())
    }

    override fun showDate(date: Date) {

        var date = date

        val utils = DateUtils2()
        // The date is shifted by the diary's own offset before it is compared with the end of day.
        date = utils.adjustForOffset(false, date, diary.getTzoffset())

        // If the user has selected a future date, show the entry prediction instead
        if (date.time > getEndOfDayTimestamp()) {
            view.showEntryPrediction()
            return
        }

        // Only update routine time when user do not manual change period.
        if (!editDiaryInfo.isUserManualChangedPeriod()) {
            // Both branches set the recorded time and the bolus item; only this one recomputes the
            // period from the routine.
            setRecordedAt(date)
            val routine = settingsStore.getLocalSettings().getRoutine()

            setPeriodType2(resolvePeriodType(routine, date))
            updateBolusCalculatorItemForRecordedAt(date)
            refreshDiaryItems()
        } else {
            setRecordedAt(date)
            updateBolusCalculatorItemForRecordedAt(date)
            refreshDiaryItems()
        }
    }

    override fun onBolusCalculatorClicked() {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {

            if (hintRepository.isTouchLimitReached()) {
                view.isEditing()

            } else {
                view.refreshEntry()
            }
        }
    }

    override fun showFoodDetail(food: BaseFood) {
        CoroutineScope(Dispatchers.IO).launch {
            DeleteFoodCoroutine(food, this@DiaryDetailPresenter)
        }
    }

    override fun onPremiumStateChanged() {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            reloadPremiumState()
            fetchExerciseList()
        }
    }

    override fun onItemButtonClicked(itemType: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            fetchDiaryItemsOfType(itemType)
            withContext(Dispatchers.Main) {
                ItemButtonClickTask(this@DiaryDetailPresenter)
            }
        }
    }

    override fun onExerciseDurationChanged(exercise: Exercise) {
        // A zero duration is reported as false.
        notifyExerciseDataChanged(exercise, exercise.duration > 0)
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            exerciseRepository.addRecentExercise(exercise)
        }


    }

    override fun release() {
        // delete not saved photos

        editDiaryInfo.getOriginDiary()?.also { originDiary ->
            diary.foodPhotoList
                .filterNot { originDiary.foodPhotoList.contains(it) }
                .forEach { FileUtils.deleteDiaryPhoto(it) }
            diary.notePhotoList
                .filterNot { originDiary.notePhotoList.contains(it) }
                .forEach { FileUtils.deleteDiaryPhoto(it) }
        } ?: run {
            // With no origin diary nothing was saved before, so every photo file is deleted.
            diary.foodPhotoList.forEach { FileUtils.deleteDiaryPhoto(it) }
            diary.notePhotoList.forEach { FileUtils.deleteDiaryPhoto(it) }
        }
    }

    override fun onDestroy() {
        scope.cancel()
    }

    override fun onSaveInstanceState() {
        editDiaryInfo.setEditDiary(diary)

        // Clearing first makes the saved list match selectedItemTypes exactly, so repeated saves
        // add no duplicates.
        editDiaryInfo.getSelectedItemTypeList().clear()
        editDiaryInfo.getSelectedItemTypeList().addAll(selectedItemTypes)
    }

}

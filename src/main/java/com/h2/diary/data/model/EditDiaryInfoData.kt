/*
 * Holds the state for one diary entry screen, filled by one of three setters for adding, editing
 * or viewing a diary. Each setter first clears the item-type list to a lone 0, then copies flags
 * from its use case. The add setter builds editDiary, and the edit and view setters set
 * originDiary and append the diary's item codes. The DalvoTor methods then update editDiary's
 * report, using originDiary's report as the value to restore.
 */
package com.h2.diary.data.model

import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryEntryFlow
import app.diary.usecase.EditDiaryUseCase
import app.diary.usecase.ViewDiaryUseCase

import app.settings2.UserSettings

import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.food.model.data.DalvoTorReport
import com.h2.medication.model.data.Medicine
import com.h2.models.user.enums.DiabetesMedicationType

import java.io.Serializable

class EditDiaryInfoData : Serializable {
    var diaryEntryFlow: DiaryEntryFlow = DiaryEntryFlow.Default
    var isFinishWithResult: Boolean = false
    var isSwitchBackToDiaryList: Boolean = true
    var isFastingBloodGlucoseEntry: Boolean = false
    var hideNotePhotos: Boolean = false
    var isUserManualChangedPeriod: Boolean = false
    var entryPoint: String? = null
    var editDiary: Diary? = null
    var originDiary: Diary? = null
    var userSettings: UserSettings? = null
    var diabetesMedicationType: DiabetesMedicationType? = null
    var selectInsulinByOnBoarding: MutableList<Medicine.Insulin> = ArrayList()
    var selectOralByOnBoarding: MutableList<Medicine.Oral> = ArrayList()
    /**
     * After any setter, index 0 holds the 0 from resetData, and item codes follow in the order
     * they were appended.
     */
    var selectedItemTypeList: MutableList<Int> = ArrayList()

    /**
     * Appends a fixed code from 1 to 9 for each item the diary has, always in this order. For
     * example, a diary with blood glucose and a note gives [0, 1, 8] after resetData.
     */
    private fun addSelectedItem(diary: Diary) {
        if (diary.hasBloodGlucose()) selectedItemTypeList.add(1)
        if (diary.hasBloodPressure()) selectedItemTypeList.add(2)
        if (diary.hasBodyWeight()) selectedItemTypeList.add(3)
        if (diary.hasAbdominalCircumference()) selectedItemTypeList.add(4)
        if (diary.hasMedication()) selectedItemTypeList.add(5)
        if (diary.hasFoodOrFoodPhoto()) selectedItemTypeList.add(6)
        if (diary.hasExercise()) selectedItemTypeList.add(7)
        if (diary.hasNoteOrPhoto()) selectedItemTypeList.add(8)
        if (diary.hasFeeling()) selectedItemTypeList.add(9)
    }

    /**
     * Asks the repository's cache first and reads the local repository only when the cache returns
     * null. If both return null, setEditDiaryData leaves originDiary and the item list as they
     * were apart from the reset.
     */
    private suspend fun getDiary(
        useCase: EditDiaryUseCase,
        diaryRepository: DiaryRepository,
        diaryLocalRepository: DiaryLocalRepository
    ): Diary? {
        return diaryRepository.getCacheDiary(useCase.diaryRecordId, useCase.diaryId)
            ?: diaryLocalRepository.getDiary(useCase.diaryRecordId, useCase.diaryId)
    }

    /**
     * Runs first in each setter so item types from an earlier entry do not carry over.
     */
    private fun resetData() {
        selectedItemTypeList.clear()
        selectedItemTypeList.add(0)
    }

    fun resetDairyEntryFlow() {
        diaryEntryFlow = DiaryEntryFlow.Default
    }

    fun setAddDiaryData(
        useCase: AddDiaryUseCase,
        routine: UserSettings.Routine,
        isAbdominalCircumferenceSupported: Boolean
    ) {
        resetData()
        diaryEntryFlow = useCase.diaryEntryFlow
        isFinishWithResult = useCase.isFinishWithResult
        isSwitchBackToDiaryList = useCase.isSwitchToDiaryList
        isFastingBloodGlucoseEntry = useCase.isFastingBloodGlucoseEntry
        hideNotePhotos = useCase.hideNotePhotos
        entryPoint = useCase.entryPoint
        // Appends the card types exactly as given, after the 0, with no removal of duplicates.
        selectedItemTypeList.addAll(useCase.itemCards.map { it.diaryItemType })
        editDiary = useCase.toDiary(routine, isAbdominalCircumferenceSupported)
    }

    suspend fun setEditDiaryData(
        useCase: EditDiaryUseCase,
        diaryRepository: DiaryRepository,
        diaryLocalRepository: DiaryLocalRepository
    ) {
        resetData()
        isSwitchBackToDiaryList = useCase.isSwitchToDiaryList
        isFastingBloodGlucoseEntry = useCase.isFastingBloodGlucoseEntry
        isFinishWithResult = useCase.isFinishWithResult
        getDiary(useCase, diaryRepository, diaryLocalRepository)?.let { diary ->
            addSelectedItem(diary)
            originDiary = diary
        }
    }

    fun setViewDiaryData(useCase: ViewDiaryUseCase) {
        resetData()
        // Viewing never switches back to the diary list, whatever the use case holds.
        isSwitchBackToDiaryList = false
        addSelectedItem(useCase.diary)
        originDiary = useCase.diary.deepCopy()
        userSettings = useCase.userSettings
    }

    /**
     * Returns with no effect when there is no editDiary. The diary's record id and diary id are
     * copied into the report only when they exist, so ids the report already holds are otherwise
     * kept, and the report is then attached.
     */
    fun updateDalvoTorReport(report: DalvoTorReport) {
        editDiary ?: return
        if (editDiary!!.isRecordIdExisted()) {
            report.diaryRecordId = editDiary!!.recordId
        }
        if (editDiary!!.isIdExisted()) {
            report.diaryId = editDiary!!.diaryId
        }
        editDiary!!.dalvoTorReport = report
    }

    /**
     * Passes the original diary's report, or null when there is no originDiary, and does nothing
     * when editDiary is null.
     */
    fun resetDalvoTorReport() {
        editDiary?.resetDalvoTorReport(originDiary?.dalvoTorReport)
    }

    fun updateDalvoTorReportSurveyCompletion() {
        editDiary?.dalvoTorReport?.isSurveyCompleted = true
    }
}

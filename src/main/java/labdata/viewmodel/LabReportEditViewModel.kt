/*
 * Holds the state behind a screen that adds or edits one day's lab report and exposes it to the UI
 * as LiveData. init picks the diagnosis date, then loadData fetches the report and unit settings
 * once, caches them, and turns them into list rows through buildItems. Edits, clears and OCR
 * results change the cached labReport and rebuild the list. onSaveClicked copies editable values
 * into a LabData record and saves or deletes it. When the date was moved from pendingDiagnosedAt,
 * the old record is removed afterwards through silentDeleteReport. LiveData values are set
 * directly, so public methods are meant to be called on the main thread, where viewModelScope also
 * runs.
 */
package labdata.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppLogger
import app.analytics2.logEvent
import app.common2.ConsumableEvent
import app.datetime.DateUtils2
import app.datetime.startOfDay
import app.food.FeatureOptions
import app.health.labs.LabTestCatalog
import app.lab.data.LabData
import app.lab.entity.SatisfactionEntity
import app.lab.model.LabDataEditDiagnosedAtItem
import app.lab.model.LabDataEditFilterItem
import app.lab.model.LabDataEditNoteItem
import app.lab.model.LabEditItem
import app.lab.model.LabEmptyDataItem
import app.lab.model.LabReportEditItem
import app.lab.model.LabReportEditTestItem
import app.lab.model.LabScreenEvent
import app.lab.model.LabTestEditItem
import app.labdata.repository.LabDataRepository
import app.labtest.LabReport
import app.labtest.OcrScanResult
import app.labtest.OperationResult
import app.settings.data.HealthSyncSettings
import com.h2.core.network.base.H2Api
import com.h2.labdata.view.LabTestPage
import sellatia.parseDouble
import kotlinx.coroutines.launch
import lab.test.LabTest
import lab.test.LabUnit
import lab.test.QuantitativeLabTest
import preferences.UpgradePromotionPrefs
import sync.SyncLabDataUseCase
import java.util.Date

/**
 * isUpdateMode and diagnosedAt are constructor values that later change: startNewReport,
 * mergeLabData, onDateChanged, init and OCR results all overwrite them.
 */
class LabReportEditViewModel(
    private var isUpdateMode: Boolean,
    private var diagnosedAt: Date?,
    private val repository: LabDataRepository,
    private val localizationContent: FeatureOptions,
    private val upgradePromotionPreferences: UpgradePromotionPrefs,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val syncLabDataUseCase: SyncLabDataUseCase
) : ViewModel() {

    /**
     * Cached report being edited. loadData fetches it only while it is null, so edits survive each
     * rebuild; startNewReport nulls it to force a fresh fetch.
     */
    private var labReport: LabReport? = null
    private var labData: LabData? = null
    private var labTestProvider: LabUnit? = null

    /**
     * True until the first buildItems finishes. While true in update mode, category expansion is
     * derived from which categories hold values.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Passed to buildItems as its filter flag; when true, the list shows only tests that have
     * values. It is set by toggleDataChanged and by OCR, and is reset to false when filtering
     * would show nothing.
     */
    private var dataChanged: Boolean = false
    /**
     * Date the edited record had when the screen loaded. Comparing it with diagnosedAt shows
     * whether the report was moved, and delete lookups use it as their key.
     */
    private var pendingDiagnosedAt: Date? = null
    /**
     * Set only when an OCR scan changes the date. onSaveClicked then refuses to save onto a date
     * that already has data.
     */
    private var dateEdited: Boolean = false
    private var userEdited: Boolean = false // tracks if user made any manual edit (including clear)

    /**
     * Emits the target date when a save is refused because that date already holds a report.
     */
    private val diagnosedDateEvent = MutableLiveData<ConsumableEvent<Date>>()
    val diagnosedDateLive: LiveData<ConsumableEvent<Date>> = diagnosedDateEvent

    private val _labItems = MutableLiveData<OperationResult<List<LabEditItem>>>()
    val labItemsLive: LiveData<OperationResult<List<LabEditItem>>> get() = _labItems

    private val _deleteState = MutableLiveData<OperationResult<Unit>>()
    val deleteStateLive: LiveData<OperationResult<Unit>> get() = _deleteState

    private val _dateState = MutableLiveData<OperationResult<Date>>()
    val dateStateLive: LiveData<OperationResult<Date>> get() = _dateState

    private val _scrollEvent = MutableLiveData<ConsumableEvent<LabScreenEvent>>()

    /**
     * Carries the dates that have data, the date to preselect (now if none is set) and whether the
     * screen is in update mode.
     */
    private val _labDataDates = MutableLiveData<ConsumableEvent<OperationResult<Triple<List<Date>, Date, Boolean>>>>()
    val labDataDatesLive: LiveData<ConsumableEvent<OperationResult<Triple<List<Date>, Date, Boolean>>>> get() = _labDataDates

    private val _itemCount = MutableLiveData<Int>()
    val itemCountLive: LiveData<Int> get() = _itemCount

    private val _selectedTestEvent = MutableLiveData<ConsumableEvent<LabTestEditItem>>()
    private val _closeEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private val _dateLoadState = MutableLiveData<OperationResult<Date>>()
    private val _loadingState = MutableLiveData<Boolean>()
    private val _demoMode = MutableLiveData<Boolean>()
    private val _ocrResults = MutableLiveData<ConsumableEvent<List<OcrScanResult>>>()
    private val _surveyEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _ocrFeedbackEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val ocrFeedbackEvent: LiveData<ConsumableEvent<Unit>> get() = _ocrFeedbackEvent
    private val _demoEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val demoEvent: LiveData<ConsumableEvent<Unit>> get() = _demoEvent

    private val _editMode = MutableLiveData<Boolean>()
    private val _directOcrPage = MutableLiveData<ConsumableEvent<LabTestPage>>()

    /**
     * Expansion state keyed by category display name; getValue throws NoSuchElementException for a
     * name that is not a key.
     */
    private val categoryExpanded: MutableMap<String, Boolean> = LabTest.categoryFlags.toMutableMap()

    val directOcrPageLive: LiveData<ConsumableEvent<LabTestPage>> get() = _directOcrPage

    val screenName: String
        get() = if (isUpdateMode) "Edit_Lab_Report" else "Add_Lab_Report"
    val selectedTestLive: LiveData<ConsumableEvent<LabTestEditItem>> get() = _selectedTestEvent
    val closeEventLive: LiveData<ConsumableEvent<Unit>> get() = _closeEvent
    val ocrResultsLive: LiveData<ConsumableEvent<List<OcrScanResult>>> get() = _ocrResults
    val surveyEventLive: LiveData<ConsumableEvent<Unit>> get() = _surveyEvent
    val dateLoadStateLive: LiveData<OperationResult<Date>> get() = _dateLoadState
    val editModeLive: LiveData<Boolean> get() = _editMode
    val scrollEventLive: LiveData<ConsumableEvent<LabScreenEvent>> get() = _scrollEvent
    val loadingLive: LiveData<Boolean> get() = _loadingState
    val demoModeLive: LiveData<Boolean> get() = _demoMode
    val isUserEdited: Boolean get() = userEdited

    /**
     * Index of the last row in the current list, or null unless the list is loaded; a list of 10
     * rows gives 9.
     */
    private val lastCategoryIndex: Int?
        get() = (_labItems.value as? OperationResult.Success)?.data?.size?.minus(1)

    /**
     * Errors from the lookup or delete are logged. The finally block always syncs, then reports
     * success with the current diagnosedAt only when the old record was removed.
     */
    private fun silentDeleteReport() {
        _dateLoadState.value = OperationResult.Idle
        viewModelScope.launch {
            var deleted = false
            try {
                // A null pendingDiagnosedAt or missing record throws here; the exception is
                // caught, so deleted stays false.
                val labDataForDate = repository.getLabDataByDiagnosisDate(pendingDiagnosedAt!!)
                repository.deleteLabTestById(labDataForDate!!.id)
                deleted = true
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
            } finally {
                syncLabDataUseCase.execute()
                if (deleted) {
                    // Reports the new date, not the deleted one.
                    _dateLoadState.value = OperationResult.Success(diagnosedAt!!)
                } else {
                    _dateLoadState.value = OperationResult.Failure()
                }
            }
        }
    }

    private fun buildItems(
        diagnosedAt: Date?,
        labReport: LabReport,
        isFilterMode: Boolean
    ): Pair<List<LabEditItem>, Int> {
        // itemCount counts tests with a value; the two flags record whether any test in the report
        // is locked against editing.
        val items = mutableListOf<LabEditItem>()
        var itemCount = 0
        var allTestsEditable = true
        var hasNonEditableTests = false

        // Categories come in catalog order; catalog tests that the report does not contain are
        // dropped.
        for ((category, labTests) in LabTestCatalog.categories) {
            val labReportEditTestItems =
                labTests.mapNotNull { labReport.getTest(it)?.let { s -> LabReportEditTestItem(s) } }
            if (labReportEditTestItems.isNotEmpty() && labReportEditTestItems.any { !it.isEditable }) {
                allTestsEditable = false
                hasNonEditableTests = true
            }

            val entryValueTests = labReportEditTestItems.filter { it.value != null }
            itemCount += entryValueTests.size

            // Filter mode flattens the filled tests straight into the list, with no category
            // header rows.
            if (isFilterMode) {
                items += entryValueTests
                continue
            }
            val labName = LabTest.categoryNames.getValue(category)
            items += LabReportEditItem(
                labName,
                LabTest.categoryIcons.getValue(category),
                labReportEditTestItems,
                updateCategoryState(labName, entryValueTests.size)
            )
        }

        // The date, note and filter rows are inserted at positions 0 to 2 after the loop so they
        // precede all categories. The date stays editable when adding, or when no test is locked.
        items.add(0, LabDataEditDiagnosedAtItem(diagnosedAt, !isUpdateMode || allTestsEditable))
        items.add(1, LabDataEditNoteItem(labReport.note, hasExistingReport()))
        items.add(2, LabDataEditFilterItem(itemCount, isFilterMode, hasNonEditableTests))

        // Nothing to filter: fall back to the full category list
        if (itemCount == 0 && isFilterMode) {
            dataChanged = false
            return buildItems(diagnosedAt, labReport, false)
        }
        // The trailing empty-data row appears only in update mode when no test is locked.
        if (allTestsEditable && isUpdateMode) {
            items += LabEmptyDataItem
        }
        // Cleared here so updateCategoryState applies value-based expansion only on the first
        // build.
        isFirstLoad = false
        return items to itemCount
    }

    /**
     * Null when no report is loaded or the report lacks this test.
     */
    private fun toSelectedTest(labTest: LabTest): LabTestEditItem? =
        labReport?.getTest(labTest.name)?.let { LabTestEditItem(it.labTest, it.value, it.unit) }

    /**
     * A report counts as existing only when both this view model's date and the report's own date
     * are set.
     */
    private fun hasExistingReport(): Boolean = diagnosedAt != null && labReport?.diagnosedAt != null

    private fun fillLabData(
        labData: LabData,
        labReport: LabReport,
        isExistingReportChangeDate: Boolean
    ): LabData {
        // When the report moved, labData was fetched by the old date. It takes the report's new
        // date and id -1, which detaches it from the old row; silentDeleteReport removes that old
        // row afterwards.
        if (isExistingReportChangeDate && labReport.diagnosedAt != null) {
            labData.diagnosedAt = labReport.diagnosedAt!!
            labData.id = -1L
        }
        labData.note = labReport.note
        // Only editable tests are written. String tests are stored as text; numeric ones are
        // parsed and converted with toDisplayValue using the entry's unit, and a null value stays
        // null.
        labReport.labReportTests.values
            .filter { it.isEditable }
            .forEach {
                if (it.isStringType) {
                    labData.putStringLabTest(it.labTest.name, it.value)
                } else {
                    labData.putDoubleLabTest(
                        it.labTest.name,
                        it.value?.let { v ->
                            (it.labTest as QuantitativeLabTest).toDisplayValue(
                                v.parseDouble(),
                                it.unit
                            )
                        }
                    )
                }
            }
        return labData
    }

    /**
     * False when no original date was recorded, so a new report is never treated as moved.
     */
    private fun hasDateChangedFromOriginal(): Boolean =
        pendingDiagnosedAt != null && pendingDiagnosedAt != diagnosedAt

    /**
     * On the first update-mode build, a category with 2 filled tests is stored as expanded and one
     * with 0 as collapsed. Later builds return whatever toggleCategory last stored.
     */
    private fun updateCategoryState(labTestCategoryName: String, editedCount: Int): Boolean {
        if (isUpdateMode && isFirstLoad) {
            categoryExpanded[labTestCategoryName] = editedCount > 0
        }
        return categoryExpanded.getValue(labTestCategoryName)
    }

    fun dismissNotice() {
        settingsLocalDataSource.setNeedToShow(false)
    }

    /**
     * Takes effect on the next loadData.
     */
    fun toggleDataChanged() {
        dataChanged = !dataChanged
    }

    fun onTestSelected(labTest: LabTest) {
        toSelectedTest(labTest)?.let { _selectedTestEvent.value = ConsumableEvent(it) }
    }

    /**
     * Without an existing report nothing is saved; the screen is simply closed.
     */
    fun onSaveClicked() {
        if (!hasExistingReport()) {
            _closeEvent.value = ConsumableEvent(Unit)
            return
        }
        viewModelScope.launch {
            // If OCR moved the date onto one that already has data, the date is emitted for the UI
            // and the save stops.
            diagnosedAt
                ?.takeIf { dateEdited && it in repository.getAvailableDates() }
                ?.let { diagnosedDateEvent.value = ConsumableEvent(it); return@launch }

            _dateState.value = OperationResult.Idle
            try {
                val dateHasChanged = hasDateChangedFromOriginal()
                // A moved report is looked up by its original date, otherwise by the current one;
                // a new LabData with that date is used when none is stored.
                val currentDate = if (dateHasChanged) pendingDiagnosedAt!! else diagnosedAt!!
                labData = fillLabData(
                    repository.getLabDataByDiagnosisDate(currentDate) ?: LabData(diagnosedAt = currentDate),
                    labReport!!,
                    dateHasChanged
                )

                // When the filled record has no content left, its row is deleted instead of saved.
                if (labData!!.isEmptyLabData()) {
                    repository.deleteLabTestById(labData!!.id)
                } else {
                    repository.saveLabData(labData!!)

                    if (!dateHasChanged && labData!!.id <= 0) {
                        logEvent("tap_save_new_lab_report")
                    }
                }

                // Unit preferences are saved only if loadData has loaded them.
                labTestProvider?.let { repository.saveLabDataUnit(it) }

                // For existing-report date changes - fire-and-forget delete
                if (dateHasChanged) {
                    // This path returns before syncing and never sets _dateState. Its outcome
                    // arrives through dateLoadStateLive once the old record has been deleted.
                    silentDeleteReport()
                    return@launch
                }

                syncLabDataUseCase.execute()
                _dateState.value = OperationResult.Success(diagnosedAt!!)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
                // Non-API failures are reported as code -1 with an empty message.
                val apiException = e as? H2Api.ApiException

                _dateState.value = OperationResult.Failure(
                    apiException?.errorCode ?: -1,
                    apiException?.message ?: ""
                )
            }
        }
    }

    /**
     * Clears the cached report and units so loadData fetches them for the new date. Setting
     * pendingDiagnosedAt to the same date means no move is detected until the date changes again.
     */
    fun startNewReport(date: Date) {
        labReport = null
        labTestProvider = null
        diagnosedAt = date
        pendingDiagnosedAt = date
        isUpdateMode = true
        dateEdited = false
        _editMode.value = true
        loadData()
    }

    fun sendOcrSurvey(
        isSatisfied: Boolean,
        reasons: List<String>? = null,
        otherComments: String? = null,
        results: List<OcrScanResult>
    ) {
        // Saving runs in viewModelScope, and no result is sent back to the UI.
        viewModelScope.launch {
            repository.saveSatisfactionResults(
                SatisfactionEntity(isSatisfied, reasons, otherComments),
                results
            )
        }
    }

    fun toggleCategory(categoryName: String) {
        try {
            // An unknown category name throws here; the catch logs it and the list stays
            // unchanged.
            val isExpanded = !categoryExpanded.getValue(categoryName)
            categoryExpanded[categoryName] = isExpanded

            (_labItems.value as? OperationResult.Success)?.let { data ->
                var shouldScroll = false
                // Only the matching header row is replaced with a copy holding the new state; the
                // list is not rebuilt.
                val list = data.data.toMutableList()
                list.forEachIndexed { index, data2 ->
                    if (data2 is LabReportEditItem && data2.name == categoryName) {
                        list[index] = data2.copy(isExpanded = isExpanded)
                        // Scrolling happens only when the "others" category opens, and it goes to
                        // the last row.
                        shouldScroll = data2.name == LabTest.categoryNames["others"] && isExpanded
                    }
                }
                _labItems.value = OperationResult.Success(list)
                if (shouldScroll) {
                    lastCategoryIndex?.let { _scrollEvent.value = ConsumableEvent(LabScreenEvent.ScrollToPosition(it)) }
                }
            }
        } catch (e: NoSuchElementException) {
            AppLogger.error(TAG, Log.getStackTraceString(e))
        }
    }

    fun onDateChanged(date: Date) {
        // pendingDiagnosedAt is left as it was, so a later save sees the move. loadData keeps the
        // cached report, so entered values carry over.
        diagnosedAt = date
        labReport?.diagnosedAt = date
        loadData()
    }

    fun updateLabValue(labTest: LabTest, value: String?, unit: String) {
        userEdited = true
        // Value and unit go into the cached report. The unit is also stored as the preferred unit
        // for that test before the list is rebuilt.
        labReport?.setTestValue(labTest.name, value)
        labReport?.setTestUnit(labTest.name, unit)
        labTestProvider?.setPreferredUnit(labTest, unit)
        loadData()
    }

    fun applyOcrResults(isDemoMode: Boolean, diagnosedAt: Date?, results: List<OcrScanResult>) {
        // Demo mode only emits the demo event and applies no results.
        if (isDemoMode) {
            _demoEvent.value = ConsumableEvent(Unit)
        } else {
            diagnosedAt?.let {
                val hasNonEditableInOriginal = labReport?.labReportTests?.values?.any { !it.isEditable } == true
                // A scanned date is adopted only when adding, or when no test is locked, and only
                // if it falls on a different day from the current one.
                if ((!isUpdateMode || !hasNonEditableInOriginal)
                    && !DateUtils2().isSameDay(diagnosedAt, this@LabReportEditViewModel.diagnosedAt)) {
                    dateEdited = true
                    this@LabReportEditViewModel.diagnosedAt = diagnosedAt
                    labReport?.diagnosedAt = diagnosedAt
                }
            }
                // Duplicated items are skipped, and values go only to tests that exist in the
                // report and are editable. Each updateLabValue call also starts a rebuild.
                results.forEach { result ->
                    result.labImageData.labItems.filter { !it.duplicated }.forEach {
                        val labTest = it.toLabTest()
                        if (labReport?.labReportTests?.get(labTest.name)?.isEditable == true)
                            updateLabValue(
                                labTest,
                                it.value,
                                it.unit
                            )
                    }
                }
                // Switches to filter mode so the final rebuild shows only filled tests. The
                // results are then emitted for the survey flow.
                dataChanged = true
                loadData()
                _ocrResults.value = ConsumableEvent(results)
            }
    }

    /**
     * No rebuild is needed because the note row already shows the typed text; the loaded record's
     * note is updated too.
     */
    fun updateNote(note: String?) {
        userEdited = true
        labReport?.note = note
        labData?.note = note
    }

    fun clearLabValue(labTest: LabTest) {
        userEdited = true
        // Only the value is cleared; the test's stored unit is left as it is.
        labReport?.setTestValue(labTest.name, null)
        loadData()
    }

    fun deleteReport() {
        _deleteState.value = OperationResult.Idle
        viewModelScope.launch {
            try {
                // Looks up the record by its original date. Only a stored record with a positive
                // id is deleted and synced; otherwise success is still reported.
                labData = repository.getLabDataByDiagnosisDate(pendingDiagnosedAt!!)
                val id = labData?.id
                if (id != null && id > 0) {
                    repository.deleteLabTestById(id)
                    syncLabDataUseCase.execute()
                }
                _deleteState.value = OperationResult.Success(Unit)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
                val apiException = e as? H2Api.ApiException
                _deleteState.value = OperationResult.Failure(
                    apiException?.errorCode ?: -1,
                    apiException?.message ?: ""
                )
            }
        }
    }

    fun loadData() {
        viewModelScope.launch {
            _labItems.value = OperationResult.Idle
            try {
                // The report and units are fetched only when not cached, so user edits are not
                // overwritten.
                labReport = labReport ?: repository.getDailySummary(diagnosedAt)
                labTestProvider = labTestProvider ?: repository.getLabDataUnitInfo()
                val (items, count) = buildItems(
                    diagnosedAt,
                    labReport!!,
                    dataChanged
                )
                _labItems.value = OperationResult.Success(items)
                _itemCount.value = count
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                _labItems.value = OperationResult.Failure()
            }
        }
    }

    fun loadLabDataDates() {
        _labDataDates.value = ConsumableEvent(OperationResult.Idle)
        viewModelScope.launch {
            try {
                val dates = repository.getAvailableDates()
                // Falls back to the current time when no diagnosis date is set.
                val date = diagnosedAt ?: Date()
                _labDataDates.value = ConsumableEvent(OperationResult.Success(Triple(dates, date, isUpdateMode)))
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                _labDataDates.value = ConsumableEvent(OperationResult.Failure())
            }
        }
    }

    fun init(directToOcrFragment: LabTestPage?) {
        _loadingState.value = true
        _editMode.value = isUpdateMode

        viewModelScope.launch {
            val today = Date().startOfDay()
            // With no date given and data already stored for today, diagnosedAt stays null, so the
            // summary is fetched for null and hasExistingReport is false.
            if (diagnosedAt == null && repository.getAvailableDates().contains(today)) {
                diagnosedAt = null
                loadData()
                _loadingState.value = false
            } else {
                // Otherwise a missing date defaults to the start of today. A given date is kept as
                // the original in pendingDiagnosedAt unless one was already recorded.
                if (diagnosedAt == null) {
                    diagnosedAt = today
                } else if (pendingDiagnosedAt == null) {
                    pendingDiagnosedAt = diagnosedAt
                }
                loadData()
                _loadingState.value = false
            }
        }

        _demoMode.value = localizationContent.isHighlighted

        // In add mode the survey event fires once, and the preference is set so it does not fire
        // again.
        if (!isUpdateMode && !upgradePromotionPreferences.isShownLabOcrTooltip) {
            _surveyEvent.value = ConsumableEvent(Unit)
            upgradePromotionPreferences.isShownLabOcrTooltip = true
        }

        if (settingsLocalDataSource.isPermissionRequested()) {
            _ocrFeedbackEvent.value = ConsumableEvent(Unit)
        }

        directToOcrFragment?.let { _directOcrPage.value = ConsumableEvent(it) }
    }

    /**
     * Loads the report for date and switches to editing it in update mode, carrying over the
     * current report's filled values.
     */
    fun mergeLabData(date: Date) {
        _labItems.value = OperationResult.Idle
        viewModelScope.launch {
            try {
                val daily = repository.getDailySummary(date)
                labReport?.apply {
                    // A filled entry is passed to daily.addTest only when daily has that test and
                    // it is editable there.
                    for ((k, v) in labReportTests.filter { it.value.value != null }) {
                        val dailyValue = daily.labReportTests[k]
                        if (dailyValue != null && dailyValue.isEditable) daily.addTest(v)
                    }
                }
                diagnosedAt = date
                isUpdateMode = true
                dateEdited = false
                // buildItems runs before labReport is replaced, so its hasExistingReport check
                // still sees the previous report together with the new date. pendingDiagnosedAt is
                // not changed here.
                val (items, count) = buildItems(diagnosedAt, daily, dataChanged)
                _editMode.value = isUpdateMode
                labReport = daily
                _labItems.value = OperationResult.Success(items)
                _itemCount.value = count
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                _labItems.value = OperationResult.Failure()
            }
        }
    }

    companion object {
        private val TAG = LabReportEditViewModel::class.java.simpleName
    }
}

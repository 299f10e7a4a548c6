/*
 * Loads a person's lab test results or a friend's HbA1c results, turns them into an ordered list
 * of screen items, and publishes each load as an OperationResult through LiveData. getData,
 * getFriendA1cData and onRangeTypeSelected all write the same details stream, so whichever
 * coroutine finishes last sets what the screen shows. Unit and range changes are saved through the
 * repository and then reloaded, while the friend path keeps its own preferred unit and range type
 * in memory and reloads whenever either changes. Every list is built by
 * generateLabTestDetailsItems on the default dispatcher.
 */
package labdata.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jaldador.JaldaDorRepository
import app.jaldador.JaldaDorType
import app.analytics2.AppLogger
import app.chart.calendar.TimeInterval
import app.chart.calendar.YearInterval
import app.common2.ConsumableEvent
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import app.files3.NetworkMonitor
import app.food.FeatureOptions
import app.labdata.repository.LabDataRepository
import app.lab.data.LabDataRangeType
import app.lab.model.LabTestDetailsJaldaDorItem
import app.lab.model.LabTestDetailsChartItem
import app.lab.model.LabTestDetailsEmptyItem
import app.lab.model.LabTestDetailsHistoryUnitsItem
import app.lab.model.LabTestDetailsItem
import app.lab.model.LabTestDetailsListItem
import app.lab.model.LabTestDetailsReferenceItem
import app.labtest.LabTestDetails
import app.labtest.OperationResult
import app.labtest.ScanStage
import app.labtest.toChartData
import app.labtest.toFeetInchChartData
import com.h2.core.network.base.H2Api
import com.h2.diary.data.repository.FriendRepository
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lab.test.RangeAware
import lab.test.Hba1cTest
import lab.test.LabTest
import lab.test.QuantitativeLabTest

/**
 * Reads results from LabDataRepository or FriendRepository and keeps no result cache, so each call
 * fetches again.
 */
class LabTestDetailsViewModel(
    private val repository: LabDataRepository,
    private val friendRepository: FriendRepository,
    private val jaldaDorRepository: JaldaDorRepository,
    private val networkUtils: NetworkMonitor,
    private val labDataLocalization: FeatureOptions,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
): ViewModel() {
    companion object {
        private val TAG = LabTestDetailsViewModel::class.java.simpleName
    }

    /**
     * Written by three loaders and never cleared between them, so a slower earlier load can
     * overwrite the result of a later one.
     */
    private val detailsLiveData = MutableLiveData<OperationResult<List<LabTestDetailsItem>>>()
    private val unitChangeLiveData = MutableLiveData<OperationResult<Unit>>()
    private val friendA1cLiveData = MutableLiveData<ConsumableEvent<ScanStage>>()
    /**
     * Wrapped in ConsumableEvent so that an observer handles each date result once, and the tested
     * LabTest comes back paired with its dates.
     */
    private val labTestDatesLiveData = MutableLiveData<ConsumableEvent<OperationResult<Pair<LabTest, List<Date>>>>>()

    /**
     * Used only by getFriendA1cData; when null, the repository's display name for HbA1c is used
     * instead.
     */
    private var preferUnit: String? = null
    private var preferRangeType: LabDataRangeType? = null
    /**
     * Read only when a chart item is built, so changing it has no visible effect until the next
     * reload.
     */
    private var xAxisDisplayMode: TimeInterval = YearInterval

    fun getData(labTest: LabTest) {
        // Posted synchronously before the coroutine starts, so observers see Idle at once while
        // the fetch runs.
        detailsLiveData.value = OperationResult.Idle
        viewModelScope.launch {
            try {
                val data = repository.getLabTestResults(labTest)
                // A null or empty result posts Loading rather than Success, so this path never
                // publishes an empty item list.
                if (data.isNullOrEmpty()) {
                    detailsLiveData.value = OperationResult.Loading
                } else {
                    val unit = repository.getLabTestDisplayName(labTest)
                    val rangeType = repository.getLabDataRangeType(labTest)
                    detailsLiveData.value = OperationResult.Success(generateLabTestDetailsItems(labTest, data, unit, rangeType))
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                detailsLiveData.value = OperationResult.Failure()
            }
        }
    }

    fun getDetails(): LiveData<OperationResult<List<LabTestDetailsItem>>> = detailsLiveData

    fun getFriendA1cData() {
        val labTest = Hba1cTest()
        // The preferred unit and range type are resolved before the network check, so they are
        // computed even when the call then returns offline.
        val unit = preferUnit ?: repository.getLabTestDisplayName(labTest)
        val rangeType = preferRangeType ?: repository.getLabDataRangeType(labTest)

        // Show offline message when no network connectivity
        if (networkUtils.isDisconnected) {
            friendA1cLiveData.value = ConsumableEvent(ScanStage.Offline)
            return
        }

        // The offline case above reports only through the friend event stream and leaves the
        // details stream untouched.
        detailsLiveData.value = OperationResult.Idle
        viewModelScope.launch {
            try {
                // The unit and range type go to the friend fetch, so the values come back already
                // in the chosen unit.
                val data = friendRepository.getFriendHba1cDetails(unit, rangeType)
                if (data.isNullOrEmpty()) {
                    detailsLiveData.value = OperationResult.Loading
                } else {
                    detailsLiveData.value = OperationResult.Success(generateLabTestDetailsItems(labTest, data, unit, rangeType))
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                detailsLiveData.value = OperationResult.Failure()
            }
        }
    }

    fun getLabTestDates(labTest: LabTest) {
        // Each call emits a new Idle event followed by Success or Failure, and each one can be
        // consumed once.
        labTestDatesLiveData.value = ConsumableEvent(OperationResult.Idle)
        viewModelScope.launch {
            try {
                val dates = repository.getTestDates(labTest)
                labTestDatesLiveData.value = ConsumableEvent(OperationResult.Success(labTest to dates))
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                labTestDatesLiveData.value = ConsumableEvent(OperationResult.Failure())
            }
        }
    }

    fun getLabTestDatesLiveData(): LiveData<ConsumableEvent<OperationResult<Pair<LabTest, List<Date>>>>> = labTestDatesLiveData
    fun getFriendA1cLiveData(): LiveData<ConsumableEvent<ScanStage>> = friendA1cLiveData
    fun getUnitChangeLiveData(): LiveData<OperationResult<Unit>> = unitChangeLiveData

    fun changePreferDataUnit(labTest: LabTest, unit: String) {
        // No refresh is made here; the screen is rebuilt by the getData call at the end of the
        // coroutine.
        unitChangeLiveData.value = OperationResult.Idle
        viewModelScope.launch {
            try {
                repository.updateLabTestUnit(labTest, unit)
                unitChangeLiveData.value = OperationResult.Success(Unit)
            } catch (e: Exception) {
                // An H2Api.ApiException passes on its code and message; any other exception gives
                // code -1 and an empty message.
                unitChangeLiveData.value = OperationResult.Failure(
                    (e as? H2Api.ApiException)?.errorCode ?: -1,
                    (e as? H2Api.ApiException)?.message ?: ""
                )
            }
            // Runs after both success and failure, so the details are reloaded with whatever unit
            // the repository now holds.
            getData(labTest)
        }
    }

    fun logScreenEvent() {
        jaldaDorRepository.persistSectionCount(JaldaDorType.A1C)
    }

    /**
     * Only stores the interval; the caller must reload for the chart to use it.
     */
    fun setXAxisDisplayMode(labTestXAxisDisplayMode: TimeInterval) {
        xAxisDisplayMode = labTestXAxisDisplayMode
    }

    fun onRangeTypeSelected(labTest: LabTest, labDataRangeType: LabDataRangeType) {
        // Posts no Idle first, and data.orEmpty() turns a null result into Success with an empty
        // list rather than Loading.
        viewModelScope.launch {
            try {
                // The range is saved before reading back, so the range type read a few lines later
                // is the one just saved, unless the save throws.
                repository.saveLabDataRange(labTest, labDataRangeType)
                val data = repository.getLabTestResults(labTest)
                val unit = repository.getLabTestDisplayName(labTest)
                val rangeType = repository.getLabDataRangeType(labTest)
                detailsLiveData.value = OperationResult.Success(generateLabTestDetailsItems(labTest, data.orEmpty(), unit, rangeType))
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                detailsLiveData.value = OperationResult.Failure()
            }
        }
    }

    fun setRangeType(rangeType: LabDataRangeType) {
        // The reload is skipped when the same value is set again, which avoids a repeated network
        // fetch.
        if (preferRangeType != rangeType) {
            preferRangeType = rangeType
            getFriendA1cData()
        }
    }

    fun setPreferUnit(unit: String) {
        if (preferUnit != unit) {
            preferUnit = unit
            getFriendA1cData()
        }
    }

    /**
     * Builds items in this order: the HbA1c card, the chart, the empty marker, the units header,
     * one row per result, and the reference range. Some of these are added only when their
     * conditions hold.
     */
    private suspend fun generateLabTestDetailsItems(
        labTest: LabTest,
        labTestDetailsList: List<LabTestDetails>,
        preferUnit: String,
        preferRangeType: LabDataRangeType
    ): List<LabTestDetailsItem> = withContext(dispatcher.default) {
        val list = ArrayList<LabTestDetailsItem>()
        // Empty input yields an empty list, so no header or reference item appears either.
        if (labTestDetailsList.isEmpty()) return@withContext list
        if (labTest is QuantitativeLabTest) {
            (labTest as? Hba1cTest)?.let {
                val webView =  jaldaDorRepository.getJaldaDorCards(JaldaDorType.A1C)
                webView?.let { webViewItem -> list.add(LabTestDetailsJaldaDorItem(webViewItem)) }
            }
            // When isMetricHeightUnit is true for the unit, the feet-and-inch chart conversion is
            // used; every other unit uses the plain one with the test's decimal places.
            val chartDataList = if (labTest.isMetricHeightUnit(preferUnit))
                labTestDetailsList.toFeetInchChartData(preferUnit, labTest.decimalPlaces)
            else
                labTestDetailsList.toChartData(preferUnit, labTest.decimalPlaces)
            // A chart whose conversion yields no points is left out, but the rows below are still
            // added.
            if (chartDataList.isNotEmpty()) {
                list.add(
                    LabTestDetailsChartItem(
                        chartDataList,
                        preferUnit,
                        labTest.findRange(preferUnit, preferRangeType),
                        repository.getGenderType(),
                        xAxisDisplayMode,
                        labTest.isMetricHeightUnit(preferUnit)
                    )
                )
            }
        }
        // A single result with a sourceId other than 1 is enough to add one empty marker item,
        // placed ahead of the units header.
        if (labTestDetailsList.any { it.sourceId != 1 })
            list += LabTestDetailsEmptyItem
        list.add(LabTestDetailsHistoryUnitsItem(labTest.unitLabels, preferUnit))
        list += labTestDetailsList.map {
            // Rows stay in the order of the input list, and a row is editable only when the viewer
            // is not in friend mode and its sourceId is 1.
            LabTestDetailsListItem(
                examinationId = it.examinationId,
                diagnosedAt = it.diagnosedAt,
                clinicName = it.clinicName,
                value = it.value,
                isValueNormal = it.isValueNormal,
                sourceType = it.sourceId,
                isStringValue = it.isStringValue,
                isEditable = !friendRepository.isFriend() && it.sourceId == 1,
                isHeightInchMode = labTest.isMetricHeightUnit(preferUnit),
            )
        }
        // The reference item is added only when findRange finds a range for this unit and range
        // type.
        labTest.findRange(preferUnit, preferRangeType)?.let {
            // Holds rangeTypes only for RangeAware tests and is null for all others.
            val genderType = if (labTest is RangeAware) {
                labTest.rangeTypes
            } else {
                null
            }
            list.add(
                LabTestDetailsReferenceItem(
                    referenceRangeSource = labTest,
                    referenceRange = it,
                    userGenderType = repository.getGenderType(),
                    preferRangeType = preferRangeType,
                    rangeTypes = genderType,
                    isShowReferenceRangeSource = labDataLocalization.isAvailable,
                )
            )
        }
        // The list is returned as built and is not sorted or deduplicated here.
        list
    }
}

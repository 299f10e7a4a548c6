/*
 * Holds the report page's selections in one state flow and changes them in response to UI events.
 * Behaviour that depends on the report type is delegated to a strategy: PDF reports restrict
 * durations and ranges when DIET is selected, and other types only apply the general range limit.
 * `initialize` loads the saved settings asynchronously and then chooses the strategy. Until that
 * finishes, the default PDF strategy handles events. `Confirm` saves the settings and then emits a
 * `Send` event.
 */
package app.report.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import report3.ReportFeatures
import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportDuration
import com.h2.report.model.ReportType
import com.h2.report.view.ReportEvent
import com.h2.report.view.ReportGraph.Send
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import report2.LastReportSettings
import report2.ShowDateRangePickerData
import java.util.Calendar
import java.util.Date
import kotlin.math.min
import kotlin.time.Duration.Companion.days

class ReportViewModel(
    private val reportDataContainer: ReportFeatures
) : ViewModel() {

    private val dataSource = reportDataContainer.reportRepository

    private val mutableState = MutableStateFlow(ReportPageState())
    val state = mutableState.asStateFlow()

    /**
     * Has no buffer, so `emit` suspends until collectors take the value, and a value emitted with
     * no collector present is lost.
     */
    private val mutableEvents = MutableSharedFlow<Send>()
    val events = mutableEvents.asSharedFlow()

    /**
     * The one extra buffer slot lets the non-suspending `tryEmit` succeed while a collector is
     * busy. If the slot is already full, the new value is dropped.
     */
    private val mutableEmailActions = MutableSharedFlow<ShowDateRangePickerData>(extraBufferCapacity = 1)
    val emailActions = mutableEmailActions.asSharedFlow()

    /**
     * Replaced with a fresh instance whenever the report type is set, so strategies keep no state
     * of their own and read everything from `mutableState`.
     */
    private var strategy: ReportStrategy = PdfStrategy()

    private interface ReportStrategy {
        fun init()
        fun refreshDurations()
        fun onDataTypeToggled(reportDataType: ReportDataType)
        fun onDateRangeChanged(startDate: Date, endDate: Date)
        fun onSendClicked()
    }

    private inner class PdfStrategy : ReportStrategy {
        override fun init() {
            restrictDurationsForDiet()
        }

        /**
         * Selecting CGM clears every other type, and selecting any other type removes CGM, so CGM
         * is never combined with anything. Deselecting the last type is undone, so at least one
         * stays selected. For example, {CGM} with DIET toggled becomes {DIET}, and {DIET} with
         * DIET toggled stays {DIET}.
         */
        override fun onDataTypeToggled(reportDataType: ReportDataType) {
            val selectedDataTypes = state.value.selectedDataTypes
            val newData = selectedDataTypes.toMutableSet()
            if (!newData.remove(reportDataType)) {
                if (reportDataType == ReportDataType.CGM) {
                    newData.clear()
                } else {
                    newData.remove(ReportDataType.CGM)
                }
                newData.add(reportDataType)
            }
            if (newData.isEmpty()) {
                newData.add(reportDataType)
            }
            mutableState.value = mutableState.value.copy(
                selectedDataTypes = newData.toSet()
            )

            // Adjusting runs before restricting so the duration is already valid for DIET when the
            // list of allowed durations shrinks.
            adjustDurationForDiet()
            restrictDurationsForDiet()
        }

        override fun refreshDurations() {
            adjustDurationForDiet()
            restrictDurationsForDiet()
        }

        override fun onDateRangeChanged(startDate: Date, endDate: Date) {
            // With DIET selected, the range may span at most the Last30Days length; otherwise it
            // may span the Last90Days length.
            val max = if (state.value.selectedDataTypes.contains(ReportDataType.DIET)) {
                ReportDuration.Last30Days.days.days.inWholeMilliseconds
            } else {
                ReportDuration.Last90Days.days.days.inWholeMilliseconds
            }
            // Only the end date moves. A range longer than the limit keeps its start, and its end
            // becomes the start plus the limit.
            val clampedEnd = min(endDate.time, startDate.time + max)
            mutableState.value = mutableState.value.copy(startDate = startDate, endDate = Date(clampedEnd))
        }

        override fun onSendClicked() {
            // Emits the current range so the UI can open a date range picker. `containsDiet` lets
            // the picker apply the shorter limit.
            mutableEmailActions.tryEmit(
                ShowDateRangePickerData(
                    containsDiet = state.value.selectedDataTypes.contains(ReportDataType.DIET),
                    startDate = state.value.startDate,
                    endDate = state.value.endDate,
                )
            )
        }

        private fun adjustDurationForDiet() {
            if (state.value.selectedDataTypes.contains(ReportDataType.DIET)) {
                // A preset longer than Last30Days drops to Last14Days. A Custom range is passed
                // back through `onEvent` so `onDateRangeChanged` clamps it to the DIET limit.
                if (state.value.selectedDuration.days > ReportDuration.Last30Days.days) {
                    applyDuration(ReportDuration.Last14Days)
                } else if (state.value.selectedDuration == ReportDuration.Custom) {
                    onEvent(ReportEvent.OnCustomRangeSelected(state.value.startDate, state.value.endDate))
                }
            }
        }

        private fun restrictDurationsForDiet() {
            // With DIET selected, only the 14-day, 30-day and custom options are offered;
            // otherwise every duration is offered.
            val available = if (state.value.selectedDataTypes.contains(ReportDataType.DIET)) {
                listOf(
                    ReportDuration.Last14Days,
                    ReportDuration.Last30Days,
                    ReportDuration.Custom,
                )
            } else ReportDuration.entries
            mutableState.value = mutableState.value.copy(availableDurations = available)
        }
    }

    private inner class NonPdfStrategy : ReportStrategy {
        override fun init() {}
        override fun refreshDurations() {
            mutableState.value = mutableState.value.copy(availableDurations = ReportDuration.entries)
        }
        /**
         * Toggles are ignored here, so data-type selection changes only under the PDF strategy.
         */
        override fun onDataTypeToggled(reportDataType: ReportDataType) {}
        override fun onDateRangeChanged(startDate: Date, endDate: Date) {
            val max = ReportDuration.Last90Days.days.days.inWholeMilliseconds
            val clampedEnd = min(endDate.time, startDate.time + max)
            mutableState.value = mutableState.value.copy(startDate = startDate, endDate = Date(clampedEnd))
        }
        override fun onSendClicked() {
            mutableEmailActions.tryEmit(
                ShowDateRangePickerData(
                    containsDiet = false,
                    startDate = state.value.startDate,
                    endDate = state.value.endDate,
                )
            )
        }
    }

    /**
     * Custom stores the selection and asks the current strategy to open the range picker. The
     * picker's result comes back as `OnCustomRangeSelected`. Any other duration sets the end to
     * now and the start to the same time of day `duration.days` days earlier.
     */
    private fun applyDuration(duration: ReportDuration) {
        if (duration == ReportDuration.Custom) {
            mutableState.value = mutableState.value.copy(selectedDuration = duration)
            strategy.onSendClicked()
            return
        }
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -duration.days)
        val startDate = calendar.time
        val endDate = Date()
        mutableState.value = mutableState.value.copy(
            startDate = startDate,
            endDate = endDate,
            selectedDuration = duration,
        )
    }

    fun initialize() {
        viewModelScope.launch {
            val reportSettings = dataSource.getReportSettings()

            val reportType = reportSettings.reportType
            // Any type other than PDF gets `NonPdfStrategy`.
            strategy = if(reportType == ReportType.PDF) PdfStrategy() else NonPdfStrategy()
            val selectedDataTypes = mutableSetOf<ReportDataType>()
            // Copying into a set removes duplicate types from the saved list.
            for (reportDataType in reportSettings.dataTypes) {
                selectedDataTypes.add(reportDataType)
            }

            mutableState.update {
                it.copy(
                    selectedReportType = reportType,
                    selectedDataTypes = selectedDataTypes.toSet(),
                    isCgmSupported = reportDataContainer.featureAvailabilityRepository.isCgmAvailable()
                )
            }

            // Runs after the state update so `init` sees the loaded data types.
            strategy.init()
        }
    }

    fun onEvent(event: ReportEvent) {
        when (event) {
            is ReportEvent.OnReportTypeSelected -> {
                mutableState.value = mutableState.value.copy(selectedReportType = event.reportType)

                // Every selection, including reselecting the same type, builds a new strategy and
                // recomputes the available durations for it.
                strategy =
                    if (event.reportType == ReportType.PDF) PdfStrategy()
                    else NonPdfStrategy()
                strategy.refreshDurations()
            }

            is ReportEvent.OnReportDataTypeSelected -> {
                strategy.onDataTypeToggled(event.reportDataType)
            }

            is ReportEvent.OnReportDurationSelected -> {
                applyDuration(event.duration)
            }

            is ReportEvent.OnCustomRangeSelected -> {
                strategy.onDateRangeChanged(event.startDate, event.endDate)
            }

            ReportEvent.Confirm -> {
                // The state is read again after the save resumes, so `Send` carries the selections
                // current at that moment.
                viewModelScope.launch {
                    dataSource.saveReportSettings(
                        LastReportSettings(
                            dataTypes = state.value.selectedDataTypes.toList(),
                            reportType = state.value.selectedReportType
                        )
                    )
                    mutableEvents.emit(
                        Send(
                            state.value.selectedDataTypes.toList(),
                            state.value.selectedReportType,
                            state.value.selectedDuration,
                            state.value.startDate.time,
                            state.value.endDate.time
                        )
                    )
                }
            }
        }
    }
}

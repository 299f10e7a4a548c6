package labdata.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppLogger
import app.food.FeatureOptions
import app.labdata.repository.LabDataRepository
import app.labtest.OperationResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for checking if any laboratory test results exist.
 *
 * Uses [LabDataRepository] to check if lab data is present and emits events
 * to guide UI flow, e.g., when creating a new report.
 *
 * @param repository Provides access to lab data storage.
 * @param localizationContent Decides which event [createNewReport] emits.
 */
class LabDataTabViewModel(
    private val repository: LabDataRepository,
    private val localizationContent: FeatureOptions,
) : ViewModel() {

    /**
     * The getter always hands out _uiState itself, typed as read-only LiveData.
     */
    private val _uiState: MutableLiveData<OperationResult<Boolean>> = MutableLiveData()
    val uiState: LiveData<OperationResult<Boolean>> by ::_uiState

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event.
     * An event sent while nothing collects is lost.
     */
    private val reportEventFlow = MutableSharedFlow<Unit>()

    /**
     * Event emitted by [createNewReport] when [localizationContent] is highlighted.
     */
    val reportEvents: SharedFlow<Unit> = reportEventFlow

    private val missingDataFlow = MutableSharedFlow<Unit>()

    /**
     * Event emitted by [createNewReport] when [localizationContent] is not highlighted.
     */
    val missingDataEvents: SharedFlow<Unit> = missingDataFlow

    /**
     * Determines if lab examination data is present.
     *
     * Sets the UI state to [OperationResult.Idle] and then calls
     * [repository.isFirstLaunch] in a coroutine. The result is emitted as an
     * [OperationResult.Success] containing a boolean flag, or as an
     * [OperationResult.Failure] if an exception occurs.
     */
    fun checkLabExaminationData() {
        // This is set before launching, so observers see Idle until the repository call completes.
        // Each call starts its own coroutine.
        _uiState.value = OperationResult.Idle
        viewModelScope.launch {
            try {
                val result = repository.isFirstLaunch()
                // Success carries whatever isFirstLaunch returns, unchanged.
                _uiState.value = OperationResult.Success(result)
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                // Failure has no payload, so the cause only reaches the log.
                _uiState.value = OperationResult.Failure()
            }
        }
    }

    /**
     * Prepares for creating a new lab report.
     *
     * Emits a [reportEvents] event when [localizationContent.isHighlighted] is `true`;
     * otherwise, emits a [missingDataEvents] event.
     */
    fun createNewReport() {
        viewModelScope.launch {
            // Each call emits exactly one of the two events, chosen by the flag's value when the
            // coroutine runs.
            if (localizationContent.isHighlighted) {
                reportEventFlow.emit(Unit)
            } else {
                missingDataFlow.emit(Unit)
            }
        }
    }

    companion object {
        private val TAG = LabDataTabViewModel::class.java.simpleName
    }
}

package labdata.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppLogger
import app.labdata.repository.LabDataRepository
import app.labtest.OperationResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for synchronizing laboratory data and exposing the
 * result via [OperationResult] states. UI layers observe [uiState] for general status
 * updates and [syncEvents] for one-off events like completion messages.
 *
 * @property repository Repository used to perform data synchronization.
 */
class LabDataViewModel(private val repository: LabDataRepository) : ViewModel() {

    private val _uiState = MutableLiveData<OperationResult<Unit>>()

    /**
     *   Exposed to UI to update UI states based on the operation result
     */
    val uiState: LiveData<OperationResult<Unit>> = _uiState

    /**
     * Only successful syncs are emitted here, and failures show only in uiState. Without replay, a
     * success emitted with no collector is lost.
     */
    private val syncFlow = MutableSharedFlow<OperationResult<Unit>>()

    /**
     * The flow is built on the first read of syncEvents, and that same instance is returned
     * afterwards.
     */
    private val lazySyncEvents: Lazy<SharedFlow<OperationResult<Unit>>> = lazy { syncFlow.asSharedFlow() }

    /**
     * Exposed to UI. Emits the result of a successful sync.
     *  The read-only view of the flow is created lazily.
     **/
    val syncEvents
        get() = lazySyncEvents.value

    /*
        Clears the new data available flag in the repository
     */
    fun disableSync() {
        // This is called directly, not in a coroutine, and leaves uiState unchanged.
        repository.setNewDataAvailable(false)
    }

    /**
     * Synchronizes the lab data through the repository.
     *
     * The current [uiState] is first set to [OperationResult.Idle]. Then
     * [LabDataRepository.refreshLabData] and [LabDataRepository.deleteAllLabData]
     * are called in a coroutine, and an [OperationResult.Success] result is emitted
     * both to [uiState] and [syncEvents]. [OperationResult.Failure] if exception occurs
     */
    fun syncData() {
        _uiState.value = OperationResult.Idle

        viewModelScope.launch {
            try {
                repository.refreshLabData()
                // This runs only after refreshLabData returns normally. If either call throws, the
                // rest is skipped and Failure is set.
                repository.deleteAllLabData()

                // uiState is updated before the event, and emit may suspend until collectors
                // receive it.
                _uiState.value = OperationResult.Success(Unit)
                syncFlow.emit(OperationResult.Success(Unit))
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                _uiState.value = OperationResult.Failure()
            }
        }
    }

    companion object {
        private val TAG = LabDataViewModel::class.java.simpleName
    }
}

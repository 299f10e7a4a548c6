/*
 * Exposes whether step recording is active and a one-shot completion event as LiveData, driven by
 * a sync manager and saved settings. The recording flag holds no value until
 * refreshRecordingState, a successful startSync or stopSync writes it.
 */
package app.connect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.healthconnect.DashboardDataFactory
import app.settings.data.HealthSyncSettings

class MobileSyncViewModel(
    private val recordingStepsOnMobileSyncManager: DashboardDataFactory,
    private val settingsLocalDataSource: HealthSyncSettings,
) : ViewModel() {

    private val isRecording = MutableLiveData<Boolean>()
    fun refreshRecordingState() {
        isRecording.value = settingsLocalDataSource.getHasPendingExport()
    }

    private val completionEvent = MutableLiveData<ConsumableEvent<Unit>>()
    fun getCompletionEvent(): LiveData<ConsumableEvent<Unit>> = completionEvent

    fun getIsRecording(): LiveData<Boolean> = isRecording

    fun startSync() {
        // Setting LiveData.value requires the main thread, so these callbacks hold only if
        // syncSteps runs them there; on success the flag flips before the data is marked synced.
        recordingStepsOnMobileSyncManager.syncSteps(
            onSyncSuccess = {
                isRecording.value = true
                recordingStepsOnMobileSyncManager.markSynced()
            },
            onSyncFailure = {
                completionEvent.value = ConsumableEvent(Unit)
            }
        )
    }

    fun stopSync() {
        recordingStepsOnMobileSyncManager.stopRecording()
        isRecording.value = false
    }
}

/*
 * Decides what the sync-complete screen shows after a sync, and posts each outcome as a one-shot
 * LiveData event. handleSyncedResult chooses one of three events from the diary and pairing flags
 * of the result. Retrying clears the use-case cache and then runs the dose survey check. Whichever
 * way that check goes, a finished event is posted.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import com.h2.models.titration.SurveyDoseInfo
import com.h2.sync.data.model.SyncedResult
import dependencies.ResettableSync
import kotlinx.coroutines.launch
import retry.SurveyPrompt

class SyncCompleteViewModel constructor(
    private val useCases: ResettableSync,
    private val surveyDoseLoggedExecutor: SurveyPrompt,
) : ViewModel() {

    /**
     * Upload is allowed only while the use case reports that it is not ready.
     */
    private fun isUploadAllowed() = !useCases.isReady()

    private var meterIntegratedState: String? = null

    // Livedata
    private val syncCompleteLiveData: MutableLiveData<ConsumableEvent<SyncedResult>> =
        MutableLiveData()
    private val syncedWithUploadLiveData: MutableLiveData<ConsumableEvent<Pair<SyncedResult, Boolean>>> =
        MutableLiveData()
    private val uploadAllowedLiveData: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    private val finishedLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    private val retryingLiveData = MutableLiveData<ConsumableEvent<Boolean>>()
    private val surveyDoseLiveData = MutableLiveData<ConsumableEvent<SurveyDoseInfo>>()
    /////////////////

    fun retryUploadDiaries() {
        viewModelScope.launch {
            // Observers see true before the cache is cleared and false after it; the survey check
            // runs only after that.
            retryingLiveData.value = ConsumableEvent(true)
            useCases.clearCache()
            retryingLiveData.value = ConsumableEvent(false)
            dispatchSurvey()
        }
    }

    fun skipUpload() {
        useCases.reset()
    }

    fun handleSyncedResult(syncedResult: SyncedResult) {
        meterIntegratedState = syncedResult.meterIntegratedState
        when {
            // The order of the branches matters. An empty diary with any of the four paired flags
            // set ends the flow directly, even if insulin data exists. Otherwise, a diary or
            // insulin data asks about upload together with the result, and anything else posts
            // only the upload flag.
            syncedResult.isEmptyDiary && (syncedResult.isMallyaFlexTouchPaired || syncedResult.isMallyaSoloSmartPaired || syncedResult.isMallyaSoloStarPaired || syncedResult.isAndUc421Paired) ->
                syncCompleteLiveData.value = ConsumableEvent(syncedResult)
            syncedResult.isNotEmptyDiary || syncedResult.isNotEmptyInsulinData ->
                syncedWithUploadLiveData.value = ConsumableEvent(
                    Pair(syncedResult, isUploadAllowed())
                )
            else -> uploadAllowedLiveData.value = ConsumableEvent(isUploadAllowed())
        }

    }

    fun getRetryingLiveData(): LiveData<ConsumableEvent<Boolean>> = retryingLiveData

    fun getUploadAllowedLiveData(): LiveData<ConsumableEvent<Boolean>> =
        uploadAllowedLiveData

    fun getFinishedLiveData(): LiveData<ConsumableEvent<Unit>> = finishedLiveData

    fun getSurveyDoseLiveData(): LiveData<ConsumableEvent<SurveyDoseInfo>> = surveyDoseLiveData

    fun getSyncCompleteLiveData(): LiveData<ConsumableEvent<SyncedResult>> =
        syncCompleteLiveData

    fun getSyncedWithUploadLiveData(): LiveData<ConsumableEvent<Pair<SyncedResult, Boolean>>> =
        syncedWithUploadLiveData

    fun dispatchSurvey() {
        // When a survey applies, its info is posted before the finished event. Otherwise only the
        // finished event is posted.
        surveyDoseLoggedExecutor.openSurveyIfNeed({
            surveyDoseLiveData.value = ConsumableEvent(it)
            finishedLiveData.value = ConsumableEvent(Unit)
        }, {
            finishedLiveData.value = ConsumableEvent(Unit)
        })
    }
}

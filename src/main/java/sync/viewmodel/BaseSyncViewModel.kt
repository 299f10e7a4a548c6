/*
 * Bridges a meter sync session to the UI by turning session callbacks into LiveData events, most
 * of them wrapped in ConsumableEvent. startSync checks the shared AutoSyncController flags, then
 * hands off to the subclass through onStartSync. The subclass's syncSession calls back into this
 * class as listener after initSync. onSyncNotRequired builds a diary batch, and onMountingChanged
 * decides whether to save it, ask about a mounting index or report no meter. saveDiaryBatch
 * uploads the batch, fills the shared syncedResult, checks battery and ends with onSyncFinished.
 */
package sync.viewmodel

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync.AutoSyncController
import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.data.model.SyncedResult
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import app.common2.ConsumableEvent
import dependencies.BaseService
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.hardware.DateUtils2
import app.sync.maintain.SyncEventController
import app.sync.usecase.CreateDiaryBatchUseCase
import app.sync.usecase.SyncLogUseCase
import app.sync.usecase.UploadSyncedDiariesUseCase
import h2.com.basemodule.sync.data.annotation.ErrorCode

abstract class BaseSyncViewModel(
    private val useCases: BaseService,
    private val autoSyncManager: AutoSyncController,
) : ViewModel(), SyncEventController.SyncEventListener {
    /**
     * Lazy because syncSession is an abstract property set up by the subclass, so it cannot be
     * read while the base constructor runs. The display name is taken from the meter at first
     * access and kept for the life of the view model.
     */
    private val syncedResultLazy = lazy { SyncedResult(meter.displayNameByLocal) }
    /**
     * Not wrapped in ConsumableEvent, so LiveData replays the last pair to every new observer.
     */
    protected val meterIndexEvent = MutableLiveData<Pair<Meter, Int?>>()
    protected val resetEvent = MutableLiveData<ConsumableEvent<Unit>>()
    protected val syncedResultEvent = MutableLiveData<ConsumableEvent<SyncedResult>>()
    protected val meterEvent = MutableLiveData<ConsumableEvent<Meter>>()
    protected val userMeterEvent = MutableLiveData<ConsumableEvent<UserMeter>>()
    protected val lowBatteryEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val diaryBatchEvent = MutableLiveData<ConsumableEvent<DiaryBatch>>()
    private val syncBusyEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val interruptedEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val meterNotResponseEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val timeoutEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val disconnectedEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val warningEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val messageEvent = MutableLiveData<ConsumableEvent<String>>()
    private val indexEvent = MutableLiveData<ConsumableEvent<Int>>()
    private val soloStarEvent = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * Read-only views of the private and protected event sources. Some names differ from their
     * source: isSyncCompEvent exposes resetEvent and isMeterRespondsEvent exposes
     * meterNotResponseEvent.
     */
    val isSyncBusyEvent: LiveData<ConsumableEvent<Unit>> = syncBusyEvent
    val mountingIndexEvent: LiveData<ConsumableEvent<Int>> = indexEvent
    val isDiaryBatchEvent: LiveData<ConsumableEvent<DiaryBatch>> = diaryBatchEvent
    val isSyncCompEvent: LiveData<ConsumableEvent<Unit>> = resetEvent
    val isMeterIndexEvent: LiveData<Pair<Meter, Int?>> = meterIndexEvent
    val isSyncedResultEvent: LiveData<ConsumableEvent<SyncedResult>> = syncedResultEvent
    val isUserMeterEvent: LiveData<ConsumableEvent<UserMeter>> = userMeterEvent
    val messageEvent1: LiveData<ConsumableEvent<String>> = messageEvent
    val isMeterEvent: LiveData<ConsumableEvent<Meter>> = meterEvent
    val isDisconnectedEvent: LiveData<ConsumableEvent<Unit>> = disconnectedEvent
    val isTimeoutEvent: LiveData<ConsumableEvent<Unit>> = timeoutEvent
    val isInterruptedEvent: LiveData<ConsumableEvent<Unit>> = interruptedEvent
    val isMeterRespondsEvent: LiveData<ConsumableEvent<Unit>> = meterNotResponseEvent
    val lowBattery: LiveData<ConsumableEvent<Unit>> = lowBatteryEvent
    val isSoloStarEvent: LiveData<ConsumableEvent<Unit>> = soloStarEvent
    val isWarningEvent: LiveData<ConsumableEvent<Unit>> = warningEvent

    abstract val syncSession: SyncEventController
    protected val syncedResult: SyncedResult
        get() = syncedResultLazy.value
    protected val meter: Meter
        get() = syncSession.meter
    protected val userMeter: UserMeter
        get() = syncSession.userMeter

    protected open fun onNoMeterFound() {}
    abstract fun onSyncFinished()
    abstract fun onStartSync()
    abstract fun onMeterInfoSynced(meterInfo: SyncingMeterInfo)
    protected open suspend fun awaitSyncCompletion() {}
    protected open fun onLastIndexRecorded(lastIndexOfRecord: HashMap<String, Int>) {}

    @CallSuper
    open fun saveDiaryBatch() {
        val batchJob: DiaryBatch? = syncSession.diaryBatch
        // Without a batch there is nothing to upload, so the flow finishes at once on the calling
        // thread.
        if (batchJob == null) onSyncFinished()
        else viewModelScope.launch {
            useCases.syncState
                .invoke(UploadSyncedDiariesUseCase.Params(batchJob))?.also {
                    syncedResult.setData(it.syncedDiariesResult)
                    userMeterEvent.value = ConsumableEvent(it.userMeter)
                }

            // Subclass hook that can suspend before the battery check and the finish callback run.
            awaitSyncCompletion()

            // LiveData.value may only be set on the main thread, and onSyncFinished is also kept
            // there.
            withContext(Dispatchers.Main) {
                // Check low battery
                if (syncSession.meterInfo?.battery?.isLowBattery == true) {
                    // A SoloStar meter gets its own event instead of the low-battery one, and a
                    // Biocorp-brand meter gets neither.
                    if (meter.isMallyaSoloStar)
                        soloStarEvent.value = ConsumableEvent(Unit)
                    else if (!meter.isBiocorpBrand)
                        lowBatteryEvent.value = ConsumableEvent(Unit)
                }

                onSyncFinished()
            }
        }
    }

    protected fun clearMeterState() = syncSession.cancelSync()
    protected fun sendSyncApiLog(
        referNumber: Long,
        message: String,
        log: String
    ) {
        viewModelScope.launch {
            useCases.sessionState.invoke(
                SyncLogUseCase.LogParams.SyncFailed(
                    log,
                    message,
                    syncSession.meterInfo,
                    referNumber
                )
            )
        }
    }

    /**
     * Starts syncing data from the meter unless a sync is already running.
     */
    fun startSync() {
        if (autoSyncManager.isAutoSyncing()) {
            // Routed through onSyncError, which maps this code to syncBusyEvent; the enabled flag
            // is left untouched.
            onSyncError(ErrorCode.WARNING_AUTO_SYNC_EXECUTING, "Sync SDK is executing.(Acme)")
            return
        }

        // A second call while this flow already holds the flag is silently ignored. onReset clears
        // the flag again.
        if (autoSyncManager.isSyncEnabled()) return
        autoSyncManager.setSyncEnabled(true)
        onStartSync()
    }

    /**
     * Marks syncing as no longer enabled.
     */
    override fun onReset() {
        autoSyncManager.setSyncEnabled(false)
    }

    /**
     * Registers this view model as the session listener
     * and sends the sync request to the meter.
     */
    protected fun initSync() {
        // The listener must be in place before the request so the session's callbacks reach this
        // class.
        syncSession.setListener(this)
        syncSession.sendSyncRequest()
    }

    protected fun resetSession() = syncSession.startSync()
    fun resetCache() = syncSession.resetSync()

    override fun onSyncStarted() {
        // Clears counters from any earlier run before observers are told a new sync began.
        syncedResult.reset()
        resetEvent.value = ConsumableEvent(Unit)
    }

    override fun startSyncCheck(
        userMeter: UserMeter,
        onCompleted: () -> Unit,
        onError: (Int) -> Unit
    ) {
        userMeterEvent.value = ConsumableEvent(userMeter)
        // Only publishes the user meter and reports success straight away; onError is never
        // invoked here.
        onCompleted()
    }

    override fun onMountingChanged(firstIndexOfDifferentMountingId: Int, hasInsulinData: Boolean) {
        resetCache()
        // Null when the session has no meter info yet, since referNumber is then read through a
        // safe call.
        val isCodeNotFound = DateUtils2.isMatchingCode(syncSession.meterInfo?.referNumber)

        // The batch is published before the branch below, whichever branch runs.
        syncSession.diaryBatch?.also {
            diaryBatchEvent.value = ConsumableEvent(it)
        }

        // Three outcomes. With userMeter.referNumber 0 and the code check true, onNoMeterFound
        // runs. With index -1 and either no insulin data or an insulinId above 0, the batch is
        // saved. Otherwise the index goes to observers. For example, index -1 with insulin data
        // and insulinId 0 sends -1.
        if (userMeter.referNumber <= 0 && isCodeNotFound) onNoMeterFound()
        else if (firstIndexOfDifferentMountingId == -1 && (!hasInsulinData || userMeter.insulinId > 0)) saveDiaryBatch()
        else indexEvent.value = ConsumableEvent(firstIndexOfDifferentMountingId)
    }

    @CallSuper
    override fun onSyncNotRequired() {
        // A disabled flag or missing meter info is reported as NO_RESPONSE, which surfaces as
        // meterNotResponseEvent.
        if (!autoSyncManager.isSyncEnabled() || syncSession.meterInfo == null) {
            onSyncError(ErrorCode.NO_RESPONSE, "Meter not response.(Acme)")
        } else viewModelScope.launch {
            useCases.dataStore.invoke(
                CreateDiaryBatchUseCase.Params(
                    syncSession.meterInfo!!,
                    syncSession.cableInfo,
                    userMeter
                ),
            ).also { job ->
                withContext(Dispatchers.Main) {
                    // The batch is stored in the session before sync resumes, so the later
                    // onMountingChanged and saveDiaryBatch calls read this batch.
                    syncSession.updateDiaryBatch(job)
                    diaryBatchEvent.value = ConsumableEvent(job)

                    onLastIndexRecorded(userMeter.lastIndexOfRecord)
                    syncSession.syncLastDateTime()
                    syncSession.resumeSync()
                }
            }
        }
    }

    override fun onNoticeRequired() {
        // Counts each notice callback; the total stays in syncedResult until onSyncStarted resets
        // it.
        syncedResult.discardReadCount = syncedResult.discardReadCount + 1
    }

    override fun onSyncCompleted() {
        syncedResult.isCompletedWithWarning = true
    }

    /**
     * Each failure is sent to the log use case in its own coroutine, with the session's current
     * meter info attached.
     */
    override fun onSyncFailed(referNumber: Long, message: String, log: String) =
        sendSyncApiLog(referNumber, message, log)

    override fun onSyncError(code: Int, message: String) {
        // Each listed code fills its own event. Any other code, including ones from subclasses,
        // sends the raw message text through messageEvent.
        when (code) {
            ErrorCode.WARNING_AUTO_SYNC_EXECUTING -> syncBusyEvent.value = ConsumableEvent(Unit)
            ErrorCode.WARNING_UNMATCHED_SERIAL_NUMBER_KNOWN_DEVICE -> disconnectedEvent.value = ConsumableEvent(Unit)
            ErrorCode.WARNING_UNMATCHED_SERIAL_NUMBER_NEW_DEVICE -> timeoutEvent.value = ConsumableEvent(Unit)
            ErrorCode.WARNING_TIME_GAP -> interruptedEvent.value = ConsumableEvent(Unit)
            ErrorCode.NO_RESPONSE -> meterNotResponseEvent.value = ConsumableEvent(Unit)
            ErrorCode.BLE_SCAN_NOT_FIND_DEVICE, ErrorCode.BLE_SCAN_NOT_MATCH_DEVICE -> warningEvent.value = ConsumableEvent(Unit)
            else -> messageEvent.value = ConsumableEvent(message)
        }
    }
}

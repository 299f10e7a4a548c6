/*
 * Runs automatic meter sync one meter at a time. submitAutoSyncList stores the meters and sizes
 * syncResult, and syncNextMeter picks the entry indexed by syncResult's handled count and sends
 * the request through the lazily built SyncEventController. Controller callbacks come back here
 * (onMountingChanged, onSyncNotRequired, onSyncError) and either save a diary batch, hand it to
 * listeners, or record a result. Each of these paths ends in scheduleRetry, which after three
 * seconds moves to the next meter or calls finishSync. Batch creation and upload run on the IO
 * scope, and listener calls and result updates switch back to the main thread.
 */
package app.sync

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics2.AppLogger
import app.network.SyncLogApi
import app.sync.maintain.MaintainConnectAlarmHandler
import app.sync.maintain.SyncEventController
import app.sync.usecase.CreateDiaryBatchUseCase
import app.sync.usecase.UploadSyncedDiariesUseCase
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.entity.SyncLogEntity
import com.h2.sync.data.model.AutoSyncEvent
import com.h2.sync.data.model.AutoSyncResult
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import dependencies.DiaryDependencies
import dependencies.MeterSyncService
import dependencies.SyncUseCaseContainer
import device.sync.SyncFactory
import h2.com.basemodule.sync.data.model.AutoSyncProperty
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import app.prefs.getFilePrefsStore
import h2.com.basemodule.sync.data.annotation.ErrorCode

class AutoSyncManager private constructor(
    private val useCases: MeterSyncService,
    private val syncManager: SyncFactory,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : AutoSyncController, SyncEventController.SyncEventListener {
    companion object {
        /**
         * Clears the stored auto-syncing state before building, so a fresh manager never starts
         * out marked as syncing.
         */
        fun create4(context: Context): AutoSyncManager {
            val syncManager = SyncFactory(context)
            context.getFilePrefsStore().clearAutoSyncingState()
            val useCases = SyncUseCaseContainer(
                dataContainer = DiaryDependencies(context),
                syncManager = syncManager,
                maintainConnectAlarmHandler = MaintainConnectAlarmHandler(context)
            ).autoSyncRepositoryUseCases
            return AutoSyncManager(
                useCases = useCases,
                syncManager = syncManager
            )
        }
    }
    private var syncPending = false
    private var autoSyncEnabled = false
    /**
     * Created on first use, and then the same object is returned by every getSyncStatus call.
     */
    private val syncManagerState by lazy { syncManager.getBluetoothSync() }
    private val autoSyncController by lazy {
        // Built on first access from the status object's meter sync and this manager's use cases,
        // and shares the manager's IO scope.
        SyncEventController(
            syncController = getSyncStatus().getMeterSync(),
            useCases = getSyncConfig(),
            coroutineScope = scope
        )
    }
    /**
     * Meters for the current run. Entries are read by index, not removed, so the list keeps its
     * order until stopAutoSync or the next submission clears it.
     */
    private val autoSyncList = ArrayList<Pair<Meter, UserMeter>>()
    /**
     * One listener per activity key, and null is allowed as a key. Adding again for the same
     * activity replaces the earlier listener.
     */
    private val listeners = HashMap<Activity?, AutoSyncController.AutoSyncListener>()
    private val syncResult = AutoSyncResult()

    override fun getSyncStatus(): SyncFactory.UserBluetoothSync {
        return syncManagerState
    }

    override fun getSyncConfig(): MeterSyncService {
        return useCases
    }

    override fun getSyncingMeterInfo(): SyncingMeterInfo {
        return autoSyncController.run {
            SyncingMeterInfo(meter, userMeter, firstDifferentIndex, diaryBatch)
        }
    }

    override fun isSyncEnabled(): Boolean {
        return syncPending
    }

    override fun setSyncEnabled(enabled: Boolean) {
        syncPending = enabled
    }

    override fun isAutoSyncing(): Boolean {
        // True while a controller sync is between start and completion, or while syncResult
        // reports that it is still syncing.
        return autoSyncEnabled || syncResult.isSyncing()
    }

    override fun onSyncRetry() {
        onSyncNotRequired()
    }

    override fun onSyncStarted() {
        autoSyncEnabled = true
        AppLogger.debug("AutoSyncManager", "Start auto-syncing.")
    }

    override fun onSyncCompleted() {
        autoSyncEnabled = false
        AppLogger.debug("AutoSyncManager", "Stop auto-syncing.")
    }

    /**
     * Uploads the batch on the IO scope, then switches to main. If the batch is null or the upload
     * returns null, notify still receives an empty SyncedDiariesResult, and the result and retry
     * still advance.
     */
    override fun saveDiaryBatch(
        diaryBatch: DiaryBatch?,
        notify: ((SyncedDiariesResult?) -> Unit)?
    ) {
        scope.launch {
            var syncedResult =
                SyncedDiariesResult()
            diaryBatch?.let { batch ->
                getSyncConfig().syncState.invoke(
                    UploadSyncedDiariesUseCase.Params(batch)
                )?.let { response ->
                    syncedResult = response.syncedDiariesResult
                    withContext(Dispatchers.Main) {
                        // Listeners hear about insulin only when an upload response exists.
                        notifyInsulinSaved(batch, response.syncedDiariesResult.insulinList)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                notify?.invoke(syncedResult)
                syncResult.statisticalSuccess(diaryBatch)
                scheduleRetry()
            }
        }
    }

    override fun addSyncListener(activity: Activity?, listener: AutoSyncController.AutoSyncListener) {
        listeners[activity] = listener
    }

    override fun getSyncCount(syncMeterType: String): Int? {
        // A negative stored count is reported as null, the same as a missing meter type. For
        // example, -1 gives null and 5 gives 5.
        return getSyncStatus().getResults()[syncMeterType]
            ?.takeIf { it >= 0 }
    }

    override fun stopAutoSync() {
        // Zeroing the total also makes any later scheduleRetry return at once.
        syncResult.init(0)
        listeners.clear()
        autoSyncController.resetSync()
        autoSyncList.clear()
    }

    override fun startAutoSync(activity: Activity?) {
        listeners.remove(activity)
    }

    override fun onMountingChanged(firstIndexOfDifferentMountingId: Int, hasInsulinData: Boolean) {
        autoSyncController.run {
            val meterInfo = meterInfo
            val syncedMeter = meter
            val userMeter = userMeter
            val diaryBatch = diaryBatch
            meterInfo?.battery?.run {
                if (isLowBattery && syncedMeter.isBiocorpBrand) {
                    notifyLowBattery()
                }
            }
            // Saves directly only when no mounting id differs (-1) and insulin is either absent or
            // already has an id. For example, -1 with insulin data and insulinId 0 goes to
            // listeners instead.
            if (firstIndexOfDifferentMountingId == -1 && (!hasInsulinData || userMeter.insulinId > 0)) {
                saveDiaryBatch(diaryBatch)
            } else {
                notifyBatchReady(diaryBatch)
            }
        }
    }

    override fun onSyncError(code: Int, message: String) {
        // Every code, whichever bucket it falls in, still moves the run on through scheduleRetry.
        when (code) {
            // These result codes count as "meter not found" rather than a failure
            ErrorCode.TIME_OUT, ErrorCode.BLE_ERROR_NOT_FIND_DEVICE, ErrorCode.BLE_ERROR_CONNECT_TIMEOUT -> {
                syncResult.statisticalNotFound()
            }
            else -> {
                syncResult.statisticalFail()
            }
        }
        scheduleRetry()
    }

    override fun onSyncFailed(referNumber: Long, message: String, log: String) {
        logSyncFailure(referNumber, message, log)
    }

    override fun onSyncNotRequired() {
        // Requires meterInfo to be set on the controller; the !! throws otherwise. The apply marks
        // the controller's own userMeter as auto sync before the batch is built from it.
        scope.launch {
            autoSyncController.run {
                val meterInfo = meterInfo!!
                val diaryBatch = getSyncConfig().dataStore.invoke(
                    CreateDiaryBatchUseCase.Params(
                        meterInfo,
                        cableInfo,
                        userMeter.apply { isAutoSync = true }
                    )
                )
                withContext(Dispatchers.Main) {
                    updateDiaryBatch(diaryBatch)
                    // An empty lastIndexOfRecord leaves the stored sync values unchanged.
                    userMeter.lastIndexOfRecord.let { count ->
                        if (count.isNotEmpty()) {
                            getSyncStatus().setValues(count)
                        }
                    }
                    syncLastDateTime()
                    resumeSync()
                }
            }
        }
    }

    override fun submitAutoSyncList(list: List<Pair<Meter, UserMeter>>) {
        // Ignores a new list while the controller reports an active sync, so an in-flight run is
        // not overwritten.
        if (autoSyncEnabled) {
            AppLogger.debug("AutoSyncManager", "Still auto-syncing...")
            return
        }
        // Registers this manager for controller callbacks before the first request is sent.
        autoSyncController.setListener(this@AutoSyncManager)
        autoSyncList.clear()
        autoSyncList.addAll(list)
        // Sets the total that scheduleRetry checks; an empty list gives zero, so the run does not
        // continue.
        syncResult.init(autoSyncList.size)
        syncNextMeter()
    }

    private fun syncNextMeter() {
        // Once the handled count reaches the list size, getOrNull yields null and scheduleRetry
        // takes over, which can then finish the run.
        autoSyncList.getOrNull(syncResult.getHandlingCompletedCount())
            ?.let { (meter, userMeter) ->
                getSyncConfig().assignUserTag(userMeter.macAddress, userMeter.userTagId)
                notifyPrepared()
                // The last argument is a fixed value of 10000 passed with each meter's address,
                // tag and data types.
                getSyncStatus().setProperty(
                    AutoSyncProperty(
                        userMeter.macAddress,
                        userMeter.userTagId,
                        userMeter.dataTypesOfSettings,
                        10000
                    )
                )
                autoSyncController.setSyncingMeterInfo(SyncingMeterInfo(meter, userMeter))
                autoSyncController.sendSyncRequest()
            }
            ?: scheduleRetry()
    }

    private fun notifyLowBattery() {
        listeners.forEach { (_, listener) ->
            listener.onStarted()
        }
    }

    private fun notifyBatchReady(
        diaryBatch: DiaryBatch?
    ) {
        // With a batch and at least one listener, the controller is reset and the batch is handed
        // out without scheduling a retry. With no batch or no listener, the run moves on.
        diaryBatch?.let {
            if (listeners.isNotEmpty()) {
                autoSyncController.resetSync()
                listeners.forEach { (_, listener) ->
                    listener.onBatchSaved(it)
                }
                return
            }
        }
        scheduleRetry()
    }

    private fun notifyPrepared() {
        listeners.forEach { (_, listener) ->
            listener.onFinished()
        }
    }

    private fun notifyResult() {
        // Listeners receive a result only when syncResult holds a record.
        if (syncResult.isNotEmptyRecord()) {
            listeners.forEach { (_, listener) ->
                listener.onResult(syncResult)
            }
        }
    }

    private fun notifyInsulinSaved(
        diaryBatch: DiaryBatch,
        insulinList: List<SyncedDiariesResult.Insulin>
    ) {
        var dosageCount = 0
        // Adds up the doses without dosage across all insulin entries. For example, entries of 2
        // and 3 give 5, and every listener receives the same event.
        insulinList.forEach {
            dosageCount += it.withoutDosageCount
        }
        listeners.forEach { (_, listener) ->
            listener.onEvent(AutoSyncEvent(diaryBatch, dosageCount))
        }
    }

    private fun logSyncFailure(
        referNumber: Long,
        message: String,
        log: String
    ) {
        val meterInfo = autoSyncController.meterInfo
        // When the log is empty, the message is used in the body. For example, refer 12, message
        // "x" and an empty log give title "auto_sync_failed(12):x" and body
        // "auto_sync_failed:<meterInfo>\nx".
        SyncLogApi(
            SyncLogEntity(
                "auto_sync_failed($referNumber):$message",
                if (log.isNotEmpty()) {
                    "$meterInfo\n$log"
                } else {
                    "auto_sync_failed:$meterInfo\n$message"
                }
            )
        ).start()
    }

    /**
     * Does nothing while the total is zero, which holds before any list is submitted and after
     * stopAutoSync resets it with init(0). So late callbacks cannot restart a finished run.
     */
    fun scheduleRetry() {
        if (syncResult.totalCount <= 0) {
            return
        }
        if (autoSyncEnabled) {
            // Resets the controller only while it is marked as syncing, before the pause.
            autoSyncController.resetSync()
        }
        // Continue with the next meter (or finish) after a short pause
        Handler(Looper.getMainLooper()).postDelayed({
            if (syncResult.isCompleted()) {
                finishSync()
            } else {
                syncNextMeter()
            }
        }, 3000L)
    }

    private fun finishSync() {
        // The date must be set before reporting. notifyResult must run before stopAutoSync,
        // which clears the listeners and resets the result to zero.
        syncResult.syncedDate = Date()
        getSyncConfig().reportAutoSync(syncResult)
        notifyPrepared()
        notifyResult()
        stopAutoSync()

    }
}

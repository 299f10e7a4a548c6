/*
 * Declares the contract for automatic meter syncing: callers submit Meter and UserMeter pairs,
 * start or stop syncing with an optional Activity, and observe progress through AutoSyncListener
 * callbacks for start, events, results, saved batches and finish.
 */
package app.sync

import android.app.Activity
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.model.AutoSyncEvent
import com.h2.sync.data.model.AutoSyncResult
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import dependencies.MeterSyncService
import device.sync.SyncFactory.UserBluetoothSync
import h2.com.basemodule.sync.data.model.Meter
import kotlin.Pair

interface AutoSyncController {
    fun getSyncStatus(): UserBluetoothSync

    fun isSyncEnabled(): Boolean

    fun setSyncEnabled(enabled: Boolean)

    fun getSyncConfig(): MeterSyncService

    fun getSyncingMeterInfo(): SyncingMeterInfo

    fun isAutoSyncing(): Boolean

    fun submitAutoSyncList(autoSyncList: List<Pair<Meter, UserMeter>>)

    fun startAutoSync(activity: Activity?)

    fun stopAutoSync()

    fun addSyncListener(activity: Activity?, listener: AutoSyncListener)

    /**
     * Both the batch and the callback may be null; onSaved defaults to null, so callers can leave
     * it out.
     */
    fun saveDiaryBatch(diaryBatch: DiaryBatch?, onSaved: ((SyncedDiariesResult?) -> Unit)? = null)

    interface AutoSyncListener {
        fun onStarted()

        fun onFinished()

        fun onEvent(event: AutoSyncEvent)

        fun onResult(result: AutoSyncResult)

        fun onBatchSaved(diaryBatch: DiaryBatch)
    }
}

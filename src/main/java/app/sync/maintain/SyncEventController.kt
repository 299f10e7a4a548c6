/*
 * Connects a meter sync library to the app: the constructor registers one MeterCallback whose
 * handlers store cable and meter info, validate the connected meter, and turn received records
 * into diaries, reporting each outcome to one optional SyncEventListener. Callers set the
 * listener, call setSyncingMeterInfo and optionally updateDiaryBatch, then call startSync; the
 * callback reads meter, userMeter and diaryBatch at the moment each event arrives. A meter-info
 * event goes through handleDifferentMeter, then the listener's startSyncCheck, then a time-gap
 * check. A records event launches a coroutine that stores the mounting result, writes the diary
 * batch when one is set, and then notifies the listener on the main dispatcher.
 */
package app.sync.maintain

import app.analytics2.AppLogger
import callback.MeterCallback
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.data.model.SyncedInjection
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import dependencies.BaseService
import device.sync.SyncFactory.MeterSync
import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.CableInfo
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.Meter
import h2.com.basemodule.sync.data.model.MeterInfo
import h2.com.basemodule.sync.data.model.Weight
import app.hardware.DateUtils2
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sync.ui.SyncResultHelper
import app.sync.usecase.DeleteUserMeterUseCase
import app.sync.usecase.MountingIdMatchUseCase
import app.sync.usecase.SyncedRecordsToDiariesUseCase
import app.sync.usecase.UpdateUserMeterLastRecordUseCase
import app.sync.usecase.UserMeterListUseCase
import h2.com.basemodule.sync.data.annotation.ErrorCode

class SyncEventController(
    private val syncController: MeterSync,
    private val useCases: BaseService,
    private val coroutineScope: CoroutineScope,
)  {
    /**
     * Every notification goes through a safe call, so with no listener set, events are only logged
     * and sync resets still happen.
     */
    private var listener: SyncEventListener? = null
    /**
     * Replaced only by setSyncingMeterInfo; callbacks read it when they fire, so replacing it
     * mid-sync changes the values later events use.
     */
    var meter: Meter = Meter()

    /**
     * Also changed in place by setNewData when meter info arrives, before the listener's
     * startSyncCheck sees it.
     */
    var userMeter: UserMeter = UserMeter()

    /**
     * When null, onRecords skips building and writing diaries but still computes the mounting
     * index and calls onMountingChanged.
     */
    var diaryBatch: DiaryBatch? = null
        private set
    /**
     * Both cableInfo and meterInfo are cleared in onStart so values from an earlier sync do not
     * carry over.
     */
    var cableInfo: CableInfo? = null
        private set

    var meterInfo: MeterInfo? = null
        private set
    /**
     * Stays -1 until the first records event, then holds the meterState use case result from the
     * latest one; it is written from the launched coroutine.
     */
    var firstDifferentIndex: Int = -1
        private set

    private var hasGlucoseSettings = true

    /**
     * Five methods have no default body and must be implemented; the rest do nothing or accept by
     * default.
     */
    interface SyncEventListener {
        fun onReset() {}

        fun onNoticeRequired() {}

        fun onSyncStarted()

        fun onCableInfo(cableInfo: CableInfo) {}

        fun onSyncError(code: Int, message: String)

        fun onDataReceived() {}

        fun onSyncCompleted()

        fun onSyncFailed(referNumber: Long, message: String, log: String)

        fun onSyncRetry() {}

        /**
         * The default accepts every meter. onCompleted leads to the time-gap check, and
         * onError(code) resets the sync and reports that code as an unsupported device.
         */
        fun startSyncCheck(userMeter: UserMeter, onCompleted: () -> Unit, onError: (code: Int) -> Unit) {
            onCompleted()
        }
        fun onSyncNotRequired() {}
        /**
         * Returning null leaves that type out of the counts map written with the diary batch.
         */
        fun getSyncCount(syncMeterType: String): Int? = null
        fun onMountingChanged(firstIndexOfDifferentMountingId: Int, hasInsulinData: Boolean)
    }

    companion object {
        private val TAG = SyncEventController::class.java.simpleName
    }

    init {
        // 同期ライブラリのコールバック処理
        syncController.setListener(object : MeterCallback {
            //同期タイプごとに同期カウントを取得してMapで返す
            //同期カウントがnullならば、Mapに含まずに返す
            private fun buildSyncCounts(): HashMap<String, Int> = hashMapOf<String, Int>().apply {
                // Built on the calling thread before the coroutine starts; for example, 5 for "bg"
                // and null for the rest gives {"bg"=5}.
                listener?.getSyncCount("bg")?.let { this["bg"] = it }
                listener?.getSyncCount("bp")?.let { this["bp"] = it }
                listener?.getSyncCount("bw")?.let { this["bw"] = it }
                listener?.getSyncCount("insulin")?.let { this["insulin"] = it }
            }

            override fun onError(code: Int, message: String) {
                AppLogger.error(TAG, "onError($code): $message")
                // The failure report and reset happen for every code, including the one excluded
                // below. Only onSyncError is conditional, and it arrives after onReset.
                listener?.onSyncFailed(
                    meter.number,
                    message,
                    syncController.getSerialNumber(),
                )
                resetSync()

                //コード138の場合はユーザに通知しない。
                if (138 != code) {
                    listener?.onSyncError(code, message)
                }
            }

            override fun onStart() {
                cableInfo = null
                meterInfo = null
                listener?.onSyncStarted()
            }

            override fun onNotice(code: Int, message: String) {
                AppLogger.info(TAG, "onNotice($code): $message")
                // Only this code is forwarded; every other notice is just logged.
                if (197 == code) {
                    listener?.onNoticeRequired()
                }
            }

            override fun onMeterInfo(meterInfo: MeterInfo) {
                // Stored before the meter check, so it remains set even when handleDifferentMeter
                // rejects the meter.
                this@SyncEventController.meterInfo = meterInfo
                val referNumber = meterInfo.referNumber
                val serialNumber = meterInfo.serialNumber
                handleDifferentMeter(referNumber, serialNumber) { onMeterReadCompleted(meterInfo) }
            }

            private fun onMeterReadCompleted(meterInfo: MeterInfo) {
                userMeter.setNewData(meterInfo, meter)
                listener?.startSyncCheck(
                    userMeter,
                    { onSyncCompleteCheck(meterInfo) },
                    { code: Int -> onUnsupportedDevice(code) }
                )
            }

            private fun onSyncCompleteCheck(meterInfo: MeterInfo) {
                // A true result means a WARNING_TIME_GAP error was already reported. Unlike the
                // other error paths, this one does not call resetSync.
                if (!checkSyncTimeGap(meterInfo.readDateTime)) {
                    // A retry is requested only when the refer number matches, the meter connects
                    // over Bluetooth and the controller count is nonzero; otherwise no sync is
                    // needed.
                    if (DateUtils2.isMatchingCode(meterInfo.referNumber)
                        && meter.isBluetoothConnect && syncController.getCount() != 0
                    ) {
                        listener?.onSyncRetry()
                    } else {
                        listener?.onSyncNotRequired()
                    }
                }
            }

            private fun onUnsupportedDevice(networkApiError: Int) {
                resetSync()
                // The error code from startSyncCheck is passed through unchanged with a fixed
                // message.
                listener?.onSyncError(
                    networkApiError,
                    "Sorry! We do not support this device.(H2)"
                )
            }

            override fun onCableInfo(cableInfo: CableInfo) {
                this@SyncEventController.cableInfo = cableInfo
                listener?.onCableInfo(cableInfo)
            }

            override fun onRecordsComplete(
                glucoseList: List<Glucose>,
                bloodPressureList: List<BloodPressure>,
                weightList: List<Weight>,
                insulinList: List<Insulin>
            ) {
                onRecords(glucoseList, bloodPressureList, weightList, insulinList)
                // This fires as soon as onRecords returns, while the diary conversion and write
                // launched there may still be running.
                listener?.onSyncCompleted()
            }

            override fun onGlucose(glucose: Glucose) {
                // Each single-record callback only signals progress; the records themselves are
                // taken from the lists in onRecords.
                listener?.onDataReceived()
            }

            override fun onBloodPressure(bloodPressure: BloodPressure) {
                listener?.onDataReceived()
            }

            override fun onWeight(weight: Weight) {
                listener?.onDataReceived()
            }

            override fun onInsulin(insulin: Insulin) {
                listener?.onDataReceived()
            }


            override fun onRecords(
                glucoseList: List<Glucose>,
                bloodPressureList: List<BloodPressure>,
                weightList: List<Weight>,
                insulinList: List<Insulin>
            ) {
                val syncCounts = buildSyncCounts()
                coroutineScope.launch {
                    // The insulin records are checked against the user meter's serial number. The
                    // result is kept in the field that onMountingChanged reads below.
                    val firstDifferentIndex = useCases.meterState.invoke(
                        MountingIdMatchUseCase.Params(insulinList, userMeter.serialNumber)
                    )
                    this@SyncEventController.firstDifferentIndex = firstDifferentIndex
                    diaryBatch?.let { batch ->
                        val diaryList = buildDiaries(glucoseList, bloodPressureList, weightList, insulinList)
                        // Overwrites any diaryList already on the batch. The write finishes before
                        // the listener is notified.
                        batch.diaryList = diaryList
                        writeDiaryBatch(batch, syncCounts)
                    }
                    withContext(Dispatchers.Main) {
                        // Called even when no batch is set; hasInsulinData is true only when this
                        // event delivered at least one insulin record.
                        listener?.onMountingChanged(
                            this@SyncEventController.firstDifferentIndex,
                            insulinList.isNotEmpty()
                        )
                    }
                }
            }
        })
    }

    private suspend fun buildDiaries(
        glucoseList: List<Glucose>,
        bloodPressureList: List<BloodPressure>,
        weightList: List<Weight>,
        insulinList: List<Insulin>
    ): List<Diary> {
        // The userMeter fields are read when the conversion runs, not when the records arrived.
        val referNumber = userMeter.referNumber
        val settingsData = userMeter.insulinInjector
        val settingsInsulin = userMeter.insulin
        val meterSerialNumber = userMeter.serialNumber
        // Falls back to the current time when the batch has no syncTime.
        val diaryDate = diaryBatch?.syncTime ?: Date()
        return useCases.localStore.invoke(
            SyncedRecordsToDiariesUseCase.Params(
                syncTime = diaryDate,
                glucoseParams = SyncedRecordsToDiariesUseCase.GlucoseParams(
                    glucoseList,
                    referNumber
                ),
                bloodPressureParams = SyncedRecordsToDiariesUseCase.BloodPressureParams(bloodPressureList, referNumber),
                weightParams = SyncedRecordsToDiariesUseCase.WeightParams(weightList),
                insulinParams = SyncedRecordsToDiariesUseCase.InsulinParams(
                    insulinList.map { SyncedInjection(it, null) },
                    settingsData,
                    settingsInsulin,
                    meterSerialNumber
                ),
            )
        )
    }

    private fun handleDifferentMeter(
        referNumber: Long,
        serialNumber: String,
        onCompleted: () -> Unit
    ) {
        // When the meter's brand flag is set, every serial and transfer check is skipped.
        if (this.meter.isOmronBrand) {
            onCompleted.invoke()
            return
        }

        //メータが同じか判定
        val meterTransferFlag = Meter.isMaintainConnection(referNumber)
        // Without a transfer, a user meter serial of "A1" read back as "A1" continues at once,
        // while "B2" falls through to the lookup. An empty serial on either side also continues.
        if (!meterTransferFlag &&
            (userMeter.serialNumber.isEmpty() || serialNumber.isEmpty()
                    || userMeter.serialNumber == serialNumber)
        ) {
            onCompleted.invoke()
            return
        }

        // The database lookup runs off the callback thread, and onCompleted is posted back to
        // Dispatchers.Main only on the transfer path.
        coroutineScope.launch {
            //Serial Numberに一致するMeterを全て検索する
            val userMeters = useCases.deviceStore.invoke(
                UserMeterListUseCase.SyncParams.SerialNumberParams(
                    serialNumber,
                    userMeter.userTagId,
                )
            )
            //メータ変換でない場合のエラー判定
            if (!meterTransferFlag) {
                //一致するMeterがすでに登録されている
                if (userMeters.isNotEmpty()) {
                    // A known serial and an unknown serial both reset the sync; they differ only
                    // in the error code, so the listener can tell them apart.
                    withContext(Dispatchers.Main) {
                        resetSync()
                        listener?.onSyncError(
                            ErrorCode.WARNING_UNMATCHED_SERIAL_NUMBER_KNOWN_DEVICE,
                            "Serial number is unexpected.(H2)"
                        )
                    }
                    return@launch
                }
                //一致するMeterがない
                withContext(Dispatchers.Main) {
                    resetSync()
                    listener?.onSyncError(
                        ErrorCode.WARNING_UNMATCHED_SERIAL_NUMBER_NEW_DEVICE,
                        "Serial number is unexpected.(H2)"
                    )
                }
                return@launch
            }


            //メータ変換の場合は、登録済みのメータを削除する。
            for (oldUserMeter in userMeters) {
                // The matching user meters are deleted one at a time with the brand flag false. An
                // empty list goes straight to onCompleted.
                useCases.account.invoke(
                    DeleteUserMeterUseCase.Params(
                        userMeter = oldUserMeter,
                        isOmronBrand = false,
                    )
                )
            }
            withContext(Dispatchers.Main) {
                onCompleted.invoke()
            }
        }
    }

    private fun checkSyncTimeGap(readDateTime: Date?): Boolean {
        // 同期タイムギャップチェック
        if (SyncResultHelper.isOutdated(readDateTime)) {
            // The check reports the error itself and returns true, so the caller only needs to
            // stop.
            listener?.onSyncError(
                ErrorCode.WARNING_TIME_GAP,
                "Sync time gap.(H2)"
            )
            return true
        }
        return false
    }

    // 同期するメータ情報をセット
    fun setSyncingMeterInfo(info: SyncingMeterInfo) {
        // Call before startSync; meter and userMeter are replaced together so later callbacks see
        // a matching pair.
        hasGlucoseSettings = info.userMeter.dataTypesOfSettings.contains("bg")
        meter = info.meter
        userMeter = info.userMeter
    }

    fun updateDiaryBatch(diaryBatch: DiaryBatch) {
        // The next records event fills this batch's diaryList and writes it.
        this.diaryBatch = diaryBatch
    }

    // 同期API呼び出し
    fun startSync() {
        syncController.start()
    }

    // 同期のリセット処理
    fun resetSync() {
        // Used by every error path except the time gap. The controller is stopped before the
        // listener hears onReset.
        syncController.stop()
        listener?.onReset()
    }

    fun resumeSync() =
        syncController.cancel()

    private suspend fun writeDiaryBatch(diaryBatch: DiaryBatch, lastIndexOfRecord: HashMap<String, Int>) {
        // The sync-count map built in onRecords is sent as lastIndexOfRecord.
        useCases.remoteSource.invoke(
            UpdateUserMeterLastRecordUseCase.Params(
                diaryBatch = diaryBatch,
                lastIndexOfRecord = lastIndexOfRecord
            )
        )
    }

    fun sendSyncRequest() {
        // Sends the same meter.number that onError reports to onSyncFailed.
        syncController.setReferNumber(meter.number)
    }

    // 同期中キャンセルAPI
    fun cancelSync() {
        syncController.reset()
    }

    // 最新データ取得日時で同期
    fun syncLastDateTime() {
        val meterDateTime = userMeter.lastDateTime
        // When lastDateTime is empty, nothing is passed to the controller.
        if (meterDateTime.isNotEmpty()) {
            syncController.setRecords(meterDateTime)
        }
    }

    fun setListener(listener: SyncEventListener?) {
        // Passing null detaches the listener; events still log and reset but notify no one.
        this.listener = listener
    }
}

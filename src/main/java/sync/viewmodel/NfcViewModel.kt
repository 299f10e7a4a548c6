package sync.viewmodel

import android.nfc.Tag
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.hardware.DateUtils2
import app.sync.AutoSyncController
import app.sync.NfcReaderController
import app.sync.maintain.SyncEventController
import app.sync.ui.MeterTypeHelper
import app.sync.usecase.MeterFromJsonUseCase
import app.sync.usecase.UserMeterListUseCase
import com.h2.sync.data.model.SyncedResult
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import dependencies.ReportProvider
import h2.com.basemodule.sync.data.model.Meter
import h2.com.basemodule.sync.data.model.NfcProperty
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import h2.com.basemodule.sync.data.annotation.ErrorCode

/**
 * NfcViewModel adapts BaseSyncViewModel to NFC meter reads: startSyncCheck settles which meter and
 * UserMeter the session holds, onStartSync turns the current tag and userMeter into an NfcProperty
 * before initSync, and controller callbacks come back out as ConsumableEvent LiveData for the UI.
 */
class NfcViewModel(
    private val useCases: ReportProvider,
    private val nfcManager: NfcReaderController,
    autoSyncManager: AutoSyncController
) : BaseSyncViewModel(useCases, autoSyncManager) {

    companion object {
        // Refer numbers for which negative sync counts are still reported
        private val specialReferNumbers = listOf(
            81008102L,
            81008002L,
        )
    }

    /**
     * Must stay lazy: properties initialize in declaration order, so an eager SyncEventController
     * here would read the coroutineContext delegate declared further down before that delegate
     * exists.
     */
    override val syncSession: SyncEventController by lazy {
        SyncEventController(coroutineContext, useCases, viewModelScope)
    }

    override fun onSyncFinished() {
        syncedResultEvent.value = ConsumableEvent(syncedResult)
    }

    override fun saveDiaryBatch() {
        when {
            // With a diary prompt due, the result goes to the UI through addMeterSyncedResult and
            // the batch is not saved here; otherwise the base class saves it.
            canShowDiaryPrompt() -> addMeterSyncedResult.value = ConsumableEvent(syncedResult)
            else -> super.saveDiaryBatch()
        }
    }

    override fun onStartSync() {
        // With no tag nothing starts, so setNfcTag(null) reaches here and stops.
        nfcTag?.let { tag ->
            val nfcProperty = when {
                // For a positive referNumber the stored last read times and record index go into
                // the property; for zero or below only the tag is passed.
                userMeter.referNumber > 0 -> NfcProperty(
                    tag = tag,
                    referNumber = if (MeterTypeHelper.isDeviceId(userMeter.referNumber)) {
                        // Device-id refer numbers are replaced by this fixed refer number; any
                        // other refer number passes through unchanged.
                        44140103L
                    } else {
                        userMeter.referNumber
                    },
                    lastDateTime = userMeter.lastDateTime,
                    lastIndexOfRecord = userMeter.lastIndexOfRecord
                )
                else -> NfcProperty(tag=tag)
            }
            // The property is written before initSync.
            nfcManager.syncStatus.setProperty(nfcProperty)
            initSync()
        }
    }

    override fun onMeterInfoSynced(info: SyncingMeterInfo) {
        syncSession.setSyncingMeterInfo(info)

        // Support is checked before enabled state, so at most one of the two events fires and an
        // unsupported reader wins.
        when {
            !nfcManager.isNfcSupported -> nfcUnavailableEvent.value = ConsumableEvent(Unit)
            !nfcManager.isNfcEnabled -> nfcDisabledEvent.value = ConsumableEvent(Unit)
        }

        // Posted whatever the NFC state, with the meter and no second value.
        meterIndexEvent.value =
            Pair(info.meter, null)
    }

    override fun onLastIndexRecorded(lastIndexOfRecord: HashMap<String, Int>) {
        // An empty map leaves syncStatus untouched.
        if(lastIndexOfRecord.isNotEmpty()) {
            nfcManager.syncStatus.setValues(lastIndexOfRecord)
        }
    }

    override fun getSyncCount(syncMeterType: String): Int? {
        val count = nfcManager.syncStatus.getResults()[syncMeterType]
        val samRefNumber = syncSession.userMeter.referNumber in specialReferNumbers
        // Since && binds tighter than ||, a missing count gives null and a negative count gives
        // null unless the session refer number is in specialReferNumbers; for example -3 is
        // returned for 81008102 and null for any other refer number, while zero and positive
        // counts always pass through.
        return if(count == null || samRefNumber.not() && count < 0) null else count
    }

    override fun onNoMeterFound() {
        syncedResultEvent.value = ConsumableEvent(syncedResult)
    }

    override fun onSyncError(code: Int, message: String) {
        when (code) {
            // Code 135 gets its own event; every other code falls through to the base handling.
            135 -> code135Event.value = ConsumableEvent(Unit)
            else -> super.onSyncError(code, message)
        }
    }

    fun startNfcReading() {
        nfcManager.disableReader()
    }

    fun stopNfcReading() {
        nfcManager.enableReader()
    }

    /**
     * Set only by setNfcTag and read by onStartSync.
     */
    private var nfcTag: Tag? = null

    /**
     * When true, canShowDiaryPrompt is false, so saveDiaryBatch always uses the base behaviour.
     */
    private var isAddMeterFlow: Boolean = false
    private val addMeterSyncedResult = MutableLiveData<ConsumableEvent<SyncedResult>>()
    private val nfcUnavailableEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val nfcDisabledEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val code135Event = MutableLiveData<ConsumableEvent<Unit>>()

    private val coroutineContext by lazy {
        nfcManager.syncStatus.getMeterSync()
    }

    fun getCode135Event(): LiveData<ConsumableEvent<Unit>> = code135Event
    fun getNfcDisabledEvent(): LiveData<ConsumableEvent<Unit>> = nfcDisabledEvent
    fun getNfcUnavailableEvent(): LiveData<ConsumableEvent<Unit>> = nfcUnavailableEvent

    /**
     * A meter already in the session (number above zero) is published as is; otherwise a stored
     * local meter matching serial number and user tag is tried, and only then a meter fetched by
     * refer number, with a failed fetch reported as NFC_NOT_SUPPORT_DEVICE.
     */
    override fun startSyncCheck(
        userMeter: UserMeter,
        onCompleted: () -> Unit,
        onError: (Int) -> Unit
    ) {
        viewModelScope.launch {
            when {
                meter.number > 0 -> updateMeterInfo(userMeter, onCompleted)
                else -> {
                    val infoPair = queryLocalMeterInfo(
                        userMeter.serialNumber,
                        userMeter.userTagId
                    )
                    when {
                        infoPair != null -> {
                            // The stored UserMeter is updated from the requested userMeter through
                            // setNewData before both halves of the pair go into syncSession.
                            infoPair.second.setNewData(userMeter)
                            syncSession.meter = infoPair.first
                            syncSession.userMeter = infoPair.second
                            updateMeterInfo(userMeter, onCompleted)
                        }

                        else -> {
                            val fetchedMeter = fetchMeter(userMeter.referNumber, false)

                            when (fetchedMeter) {
                                null -> {
                                    // onError runs on the main dispatcher, like the callbacks in
                                    // updateMeterInfo.
                                    withContext(Dispatchers.Main) {
                                        onError(ErrorCode.NFC_NOT_SUPPORT_DEVICE)
                                    }
                                }
                                else -> {
                                    // For a matching code the fetched meter is not adopted and the
                                    // session keeps its current meter and userMeter.
                                    if(DateUtils2.isMatchingCode(userMeter.referNumber).not()){
                                        syncSession.meter = fetchedMeter
                                        syncSession.userMeter = UserMeter(fetchedMeter)
                                    }
                                    updateMeterInfo(userMeter, onCompleted)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun getAddMeterSyncedResult(): LiveData<ConsumableEvent<SyncedResult>> {
        return addMeterSyncedResult
    }

    fun getSyncedResult2(): LiveData<ConsumableEvent<SyncedResult>> {
        return syncedResultEvent
    }

    fun setAddMeterFlow(isAddMeterFlow: Boolean) {
        this.isAddMeterFlow = isAddMeterFlow
    }

    fun setNfcTag(tag: Tag?) {
        nfcTag = tag
        startSync()
    }

    private fun canShowDiaryPrompt(): Boolean {
        // A null batch or list counts as empty.
        val isNotEmpty = syncSession.diaryBatch?.diaryList?.isNotEmpty() ?: false
        val isMrReading = MeterTypeHelper.isDeviceId(userMeter.referNumber)
        return isMrReading && !isAddMeterFlow && isNotEmpty
    }

    /**
     * startSyncCheck passes false here; queryLocalMeterInfo asks with true.
     */
    private suspend fun fetchMeter(referNumber: Long, hasBeenSyncedBefore: Boolean): Meter? {
        return useCases.reports.invoke(
            MeterFromJsonUseCase.MeterFromJsonParams(referNumber, hasBeenSyncedBefore)
        )
    }

    /**
     * Returns null when no stored meter matches or when no Meter can be loaded for the chosen one.
     */
    private suspend fun queryLocalMeterInfo(
        serialNumber: String,
        userTagId: Int
    ): Pair<Meter, UserMeter>? {
        val strategy = UserMeterListUseCase.SyncParams.SerialNumberParams(
            serialNumber = serialNumber,
            userTagId = userTagId
        )
        val meters =
            useCases.deviceStore.invoke(strategy)
        var latestIndex: Date? = null
        // Keeps the meter whose records carry the latest date; meters without dates replace the current pick
        val latestMeterValue = meters.fold(null as UserMeter?) { init, localMeter ->
            val newLatestIndex: Date? = localMeter.lastDateTime.entries.maxByOrNull { (_, date) ->
                date
            }?.value

            // Trace: A (latest day 3) is picked and latestIndex becomes day 3; B (no dates) is
            // picked but latestIndex stays day 3; C (latest day 2) is not after day 3, so B stays
            // the result. While latestIndex is null any dated meter is picked, and an equal date
            // keeps the earlier pick.
            when {
                newLatestIndex == null -> localMeter
                latestIndex?.before(newLatestIndex) ?: true -> {
                    latestIndex = newLatestIndex
                    localMeter
                }
                else -> init
            }
        }

        return when(val localMeter = latestMeterValue) {
            null -> null
            else -> {
                val referenceLoadProfilesStrategy = MeterFromJsonUseCase.MeterFromJsonParams(
                    referNumber = localMeter.referNumber,
                    hasBeenSyncedBefore = true
                )

                // The chosen meter's referNumber loads its Meter with hasBeenSyncedBefore set to
                // true.
                when(val meter = useCases.reports.invoke(referenceLoadProfilesStrategy)) {
                    null -> null
                    else -> Pair(meter, localMeter)
                }
            }
        }
    }

    private suspend fun updateMeterInfo(
        userMeter: UserMeter,
        onCompleted: () -> Unit
    ) {
        // For matching-code refer numbers the session userMeter takes meter.number as its
        // referNumber before anything is published.
        when (val isOnDemand = DateUtils2.isMatchingCode(userMeter.referNumber)) {
            true -> {
                syncSession.userMeter.referNumber = syncSession.meter.number
            }
            else -> {}
        }

        // LiveData.value must be set on the main thread; userMeterEvent is posted before
        // meterEvent, and onCompleted runs last, after both.
        withContext(Dispatchers.Main) {
            userMeterEvent.value = ConsumableEvent(syncSession.userMeter)
            meterEvent.value = ConsumableEvent(syncSession.meter)
            onCompleted()
        }
    }
}

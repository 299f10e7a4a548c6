/*
 * Drives a wired meter sync through one of two transports: an OTG session, or an audio session
 * that must auto-detect the meter before syncing. startAutoDetect or prepareSession picks the
 * transport and drops the cached SyncEventController. The syncSession getter then builds a fresh
 * controller around the MeterSync that createSession takes from whichever session is set.
 * Base-class callbacks update the attempt counter, the stored meter info and the low-battery flag,
 * and report outcomes through single-use LiveData events. Meter info is kept across controller
 * rebuilds and re-applied to each new controller.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.AutoSyncController
import app.sync.maintain.SyncEventController
import app.sync.usecase.SelectedProductUseCase
import audiodetect.AutoDetectCallback
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.SyncingMeterInfo
import dependencies.ProductProvider
import device.sync.SyncFactory
import h2.com.basemodule.sync.data.model.AudioDetectPattern
import h2.com.basemodule.sync.data.model.CableInfo
import kotlinx.coroutines.launch
import h2.com.basemodule.sync.data.annotation.ErrorCode

/**
 * Runs a cable sync over either an OTG session or an audio auto-detect session. Which one backs
 * the meter sync is picked when Sync is tapped (prepareSession or startAutoDetect).
 */
class CableViewModel(
    private val cableUseCases: ProductProvider,
    private val syncManager: SyncFactory,
    autoSyncManager: AutoSyncController,
) : BaseSyncViewModel(cableUseCases, autoSyncManager) {
    /**
     * Cached controller; null means the next syncSession read builds a new one from the current
     * session.
     */
    private var connectionState: SyncEventController? = null

    /**
     * Last synced meter info, kept here so that a rebuilt controller receives it too.
     */
    private var syncingMeterInfo: SyncingMeterInfo? = null

    /**
     * When set, this OTG session takes precedence over activeSession in both createSession and
     * onStartSync.
     */
    private var otgSession: SyncFactory.OtgSync? = null

    private var activeSession: SyncFactory.AudioSyncHandle? = null

    /**
     * Counts onDataReceived calls since the last onStartSync.
     */
    private var attemptCount = 0

    /**
     * Set from the cable info and read only in onSyncFinished.
     */
    private var isLowBattery = false

    override val syncSession: SyncEventController get() {
        return connectionState ?: SyncEventController(
            createSession(),
            cableUseCases,
            viewModelScope
        ).also {
            connectionState = it
            // Re-applies meter info that was already received, so a controller built after a
            // session switch starts with it.
            syncingMeterInfo?.let(it::setSyncingMeterInfo)
        }
    }

    private val attemptCountLiveData = MutableLiveData<ConsumableEvent<Int>>()

    private val notSuccessEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private val autoDetectFailedEvent = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * The low-battery event is posted before the synced result, so observers on the main thread
     * get the warning first.
     */
    override fun onSyncFinished() {
        if (isLowBattery) {
            lowBatteryEvent.value = ConsumableEvent(Unit)
        }
        syncedResultEvent.value = ConsumableEvent(syncedResult)
    }

    override fun onStartSync() {
        // Restarts the counter so the first data after a new start is reported as 1.
        attemptCount = 0
        if (otgSession != null) {
            initSync()
        } else {
            // Without OTG, the audio session is stopped here; its detect callback is what starts
            // the sync.
            activeSession?.stop()
        }
    }

    override fun onMeterInfoSynced(info: SyncingMeterInfo) {
        syncingMeterInfo = info
        syncSession.setSyncingMeterInfo(info)
        meterIndexEvent.value = Pair(info.meter, null)
    }

    override fun onCableInfo(cableInfo: CableInfo) {
        isLowBattery = cableInfo.isLowBattery()

        // Stores the cable as a non-Bluetooth product in the background; this launch is already
        // underway even if the serial check below throws.
        viewModelScope.launch {
            val productStore = cableUseCases.productStore
            val productParams = SelectedProductUseCase.Params(
                H2Product(
                    serialNumber = cableInfo.serialNumber,
                    firmware = cableInfo.firmwareVersion,
                    isBluetooth = false
                )
            )
            productStore(productParams)
        }
        try {
            cableInfo.run {
                // Takes characters 6 and 7, so a serial shorter than 8 characters throws and the
                // check is skipped. The piece is always two characters, so contains only matches
                // when it equals BY ignoring case, e.g. serial ABCDEFBY12 gives BY.
                val hardwareVersion = serialNumber.substring(6, 8)

                if ("BY".contains(
                        hardwareVersion,
                        ignoreCase = true
                    ) && !meter.isAscensia
                ) {
                    // For a matching cable whose meter has the flag above unset, the sync is reset
                    // and the low cable battery event is posted.
                    syncSession.resetSync()
                    cableLowBatteryEvent.value = ConsumableEvent(Unit)
                }
            }
        } catch (stringIndexOutOfBoundsException: StringIndexOutOfBoundsException) {
            stringIndexOutOfBoundsException.printStackTrace()
        }
    }

    override fun onDataReceived() {
        // Pre-increment, so the first packet after onStartSync emits 1, the second 2.
        attemptCountLiveData.value = ConsumableEvent(++attemptCount)
    }

    override fun onSyncError(code: Int, message: String) {
        // Only -1 and DETECT_FAIL are handled here; every other code goes to the base handling.
        when (code) {
            // 209 is reported when auto-detect fails
            ErrorCode.DETECT_FAIL -> autoDetectFailedEvent.value = ConsumableEvent(Unit)
            -1 -> notSuccessEvent.value = ConsumableEvent(Unit)
            else -> super.onSyncError(code, message)
        }
    }

    /**
     * The getter builds a new callback object on each read; startAutoDetect reads it once per
     * audio session.
     */
    private val autoDetectCallback: AutoDetectCallback
        get() = object : AutoDetectCallback {
            override fun onFailure(
                code: Int,
                message: String
            ) {
                sendSyncApiLog(
                    referNumber = meter.number,
                    message = "AutoDetect not success",
                    log = ""
                )
                // Routes the failure through onSyncError so it surfaces as the auto-detect-failed
                // event.
                onSyncError(code = ErrorCode.DETECT_FAIL, message = "AutoDetect not success")
            }

            override fun onSuccess(audioDetectPattern: AudioDetectPattern) {
                // Once the audio pattern is detected, the sync itself starts.
                initSync()
            }
        }

    fun getAutoDetectFailed(): LiveData<ConsumableEvent<Unit>> {
        return autoDetectFailedEvent
    }

    fun getNotSuccess(): LiveData<ConsumableEvent<Unit>> {
        return notSuccessEvent
    }

    private val cableLowBatteryEvent = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * Java callers see this as getCableLowBattery, while Kotlin callers use getLowBattery.
     */
    @JvmName("getCableLowBattery")
    fun getLowBattery(): LiveData<ConsumableEvent<Unit>> {
        return cableLowBatteryEvent
    }

    fun getAttemptCount(): LiveData<ConsumableEvent<Int>> {
        return attemptCountLiveData
    }

    private fun createSession(): SyncFactory.MeterSync {
        // Prefers the OTG session, then the audio session; with neither set, it creates and keeps
        // an OTG session.
        return otgSession?.getMeterSync() ?: when {
            activeSession != null -> activeSession!!.getMeterSync()
            else -> {
                otgSession = syncManager.getOtgSync()
                otgSession!!.getMeterSync()
            }
        }
    }

    fun startAutoDetect() {
        // otgSession must be cleared because createSession and onStartSync give OTG priority over
        // audio.
        otgSession = null
        connectionState = null
        activeSession = syncManager.getAudioSync().apply {
            setListener(autoDetectCallback)
        }

        resetSession()
    }

    fun prepareSession() {
        // Only switches to OTG; activeSession is left as is but loses to otgSession in
        // createSession.
        otgSession = syncManager.getOtgSync()
        connectionState = null
    }
}

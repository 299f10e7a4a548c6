/*
 * Drives Bluetooth pairing and syncing of a meter for the UI and publishes each step as LiveData,
 * mostly one-shot ConsumableEvent values. The base sync flow calls the overridden hooks in turn:
 * meter info arrives, sync starts, data is received, sync finishes or is retried or skipped. Those
 * hooks branch on pendingFirstSync, which marks a first pairing, and on the meter type. Scanning
 * and connection callbacks come back from bluetoothSession through the listeners registered in
 * init. userProfile holds the profile being edited for meters that need one, and
 * buildConnectProperty sends it when a device is connected.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.datetime.minusYears
import app.sync.AutoSyncController
import app.sync.maintain.SyncEventController
import app.sync.ui.MeterTypeHelper
import app.sync.usecase.UpdateMaintainConnectDeviceUseCase
import com.h2.models.unit.annotation.HeightUnit
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.User
import com.h2.models.user.enums.GenderType
import com.h2.sync.data.annotation.MeterUserTag
import com.h2.sync.data.model.MeterUserProfile
import com.h2.sync.data.model.SyncedResult
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import device.sync.SyncFactory
import device.sync.SyncFactory.MeterSync
import device.sync.SyncFactory.UserBluetoothSync
import callback.BluetoothCallback
import callback.ScanCallback2
import userprofile.UserProfileValidator
import dependencies.UserProvider
import format.number.formatFloat
import format.number.round
import h2.com.basemodule.sync.data.model.BluetoothProperty
import h2.com.basemodule.sync.data.model.BluetoothScanInfo
import h2.com.basemodule.sync.data.model.ConnectBluetoothProperty
import h2.com.basemodule.sync.data.model.CreateUserProfileProperty
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.HashMap
import kotlin.ranges.ClosedRange
import h2.com.basemodule.sync.data.annotation.ErrorCode

class BluetoothViewModel(
    private val useCases: UserProvider,
    private val autoSyncManager: AutoSyncController,
    syncManager: SyncFactory,
) : BaseSyncViewModel(useCases, autoSyncManager) {

    /**
     * Built on first access; the init block forces it through syncSession, so it exists before any
     * sync hook runs.
     */
    private val controller: SyncEventController by lazy { createController() }

    private fun createController(): SyncEventController {
        return SyncEventController(getScanner(), useCases, viewModelScope)
    }

    override val syncSession: SyncEventController get() = controller

    /**
     * The ConsumableEvent streams below carry one-shot signals, while the plain MutableLiveData
     * fields (userProfile, heightDisplayEvent, syncDoneFlag) hold state that observers read again
     * after they reattach.
     */
    private val meterNameEvent = MutableLiveData<ConsumableEvent<String>>()

    private val meterWithTagEvent = MutableLiveData<ConsumableEvent<Pair<Meter, Int?>>>()

    private val connectedMeterEvent = MutableLiveData<ConsumableEvent<Meter>>()

    private val profileNameEvent = MutableLiveData<ConsumableEvent<String>>()

    private val scanResultsEvent = MutableLiveData<ConsumableEvent<List<BluetoothScanInfo>>>()

    private val pairSyncedResultEvent = MutableLiveData<ConsumableEvent<SyncedResult>>()

    private val connectedEvent = MutableLiveData<ConsumableEvent<Boolean>>()

    /**
     * The profile being edited; the setters further down only act once bindUserProfile has put a
     * value here, because they all go through userProfile.value?.apply.
     */
    private val userProfile = MutableLiveData<BluetoothProperty.UserProfile>()

    private val heightDisplayEvent = MutableLiveData<Pair<String, String>>()

    private val syncDoneFlag = MutableLiveData<Boolean>()

    private val deviceNotFoundEvent = MutableLiveData<ConsumableEvent<Unit>>()

    fun getDeviceNotFoundLive(): LiveData<ConsumableEvent<Unit>> = deviceNotFoundEvent

    private val retryCountEvent = MutableLiveData<ConsumableEvent<Int>>()

    private val syncStartedEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private val userTagIdEvent = MutableLiveData<ConsumableEvent<Int>>()

    private val centimeterEvent = MutableLiveData<ConsumableEvent<Pair<Float, MeterUserProfile>>>()

    private val inchEvent = MutableLiveData<ConsumableEvent<Pair<Float, MeterUserProfile>>>()

    private val birthdayRangeEvent = MutableLiveData<ConsumableEvent<Triple<Date, Date, Date>>>()

    private val finishEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private val bluetoothSession: UserBluetoothSync = syncManager.getBluetoothSync()

    /**
     * Resolved lazily from bluetoothSession, which is assigned just above, so the scanner is only
     * requested once the session exists.
     */
    private val scannerLazy: MeterSync by lazy { createScanner() }

    private fun getScanner(): MeterSync = scannerLazy

    private fun createScanner(): MeterSync = bluetoothSession.getMeterSync()

    /**
     * Counts onDataReceived calls for the current connection; onStartSync and connectDevice set it
     * back to 0.
     */
    private var retryCount = 0

    /**
     * Collects scan hits until clearScannedDevices empties it, so onScanFinished sees every device
     * found since the last clear.
     */
    private val scannedDevices: MutableList<BluetoothScanInfo> = ArrayList()

    /**
     * Starts true and is recomputed in onMeterInfoSynced; onSyncRetry and the disconnect callback
     * set it to false, which moves later hooks to the regular-sync branches.
     */
    private var pendingFirstSync: Boolean = true

    private var userProfileDraft: MeterUserProfile = MeterUserProfile()

    private fun getBirthday(profile: BluetoothProperty.UserProfile): Date? = profile.birthday

    private fun getGenderType(profile: BluetoothProperty.UserProfile): GenderType =
        GenderType.enumValueOf(profile.gender)

    private fun isProfileValid(profile: BluetoothProperty.UserProfile): Boolean =
        UserProfileValidator.isValid(profile)

    /**
     * On a first pairing the reset is not emitted here, because startSyncCheck emits it before
     * handing over to the base class.
     */
    override fun onSyncStarted() {
        syncedResult.reset()
        if (!pendingFirstSync) {
            resetEvent.value = ConsumableEvent(Unit)
        }
    }

    /**
     * A tag of -1 means no user slot is chosen, so the session starts syncing directly; any other
     * value, null included, goes through MeterUserTag.toUserTagId.
     */
    fun selectUserTag(type: Int?) {
        if (null != type && -1 == type) {
            bluetoothSession.startSync()
        } else
            bluetoothSession.selectUserTag(MeterUserTag.toUserTagId(type))
    }

    private fun emitCentimeter(f: Float) {
        centimeterEvent.value = ConsumableEvent(Pair(f, userProfileDraft))
    }

    private fun emitInch(f: Float) {
        inchEvent.value = ConsumableEvent(Pair(f, userProfileDraft))
    }

    /**
     * Runs in viewModelScope so the delay below does not block the caller. Only a first pairing
     * sets meterIntegratedState, and the first matching branch wins; a regular sync leaves the
     * state as it was.
     */
    override fun onSyncFinished() {
        viewModelScope.launch {
            // Read before the branches because it is used twice, once to choose the state and
            // again as the connected flag for maintain-connect devices.
            val mallyaSoloSmart = meter.isMallyaSoloSmart
            when {
                pendingFirstSync && (meter.isMallyaFlexTouch || meter.isMallyaD) -> {
                    syncedResult.meterIntegratedState = "mallya_flex_touch_paired"
                }

                pendingFirstSync && mallyaSoloSmart -> {
                    syncedResult.meterIntegratedState = "mallya_solo_smart_paired"
                }

                pendingFirstSync && meter.isMallyaSoloStar -> {
                    syncedResult.meterIntegratedState = "mallya_solo_star_paired"
                }
                // AND UC-421BLE
                pendingFirstSync && meter.isANDUc421BleDevice -> {
                    syncedResult.meterIntegratedState = "and_uc_421_paired"
                    syncedResult.userTagId = userMeter.userTagId
                }
            }

            // LiveData.value may only be assigned on the main thread, so the results are published
            // inside the Main context.
            withContext(Dispatchers.Main) {
                if (!meter.isBiocorpMaintainConnectDevice) {
                    syncedResultEvent.value = ConsumableEvent(syncedResult)
                } else {
                    // Maintain-connect devices publish the result after a fixed delay
                    delay(5000L)
                    pairSyncedResultEvent.value = ConsumableEvent(syncedResult)
                    connectedEvent.value = ConsumableEvent(mallyaSoloSmart)
                }
            }
        }
    }

    fun genderLive(): LiveData<GenderType> =
        userProfile.map {
            getGenderType(it)
        }

    fun getSyncDoneFlagLive(): LiveData<Boolean> = syncDoneFlag

    fun getHeightDisplayLive(): LiveData<Pair<String, String>> = heightDisplayEvent

    fun birthdayLive(): LiveData<Date?> =
        userProfile.map {
            getBirthday(it)
        }

    /**
     * Pre-increment, so the first event after a reset carries 1, the second 2, and so on.
     */
    override fun onDataReceived() {
        retryCountEvent.value = ConsumableEvent(++retryCount)
    }

    override fun onLastIndexRecorded(lastIndexOfRecord: HashMap<String, Int>) {
        // An empty map makes no call, so the session keeps whatever values it already holds.
        if (lastIndexOfRecord.isNotEmpty()) {
            bluetoothSession.setValues(lastIndexOfRecord)
        }
    }

    /**
     * needsPairing and an empty stored MAC address both mark a first pairing. The branches are
     * ordered: the first catches an isANDUc421BleDevice meter with no user tag yet (-1), so the
     * second only handles that type once a tag exists. An isOMRON228TBle meter emits
     * meterWithTagEvent even when no user is available, unlike the isANDUc421BleDevice branch. A
     * regular sync goes straight to meterIndexEvent.
     */
    override fun onMeterInfoSynced(info: SyncingMeterInfo) {
        val meter = info.meter
        val userMeter = info.userMeter
        val meterNumber = userMeter.referNumber
        val macAddress = userMeter.macAddress
        val needsPairing =
            bluetoothSession.checkDevice(referNumber = meterNumber, macAddress = macAddress)
        syncSession.setSyncingMeterInfo(info)
        pendingFirstSync = userMeter.macAddress.isEmpty() || needsPairing
        if (pendingFirstSync && meter.isANDUc421BleDevice && userMeter.userTagId == -1) {
            val user = useCases.user
            if (user != null) {
                bindUserProfile(meter, user)
                meterWithTagEvent.value = ConsumableEvent(Pair(meter, null))
            }
        } else if (pendingFirstSync && meter.isANDUc421BleDevice) {
            val displayNameByLocal = meter.displayNameByLocal
            meterNameEvent.value = ConsumableEvent(displayNameByLocal)
        } else if (pendingFirstSync && meter.isOMRON228TBle) {
            val user = useCases.user
            if (user != null) {
                bindUserProfile(meter, user)
            }
            meterWithTagEvent.value = ConsumableEvent(Pair(meter, userMeter.userTagId))
        } else if (pendingFirstSync) {
            connectedMeterEvent.value = ConsumableEvent(meter)
        } else {
            meterIndexEvent.value = Pair(meter, userMeter.userTagId)
        }
    }

    /**
     * Negative counts are treated as absent: a stored -1 gives null, a stored 3 gives 3, and a
     * missing key also gives null.
     */
    override fun getSyncCount(syncMeterType: String): Int? {
        return bluetoothSession.getResults()[syncMeterType]?.takeIf { it >= 0 }
    }

    /**
     * Only maintain-connect devices do any work here, and only when the controller already holds
     * meter info; for every other device this returns at once.
     */
    override suspend fun awaitSyncCompletion() {
        if (meter.isBiocorpMaintainConnectDevice) {
            val meterInfo = syncSession.meterInfo
            if (meterInfo != null) {
                val params =
                    UpdateMaintainConnectDeviceUseCase.Params.MeterInfoParams(
                        userMeter = userMeter, meterInfo = meterInfo
                    )
                useCases.uploadState.execute(params)
            }
        }
    }

    /**
     * userProfile.value is set before the height and gender are applied, because setCentimeter,
     * setInch and setGender do nothing while it is null. The stored height is turned into
     * centimetres first, since applyHeightWithRange checks its range in centimetres.
     */
    private fun bindUserProfile(meter: Meter, userProfile: User) {
        val profile = BluetoothProperty.UserProfile()
        userProfile.firstName
        userProfile.lastName
        this.userProfile.value = profile
        profileNameEvent.value = ConsumableEvent(meter.displayNameByLocal)
        val userProfileHeightCm = when {
            HeightUnit.isCentimeter(userProfile.heightUnit) -> userProfile.height.toFloat()
            else -> HeightUtils.valueOfCentimeter(0F, userProfile.height.toFloat())
        }
        applyHeightWithRange(height = userProfileHeightCm,
            heightUnit = userProfile.heightUnit,
            validHeightRange = userProfileDraft.heightRange,
            onCentimeter = { applyCentimeter(it) },
            onInch = { applyInch(it) })
        setGender(userProfile.gender)
    }

    private fun applyCentimeter(centimeter: Float) {
        setCentimeter(centimeter)
    }

    private fun applyInch(inch: Float) {
        setInch(inch)
    }

    fun getMeterNameLive(): LiveData<ConsumableEvent<String>> = meterNameEvent

    fun getMeterWithTagLive(): LiveData<ConsumableEvent<Pair<Meter, Int?>>> = meterWithTagEvent

    fun getMeterLive(): LiveData<ConsumableEvent<Meter>> = connectedMeterEvent

    /**
     * For an isANDUc421BleDevice first pairing this emits the tag id and does not call the base
     * implementation; other first pairings clear the meter state before doing so.
     */
    override fun onSyncNotRequired() {
        if (pendingFirstSync && meter.isANDUc421BleDevice) {
            userTagIdEvent.value = ConsumableEvent(userMeter.userTagId)
        } else if (pendingFirstSync) {
            clearMeterState()
            super.onSyncNotRequired()
        } else {
            super.onSyncNotRequired()
        }
    }

    /**
     * A retry during a first pairing ends pairing mode and reports the meter index, then signals
     * finish; outside pairing it behaves as if no sync were required.
     */
    override fun onSyncRetry() {
        if (pendingFirstSync) {
            clearMeterState()
            pendingFirstSync = false
            meterIndexEvent.value = Pair(meter, userMeter.userTagId)
            finishEvent.value = ConsumableEvent(Unit)
        } else {
            onSyncNotRequired()
        }
    }

    /**
     * The height is always in centimetres. Example: 170 inside the range with a centimetre unit
     * gives onCentimeter(170); with any other unit it gives onInch(HeightUtils.valueOfInch(170)).
     * Out of range, the callback for the user's unit receives 0, and setCentimeter then shows
     * empty text.
     */
    private fun applyHeightWithRange(
        height: Float,
        heightUnit: String?,
        validHeightRange: ClosedRange<Float>,
        onCentimeter: (Float) -> Unit,
        onInch: (Float) -> Unit
    ) {
        if (height in validHeightRange) {
            if (HeightUnit.isCentimeter(heightUnit)) {
                onCentimeter(height)
            } else {
                onInch(HeightUtils.valueOfInch(height))
            }
        } else {
            if (HeightUnit.isCentimeter(heightUnit)) {
                onCentimeter(0F)
            } else {
                onInch(0F)
            }
        }
    }

    fun getSyncedResultLive(): LiveData<ConsumableEvent<SyncedResult>> = pairSyncedResultEvent

    fun getScanResultsLive(): LiveData<ConsumableEvent<List<BluetoothScanInfo>>> = scanResultsEvent

    fun getSyncStartedLive(): LiveData<ConsumableEvent<Unit>> = syncStartedEvent

    fun getUserTagIdLive(): LiveData<ConsumableEvent<Int>> = userTagIdEvent

    fun getBirthdayRangeLive(): LiveData<ConsumableEvent<Triple<Date, Date, Date>>> =
        birthdayRangeEvent

    fun getFinishLive(): LiveData<ConsumableEvent<Unit>> = finishEvent

    fun getConnectedLive(): LiveData<ConsumableEvent<Boolean>> = connectedEvent

    fun isProfileValidLive(): LiveData<Boolean> =
        userProfile.map {
            isProfileValid(it)
        }

    fun getProfileNameLive(): LiveData<ConsumableEvent<String>> = profileNameEvent

    /**
     * Sets the connect property from the stored userMeter before starting, so the session uses the
     * current MAC address, record filter and user tag.
     */
    override fun onStartSync() {
        retryCount = 0
        bluetoothSession.setProperty(
            ConnectBluetoothProperty(
                macAddress = userMeter.macAddress,
                recordTypesOfFilter = userMeter.dataTypesOfSettings,
                userTagId = userMeter.userTagId
            )
        )
        syncSession.startSync()
    }

    fun getCentimeterLive(): LiveData<ConsumableEvent<Pair<Float, MeterUserProfile>>> =
        centimeterEvent

    fun getInchLive(): LiveData<ConsumableEvent<Pair<Float, MeterUserProfile>>> = inchEvent

    /**
     * The initial date comes from the profile birthday. If there is none, it is the current date
     * minus the user's age when that age lies in ageRange (age 40 gives 40 years ago), and
     * otherwise minus 6 years. The Triple is (initial, earliest allowed, latest allowed), spanning
     * 99 to 6 years back.
     */
    fun updateBirthdayRange() {
        val userProfile = userProfile.value
        val user = useCases.user
        if (userProfile != null && user != null) {
            val birthday = userProfile.birthday
                ?: (
                        Date().minusYears(
                            if (user.age != null && user.age!! in userProfileDraft.ageRange) user.age!!
                            else 6
                        )
                        )
            val minDate = Date().minusYears(99)
            val maxDate = Date().minusYears(6)
            birthdayRangeEvent.value = ConsumableEvent(Triple(birthday, minDate, maxDate))
        }
    }

    fun getRetryCountLive(): LiveData<ConsumableEvent<Int>> = retryCountEvent

    /**
     * The profile height is rounded to one decimal and treated as centimetres; it is then emitted
     * together with userProfileDraft instead of being written back to the profile.
     */
    fun updateHeightRange() {
        val userProfile = userProfile.value
        val user = useCases.user
        if (userProfile != null && user != null) {
            applyHeightWithRange(height = round(userProfile.height.toFloat(), 1),
                heightUnit = user.heightUnit,
                validHeightRange = userProfileDraft.heightRange,
                onCentimeter = {
                    emitCentimeter(it)
                },
                onInch = {
                    emitInch(it)
                })
        }
    }

    /**
     * Only acts when neither auto-sync is running nor sync is enabled. It enables sync and stores
     * the MAC address before stopping auto-sync and setting the connect property. If auto-sync is
     * running while sync is disabled, a warning error is reported; when sync is already enabled,
     * nothing happens.
     */
    fun connectDevice(macAddress: String) {
        retryCount = 0
        if (!autoSyncManager.isAutoSyncing() && !autoSyncManager.isSyncEnabled()) {
            autoSyncManager.setSyncEnabled(true)
            userMeter.macAddress = macAddress
            autoSyncManager.stopAutoSync()
            bluetoothSession.setProperty(buildConnectProperty(macAddress))
            bluetoothSession.setReferNumber(meter.number)
        } else if (autoSyncManager.isAutoSyncing() == true && autoSyncManager.isSyncEnabled() == false) {
            onSyncError(
                code = ErrorCode.WARNING_AUTO_SYNC_EXECUTING,
                message = "Sync SDK is executing.(Acme)"
            )
        }
    }

    /**
     * Emptying the list keeps an earlier scan's hits from being counted in the next
     * onScanFinished.
     */
    fun clearScannedDevices() {
        scannedDevices.clear()
        bluetoothSession.removeUser(meter.number)
    }

    /**
     * An isOMRON228TBle meter always sends the edited profile together with its tag. An
     * isANDUc421BleDevice meter without a tag (-1) sends the profile without a tag id. Every other
     * case sends a plain connection with the stored tag. A missing profile falls back to an empty
     * UserProfile.
     */
    private fun buildConnectProperty(macAddress: String): BluetoothProperty {
        return if (meter.isOMRON228TBle) {
            val userProfile = userProfile.value ?: BluetoothProperty.UserProfile()
            CreateUserProfileProperty(
                macAddress = macAddress,
                userTagId = userMeter.userTagId,
                userProfile = userProfile,
                recordTypesOfFilter = userMeter.dataTypesOfSettings
            )
        } else if (meter.isANDUc421BleDevice && userMeter.userTagId == -1) {
            val userProfile = userProfile.value ?: BluetoothProperty.UserProfile()
            CreateUserProfileProperty(
                macAddress = macAddress,
                userProfile = userProfile,
                recordTypesOfFilter = userMeter.dataTypesOfSettings
            )
        } else {
            ConnectBluetoothProperty(
                macAddress = macAddress,
                userTagId = userMeter.userTagId,
                recordTypesOfFilter = userMeter.dataTypesOfSettings
            )
        }
    }

    /**
     * The profile is changed in place, so assigning the same object back is what notifies
     * observers such as birthdayLive and isProfileValidLive.
     */
    fun setBirthday(value: Date) {
        userProfile.value?.apply {
            birthday = value
            userProfile.value = this
        }
    }

    fun setGender(type: GenderType) {
        userProfile.value?.apply { gender = type.value; userProfile.value = this }
    }

    /**
     * The stored height is rounded to one decimal; a height of 0 or less shows as empty text with
     * the cm unit.
     */
    fun setCentimeter(centimeter: Float) {
        userProfile.value?.apply {
            height = round(centimeter.toDouble(), 1).toFloat()
            val text = if (centimeter > 0) centimeter.formatFloat(1) else ""
            heightDisplayEvent.value = Pair(text, "cm")
            userProfile.value = this
        }
    }

    /**
     * The profile always stores centimetres, so the inch value is converted back, while the
     * display shows a feet-and-inches string.
     */
    fun setInch(inch: Float) {
        userProfile.value?.apply {
            height = HeightUtils.valueOfCentimeter(inch.toDouble(), "in")
            val text = HeightUtils.toFeetAndInchString(inch)
            heightDisplayEvent.value = Pair(text, "in")
            userProfile.value = this
        }
    }

    fun submitPairingCode(code: String) {
        bluetoothSession.setCode(code)
    }

    /**
     * During a first pairing the reset is emitted here before the base check runs; onSyncStarted
     * covers the regular case.
     */
    override fun startSyncCheck(
        userMeter: UserMeter,
        onCompleted: () -> Unit,
        onError: (Int) -> Unit
    ) {
        if (pendingFirstSync) {
            resetEvent.value = ConsumableEvent(Unit)
        }
        super.startSyncCheck(userMeter, onCompleted, onError)
    }

    /**
     * Calls the base implementation directly and skips the pairing branches of the override.
     */
    fun stopSync() {
        super.onSyncNotRequired()
    }

    private fun createSyncCallback(): BluetoothCallback {
        return object : BluetoothCallback {
            override fun onConnected() {
                syncStartedEvent.value = ConsumableEvent(Unit)
            }

            /**
             * A disconnect ends pairing mode, so the next meter-info or retry hook follows the
             * regular-sync path.
             */
            override fun onDisconnected() {
                pendingFirstSync = false
                syncDoneFlag.value = true
                finishEvent.value = ConsumableEvent(Unit)
            }

            override fun onUserProfileRequested(userProfile: BluetoothProperty.UserProfile) {}

            /**
             * Writing the tag to userMeter means later calls to onStartSync and
             * buildConnectProperty send the slot the device selected.
             */
            override fun onUserTagSelected(id: Int) {
                userMeter.userTagId = id
            }
        }
    }

    private fun createScanCallback(): ScanCallback2 {
        return object : ScanCallback2 {
            override fun onDeviceFound(info: BluetoothScanInfo) {
                scannedDevices.add(info)
            }

            /**
             * With no devices found, nothing is emitted.
             */
            override fun onScanFinished() {
                // A single match connects right away; several let the user choose
                if (scannedDevices.size == 1) {
                    val targetDevice = scannedDevices.first()
                    connectDevice(targetDevice.macAddress)
                } else if (scannedDevices.size > 1) {
                    // A copy is published, so later additions to scannedDevices do not change the
                    // list observers received.
                    scanResultsEvent.value = ConsumableEvent(scannedDevices.toList())
                }
            }

            override fun onScanStarted() {
                deviceNotFoundEvent.value = ConsumableEvent(Unit)
            }
        }
    }

    /**
     * This runs after every property initializer, so bluetoothSession is already set. syncSession
     * forces the lazy controller, which builds the scanner through bluetoothSession.getMeterSync().
     */
    init {
        syncSession.setListener(this)
        // Both callbacks capture this view model, so they must be registered after the LiveData
        // fields they write to have been initialised, which the init placement ensures.
        bluetoothSession.setSyncListener(createSyncCallback())
        bluetoothSession.setScanListener(createScanCallback())
    }
}

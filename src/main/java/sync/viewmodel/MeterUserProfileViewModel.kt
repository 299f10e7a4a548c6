/*
 * Runs a Bluetooth session that reads a user profile from a meter, lets the UI edit it, then
 * writes it back. setSyncData resets state and starts a first session after 100 ms unless
 * auto-sync is running. The meter's profile request fills the shared profile LiveData, and
 * onMeterInfo ends that session because syncStarted is still false. The setters edit that same
 * profile object, and beginSync opens a second session in which onMeterInfo sends it. Completion,
 * errors and conflicts reach the UI as ConsumableEvents; stopSync releases the connection on
 * completion, on errors and on clearing.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics2.AppLogger
import app.common2.ConsumableEvent
import app.network.SyncLogApi
import app.sync.AutoSyncController
import callback.BluetoothCallback
import callback.MeterCallback
import com.h2.models.unit.annotation.HeightUnit
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.enums.GenderType
import com.h2.sync.data.entity.SyncLogEntity
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import dependencies.UserHolder
import format.number.NumberFormatter
import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.BluetoothProperty
import h2.com.basemodule.sync.data.model.CableInfo
import h2.com.basemodule.sync.data.model.ConnectBluetoothProperty
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.Meter
import h2.com.basemodule.sync.data.model.MeterInfo
import h2.com.basemodule.sync.data.model.Weight
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import device.sync.SyncFactory
import userprofile.UserProfileValidator
import java.util.Date

internal class MeterUserProfileViewModel(
        useCases: UserHolder,
        syncManager: SyncFactory,
        private val autoSyncManager: AutoSyncController
) : ViewModel() {

    private val bluetoothSync: SyncFactory.UserBluetoothSync = syncManager.getBluetoothSync()

    /**
     * Lazy so that onCleared can tell whether any session created the meter sync and skip stopSync
     * otherwise.
     */
    private val syncControllerLazy: Lazy<SyncFactory.MeterSync> = lazy { bluetoothSync.getMeterSync() }

    private var meterInfo: MeterInfo? = null

    /**
     * Set only by beginSync and cleared by resetState; onMeterInfo uses it to choose between
     * writing the profile and ending the session.
     */
    private var syncStarted: Boolean = false

    /**
     * Names are read once at construction and fall back to empty strings when there is no user;
     * they replace the names the meter reports.
     */
    private val firstName: String = useCases.user?.firstName ?: ""

    private val lastName: String = useCases.user?.lastName ?: ""

    /**
     * Any unit that HeightUnit does not treat as centimetres makes height display in inches.
     */
    private val userHeightUnit: String = useCases.user?.heightUnit ?: "cm"

    private val syncingLiveData = MutableLiveData<Boolean>(true)

    private val userProfileLiveData: MutableLiveData<BluetoothProperty.UserProfile> = MutableLiveData()

    private val heightLiveData = MutableLiveData<Pair<Float, String>>()

    private val heightUnitLiveData = MutableLiveData<String>(userHeightUnit)

    private val displayNameLiveData = MutableLiveData<String>()

    private val syncCompletedEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

    private val autoSyncRequestEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

    private val alreadyInUseEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

    private val errorMessageEvent: MutableLiveData<ConsumableEvent<String>> = MutableLiveData()

    private var meter: Meter = Meter()

    private var userMeter = UserMeter()

    /**
     * Sets the enabled flag first, which startSync checks to avoid a second start and stopSync
     * clears, then points the connection at the stored meter's address, user tag and data types.
     */
    private fun startBluetoothSync() {
        autoSyncManager.setSyncEnabled(true)
        val p = ConnectBluetoothProperty(userMeter.macAddress, userMeter.userTagId, userMeter.dataTypesOfSettings)
        bluetoothSync.setProperty(p)
        syncController.setReferNumber(meter.number)
        syncingLiveData.value = true
    }

    private fun createSyncCallback(): BluetoothCallback {
        val c = object : BluetoothCallback {
            override fun onConnected() {
                // do nothing
            }

            override fun onDisconnected() {
                // do nothing
            }

            override fun onUserProfileRequested(userProfile: BluetoothProperty.UserProfile) {
                val p = userProfileLiveData.value

                // The meter's copy is used only when no profile is held or the held one fails
                // validation, so a profile that already passes validation is not overwritten.
                val shouldSetFromBackend = p == null || !UserProfileValidator.isValid(p)

                if (shouldSetFromBackend) {
                    userProfile.firstName = firstName
                    userProfile.lastName = lastName
                    applyUserProfileFromMeter(userProfile)
                }
            }

            override fun onUserTagSelected(id: Int) {
                // do nothing
            }
        }
        return c
    }

    private fun createMeterCallback(): MeterCallback {
        val c = object : MeterCallback {
            override fun onStart() {
                // do nothing
            }

            override fun onError(code: Int, message: String) {
                AppLogger.error(TAG, "onError( $code ): $message")

                writeSyncLog(message)

                stopSync()

                // Code 248 goes to alreadyInUse and every other code shows its message; in both
                // cases the error has already been logged and the session torn down.
                if (248 == code) {
                    alreadyInUseEvent.value = ConsumableEvent(Unit)
                } else {
                    errorMessageEvent.value = ConsumableEvent(message)
                }
            }

            override fun onMeterInfo(meterInfo: MeterInfo) {
                this@MeterUserProfileViewModel.meterInfo = meterInfo
                val p = userProfileLiveData.value
                // Only a session opened by beginSync with a profile held writes it; the first
                // session ends here instead.
                if (syncStarted && p != null) {
                    bluetoothSync.setUserProfile(p)
                } else {
                    stopSync()
                }
            }

            override fun onInsulin(insulin: Insulin) {
                // do nothing
            }

            override fun onGlucose(glucose: Glucose) {
                // do nothing
            }

            override fun onWeight(weight: Weight) {
                // do nothing
            }

            override fun onBloodPressure(bloodPressure: BloodPressure) {
                // do nothing
            }

            override fun onRecordsComplete(glucoseList: List<Glucose>, bloodPressureList: List<BloodPressure>, weightList: List<Weight>, insulinList: List<Insulin>) {
                // Record payloads are ignored; completion ends the session before the completion
                // event fires.
                stopSync()
                syncCompletedEvent.value = ConsumableEvent(Unit)
            }

            override fun onCableInfo(cableInfo: CableInfo) {
                // do nothing
            }

            override fun onRecords(glucoseList: List<Glucose>, bloodPressureList: List<BloodPressure>, weightList: List<Weight>, insulinList: List<Insulin>) {
                // do nothing
            }

            override fun onNotice(code: Int, message: String) {
                // do nothing
            }
        }

        return c
    }

    private val syncController: SyncFactory.MeterSync
        get() = syncControllerLazy.value

    private fun startSync() {
        // An auto-sync in progress only raises autoSyncRequest; if sync is enabled but not
        // auto-syncing nothing happens; otherwise fresh listeners are registered before the
        // connection is configured.
        if (autoSyncManager.isAutoSyncing()) {
            autoSyncRequestEvent.value = ConsumableEvent(Unit)
        } else if (!autoSyncManager.isSyncEnabled()) {
            syncController.setListener(createMeterCallback())
            bluetoothSync.setSyncListener(createSyncCallback())
            startBluetoothSync()
        }
    }

    private fun applyUserProfileFromMeter(userProfileOfMeter: BluetoothProperty.UserProfile) {
        // The meter height is taken as centimetres: with a cm unit it passes through, otherwise
        // HeightUtils.valueOfInch converts it and the pair is tagged "in".
        val height = if (HeightUnit.isCentimeter(userHeightUnit)) {
            userProfileOfMeter.height to "cm"
        } else {
            HeightUtils.valueOfInch(userProfileOfMeter.height) to "in"
        }

        // The meter's own object becomes the shared profile, so later setters edit it in place.
        userProfileLiveData.value = userProfileOfMeter

        heightLiveData.value = height
    }

    private fun resetState() {
        // A fresh profile and a 0 cm height drop values from the previous meter, and syncStarted
        // goes back to false so the next first session only reads.
        val up = BluetoothProperty.UserProfile()
        userProfileLiveData.value = up
        heightLiveData.value = 0F to "cm"
        meterInfo = null
        syncStarted = false
    }

    /**
     * These mapped getters build a new LiveData on each access, so an observer should keep the
     * instance it gets.
     */
    val birthday: LiveData<Date?>
        get() = userProfileLiveData.map { with(it) { birthday } }

    val valid: LiveData<Boolean>
        get() = userProfileLiveData.map { UserProfileValidator.isValid(it) }

    val gender: LiveData<GenderType>
        get() = userProfileLiveData.map { GenderType.enumValueOf(it.gender) }

    val height: LiveData<Pair<Float, String>>
        get() = heightLiveData

    val heightUnit: LiveData<String>
        get() = heightUnitLiveData

    val syncCompleted: LiveData<ConsumableEvent<Unit>>
        get() = syncCompletedEvent

    val autoSyncRequest: LiveData<ConsumableEvent<Unit>>
        get() = autoSyncRequestEvent

    val errorMessage: LiveData<ConsumableEvent<String>>
        get() = errorMessageEvent

    val alreadyInUse: LiveData<ConsumableEvent<Unit>>
        get() = alreadyInUseEvent

    val displayName: LiveData<String>
        get() = displayNameLiveData

    val syncing: LiveData<Boolean>
        get() = syncingLiveData

    fun setBirthday(value: Date) {
        // The setters do nothing until a profile exists; each mutates it and reassigns the same
        // object so observers are notified again.
        userProfileLiveData.value?.let { userProfile ->
            userProfile.birthday = value
            userProfileLiveData.value = userProfile
        }
    }

    fun setSyncData(info: SyncingMeterInfo) {
        resetState()

        meter = info.meter
        userMeter = info.userMeter

        displayNameLiveData.value = meter.displayNameByLocal

        // The start runs in viewModelScope after 100 ms, so it is cancelled if the view model is
        // cleared before then.
        viewModelScope.launch {
            delay(100L)
            startSync()
        }
    }

    fun setGender(type: GenderType) {
        userProfileLiveData.value?.let { userProfile ->
            userProfile.gender = type.value
            userProfileLiveData.value = userProfile
        }
    }

    fun setHeightCm(centimeter: Float) {
        userProfileLiveData.value?.let { userProfile ->
            userProfile.height = NumberFormatter.roundHalfUp(centimeter.toDouble(), 1).toFloat()
            userProfileLiveData.value = userProfile
            heightLiveData.value = centimeter to "cm"
        }
    }

    fun setHeightInch(inch: Float) {
        userProfileLiveData.value?.let { userProfile ->
            userProfile.height = HeightUtils.valueOfCentimeter(inch.toDouble(), "in")
            userProfileLiveData.value = userProfile
            heightLiveData.value = inch to "in"
        }
    }

    fun beginSync() {
        // The flag is set before connecting so that onMeterInfo in this session writes the
        // profile; the listeners registered by startSync are reused.
        syncStarted = true
        startBluetoothSync()
    }

    // stop synchronization
    private fun stopSync() {
        // Releasing and stopping, then clearing the enabled flag, lets startSync begin a new
        // session later.
        bluetoothSync.release()
        syncController.stop()
        autoSyncManager.setSyncEnabled(false)
        syncingLiveData.value = false
    }

    override fun onCleared() {
        // This skips creating the meter sync just to stop it when no session ever touched it.
        if (syncControllerLazy.isInitialized()) {
            stopSync()
        }
        super.onCleared()
    }

    private fun writeSyncLog(message: String) {
        val type = "user_profile_failed(${meter.number}):$message"
        val mi = meterInfo
        // With a serial number the body is meterInfo plus the serial; otherwise, with no meterInfo
        // for example, it reads "user_profile_failed:null" followed by the message.
        val log: String = if (syncController.getSerialNumber().isNotEmpty()) {
            "$mi\n${syncController.getSerialNumber()}"
        } else {
            "user_profile_failed:$meterInfo\n$message"
        }
        SyncLogApi(SyncLogEntity(type, log)).start()
    }

    companion object {

        private var TAG = MeterUserProfileViewModel::class.java.simpleName

    }
}

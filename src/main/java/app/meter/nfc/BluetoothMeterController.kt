/*
 * Runs the pairing and measurement flow for a Bluetooth meter on top of the shared base sync. A
 * receiver registered for meter messages feeds scan events to the ScanCallback2. User-profile
 * requests, user-tag selection and connect or disconnect status go to the BluetoothCallback.
 * startMeasurement pairs with the stored BluetoothProperty, so setBluetoothProperty must be called
 * first. stopScan runs on both pairing success and failure: it unregisters the receiver, ends the
 * session and disconnects.
 */
package app.meter.nfc

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import callback.BluetoothCallback
import meter.BluetoothMeter
import meter.BluetoothMeterConfig
import callback.ScanCallback2
import callback.BluetoothScanCallback
import h2.com.basemodule.sync.data.annotation.GenderType
import h2.com.basemodule.sync.data.model.BluetoothProperty
import h2.com.basemodule.sync.data.model.BluetoothScanInfo
import h2.com.basemodule.sync.receiver.BluetoothScanReceiver
import app.hardware.DateUtils2
import ble.UserInfo
import java.util.Date
import java.util.HashMap
import h2.com.basemodule.sync.data.annotation.ErrorCode

class BluetoothMeterController(context: Context) :
    BaseMeterSync(context), BluetoothMeter, BluetoothMeterConfig, BluetoothScanCallback {

    private val context4 = context
    private val scanReceiver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BluetoothScanReceiver(
            this
        )
    }

    /**
     * runCatching absorbs the exception unregisterReceiver throws when stopScan runs without a
     * prior registration, or runs twice.
     */
    private fun setReceiverRegistered(isEnable: Boolean) {
        if (isEnable) {
            ContextCompat.registerReceiver(
                context4,
                scanReceiver,
                IntentFilter("com.Health2Sync.SDK.Meter.handleMsg"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else runCatching { context4.unregisterReceiver(scanReceiver) }
    }

    /**
     * Registers the receiver before initMeterSession so broadcasts from the new session are
     * caught; startByReferNumber passes a null dongle serial.
     */
    private fun startReferNumberSync(referNumber: Int, dongleSerialNumber: String?) {
        setReceiverRegistered(true)
        getBleManager().initMeterSession(referNumber, dongleSerialNumber)
    }

    override fun isReady(): Boolean {
        return bluetoothProperty?.let {
            getBleManager().connectBleMeter(
                getReferNumber().toInt(),
                3,
                it.toBleProperty()
            )
        } ?: false
    }

    override fun onNotReady() {
        if (bluetoothProperty != null) {
            onError(-1, "Connected bluetooth meter fail.(H2)")
        } else {
            onError(-1, "Please set connect info before connect meter.(H2)")
        }
    }

    /**
     * Reports through the base onError instead of this class's overrides, then tears scanning
     * down.
     */
    override fun onFail(code: Int, message: String) {
        super.onError(code, message)
        stopScan()
    }

    /**
     * Scanning is stopped before the listener hears onScanFinished.
     */
    override fun onPairSuccess() {
        stopScan()
        scanListener?.onScanFinished()
    }

    private var scanListener: ScanCallback2? = null

    override fun setScanListener(listener: ScanCallback2): BluetoothMeterConfig {
        this.scanListener = listener
        return this
    }

    override fun onDeviceFound(info: BluetoothScanInfo) {
        scanListener?.onDeviceFound(info)
    }

    private var userListener: BluetoothCallback? = null

    fun setUserListener(listener: BluetoothCallback): BluetoothMeter {
        this.userListener = listener
        return this
    }

    override fun onProfileReceived() {
        // The timeout is reset and the profile request forwarded only when the manager holds
        // current meter data; the base handling runs either way.
        getBleManager().currentMeterData?.let {
            restartTimeout()
            userListener?.onUserProfileRequested(BluetoothProperty.UserProfile(it))
        }
        super.onProfileReceived()
    }

    private var bluetoothProperty: BluetoothProperty? = null
    fun setBluetoothProperty(bluetoothProperty: BluetoothProperty): BluetoothMeterConfig {
        this.bluetoothProperty = bluetoothProperty
        getMessageReceiver().setMacAddress(bluetoothProperty.macAddress)
        return this
    }

    /**
     * Uses the same setMeterOption call as startByTag, here with 0 and true.
     */
    fun startScan() {
        getBleManager().setMeterOption(0, true)
    }

    fun getLastIndexOfRecord(): HashMap<String, Int> {
        return getBleManager().recordIndexMap
    }

    fun setLastIndexOfRecord(value: HashMap<String, Int>) {
        getBleManager().setLastIndexOfRecord(value)
    }

    fun stopScan() {
        setReceiverRegistered(false)
        getBleManager().stopBleSession()
        getBleManager().disconnectMeter()
    }

    fun connectDevice(referNumber: Long, macAddress: String): Boolean {
        return getBleManager().searchMeter(referNumber.toInt(), macAddress)
    }

    fun sendCode(code: String) {
        // Kotlin's toByteArray encodes the code as UTF-8 by default.
        getBleManager().writeBytes(code.toByteArray())
    }

    fun sendUserProfile(userProfile: BluetoothProperty.UserProfile) {
        // A missing birthday is sent as the current date, formatted by DateUtils2.
        getBleManager().setMeterSettings(UserInfo(
            userProfile.firstName,
            userProfile.lastName,
            DateUtils2.DateFormatter.formatDate(userProfile.birthday ?: Date()),
            GenderType.valueOf(userProfile.gender),
            userProfile.height
        ))
    }

    /**
     * The refer number is stored before it is checked. A negative value, such as -1, ends in
     * INIT_ERROR without pairing, while 0 goes on. After that, a missing BluetoothProperty or a
     * failed pairMeter both lead to onNotReady. Only a successful pairing clears old data,
     * restarts the timeout and calls onStart.
     */
    fun startMeasurement(referNumber: Long) {
        setReferNumber(referNumber)
        getBleManager().setDebugLogEnabled(false)
        setReceiverEnabled(true)
        if (referNumber > -1) {
            bluetoothProperty?.let {
                if (getBleManager().pairMeter(
                        referNumber.toInt(),
                        3,
                        it.toBleProperty()
                    )
                ) {
                    clearData()
                    restartTimeout()
                    getListener()?.onStart()
                } else onNotReady()
            } ?: onNotReady()
        } else onError(ErrorCode.INIT_ERROR, "Please set referNumber of meter.(H2)")
    }

    /**
     * Status codes 97, 103, 104 and 106 each restart the timeout and notify a listener; every
     * other code falls back to the base handler.
     */
    override fun handleStatusCode(code: Int, message: String) {
        when (code) {
            97 -> {
                restartTimeout()
                scanListener?.onScanStarted()
            }

            104 -> {
                restartTimeout()
                // A non-numeric message falls back to tag 1; for example, "2" gives 2 and "abc"
                // gives 1.
                userListener?.onUserTagSelected(message.toIntOrNull() ?: 1)
            }

            103 -> {
                restartTimeout()
                userListener?.onConnected()
            }

            106 -> {
                restartTimeout()
                userListener?.onDisconnected()
            }

            else -> super.handleStatusCode(code, message)
        }
    }

    /**
     * Both start methods narrow the Long refer number to Int before the session starts.
     */
    fun startByReferNumber(referNumber: Long) {
        startReferNumberSync(referNumber.toInt(), null)
    }

    fun startByDongleSerial(referNumber: Long, dongleSerialNumber: String) {
        startReferNumberSync(referNumber.toInt(), dongleSerialNumber)
    }

    fun startByTag(userTagId: Int) {
        getBleManager().setMeterOption(userTagId, false)
    }

}

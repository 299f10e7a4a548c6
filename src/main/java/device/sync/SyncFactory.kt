/*
 * Builds wrappers that place one set of sync interfaces over several meter transports: USB OTG,
 * Bluetooth for users or a dongle, audio, NFC and BLE maintenance. Each factory call creates a new
 * controller from the stored Context and wraps it. The wrapper then forwards each interface call
 * to that controller, and setters that return the wrapper allow chained setup. A wrapper's
 * getMeterSync returns a MeterSync over the same controller, so listeners, properties and record
 * indexes set through either object act on one shared controller.
 */
package device.sync

import android.content.Context
import app.meter.nfc.AudioMeterController
import app.meter.nfc.BaseMeterSync
import app.meter.nfc.BleMeterController
import app.meter.nfc.BluetoothMeterController
import app.meter.nfc.NfcSyncSession
import app.meter.nfc.UsbOtgSession
import audiodetect.AutoDetectCallback
import device.sync.callback.AudioSync
import callback.BluetoothCallback
import device.sync.callback.BluetoothSync
import device.callback.MeterEventCallback
import device.sync.callback.MaintainSync
import callback.MeterCallback
import device.sync.callback.MeterSyncApi
import device.sync.callback.NfcSyncApi
import callback.ScanCallback2
import device.sync.callback.UserSync
import h2.com.basemodule.sync.data.model.BluetoothProperty
import h2.com.basemodule.sync.data.model.NfcProperty
import java.util.Date

/**
 * Holds only the Context and caches nothing, so calling a getter twice yields two separate
 * controllers that share no state.
 */
class SyncFactory(private val context: Context) {

    fun getOtgSync(): OtgSync {
        return OtgSync(UsbOtgSession(context))
    }

    /**
     * The user and dongle getters both build a BluetoothMeterController; the two wrapper classes
     * differ only in the extra entry points they expose on it.
     */
    fun getBluetoothSync(): UserBluetoothSync {
        return UserBluetoothSync(BluetoothMeterController(context))
    }

    fun getDongleSync(): DongleBluetoothSync {
        return DongleBluetoothSync(BluetoothMeterController(context))
    }

    fun getAudioSync(): AudioSyncHandle {
        return AudioSyncHandle(AudioMeterController(context))
    }

    fun getNfcSync(): NfcSync {
        return NfcSync(NfcSyncSession(context))
    }

    fun getMaintainBluetoothSync(): MaintainBluetooth {
        return MaintainBluetooth(BleMeterController(context))
    }

    /**
     * Wraps the audio controller in the AudioSync interface; setListener returns this, so it can
     * be chained straight after the factory call.
     */
    class AudioSyncHandle(private val audioSync: AudioMeterController): AudioSync {

        fun getMeterSync(): MeterSync {
            return MeterSync(audioSync)
        }

        override fun setListener(listener: AutoDetectCallback): AudioSync {
            audioSync.setListener(listener)
            return this
        }

        override fun stop() {
            audioSync.startSync()
        }

    }

    /**
     * Shared Bluetooth behaviour for the user and dongle variants, open so that subclasses can add
     * calls on the same controller instance passed to this constructor.
     */
    open class BluetoothSyncBase(private val bluetoothSync: BluetoothMeterController): BluetoothSync {

        fun getMeterSync(): MeterSync {
            return MeterSync(bluetoothSync)
        }

        override fun release() {
            bluetoothSync.stopScan()
        }

        /**
         * getResults and setValues read and write the controller's last-index-of-record map, so a
         * map read here can be stored and handed back through setValues to a later session.
         */
        override fun getResults(): HashMap<String, Int> {
            return bluetoothSync.getLastIndexOfRecord()
        }

        /**
         * The result is whatever connectDevice reports, with the refer number and MAC address
         * passed through unchanged.
         */
        override fun checkDevice(referNumber: Long, macAddress: String): Boolean {
            return bluetoothSync.connectDevice(referNumber, macAddress)
        }

        override fun setProperty(bluetoothProperty: BluetoothProperty): BluetoothSync {
            bluetoothSync.setBluetoothProperty(bluetoothProperty)
            return this
        }

        override fun setValues(value: HashMap<String, Int>) {
           bluetoothSync.setLastIndexOfRecord(value)
        }

        override fun setCode(code: String) {
            bluetoothSync.sendCode(code)
        }

        override fun setReferNumber(referNumber: Long) {
            bluetoothSync.startMeasurement(referNumber)
        }

        override fun setScanListener(listener: ScanCallback2): BluetoothSync {
            bluetoothSync.setScanListener(listener)
            return this
        }

    }

    /**
     * Keeps its own private reference to the controller it also passes to the base class, because
     * the base field is private and not visible here; both names point to one instance.
     */
    class UserBluetoothSync(private val bluetoothSync: BluetoothMeterController): BluetoothSyncBase(bluetoothSync), UserSync {

        override fun startSync() {
            bluetoothSync.startScan()
        }

        override fun selectUserTag(userTagId: Int) {
            bluetoothSync.startByTag(userTagId)
        }

        override fun setSyncListener(listener: BluetoothCallback): UserSync {
            bluetoothSync.setUserListener(listener)
            return this
        }

        override fun setUserProfile(userProfile: BluetoothProperty.UserProfile) {
            bluetoothSync.sendUserProfile(userProfile)
        }

        override fun removeUser(referNumber: Long) {
            bluetoothSync.startByReferNumber(referNumber)
        }

    }

    /**
     * Adds only setDongleSerial on top of the shared Bluetooth behaviour.
     */
    class DongleBluetoothSync(private val bluetoothSync: BluetoothMeterController): BluetoothSyncBase(bluetoothSync), BluetoothSync {

        fun setDongleSerial(referNumber: Long, dongleSerialNumber: String) {
            bluetoothSync.startByDongleSerial(referNumber, dongleSerialNumber)
        }

    }

    /**
     * Offers no interface of its own; OTG work goes entirely through the MeterSync it returns.
     */
    class OtgSync(private val otgSync: UsbOtgSession) {

        fun getMeterSync(): MeterSync {
            return MeterSync(otgSync)
        }

    }

    /**
     * Adapts any BaseMeterSync to MeterSyncApi, which is why the OTG, audio, Bluetooth, NFC and
     * BLE controllers can all be wrapped here. It holds no state of its own, and every call goes
     * straight to the controller; the methods typed MeterSyncApi return this for chaining.
     */
    open class MeterSync(private val meterSync: BaseMeterSync): MeterSyncApi {

        override fun start(): MeterSyncApi {
            meterSync.disableTimeout()
            return this
        }

        override fun stop() {
            meterSync.release()
        }

        override fun setReferNumber(referNumber: Long) {
            meterSync.startSync(referNumber)
        }

        override fun getSerialNumber(): String {
            return meterSync.getSyncLog()
        }

        override fun getCount(): Int {
            return meterSync.getPairSyncBehavior()
        }

        override fun getMeterLevel(macAddress: String): Int {
            return meterSync.removeBondedDevice(macAddress)
        }

        override fun reset(): MeterSyncApi {
            meterSync.enableTimeout()
            return this
        }

        override fun setRecords(map: HashMap<String, Date>): MeterSyncApi {
            meterSync.setDateMap(map)
            return this
        }

        override fun setListener(listener: MeterCallback): MeterSyncApi {
            meterSync.setListener(listener)
            return this
        }

        /**
         * cancel and stop reach different controller calls, disconnect here and release in stop,
         * so callers choose between them by which of those they need.
         */
        override fun cancel() {
            meterSync.disconnect()
        }

    }

    /**
     * Unlike the Bluetooth wrapper, setValues here returns this, so NFC setup can chain
     * setProperty and setValues.
     */
    class NfcSync(private val nfcSync: NfcSyncSession): NfcSyncApi {

        fun getMeterSync(): MeterSync {
            return MeterSync(nfcSync)
        }

        override fun getResults(): HashMap<String, Int> {
            return nfcSync.getLastIndexOfRecord()
        }

        override fun setProperty(nfcProperty: NfcProperty): NfcSyncApi {
            nfcSync.setNfcProperty(nfcProperty)
            return this
        }

        override fun setValues(map: HashMap<String, Int>): NfcSyncApi {
            nfcSync.setLastIndexOfRecord(map)
            return this
        }

    }

    /**
     * Built on BleMeterController rather than BluetoothMeterController, and adds foreground state
     * on top of the property, record index and listener calls.
     */
    class MaintainBluetooth(private val maintainBluetoothSync: BleMeterController): MaintainSync {

        fun getMeterSync(): MeterSync {
            return MeterSync(maintainBluetoothSync)
        }

        override fun stop() {
            maintainBluetoothSync.stopSync()
        }

        override fun getResults(): HashMap<String, Int> {
            return maintainBluetoothSync.getLastIndexOfRecord()
        }

        /**
         * The flag goes straight to the controller; this wrapper keeps no copy of it.
         */
        override fun setForeground(isForeground: Boolean) {
            maintainBluetoothSync.setForeground(isForeground)
        }

        override fun setProperty(bluetoothProperty: BluetoothProperty): MaintainSync {
            maintainBluetoothSync.setBluetoothProperty(bluetoothProperty)
            return this
        }

        override fun setValues(value: HashMap<String, Int>) {
            maintainBluetoothSync.setLastIndexOfRecord(value)
        }

        override fun setListener(listener: MeterEventCallback): MaintainSync {
            maintainBluetoothSync.setListener(listener)
            return this
        }

    }

    companion object

}

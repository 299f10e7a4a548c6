/*
 * Runs one meter sync session on top of a MeterConnector. startSync checks the refer number,
 * registers a broadcast receiver and, if the subclass reports ready, clears the four record lists
 * and starts a 30-second inactivity timer. Record, profile, cable and status callbacks restart
 * that timer and forward data to the listener, with records also kept in the lists. onFinish hands
 * the lists over, while onError or the timer's expiry reports failure. Both end paths call
 * release, which unregisters the receiver, cancels the timer and disconnects the meter.
 */
package app.meter.nfc

import android.content.Context
import android.content.IntentFilter
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import app.hardware.DateUtils2
import app.resources.StringIds
import contract.DashboardPresenter
import callback.MeterCallback
import contract.NotificationContent
import h2.com.basemodule.sync.data.annotation.PairSyncBehaviorType
import h2.com.basemodule.sync.data.annotation.RemoveBondedStatus
import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.CableInfo
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.MeterBattery
import h2.com.basemodule.sync.data.model.MeterInfo
import h2.com.basemodule.sync.data.model.Weight
import h2.com.basemodule.sync.receiver.SyncMessageReceiver
import meter.protocol.MeterConnector
import java.util.Date
import h2.com.basemodule.sync.data.annotation.ErrorCode

abstract class BaseMeterSync(private val context: Context): DashboardPresenter, NotificationContent {

    private var listener: MeterCallback? = null
    /**
     * Built on first use under a lock, so constructing this class does not create the connector;
     * the JvmName keeps the generated getter from clashing with getBleManager().
     */
    @get:JvmName("lazyBleManager") private val bleManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MeterConnector(context) }
    /**
     * The receiver is given this object, so broadcasts it handles come back through the callback
     * overrides below.
     */
    @get:JvmName("lazyMessageReceiver") private val messageReceiver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SyncMessageReceiver(this) }

    /**
     * The record lists fill up over a session and are emptied only by clearData; onFinish passes
     * these same instances to the listener, not copies.
     */
    private val glucoseList = ArrayList<Glucose>()
    private val bloodPressureList = ArrayList<BloodPressure>()
    private val weightList = ArrayList<Weight>()
    private val insulinList = ArrayList<Insulin>()
    /**
     * Starts at -1; startSync rejects any value of 0 or below before storing one.
     */
    private var referNumber = -1L
    private var syncLog = ""

    // Fails the sync when no progress is reported within 30 seconds
    private val timeoutTimer = object : CountDownTimer(30000L, 5000L) {
        // Ticks every 5 s are ignored; only expiry matters, and it turns a 30 s gap without
        // progress into a TIME_OUT error.
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() { onError(ErrorCode.TIME_OUT, context.getString(StringIds.sdk_sync_fail)) }
    }

    private var timeoutEnabled = true

    abstract fun isReady(): Boolean
    abstract fun onNotReady()

    open fun getPairSyncBehavior(): Int {
        // Converts the connector's raw sync state through PairSyncBehaviorType.valueOf.
        return PairSyncBehaviorType.valueOf(bleManager.getSyncState())
    }

    protected fun getReferNumber(): Long { return referNumber }
    protected fun getWeightList(): ArrayList<Weight> { return weightList }
    protected fun getGlucoseList(): ArrayList<Glucose> { return glucoseList }
    protected fun getBleManager(): MeterConnector { return bleManager }
    protected fun getMessageReceiver() = messageReceiver
    protected fun getBloodPressureList() = bloodPressureList
    protected fun getListener() = listener
    protected fun getInsulinList() = insulinList

    /**
     * Null connector strings become empty and all strings are trimmed, so listeners never get null
     * text; one field is always passed as an empty string.
     */
    protected fun buildMeterInfo(): MeterInfo {
        return MeterInfo(
            referNumber,
            bleManager.getMeterAddressInfo().orEmpty().trim(),
            bleManager.getMeterDate().orEmpty().trim(),
            bleManager.getMeterName().orEmpty().trim(),
            bleManager.getMeterIdentifier().orEmpty().trim(),
            bleManager.getMeterTime().orEmpty().trim(),
            DateUtils2.DateFormatter.parseDateTime(bleManager.getMeterInfo()),
            bleManager.getMeterDataType().orEmpty().trim(),
            "",
            MeterBattery(bleManager.getMeterBatteryValue())
        )
    }

    open fun removeBondedDevice(macAddress: String): Int {
        // An empty address returns 2 without querying the connector.
        return if (macAddress.isNotEmpty())
            RemoveBondedStatus.valueOf(bleManager.queryMeterState(macAddress))
        else
            2
    }

    /**
     * Cancel before start so the countdown begins again from the full 30 s; with the flag off, the
     * timer is left as it is.
     */
    protected fun restartTimeout() {
        if (timeoutEnabled) {
            timeoutTimer.cancel()
            timeoutTimer.start()
        }
    }

    /**
     * Starts the countdown at once, even if called before startSync.
     */
    open fun enableTimeout(): DashboardPresenter {
        timeoutEnabled = true
        restartTimeout()
        return this
    }

    protected fun setSyncLog(log: String) { syncLog = log }

    open fun setDateMap(map: HashMap<String, Date>): DashboardPresenter {
        val lastDate = HashMap<String, String>()
        // Each Date is turned into a formatted string under the same key before the connector
        // receives the map.
        @Suppress("LoopToCallChain") for (key in map.keys) {
            lastDate[key] = DateUtils2.DateFormatter.formatDateTime(map[key]!!)
        }
        bleManager.setLastRecordDate(lastDate)
        return this
    }

    open fun setListener(listener: MeterCallback): DashboardPresenter {
        this.listener = listener
        return this
    }

    protected fun setReferNumber(referNumber: Long) { this.referNumber = referNumber }

    protected fun setReceiverEnabled(enable: Boolean) {
        if (enable)
            // RECEIVER_NOT_EXPORTED keeps the receiver from accepting broadcasts sent by other
            // apps.
            ContextCompat.registerReceiver(
                context,
                messageReceiver,
                IntentFilter("com.Health2Sync.SDK.Meter.handleMsg"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        else
            runCatching { context.unregisterReceiver(messageReceiver) }
    }

    open fun disableTimeout(): DashboardPresenter {
        timeoutEnabled = false
        return this
    }

    override fun onInsulin(insulin: Insulin) {
        restartTimeout()
        insulinList.add(insulin)
        listener?.onInsulin(insulin)
    }

    override fun onGlucose(glucose: Glucose) {
        restartTimeout()
        glucoseList.add(glucose)
        listener?.onGlucose(glucose)
    }

    override fun onWeight(weight: Weight) {
        restartTimeout()
        weightList.add(weight)
        listener?.onWeight(weight)
    }

    override fun onBloodPressure(bloodPressure: BloodPressure) {
        restartTimeout()
        bloodPressureList.add(bloodPressure)
        listener?.onBloodPressure(bloodPressure)
    }

    override fun onProfileReceived() {
        restartTimeout()
        listener?.onMeterInfo(buildMeterInfo())
    }

    override fun onCableInfo() {
        val cableInfo = CableInfo(
            bleManager.getMeterVersion().orEmpty().trim(),
            bleManager.getMeterFirmware().orEmpty().trim(),
            bleManager.getRecordCount()
        )
        restartTimeout()
        listener?.onCableInfo(cableInfo)
    }

    override fun onError(statusCode: Int, statusText: String) {
        // The connector's last error message is read into syncLog before release disconnects the
        // meter.
        syncLog = bleManager.getLastErrorMessage()
        listener?.onError(statusCode, statusText)
        release()
    }

    override fun onFinish() {
        syncLog = bleManager.getLastErrorMessage()
        // The listener gets all four lists at once, including empty ones for record types the
        // meter never sent.
        listener?.onRecordsComplete(glucoseList, bloodPressureList, weightList, insulinList)
        release()
    }

    protected fun clearData() {
        glucoseList.clear()
        bloodPressureList.clear()
        weightList.clear()
        insulinList.clear()
    }

    open fun getSyncLog(): String {
        return syncLog
    }

    /**
     * Start to sync data.
     */
    open fun startSync(referNumber: Long) {
        // A refer number of 0 or -1 is reported as INIT_ERROR, which also runs release, and
        // nothing is stored.
        if (referNumber <= 0) {
            onError(ErrorCode.INIT_ERROR, "Please set referNumber of meter.(H2)")
            return
        }
        this.referNumber = referNumber

        bleManager.setDebugLogEnabled(false)

        // Register receiver
        setReceiverEnabled(true)

        // When not ready, the receiver stays registered and no timer starts; onNotReady decides
        // what follows.
        if (isReady()) {
            clearData()
            if (timeoutEnabled) timeoutTimer.start()
            listener?.onStart()
        } else
            onNotReady()
    }

    open fun disconnect() {
        bleManager.requestSync()
    }

    open fun release() {
        setReceiverEnabled(false)
        timeoutTimer.cancel()
        bleManager.disconnectMeter()
    }

    override fun handleStatusCode(statusCode: Int, message: String) {
        // Status notices count as progress, so each one also pushes the timeout back by 30 s.
        restartTimeout()
        listener?.onNotice(statusCode, message)
    }
}

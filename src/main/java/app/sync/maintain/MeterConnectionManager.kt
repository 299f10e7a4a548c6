/*
 * Declares the contract for connecting to meters and keeping their connection maintained, with
 * callbacks for connection progress and sync results. Callers register a ConnectionCallback and a
 * SyncStateListener for each activity. They start work with startMaintainConnect or with connect
 * by serial number.
 */
package app.sync.maintain

import android.app.Activity
import com.h2.sync.data.model.UserMeter

interface MeterConnectionManager {

    /**
     * Interface for connection callbacks.
     */
    interface ConnectionCallback {
        fun onStarted()
        fun onConnected(serialNumber: String)
        fun onFinished()
        fun onCancelled()
        fun onDeviceError(deviceName: String)
        fun onDeviceFound(deviceName: String)
        fun onCountChanged(count: Int)
    }

    /**
     * Interface for synchronization state updates.
     */
    interface SyncStateListener {
        fun onDataReceived(serialNumber: String)
        fun onSyncCompleted(serialNumber: String, isInsulinChanged: Boolean, isReloadMeterRelatedPagesRequired: Boolean)
    }

    /**
     * Starts maintain-connect for the given list of user meters.
     */
    fun startMaintainConnect(activity: Activity, maintainConnectList: List<UserMeter>)

    /**
     * attach, getListener, stopListening, setCallback and unbind accept a null activity, while
     * bind and startMaintainConnect require one.
     */
    fun attach(activity: Activity?, listener: SyncStateListener)
    fun connect(serialNumber: String)
    fun getListener(activity: Activity?): SyncStateListener?
    fun stopListening(activity: Activity?)
    fun setCallback(activity: Activity?, listener: ConnectionCallback)
    fun setForeground(isForeground: Boolean)
    fun release()
    fun bind(activity: Activity)
    fun unbind(activity: Activity?)
}

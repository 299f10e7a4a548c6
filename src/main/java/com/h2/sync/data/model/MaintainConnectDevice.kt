/*
 * Holds the connection and sync state of one device and derives display information from it. The
 * connectionStatus string drives the connected, disconnected and connection-error checks. The
 * device-error, not-ready and battery helpers answer false or null unless that status is exactly
 * "connected". initStatus returns the connection fields to their defaults while identity, hardware
 * info and sync history stay.
 */
package com.h2.sync.data.model

import app.sync.ui.MallyaStateHelper
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.annotation.ConnectionStatus
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.sync.data.model.MeterBattery
import java.util.Date

data class MaintainConnectDevice(
    var userMeterRecordId: Long,
    var userMeterId: Int = -1,
    var internalStatus: Int? = null,
    var deviceBattery: MeterBattery? = null,
    var lastSyncDateTime: Date? = null,
    var lastSyncResultList: List<SyncedDiariesResult.Insulin> = emptyList(),
    var hardwareVersion: String = "",
    var hardwareSerialNumber: String = "",
    @ConnectionStatus.Type var connectionStatus: String = "not_connected",
    var connectedDate: Date? = null,
    var errorCode: Int? = null,
    var errorEventDate: Date? = null
) {
    // Kept outside the constructor, so not part of equals/hashCode/copy
    var isMountingIdChanged = false
    var displayName = ""

    /**
     * Clears only connection-state fields; ids, hardware info, sync time, sync results and
     * displayName keep their values.
     */
    fun initStatus() {
        internalStatus = null
        deviceBattery = null
        connectionStatus = "not_connected"
        connectedDate = null
        errorCode = null
        errorEventDate = null
    }

    fun isConnected() = "connected" == connectionStatus

    /**
     * Matches only "not_connected", so "connection_error" counts as neither connected nor
     * disconnected.
     */
    fun isDisconnected() = "not_connected" == connectionStatus

    fun isConnectionError() = "connection_error" == connectionStatus

    /**
     * A null internalStatus yields false without consulting MallyaStateHelper; the same holds for
     * the not-ready check below.
     */
    fun isConnectedButDeviceError() =
        isConnected() && internalStatus?.let { MallyaStateHelper.isErrorState(it) } ?: false

    fun isConnectedButDeviceNotReady() =
        isConnected() && internalStatus?.let { MallyaStateHelper.isOkState(it) } ?: false

    /**
     * Treats a null stored status as changed; for example stored 3 against 3 gives false, and 3
     * against 5 gives true.
     */
    fun isInternalStatusChanged(compareInternalStatus: Int) =
        internalStatus == null || compareInternalStatus != internalStatus

    /**
     * Returns null when not connected, when no battery is known, or when its status is anything
     * other than charging or low battery.
     */
    fun getDeviceBatteryViewInfo(): DeviceBatteryViewInfo? {
        if (!isConnected()) {
            return null
        }

        return when (deviceBattery?.getStatus()) {
            "battery_charging" -> DeviceBatteryViewInfo(
                textResId = R.string.mallya_status_battery_charging,
                descriptionResId = R.string.mallya_battery_charging_description,
                colorResId = R.color.gray_900,
                iconResId = R.drawable.icon_device_battery_charging
            )
            "low_battery" -> DeviceBatteryViewInfo(
                textResId = R.string.mallya_status_low_battery,
                descriptionResId = R.string.mallya_low_battery_description,
                colorResId = R.color.warning_orange,
                iconResId = R.drawable.icon_device_low_battery
            )
            else -> null
        }
    }
}

/*
 * Bundles two sync controllers with a user meter, and reads that meter's maintained device for its
 * connection status and display name.
 */
package com.h2.sync.data.model

import device.sync.SyncFactory

data class MaintainConnectingInfo(val maintainSyncController: SyncFactory.MaintainBluetooth,
                                  val syncController: SyncFactory.MeterSync,
                                  val userMeter: UserMeter)
{
    var isForeground = true

    /**
     * Each status check compares a fixed string with connectionStatus, so a missing
     * maintainConnectDevice makes all three checks false.
     */
    fun isDisconnected() = "not_connected" == userMeter.maintainConnectDevice?.connectionStatus

    fun isConnectionError() = "connection_error" == userMeter.maintainConnectDevice?.connectionStatus

    fun isConnected() = "connected" == userMeter.maintainConnectDevice?.connectionStatus

    fun getDisplayName(): String {
        // Falls back to the meter name when there is no device or its display name is empty.
        return userMeter.maintainConnectDevice?.displayName?.takeIf { it.isNotEmpty() } ?: userMeter.name
    }
}

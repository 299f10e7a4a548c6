/*
 * Records a meter connection status with an Int timestamp, built from either an SDK connect event
 * or a session's connection info.
 */
package h2.com.basemodule.sync.data.model

import meter.protocol.MeterState

data class BluetoothConnectStatus(
    val timeStamp: Int,
    val status: MeterState.ConnectEvent.Status
) {

    /**
     * Copies the SDK connect event's timestamp and status unchanged.
     */
    constructor(sdkEntity: MeterState.ConnectEvent) : this(
        sdkEntity.timeStamp,
        sdkEntity.status
    )

    /** From a session's connection info: connected or not, stamped with the connect time (seconds). */
    constructor(info: MeterState.ConnectionInfo) : this(
        info.previousSeconds.toInt(),
        if (info.state == MeterState.ConnectionInfo.ConnectionState.connected) MeterState.ConnectEvent.Status.connected
        else MeterState.ConnectEvent.Status.disconnected
    )

    /**
     * Only the connected status counts; every other status returns false.
     */
    fun isConnected(): Boolean {
        return status == MeterState.ConnectEvent.Status.connected
    }
}

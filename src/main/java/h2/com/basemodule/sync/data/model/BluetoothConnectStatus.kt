package h2.com.basemodule.sync.data.model

import meter.protocol.MeterState

data class BluetoothConnectStatus(
    val timeStamp: Int,
    val status: MeterState.ConnectEvent.Status
) {

    constructor(sdkEntity: MeterState.ConnectEvent) : this(
        sdkEntity.timeStamp,
        sdkEntity.status
    )

    /**
     * Every status other than connected returns false.
     */
    fun isConnected(): Boolean {
        return status == MeterState.ConnectEvent.Status.connected
    }
}

package meter

/** The events a meter kept connected in the background sends besides its records. */
interface BleMeterEvents {
    fun onStatusChanged(stateCode: Int, mountingId: Int)
    fun onErrorReported(errorCode: Int, errorDate: String)
    fun onDeviceInfo()
    fun onBatteryReceived()
    fun onSyncModeChanged(syncMode: Int)
}

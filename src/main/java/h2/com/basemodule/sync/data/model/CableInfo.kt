package h2.com.basemodule.sync.data.model

/**
 * This class is used for saving cable information
 *
 * The parameters includes:
 * <codeBlock>
 *     serialNumber -> Serial number
 *     firmwareVersion -> Firmware version
 *     batteryValue -> Battery value
 * </codeBlock>
 * */
data class CableInfo(
        val serialNumber: String,
        val firmwareVersion: String,
        val batteryValue: Int
) {
    /**
     * Values 3 and below count as low, except -1, which never does.
     */
    fun isLowBattery() = batteryValue <= 3 && batteryValue != -1
}

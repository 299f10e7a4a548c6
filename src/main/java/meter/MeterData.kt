package meter

/**
 * Data a meter driver reports besides its records.
 */
class MeterData {
    /** The meter's battery as the driver reads it: level, low flag and whether it is charging. */
    data class BatteryInfo(
        val value: Int,
        val isLowBattery: Boolean,
        val isBatteryCharging: Boolean
    )
}

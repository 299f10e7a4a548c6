package h2.com.basemodule.sync.data.model

import meter.protocol.MeterState

data class MeterBattery(
    val value: Int,
    val isLowBattery: Boolean,
    val isBatteryCharging: Boolean = false,
) {

    /** From a driver's battery entry: its level, low flag (success) and charging flag (locked). */
    constructor(entry: MeterState.BatteryEntry):this(
        value = entry.resultCode,
        isLowBattery = entry.success,
        isBatteryCharging = entry.locked
    )

    fun getStatus(): String {
        // Charging wins over low battery, so a low battery on charge reports "battery_charging".
        val status = when {
           isBatteryCharging -> "battery_charging"
           isLowBattery -> "low_battery"
            else -> "none"
        }
        return status
    }
}

package h2.com.basemodule.sync.data.model

import meter.MeterData

data class MeterBattery(
    val value: Int,
    val isLowBattery: Boolean,
    val isBatteryCharging: Boolean = false,
) {

    constructor(entry: MeterData.BatteryInfo):this(
        value = entry.value,
        isLowBattery = entry.isLowBattery,
        isBatteryCharging = entry.isBatteryCharging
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

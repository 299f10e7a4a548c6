/*
 * Battery states as string constants, with a source-only annotation that limits parameters to
 * these three values.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.StringDef

class BatteryStatus {
    companion object {
        const val NONE = "none"
        const val BATTERY_CHARGING = "battery_charging"
        const val LOW_BATTERY = "low_battery"
    }

    @StringDef(NONE, BATTERY_CHARGING, LOW_BATTERY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}

/*
 * Battery-level constants: a marker for readings that are not supported, and a minimum value.
 */
package h2.com.basemodule.sync.data

object MeterDef {
    const val BATTERY_VALUE_NOT_SUPPORT = -1

    const val BATTERY_VALUE_MIN = 3
}

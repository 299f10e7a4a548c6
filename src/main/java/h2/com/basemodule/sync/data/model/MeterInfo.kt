/*
 * Holds a meter's identity, version strings, read time and battery details, and can be built from
 * a MeasureResult2 by mapping its fields by position.
 */
package h2.com.basemodule.sync.data.model

import app.hardware.DateUtils2
import app.health.MeasureResult2
import java.util.Date

data class MeterInfo(
    val referNumber: Long,
    val serialNumber: String,
    val hardwareSerialNumber: String,
    val firmwareVersion: String,
    val softwareVersion: String,
    val hardwareVersion: String,
    val readDateTime: Date?,
    val brandModel: String,
    val systemId: String,
    val battery: MeterBattery,
) {
    /**
     * Null text fields become trimmed empty strings, while hardwareSerialNumber and
     * hardwareVersion are always empty and the battery flag is always false.
     */
    constructor(meterLog: MeasureResult2) : this(
        meterLog.high.toLong(),
        (meterLog.model ?: "").trim(),
        "",
        (meterLog.firmware ?: "").trim(),
        (meterLog.battery ?: "").trim(),
        "",
        DateUtils2.DateFormatter.parseDateTime(meterLog.note),
        (meterLog.operator ?: "").trim(),
        (meterLog.label ?: "").trim(),
        MeterBattery(meterLog.limit, false)
    )
}

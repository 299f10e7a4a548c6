/*
 * Holds one blood pressure reading, using -1 for missing numeric values and 8 as the unit default.
 */
package h2.com.basemodule.sync.data.model

import h2.com.basemodule.sync.data.annotation.BloodPressureUnitType
import app.hardware.DateUtils2
import app.health.Measurement
import java.util.Date

data class BloodPressure(
    val date: Date = Date(),
    val systolic: Float = -1.0f,
    val diastolic: Float = -1.0f,
    val heartRate: Int = -1,
    val unit: Int = 8,
    val irregularPulse: Int = -1,
    val afib: Int = -1
) {
    /**
     * Maps a Measurement reading: a null entity or a null parsed date falls back to the current
     * time, and afib is never set here, so it stays -1.
     */
    constructor(entity: Measurement.BloodPressureData?) : this(
        date = DateUtils2.DateFormatter.parseDateTime(entity?.date) ?: Date(),
        systolic = entity?.systolic ?: -1.0f,
        diastolic = entity?.diastolic ?: -1.0f,
        heartRate = entity?.heartRate?.toInt() ?: -1,
        unit = entity?.let { BloodPressureUnitType.valueOf(it.unit) } ?: 8,
        irregularPulse = entity?.irregularPulse ?: -1
    )
}

/*
 * Turns a glucose measurement into a plain model with date, value, unit and meal code, filling
 * defaults wherever the source data is missing.
 */
package h2.com.basemodule.sync.data.model

import app.hardware.DateUtils2
import app.health.Measurement
import com.h2.models.unit.annotation.GlucoseUnitType
import h2.com.basemodule.sync.data.annotation.MealType
import java.util.Date

data class Glucose(
    val date: Date = Date(),
    val value: Float = -1f,
    val unit: Int = 0,
    val meal: Int = 0,
    val recordType: Int = 0,
    val timeStamp: Int? = null
) {
    /**
     * If date parsing yields null, the current time is used. Value -1 marks a missing reading, and
     * recordType and timeStamp keep their defaults.
     */
    constructor(entity: Measurement.GlucoseData?) : this(
        date = DateUtils2.DateFormatter.parseDateTime(entity?.date) ?: Date(),
        value = entity?.value ?: -1f,
        unit = entity?.let { GlucoseUnitType.valueOf(entity.unit) } ?: 0,
        meal = entity?.let { MealType.valueOf(entity.meal) } ?: 0
    )
}

/*
 * Holds one body measurement in which -1 marks a value that is absent. The secondary constructor
 * builds it from a possibly null Measurement.WeightData, using the current time, unit 8 or -1
 * wherever the entity or one of its fields is null.
 */
package h2.com.basemodule.sync.data.model

import app.health.Measurement
import app.hardware.DateUtils2
import com.h2.models.unit.annotation.WeightUnitType
import java.util.Date

data class Weight(
    val date: Date = Date(),
    val unit: Int = 8,
    val weight: Float = -1f,
    val height: Float = -1f,
    val fat: Float = -1f,
    val muscleRate: Float = -1f,
    val bmr: Float = -1f,
    val bmi: Float = -1f,
    val visceralFatLevel: Int = -1,
    val bodyAge: Int = -1
) {
    // height, visceralFatLevel and bodyAge keep their defaults
    constructor(entity: Measurement.WeightData?) : this(
        date = DateUtils2.DateFormatter.parseDateTime(entity?.date) ?: Date(),
        unit = entity?.let { WeightUnitType.valueOf(it.unit) } ?: 8,
        weight = entity?.weight ?: -1f,
        fat = entity?.fat ?: -1f,
        muscleRate = entity?.muscleRate ?: -1f,
        bmr = entity?.bmr ?: -1f,
        bmi = entity?.bmi ?: -1f
    )
}

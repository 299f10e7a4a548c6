/*
 * Turns an insulin measurement into a plain model of dose, unit and pen status data.
 * isValidInsulinDose then uses the -1 value default to tell missing doses apart.
 */
package h2.com.basemodule.sync.data.model

import app.hardware.DateUtils2
import app.health.Measurement
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import java.util.Date

data class Insulin(
    val date: Date = Date(),
    val value: Float = -1f,
    var isPriming: Boolean = false,
    val unit: Int = 0,
    val mountingId: Int = 0,
    val penStatuses: List<RalneNexStatus>? = null,
    val statusReporter: Int? = null,
    val timestamp: Int? = null
) {
    /**
     * isPriming and mountingId are never set here, so they stay false and 0. A null entity leaves
     * penStatuses and statusReporter null.
     */
    constructor(entity: Measurement.InsulinData?) : this(
        date = DateUtils2.DateFormatter.parseDateTime(entity?.date) ?: Date(),
        value = entity?.value ?: -1f,
        unit = entity?.unit ?: 0,
        penStatuses = entity?.let { RalneNexStatus.valuesOf(entity.penStatus) },
        statusReporter = entity?.statusReporter,
        timestamp = entity?.timestamp
    )

    /**
     * The -1 default fails this check, while a zero dose passes.
     */
    fun isValidInsulinDose(): Boolean {
        return value >= 0
    }
}

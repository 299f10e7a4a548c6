package glucose.settings

import app.cgm.entity.CGMTargetRangeEntity
import com.h2.models.unit.annotation.GlucoseUnitType
import java.io.Serializable

/**
 * The CGM target range (low and high glucose bounds) in the user's CGM unit. Preferences keep
 * -1.0F for a bound that was never stored.
 */
data class CgmTargetRange(
    val low: Float,
    val high: Float,
) : Serializable {

    /** The range a settings response returned; a bound missing from it reads as unset. */
    constructor(entity: CGMTargetRangeEntity) : this(
        low = entity.targetRangeLow ?: UNSET,
        high = entity.targetRangeHigh ?: UNSET,
    )

    /** The usual CGM target range for [unit]: 70-180 mg/dL or 3.9-10.0 mmol/L. */
    constructor(@GlucoseUnitType.Type unit: Int) : this(
        low = if (unit == GlucoseUnitType.MMOL) 3.9f else 70f,
        high = if (unit == GlucoseUnitType.MMOL) 10f else 180f,
    )

    /** True when a bound is unset or the bounds are out of order. */
    fun isInvalid(): Boolean = low < 0f || high < 0f || low >= high

    companion object {
        const val UNSET = -1.0F
    }
}

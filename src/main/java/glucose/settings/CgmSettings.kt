package glucose.settings

import app.cgm.entity.CGMSettingsEntity
import com.h2.models.unit.annotation.GlucoseUnitType
import java.io.Serializable

/**
 * The CGM display settings of a user: the glucose unit and the target range in that unit.
 */
data class CgmSettings(
    @GlucoseUnitType.Type val unit: Int,
    val targetRange: CgmTargetRange = CgmTargetRange(unit),
) : Serializable {

    /**
     * Settings as the server sends them; a range the server leaves out falls back to the usual
     * range for the unit.
     */
    constructor(entity: CGMSettingsEntity) : this(
        unit = GlucoseUnitType.stringOf(entity.unit ?: ""),
        targetRange = if (entity.targetRangeLow != null && entity.targetRangeHigh != null) {
            CgmTargetRange(entity.targetRangeLow, entity.targetRangeHigh)
        } else {
            CgmTargetRange(GlucoseUnitType.stringOf(entity.unit ?: ""))
        },
    )
}

package lab.test

import android.content.Context
import com.h2.models.user.enums.GenderType
import format.number.formatDouble
import java.io.Serializable

/**
 * Reference range of a lab test: one set of bounds for everyone ([GeneralRange]) or one per gender
 * ([GenderRange]). ChangeTextFormatter.isInRangeForGender checks a value against either kind.
 */
sealed class LabRange : Serializable {

    /**
     * The range as text for the reference range views and the chart: one text for everyone, or one
     * per gender (and one for an unknown gender where the range has it).
     */
    fun formatForDisplay(context: Context): LabDisplayRange = when (this) {
        is GeneralRange -> LabDisplayRange(unknown = range.toDisplayText())
        is GenderRange -> LabDisplayRange(
            male = maleRange.toDisplayText(),
            female = femaleRange.toDisplayText(),
            unknown = defaultRange?.toDisplayText()
        )
    }

    /**
     * The bounds the chart draws as reference lines for a user of this gender: the one range, or
     * the gender's own (the default range for an unknown gender, null when there is none).
     */
    fun getRangeValues(genderType: GenderType): Array<Double>? = when (this) {
        is GeneralRange -> range.bounds
        is GenderRange -> when (genderType) {
            GenderType.MALE -> maleRange.bounds
            GenderType.FEMALE -> femaleRange.bounds
            GenderType.NA -> defaultRange?.bounds
        }
    }
}

private fun RangeBounds.toDisplayText(): String = when (this) {
    is BetweenRange -> "${min.formatDouble()} - ${max.formatDouble()}"
    is GreaterThanRange -> "> ${value.formatDouble()}"
    is GreaterThanOrEqualRange -> "\u2265 ${value.formatDouble()}"
    is LessThanRange -> "< ${value.formatDouble()}"
    is LessThanOrEqualRange -> "\u2264 ${value.formatDouble()}"
}

/** One range that applies to every gender. */
data class GeneralRange(val range: RangeBounds) : LabRange()

/**
 * Bounds for men and women, and optionally for users whose gender is not known.
 */
data class GenderRange(
    val maleRange: RangeBounds,
    val femaleRange: RangeBounds,
    val defaultRange: RangeBounds? = null
) : LabRange()

package lab.test

import java.io.Serializable

/**
 * Reference range of a lab test: one set of bounds for everyone ([GeneralRange]) or one per gender
 * ([GenderRange]). ChangeTextFormatter.isInRangeForGender checks a value against either kind.
 */
sealed class LabRange : Serializable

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

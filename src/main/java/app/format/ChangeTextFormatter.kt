/*
 * Checks lab values against reference ranges and shows signed changes in a TextView as a magnitude
 * with an arrow icon. isInRangeForGender chooses the bounds and isInRange tests them, while
 * showChange and showHeightChange let the sign pick the up arrow, the down arrow or the no-change
 * text.
 */
package app.format

import android.widget.TextView
import app.strings.DrawableResources
import app.resources.StringIds
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.enums.GenderType
import format.number.formatDouble
import kotlin.math.abs
import lab.test.BetweenRange
import lab.test.GeneralRange
import lab.test.GenderRange
import lab.test.GreaterThanOrEqualRange
import lab.test.GreaterThanRange
import lab.test.LabRange
import lab.test.LessThanOrEqualRange
import lab.test.LessThanRange
import lab.test.RangeBounds

object ChangeTextFormatter {

    private fun isInRange(value: Double, range: RangeBounds): Boolean {
        // Every RangeBounds subtype is listed, so no else branch is needed. BetweenRange includes
        // both ends, so with min 4 and max 6 a value of 6.0 passes.
        return when (range) {
            is BetweenRange -> value in range.min..range.max
            is GreaterThanRange -> value > range.value
            is LessThanRange -> value < range.value
            is GreaterThanOrEqualRange -> value >= range.value
            is LessThanOrEqualRange -> value <= range.value
        }
    }

    fun isInRangeForGender(range: LabRange, value: Double, genderType: GenderType = GenderType.NA): Boolean =
        when (range) {
            is GeneralRange -> isInRange(value, range.range)
            is GenderRange -> {
                // Local copies let the null check on defaultRange below smart-cast it to non-null.
                val maleRange = range.maleRange
                val femaleRange = range.femaleRange
                val defaultRange = range.defaultRange

                when {
                    genderType == GenderType.MALE ->
                        isInRange(value, maleRange)

                    genderType == GenderType.FEMALE ->
                        isInRange(value, femaleRange)

                    // Default bounds apply only when no gender is given; any other case, including
                    // NA without defaults, counts as in range.
                    genderType == GenderType.NA && defaultRange != null ->
                        isInRange(value, defaultRange)

                    else -> true // no range applies to this gender
                }
            }
        }

    /**
     * Shows the size of the change with an up or down arrow, or the no-change text for zero.
     */
    fun showChange(textView: TextView, value: Double, floatScale: Int) {
        if (value > 0.0) {
            textView.text = value.formatDouble(floatScale)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableResources.ic_16_x_16_comman_use_arrow_to_up, 0, 0, 0
            )
        } else if (value < 0) {
            // Negated so the text shows no minus sign; the down arrow gives the direction.
            textView.text = (-value).formatDouble(floatScale)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableResources.ic_16_x_16_comman_use_arrow_to_down, 0, 0, 0
            )
        } else {
            // Reached for 0.0, -0.0 and NaN, since neither comparison above holds for them.
            textView.text = textView.context.getString(StringIds.no_change)
            // This non-relative setter also removes the start arrow set by the relative calls.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Shows a height change in inches below 12, otherwise in feet and inches.
     */
    fun showHeightChange(textView: TextView, value: Double) {
        if (value > 0.0) {
            // Under 12 the value gets one decimal and an inch mark, so 7.5 becomes formatDouble(1)
            // plus a quote; 12 and above go to HeightUtils.
            textView.text = if (value < 12) value.formatDouble(1) + "\"" else HeightUtils.toFeetAndInchString(
                value.toFloat(), false
            )
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableResources.ic_16_x_16_comman_use_arrow_to_up, 0, 0, 0
            )
        } else if (value < 0) {
            // Same split on the magnitude, so -7.5 is shown like 7.5 beside the down arrow.
            textView.text = if (abs(value) < 12) abs(value).formatDouble(1) + "\"" else HeightUtils.toFeetAndInchString(
                abs(value).toFloat(), false
            )
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableResources.ic_16_x_16_comman_use_arrow_to_down, 0, 0, 0
            )
        } else {
            textView.text = textView.context.getString(StringIds.no_change)
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}

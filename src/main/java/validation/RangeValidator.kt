/*
 * Checks that a numeric input matches a prefix pattern built from point and lies within inclusive
 * minimum and maximum bounds. Empty or null input passes.
 */
package validation

import app.files3.DecimalPatternBuilder
import format.number.parseFloat
import validation.InputValidator.ValidationResult
import java.util.regex.Pattern

class RangeValidator(
    private val minValue: Float,
    private val maxValue: Float,
    point: Int
) : InputValidator() {
    private val pattern = DecimalPatternBuilder.buildPrefixPattern(point)

    /**
     * Lets the bounds be given as integers, which are widened to Float.
     */
    constructor(minIntValue: Int, maxIntValue: Int, point: Int) : this(
        minIntValue.toFloat(),
        maxIntValue.toFloat(), point
    )

    override fun validate(value: String?): ValidationResult {
        // convert string to float.
        val floatValue: Float = value.parseFloat(-1f)
        return if (value.isNullOrEmpty()) {
            // don't care if it's blank
            ValidationResult.OK
        } else if (!Pattern.matches(pattern, value)) {
            ValidationResult.PatternNotMatch
        } else if (floatValue > maxValue || floatValue < minValue) {
            // Both bounds are inclusive: with bounds 0 and 300, a value of 300 is OK and 300.5 is
            // OutofRange.
            ValidationResult.OutofRange
        } else {
            ValidationResult.OK
        }
    }
}

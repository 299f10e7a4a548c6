/*
 * Checks a decimal input against a digit-count pattern and against a ceiling made of nines.
 * validate accepts empty input, then requires a full pattern match, optionally rejects zero, and
 * finally compares the parsed value with the largest number writable with the given digit counts.
 */
package validation

import app.files3.DecimalPatternBuilder
import format.number.parseFloat
import validation.InputValidator.ValidationResult
import java.util.regex.Pattern

/**
 * NOTE: allow 0.00
 */
class DecimalRangeValidator(
    private val beforePoint: Int,
    private val afterPoint: Int,
    private val allowZero: Boolean = true,
) :
    InputValidator() {
    private val pattern = Pattern.compile(
        DecimalPatternBuilder.buildDecimalPattern(beforePoint, afterPoint)
    )

    // builds e.g. "99.9" for (2, 1) and parses it
    private fun maxValue(beforePoint: Int, afterPoint: Int): Float {
        var resultString = ""
        for (index in 1..beforePoint) {
            resultString += "9"
        }
        resultString += "."
        for (index in 1..afterPoint) {
            resultString += "9"
        }

        return resultString.parseFloat(-1f)
    }

    override fun validate(value: String?): ValidationResult {
        if (value.isNullOrEmpty()) {
            return ValidationResult.OK
        }

        if (!pattern.matcher(value).matches()) {
            return ValidationResult.Invalid
        }

        // With allowZero false, any matching text that parses to zero, such as "0.00", is Invalid.
        if (!allowZero && (value.toFloatOrNull() ?: -1f) == 0f) {
            return ValidationResult.Invalid
        }

        val actual = value.toFloatOrNull() ?: -1f
        val max = maxValue(beforePoint, afterPoint)


        // The comparison is strict, so the ceiling itself passes: for (2, 1), 99.9 is OK.
        return if (actual > max) {
            ValidationResult.OutofRange
        } else {
            ValidationResult.OK
        }
    }
}

/*
 * Accepts empty input, and otherwise rejects codes longer than MAX_LENGTH characters or equal to
 * the text formatInt gives for 0.
 */
package validation

import format.number.formatInt
import validation.InputValidator.ValidationResult

class ShortCodeValidator : InputValidator() {

    override fun validate(value: String?): ValidationResult {
        if (value.isNullOrEmpty()) {
            // don't care if it's blank
            return ValidationResult.OK
        }
        // Length is counted in characters, so "12345" is Invalid.
        return if (value.length > MAX_LENGTH) {
            ValidationResult.Invalid
        } else if (value == 0.formatInt()) {
            return ValidationResult.Invalid
        } else {
            ValidationResult.OK
        }
    }

    companion object {
        const val MAX_LENGTH = 4


    }
}

package validation

import validation.InputValidator.ValidationResult

/**
 * Checks a code scanned from a dongle before it is paired: an empty scan carries no serial number.
 */
class PairingValidator : InputValidator() {

    override fun validate(value: String?): ValidationResult =
        if (value.isNullOrBlank()) ValidationResult.Invalid else ValidationResult.OK
}

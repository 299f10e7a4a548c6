package validation

/**
 * Input filters of the diary's measurement fields: what may be typed, not whether the value is
 * healthy (that is the entry's pressure validation).
 */

/** Systolic pressure: a whole number of up to three digits (mmHg). */
class SystolicFilter : InputValidator() {
    private val validator = DecimalRangeValidator(3, 0)
    override fun validate(value: String?): ValidationResult = validator.validate(value)
}

/** Diastolic pressure: a whole number of up to three digits (mmHg). */
class DiastolicFilter : InputValidator() {
    private val validator = DecimalRangeValidator(3, 0)
    override fun validate(value: String?): ValidationResult = validator.validate(value)
}

/** Pulse: a whole number of up to three digits (beats per minute). */
class PulseFilter : InputValidator() {
    private val validator = DecimalRangeValidator(3, 0)
    override fun validate(value: String?): ValidationResult = validator.validate(value)
}

/** Body fat: a percentage of up to two digits and one decimal. */
class BodyFatInputFilter : InputValidator() {
    private val validator = DecimalRangeValidator(2, 1)
    override fun validate(value: String?): ValidationResult = validator.validate(value)
}

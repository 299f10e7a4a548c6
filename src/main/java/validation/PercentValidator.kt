package validation

/**
 * A percentage with at most one decimal place, from 0 to 100 (body fat goal). Empty text is OK
 * while typing.
 */
class PercentValidator : InputValidator() {
    private val format = DecimalRangeValidator(3, 1)

    override fun validate(value: String?): ValidationResult {
        val result = format.validate(value)
        if (result != ValidationResult.OK || value.isNullOrEmpty()) return result
        return if ((value.toFloatOrNull() ?: 0f) > 100f) ValidationResult.OutofRange else ValidationResult.OK
    }
}

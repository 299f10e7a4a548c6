package validation

import com.h2.models.unit.annotation.GlucoseUnitType

/**
 * Checks a blood glucose as typed in the given unit: whole numbers of up to three digits in
 * mg/dL, up to two digits and one decimal in mmol/L.
 */
class GlucoseValidator(glucoseUnit: Int) : InputValidator() {
    private val validator = if (glucoseUnit == GlucoseUnitType.MMOL) {
        DecimalRangeValidator(2, 1)
    } else {
        DecimalRangeValidator(3, 0)
    }

    override fun validate(value: String?): ValidationResult = validator.validate(value)
}

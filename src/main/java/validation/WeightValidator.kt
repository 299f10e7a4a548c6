package validation

import app.files3.DecimalPatternBuilder
import format.number.parseFloat
import validation.InputValidator.ValidationResult
import java.util.regex.Pattern

class WeightValidator(private var unit: Int) : InputValidator() {
    /**
     * UNIT_NONE (8) is mapped to kg here and in setUnit.
     */
    init {
        if (unit == UNIT_NONE) {
            unit = UNIT_KG
        }
    }

    private val pattern = DecimalPatternBuilder.buildPrefixPattern(1)

    override fun validate(value: String?): ValidationResult {
        val floatValue: Float = value.parseFloat(0f)
        return if (value.isNullOrEmpty()) {
            // don't care if it's blank
            ValidationResult.OK
        } else if (!Pattern.matches(pattern, value)) {
            ValidationResult.PatternNotMatch
        } else if ((UNIT_LB == unit) && floatValue !in 0f..LB_MAX_VALUE) {
            // in pound, max is 1102.3
            ValidationResult.LbOutOfRange
        } else if ((UNIT_KG == unit) && floatValue !in 0f..KG_MAX_VALUE) {
            // in kg, max is 500
            ValidationResult.KgOutOfRange
        } else {
            ValidationResult.OK
        }
    }

    /**
     * UNIT_NONE is mapped to kg here, as in init.
     */
    fun setUnit(unit: Int) {
        this.unit = if (unit == UNIT_NONE) UNIT_KG else unit
    }

    companion object {
        const val KG_MAX_VALUE = 500f;

        const val LB_MAX_VALUE = 1102.3f;

        private const val UNIT_KG = 0

        private const val UNIT_LB = 1

        private const val UNIT_NONE = 8
    }
}

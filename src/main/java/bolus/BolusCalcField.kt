/*
 * Describes each input of the bolus calculator form: its title, description, unit and error-hint
 * string resources, and the validators applied to it. Value fields pair an input validator with a
 * display validator. BolusFieldFactory copies both validators into an InputState.ValueInput, and
 * validate later reads them back from that state, not from the field. Time and option fields have
 * no validators and only return updated copies of their InputState. Fields that take a glucoseUnit
 * use the mg resources and ranges when it is 0 and the mmol ones for any other value.
 */
package bolus

import androidx.annotation.StringRes
import app.bolus.IncrementOption
import com.evvezo.android.h2syncapp.R
import validation.DecimalRangeValidator
import validation.GlucoseValidator
import validation.InputValidator
import validation.RangeValidator

sealed class BolusCalcField {
    /**
     * This is private and always false, so every field reports itself disabled unless it overrides
     * isEnabled. In this file only IobField does.
     */
    private val enabled: Boolean = false
    open val isEnabled: Boolean get() = enabled
    abstract val titleRes: Int
    abstract val descriptionRes: Int

    companion object

    data object ActiveTimeField : TimeField() {
        override val titleRes: Int = R.string.bc_dia
        override val descriptionRes = R.string.bc_dia_desc_short
    }

    data object IobField : ValueField() {
        override val isEnabled: Boolean = true
        override val titleRes: Int = R.string.bc_iob
        override val descriptionRes: Int = R.string.bc_iob_desc
        override val placeholderRes = R.string.diary_entry_placeholder
        override val inputValidator = DecimalRangeValidator(3, 1)
        override val displayValidator = DecimalRangeValidator(3, 1)
        override val unitRes = R.string.medication_insulin_units
        /**
         * With a null hint, validate sets errorTextRes to null even when the value fails, so
         * invalid input here shows no message. CarbsIntakeField and CurrentBloodGlucoseField
         * behave the same way.
         */
        override val errorHintRes = null
    }

    data object CarbsIntakeField : ValueField() {
        override val titleRes: Int = R.string.bc_carbs_intake
        override val descriptionRes = R.string.bc_carbs_intake
        override val placeholderRes = R.string.diary_entry_placeholder
        override val inputValidator = DecimalRangeValidator(3, 1)
        override val displayValidator = DecimalRangeValidator(3, 1)
        override val unitRes = R.string.medication_carbs_grams
        override val errorHintRes = null
    }

    data object IcrField : ValueField() {
        override val titleRes: Int = R.string.bc_icr
        override val descriptionRes = R.string.bc_icr_desc_short
        override val placeholderRes = R.string.diary_entry_placeholder
        override val inputValidator = DecimalRangeValidator(3, 0)
        /**
         * Typing is checked by one validator and the error hint by a separate range check, so a
         * value can be entered and still produce bc_icr_error_hint.
         */
        override val displayValidator =  RangeValidator(2,150, 0)
        override val unitRes = R.string.unit_icr
        override val errorHintRes = R.string.bc_icr_error_hint
    }

    // Isf
    data class IsfField(val glucoseUnit: Int) : ValueField() {
        override val titleRes: Int = R.string.bc_isf
        override val descriptionRes = R.string.bc_isf_desc_short
        override val placeholderRes = R.string.diary_entry_placeholder
        /**
         * The validators are fixed at construction from glucoseUnit: 0 takes the integer-bound
         * branches and any other value takes the float-bound ones. Because this is a data class,
         * IsfField(0) and IsfField(1) are not equal.
         */
        override val inputValidator = if (glucoseUnit == 0){ DecimalRangeValidator(3, 0) } else { DecimalRangeValidator(2, 1) }
        override val displayValidator = if (glucoseUnit == 0){ RangeValidator(9,450, 0)  } else { RangeValidator(0.5F,25F, 1)}
        override val unitRes: Int get() = if (glucoseUnit == 0){ R.string.unit_isf_mg } else { R.string.unit_isf_mmol }
        override val errorHintRes get() = if (glucoseUnit == 0){ R.string.bc_isf_error_hint_mg } else { R.string.bc_isf_error_hint_mmol }
    }

    // Current blood glucose (CBG)
    data class CurrentBloodGlucoseField(private val glucoseUnit: Int) : ValueField() {
        override val titleRes: Int = R.string.bc_current_bg
        override val descriptionRes = R.string.bc_current_bg
        override val placeholderRes = R.string.diary_entry_placeholder
        override val inputValidator = GlucoseValidator(glucoseUnit)
        override val displayValidator = GlucoseValidator(glucoseUnit)
        override val unitRes get() = if (glucoseUnit == 0){ R.string.unit_mg } else { R.string.unit_mmol }
        override val errorHintRes = null

    }

    // Target blood glucose
    data class TargetBloodGlucoseField(private val glucoseUnit: Int) : ValueField() {
        override val titleRes: Int = R.string.bc_target_bg
        override val descriptionRes = R.string.bc_target_bg_desc
        override val placeholderRes = R.string.diary_entry_placeholder
        override val inputValidator = GlucoseValidator(glucoseUnit)
        /**
         * Input is checked by GlucoseValidator, while the error hint comes from this range check.
         * With glucoseUnit 0 the bounds are 70 and 900; otherwise they are 3.9F and 50F.
         */
        override val displayValidator = if (glucoseUnit == 0){RangeValidator(70,900, 0) } else { RangeValidator(3.9F, 50F, 1) }
        override val unitRes: Int get() = if (glucoseUnit == 0){ R.string.unit_mg } else { R.string.unit_mmol }
        override val errorHintRes get() = if (glucoseUnit == 0){ R.string.bc_target_bg_error_hint_mg } else { R.string.bc_target_bg_error_hint_mmol }
    }


    data object RoundingField : OptionsField() {
        override val titleRes = R.string.bc_increment
        override val descriptionRes = R.string.bc_increment_desc
        override val options = IncrementOption.entries
    }

    /**
     * Base for free-text numeric fields: subclasses supply the resources and validators. The
     * methods below return modified copies of the InputState rather than changing it.
     */
    abstract class ValueField : BolusCalcField() {
        abstract val inputValidator: InputValidator
        abstract val displayValidator: InputValidator
        @get:StringRes abstract val placeholderRes: Int
        @get:StringRes abstract val unitRes: Int
        @get:StringRes abstract val errorHintRes: Int?

        fun validate(field: InputState.ValueInput): InputState.ValueInput {
            // A blank value is never flagged, so clearing the field also removes any earlier
            // error.
            if (field.value.isBlank()) {
                return field.copy(errorTextRes = null)
            }
            // This uses the validator stored on the state, which the factory fills from
            // displayValidator, not from inputValidator.
            val result = field.errorValidator.validate(field.value)
            if (result == InputValidator.ValidationResult.OK) {
                return field.copy(errorTextRes = null)
            }
            // Any result other than OK yields this field's hint: IcrField gives bc_icr_error_hint
            // and IobField gives null.
            return field.copy(errorTextRes = errorHintRes)
        }

        /**
         * The error is cleared along with the new text, so validate must be called afterwards for
         * an error to show again.
         */
        fun updateValue(field: InputState.ValueInput, value: String): InputState.ValueInput {
            return field.copy(value = value, errorTextRes = null)
        }
    }

    abstract class TimeField : BolusCalcField() {
        /**
         * Hours and minutes are copied in as given, with no range check.
         */
        fun withTime(field: InputState.Time, hours: Int, mins: Int): InputState.Time {
            return field.copy(hours = hours, mins = mins)
        }
    }

    abstract class OptionsField : BolusCalcField() {
        abstract val options: List<IncrementOption>

        /**
         * Only the selected option is replaced, and it is not checked against options.
         */
        fun withOption(field: InputState.Dropdown, selectedOption: IncrementOption): InputState.Dropdown {
            return field.copy(selectedOption = selectedOption)
        }
    }
}

/*
 * Holds one calculator field's state, with one subclass per field kind, each narrowing component
 * to its BolusCalcField subtype.
 */
package bolus

import androidx.annotation.StringRes
import app.bolus.IncrementOption
import validation.InputValidator

sealed class InputState {
    abstract val component: BolusCalcField

    /**
     * Raw text is kept unparsed, with a nullable string resource ID and two separate validators.
     */
    data class ValueInput(
        override val component: BolusCalcField.ValueField,
        val value: String,
        @StringRes val errorTextRes: Int?,
        val inputValidator: InputValidator,
        val errorValidator: InputValidator,
    ) : InputState()

    data class Dropdown(
        override val component: BolusCalcField.OptionsField,
        val selectedOption: IncrementOption,
    ) : InputState()

    /**
     * Hours and minutes stay separate Ints, unchecked for range.
     */
    data class Time(
        override val component: BolusCalcField.TimeField,
        val hours: Int,
        val mins: Int,
    ) : InputState()
}

package bolus

import androidx.annotation.StringRes
import app.bolus.IncrementOption

/**
 * Builds input states tied to the matching BolusCalcField, so callers never pair fields and
 * validators by hand.
 */
object BolusFieldFactory {

    fun createIobField(value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.Iob, value, errorTextRes)

    fun createCarbsField(value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.CarbsIntake, value, errorTextRes)

    fun createCurrentBgField(glucoseUnit: Int, value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.CurrentBloodGlucose(glucoseUnit), value, errorTextRes)

    fun createTargetBgField(glucoseUnit: Int, value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.TargetBloodGlucose(glucoseUnit), value, errorTextRes)

    fun createIcrField(value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.Icr, value, errorTextRes)

    fun createIsfField(glucoseUnit: Int, value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.Isf(glucoseUnit), value, errorTextRes)

    fun createRoundingField(selectedOption: IncrementOption) =
        InputState.Dropdown(BolusCalcField.Rounding, selectedOption)

    fun createTimeField(hours: Int, mins: Int) =
        InputState.Time(BolusCalcField.ActiveTime, hours = hours, mins = mins)

    /**
     * Copies both validators into the state; errorValidator is always the component's
     * displayValidator, which validate later reads.
     */
    private fun createField(
        component: BolusCalcField.ValueField,
        value: String,
        @StringRes errorTextRes: Int?,
    ): InputState.ValueInput =
        InputState.ValueInput(
            component = component,
            value = value,
            errorTextRes = errorTextRes,
            inputValidator = component.inputValidator,
            errorValidator = component.displayValidator
        )
}

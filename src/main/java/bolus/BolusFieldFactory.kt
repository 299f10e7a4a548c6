/*
 * Builds the InputState for each bolus calculator field from a value and an optional error
 * resource, which defaults to null. Value fields go through createField, which copies the
 * component's inputValidator and displayValidator into the state so that later validation reads
 * them from there. The rounding and time fields wrap their component directly because they have no
 * validators. Each call creates a new state object, while the object-type components are shared
 * singletons.
 */
package bolus

import androidx.annotation.StringRes
import app.bolus.IncrementOption

object BolusFieldFactory {

    fun createIobField(value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.IobField, value, errorTextRes)

    fun createCarbsField(value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.CarbsIntakeField, value, errorTextRes)

    fun createCurrentBgField(glucoseUnit: Int, value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.CurrentBloodGlucoseField(glucoseUnit), value, errorTextRes)

    fun createTargetBgField(glucoseUnit: Int, value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.TargetBloodGlucoseField(glucoseUnit), value, errorTextRes)

    fun createIcrField(value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.IcrField, value, errorTextRes)

    fun createIsfField(glucoseUnit: Int, value: String, @StringRes errorTextRes: Int? = null) =
        createField(BolusCalcField.IsfField(glucoseUnit), value, errorTextRes)

    fun createRoundingField(selectedOption: IncrementOption) =
        InputState.Dropdown(BolusCalcField.RoundingField, selectedOption)

    fun createTimeField(hours: Int, mins: Int) =
        InputState.Time(BolusCalcField.ActiveTimeField, hours = hours, mins = mins)

    /**
     * The displayValidator is stored as errorValidator, the validator that
     * BolusCalcField.ValueField.validate runs. Passing an errorTextRes here shows an error before
     * any validation has run.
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

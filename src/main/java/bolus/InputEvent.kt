/*
 * Sealed set of input events, each naming the field or setting it changes.
 */
package bolus

import app.bolus.IncrementOption

sealed interface InputEvent {
    data class ValueChanged(
        val component: BolusCalcField.ValueField,
        val value: String
    ) : InputEvent

    /**
     * Carries no value, only which field's entry finished.
     */
    data class ValueInputDone(val component: BolusCalcField.ValueField) : InputEvent

    data class RoundingChanged(val value: IncrementOption) : InputEvent

    data class InsulinActiveTimeChanged(val hours: Int, val mins: Int) : InputEvent
}

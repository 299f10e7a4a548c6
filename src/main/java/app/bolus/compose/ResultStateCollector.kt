/*
 * Collects dialog actions: Close calls onClose and leaves state untouched, while any other action
 * replaces state, so the UI shows only the latest effect.
 */
package app.bolus.compose

import androidx.compose.runtime.MutableState
import bolus.BolusCalculatorEffect
import bolus.DialogAction
import kotlinx.coroutines.flow.FlowCollector

internal class ResultStateCollector(
    private val onClose: () -> Unit,
    private val state: MutableState<BolusCalculatorEffect?>,
) : FlowCollector<DialogAction> {
    override suspend fun emit(value: DialogAction) {
        emitState(value)
    }

    private suspend fun emitState(effect: DialogAction) {
        // A non-Close action that is not a BolusCalculatorEffect sets state to null through the
        // safe cast, hiding any effect shown before.
        if (effect == DialogAction.Close) {
            onClose()
        } else {
            // Any other action is kept only when it is an effect to show.
            state.value = effect as? BolusCalculatorEffect
        }
    }
}

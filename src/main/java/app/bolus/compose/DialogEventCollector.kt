/*
 * Collects dialog actions from a flow: Close runs the onClose callback, and ShowSavedDialog sets
 * the shared setupCompleteVisible state to true through setSetupCompleteVisibleFlag, so the
 * composable that reads it can react.
 */
package app.bolus.compose

import androidx.compose.runtime.MutableState
import bolus.BolusDialogEvent
import bolus.DialogAction
import kotlinx.coroutines.flow.FlowCollector

internal class DialogEventCollector(
    private val onClose: () -> Unit,
    private val setupCompleteVisible: MutableState<Boolean>,
) : FlowCollector<DialogAction> {

    override suspend fun emit(value: DialogAction) {
        // Dispatch each action to its handler; any other action is ignored.
        when (value) {
            DialogAction.Close -> onClose()
            BolusDialogEvent.ShowSavedDialog -> setSetupCompleteVisibleFlag(setupCompleteVisible, true)
        }
    }
}

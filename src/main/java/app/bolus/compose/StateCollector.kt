/*
 * Turns sheet events from a flow into Compose state. A ShowEditBottomSheet event stores its sheet
 * as the current edit target, and that opens the edit sheet for it.
 */
package app.bolus.compose

import androidx.compose.runtime.MutableState
import bolus.EditTarget
import bolus.SheetEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val state: MutableState<EditTarget?>
) : FlowCollector<SheetEvent> {
    override suspend fun emit(value: SheetEvent) {
        when (value) {
            is SheetEvent.ShowEditBottomSheet -> {
                updateEditDialogState(state, value.sheet)
            }
        }
    }
}

/**
 * Opens the edit sheet for [target] by holding it in [state].
 */
internal fun updateEditDialogState(state: MutableState<EditTarget?>, target: EditTarget) {
    state.value = target
}

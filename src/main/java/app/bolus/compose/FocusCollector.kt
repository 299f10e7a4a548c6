/*
 * Collects a Boolean flow and turns a true emission into "finish editing". It does this only when
 * the focusedState flag is clear and a component is focused. It reports ValueInputDone for that
 * component, then calls resetFocus with the stored edit text and the focus manager. It passes two
 * setters, so resetFocus writes back into the same componentState and editTextState that
 * LazyItemContent updates.
 */
package app.bolus.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import bolus.InputEvent
import bolus.ValueField
import com.dalverex.h2.customview.CustomEditText
import kotlinx.coroutines.flow.FlowCollector

internal class FocusCollector(
    private val focusedState: MutableState<Boolean>,
    private val componentState: MutableState<ValueField?>,
    private val onEvent: (InputEvent) -> Unit,
    private val focusManager: FocusManager,
    private val editTextState: MutableState<CustomEditText?>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onFocusChanged(value)
    }

    // On a true emission, unless the flag in focusedState is set, finishes input on the
    // focused field and clears the focus.
    private suspend fun onFocusChanged(focused: Boolean) {
        if (focused && !isFlagSet(focusedState)) {
            // With no focused component, nothing is sent and focus is left alone.
            val component = getFocusedComponent(componentState) ?: return

            onEvent(InputEvent.ValueInputDone(component))
            // The component is captured and its event sent before resetFocus runs, so the event
            // names the field that was being edited even though resetFocus can then replace the
            // stored component.
            resetFocus(
                getFocusedEditText(editTextState),
                focusManager,
                { setComponentState(it) },
                { setEditTextState(it) },
            )
        }
    }

    private fun setComponentState(component: ValueField?) {
        setFocusedComponent(componentState, component)
    }

    private fun setEditTextState(editText: CustomEditText?) {
        setFocusedEditText(editTextState, editText)
    }
}

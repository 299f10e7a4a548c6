/*
 * For each list index, invoke renders a quick setup field card for items[index]. It passes the
 * glucose unit and the currently focused component, and adapts the card's callbacks into writes to
 * componentState and editTextState or into InputEvents. ItemContent renders the summary card from
 * uiState instead.
 */
package app.bolus.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import bolus.BolusCalculatorUiState
import bolus.InputEvent
import bolus.InputState
import bolus.QuickSetupUiState
import bolus.ValueField
import com.dalverex.h2.customview.CustomEditText

// Item content of the lazy list: renders one field card per InputState and wires its
// callbacks to the shared focus state and event handler.
internal class LazyItemContent(
    private val items: List<InputState>,
    private val quickSetupState: QuickSetupUiState,
    private val onEvent: (InputEvent) -> Unit,
    private val focusManager: FocusManager,
    private val componentState: MutableState<ValueField?>,
    private val editTextState: MutableState<CustomEditText?>,
    private val uiState: BolusCalculatorUiState,
    private val onSummaryClick: () -> Unit,
) {

    /**
     * items[index] throws if the index is outside the list, so the caller's index range must match
     * items.size.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        renderQuickSetupFieldCard(
            inputState = items[index],
            glucoseUnit = quickSetupState.glucoseUnit,
            focusedComponent = getFocusedComponent(componentState),
            internalSetFocusedState = { component, editText ->
                setFocusedComponent(componentState, component)
                setFocusedEditText(editTextState, editText)
            },
            internalOnEvent = { component, value ->
                onEvent(InputEvent.ValueChanged(component, value))
            },
            internalResetFocus = {
                resetFocus(
                    getFocusedEditText(editTextState),
                    focusManager,
                    { setFocusedComponent(componentState, it) },
                    { setFocusedEditText(editTextState, it) },
                )
            },
            internalOnRoundingInfoEvent = { start, end ->
                onEvent(InputEvent.InsulinActiveTimeChanged(start, end))
            },
            internalOnOptionSelected = { option ->
                resetFocus(
                    getFocusedEditText(editTextState),
                    focusManager,
                    { setFocusedComponent(componentState, it) },
                    { setFocusedEditText(editTextState, it) },
                )
                onEvent(InputEvent.OptionSelected(option))
            },
        )
    }

    /**
     * Uses only uiState and onSummaryClick; it does not read items or the focus states.
     */
    @Composable
    fun LazyItemScope.ItemContent() {
        showSummaryCard(uiState, onSummaryClick)
    }
}

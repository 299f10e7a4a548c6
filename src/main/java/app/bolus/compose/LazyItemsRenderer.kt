/*
 * Renders one lazy-list row per ValueInput and ties each row's callbacks to the shared focus
 * states: a row claims focus by writing its component and edit text into focusedField and
 * focusedEditText, and on recomposition each row reads focusedField back to decide whether it
 * shows as focused.
 */
package app.bolus.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import bolus.BolusCalcField
import bolus.InputState
import com.dalverex.h2.customview.CustomEditText

class LazyItemsRenderer(
    private val items: List<InputState.ValueInput>,
    private val onSettingsClick: () -> Unit,
    private val onValueUpdated: (BolusCalcField.ValueField, String) -> Unit,
    private val focusedField: MutableState<BolusCalcField.ValueField?>,
    private val focusedEditText: MutableState<CustomEditText?>,
) {
    @Composable
    fun LazyItemScope.render(index: Int) {
        // index must lie within items, or the list lookup throws.
        val item = items[index]
        // Focus is matched by component, not by index, so rows sharing a component show as focused
        // together.
        val isFocused = focusedField.value == item.component

        showCalculatorInputRow(
            inputState = item,
            isFocused = isFocused,
            onSettingsClick = {
                if (item.component == BolusCalcField.IobField) {
                    // Reached only from the IobField row; settings clicks on every other row are
                    // dropped.
                    onSettingsClick()
                }
            },
            onFocusChanged = { editText ->
                focusedField.value = item.component
                focusedEditText.value = editText
            },
            onValueUpdated = { value ->
                onValueUpdated(item.component, value)
            },
        )
    }
}

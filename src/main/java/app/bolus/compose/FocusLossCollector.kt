/*
 * Collects a Boolean flow, and when it emits true while isFocused holds false, it commits the
 * value field being edited, clears focus from both the Android edit text and the Compose focus
 * manager, and resets the shared focusedField and focusedEditText states that the input rows write
 * into.
 */
package app.bolus.compose

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import bolus.BolusCalcField
import com.dalverex.h2.customview.CustomEditText
import kotlinx.coroutines.flow.FlowCollector

internal class FocusLossCollector(
    private val onCommit: (BolusCalcField.ValueField) -> Unit,
    private val focusManager: FocusManager,
    private val isFocused: MutableState<Boolean>,
    private val focusedField: MutableState<BolusCalcField.ValueField?>,
    private val focusedEditText: MutableState<CustomEditText?>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        emitFocus(value)
    }

    private suspend fun emitFocus(hasFocus: Boolean) {
        // Commits the edited field and drops all focus state.
        if (hasFocus && !isFocused.value) {
            // Runs before the states are reset, so onCommit still receives the field; nothing is
            // committed when no field is held.
            focusedField.value?.let(onCommit)
            (focusedEditText.value as View?)?.clearFocus()
            focusManager.clearFocus()
            focusedEditText.value = null
            focusedField.value = null
        }
    }
}

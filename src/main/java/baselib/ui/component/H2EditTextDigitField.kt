/*
 * Shows a numeric field by layering a Compose hint Text under an Android CustomEditText inside a
 * Box, with both placed at the bottom of the chosen Edge. The value, display text and callbacks
 * are wrapped in rememberUpdatedState holders, so listeners created once in the factory always
 * read the latest ones. Typed text flows from the text watcher through onTextChanged to
 * onValueChanged. The update block pushes displayValue back into the view and handles focus
 * requests.
 */
package baselib.ui.component

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import app.common.AppTheme as H2Theme
import com.dalverex.h2.customview.CustomEditText
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import ui.typography.toFixedFontSizeStyle
import validation.InputValidator

/**
 * Edge-aware numeric input field that renders a Compose hint and a backing Android [CustomEditText].
 */
@Composable
fun H2EditTextDigitField(
    value: String,
    displayValue: String,
    hintText: String,
    validator: InputValidator,
    shouldRequestFocus: Boolean,
    onFocused: (CustomEditText) -> Unit,
    onValueChanged: (String) -> Unit,
    align: Edge = Edge.Start,
    modifier: Modifier = Modifier,
    textColor: Color,
    hintColor: Color
) {
    // The factory runs only once per key, so its listeners capture these holders rather than the
    // raw parameters.
    val current = rememberUpdatedState(value)
    val display = rememberUpdatedState(displayValue)
    val focus = rememberUpdatedState(onFocused)
    val changed = rememberUpdatedState(onValueChanged)
    // The hint shows only when both the raw value and the display text are empty. The EditText's
    // own hint is set to null in buildEditText, so only this Text appears.
    val showHint = value.isEmpty() && displayValue.isEmpty()
    // The validator filter is installed only when the view is built, so keying on it recreates the
    // AndroidView with the new filter when it changes.
    key(validator, hintText) {
        Box(
            contentAlignment = align.toAlignment(),
            modifier = modifier
        ) {
            if (showHint) {
                Text(
                    text = hintText,
                    color = hintColor,
                    style = H2Theme.typography.inputText.toFixedFontSizeStyle(),
                    textAlign = align.toTextAlign()
                )
            }
            AndroidView(
                factory = { context ->
                    buildEditText(validator, align, textColor, hintColor, current, changed, focus, context)
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    it.setTextColor(textColor.toArgb())
                    it.setHintTextColor(hintColor.toArgb())
                    updateEditText(align, shouldRequestFocus, display, it)
                }
            )
        }
    }
}

private fun getValueText(state: State<String>): String = state.value
private fun getDisplayText(state: State<String>): String = state.value

private fun updateEditText(
    align: Edge,
    shouldRequestFocus: Boolean,
    display: State<String>,
    field: CustomEditText
) {
    field.gravity = align.toGravity() or Gravity.BOTTOM
    field.textAlignment = align.toTextAlignment()
    // Incoming display text overwrites the field unless it is focused and meant to stay focused,
    // which keeps the user's typing intact. For example, field "12" with display "12.0" becomes
    // "12.0", with the caret moved to the end.
    if (!shouldRequestFocus || !field.hasFocus()) {
        val currentText = field.text?.toString()
        val displayText = getDisplayText(display)
        // Comparing first avoids a setText, and the watcher callback plus caret reset it causes,
        // on every recomposition.
        if (currentText != displayText) {
            field.setText(displayText)
            field.setSelection(field.text?.length ?: 0)
        }
    }
    // Focus is requested only when it is missing, so repeated recompositions don't keep moving the
    // caret.
    if (shouldRequestFocus && !field.hasFocus()) {
        field.requestFocus()
        field.setSelection(field.text?.length ?: 0)
    }
}

private fun buildEditText(
    validator: InputValidator,
    align: Edge,
    textColor: Color,
    hintColor: Color,
    value: State<String>,
    onValueChanged: State<(String) -> Unit>,
    onFocused: State<(CustomEditText) -> Unit>,
    context: Context
): CustomEditText {
    return CustomEditText(context).apply {
        setShowSoftInputOnFocusAsFalse()
        setFilter(validator)
        setTextAppearance(context, R.style.H2Text_TextField_Input_Data_Fixed)
        gravity = align.toGravity() or Gravity.BOTTOM
        textAlignment = align.toTextAlignment()
        // Zero minimum heights and padding let the field size to its text, so its bottom lines up
        // with the Compose hint.
        minimumHeight = 0
        minHeight = 0
        setPaddingRelative(0, 0, 0, 0)
        hint = null
        setTextColor(textColor.toArgb())
        setHintTextColor(hintColor.toArgb())
        val drawable = AppCompatResources.getDrawable(context, R.drawable.diary_search_edit_cursor)
        textCursorDrawable = drawable
        background = null
        addTextChangedListener(KeyboardHelper.createTextWatcher { text ->
            onTextChanged(value, onValueChanged, text)
        })
        onFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus ->
            onFocusChanged(this, onFocused, hasFocus)
        }
    }
}

private fun onTextChanged(
    value: State<String>,
    onValueChanged: State<(String) -> Unit>,
    text: String?
) {
    // Null text is treated as empty. onValueChanged fires only when the text differs from the
    // latest value, so text that already matches the value is not reported again.
    val newValue = text.orEmpty()
    if (newValue != getValueText(value)) {
        getOnValueChanged(onValueChanged).invoke(newValue)
    }
}

private fun onFocusChanged(
    field: CustomEditText,
    onFocused: State<(CustomEditText) -> Unit>,
    hasFocus: Boolean
) {
    // Only gaining focus is reported; losing focus is ignored.
    if (hasFocus) {
        getOnFocused(onFocused).invoke(field)
    }
}

private fun getOnFocused(state: State<(CustomEditText) -> Unit>) = state.value
private fun getOnValueChanged(state: State<(String) -> Unit>) = state.value

/**
 * Each Edge maps to a bottom alignment, matching the Gravity.BOTTOM combined with the horizontal
 * gravity on the view side.
 */
private fun Edge.toAlignment(): Alignment = when (this) {
    Edge.Start -> Alignment.BottomStart
    Edge.End -> Alignment.BottomEnd
}

private fun Edge.toGravity(): Int = when (this) {
    Edge.Start -> Gravity.START
    Edge.End -> Gravity.END
}

private fun Edge.toTextAlign(): TextAlign = when (this) {
    Edge.Start -> TextAlign.Start
    Edge.End -> TextAlign.End
}

private fun Edge.toTextAlignment(): Int = when (this) {
    Edge.Start -> View.TEXT_ALIGNMENT_VIEW_START
    Edge.End -> View.TEXT_ALIGNMENT_VIEW_END
}

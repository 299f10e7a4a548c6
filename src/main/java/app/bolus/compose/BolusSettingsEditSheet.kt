/*
 * Shows a full-height modal bottom sheet for editing one all-day setting or an ISF/ICR pair for
 * one day period, picked by the EditTarget, and returns validated strings through the matching
 * callback. The per-sheet state comes from remember(sheet), so a new target resets the focused
 * edit text, the active-row key, the single field and the field pair; for any target only one of
 * the single field or the pair is non-null. Typing replaces the stored item with
 * component.updateValue. Done runs component.validate on every field and stores the result, then
 * calls back and dismisses only when every field passes isEntryValid. The active row is tracked by
 * the string form of its title resource id: it shows its raw value, while the other rows show a
 * formatted number, and the digit keyboard appears only after some field has bound its edit text.
 */
package app.bolus.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import app.bolus.DayPeriod
import app.common.AppTheme as H2Theme
import baselib.ui.component.Edge
import baselib.ui.component.H2EditTextDigitField
import bolus.EditTarget
import bolus.InputState
import com.dalverex.h2.customview.CustomEditText
import com.h2.diary.view.DigitKeyboardView
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import format.number.formatDouble
import modifiers.onClick
import ui.typography.toFixedFontSizeStyle
import validation.InputValidator

/**
 * The Bolus Calculator settings edit sheet: a header with Cancel, the
 * editable field(s), a Done button and a digit keyboard wired to the
 * focused field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BolusCalculatorSettingsEditBottomSheet(
    sheet: EditTarget,
    onDismiss: () -> Unit,
    onTargetBloodGlucoseDone: (String) -> Unit,
    onAllDayIsfDone: (String) -> Unit,
    onAllDayIcrDone: (String) -> Unit,
    onTimeSensitiveProfileDone: (DayPeriod, String, String) -> Unit,
) {
    val theme = H2Theme.instance
    // The focused field's CustomEditText, driving the keyboard listener, and
    // which row currently owns the keyboard ("show the raw editing value").
    val focusedInput = remember(sheet) { mutableStateOf<CustomEditText?>(null) }
    // Holds titleRes.toString() of the active row, and each row compares its own title id string
    // against it to decide whether it is active.
    val activeComponentTitle = remember(sheet) { mutableStateOf<String?>(null) }

    // The single editable field for the all-day targets.
    val singleField = remember(sheet) { mutableStateOf(singleEditItemOf(sheet)) }
    // The two editable fields for a time-sensitive profile.
    val dualFields = remember(sheet) { mutableStateOf(dualEditPair(sheet)) }

    // Skipping the partially expanded state makes the sheet open straight to full height, which
    // leaves room for the fields, the Done bar and the keyboard.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Marks the first field (the single field, or the ISF of a pair) as active for each new sheet,
    // before any edit text binds. Because an effect runs after composition, the very first frame
    // draws every row in its formatted form.
    LaunchedEffect(sheet) { activeComponentTitle.setStringValue(sheetValueText(sheet)) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.padding(top = theme.spacing.headerHeight),
        sheetState = modalBottomSheetState,
        containerColor = theme.color.surfaceColor,
    ) {
        // All three all-day targets share one title; a per-period profile puts its period's title
        // string into the format resource.
        val title = when (sheet) {
            is EditTarget.TargetBloodGlucose,
            is EditTarget.AllDayIsf,
            is EditTarget.AllDayIcr ->
                stringResource(R.string.bc_all_day_settings)

            is EditTarget.TimeSensitiveProfileEdit ->
                stringResource(R.string.bc_per_period_settings, stringResource(sheet.period.titleRes))
        }

        // Shared by the Done button and the keyboard's action key, since both receive this
        // function as onDone.
        fun done() {
            when (sheet) {
                is EditTarget.TargetBloodGlucose,
                is EditTarget.AllDayIsf,
                is EditTarget.AllDayIcr -> {
                    // For the all-day targets singleEditItemOf always fills singleField, so this
                    // let only skips when the state is null.
                    singleField.getEditItemValue()?.let { item ->
                        val fixed = item.component.validate(item)
                        // The validated item is written back even when it fails, so the card
                        // redraws with whatever validate changed, such as its error text.
                        singleField.setEditItemValue(fixed)
                        // A field passes only when its value is non-blank and its own
                        // inputValidator returns OK, so an empty field keeps the sheet open.
                        if (isEntryValid(fixed)) {
                            // The TimeSensitiveProfileEdit branch is never reached here because
                            // the outer when has already excluded it; it exists only to make this
                            // when exhaustive.
                            when (sheet) {
                                is EditTarget.TargetBloodGlucose -> onTargetBloodGlucoseDone(fixed.value)
                                is EditTarget.AllDayIsf -> onAllDayIsfDone(fixed.value)
                                is EditTarget.AllDayIcr -> onAllDayIcrDone(fixed.value)
                                is EditTarget.TimeSensitiveProfileEdit -> Unit
                            }
                            // Dismissal happens after the callback and only on the valid path, so
                            // an invalid entry leaves the sheet open showing the stored validation
                            // result.
                            onDismiss()
                        }
                    }
                }

                is EditTarget.TimeSensitiveProfileEdit -> {
                    // Splits the pair as ISF first and ICR second, the same order that
                    // dualEditPair builds it in.
                    dualFields.getPairValue()?.let { (isf, icr) ->
                        val fixedIsf = isf.component.validate(isf)
                        val fixedIcr = icr.component.validate(icr)
                        // Both validated fields are stored together, so each card shows its own
                        // result even when only one of them fails.
                        dualFields.setPairValue(fixedIsf to fixedIcr)
                        // Both fields must pass; the callback then gets the period, the ISF string
                        // and the ICR string in that order.
                        if (isEntryValid(fixedIsf) && isEntryValid(fixedIcr)) {
                            onTimeSensitiveProfileDone(sheet.period, fixedIsf.value, fixedIcr.value)
                            onDismiss()
                        }
                    }
                }
            }
        }

        // Passes the edit text currently held in state, so the keyboard appears, and is rebound,
        // when a field reports its edit text through onEditTextBound.
        SettingsEditBottomSheetView(
            title = title,
            focusedInput = focusedInput.getEditTextValue(),
            onCancel = onDismiss,
            onDone = ::done,
        ) {
            when (sheet) {
                is EditTarget.TargetBloodGlucose,
                is EditTarget.AllDayIsf,
                is EditTarget.AllDayIcr -> singleField.getEditItemValue()?.let { item ->
                    SingleFieldContent(
                        input = item,
                        isActive = activeComponentTitle.getStringValue() == item.component.titleRes.toString(),
                        onEditTextBound = { editText ->
                            activeComponentTitle.setStringValue(item.component.titleRes.toString())
                            focusedInput.setEditTextValue(editText)
                        },
                        onValueChanged = { newValue ->
                            singleField.setEditItemValue(item.component.updateValue(item, newValue))
                        },
                    )
                }

                is EditTarget.TimeSensitiveProfileEdit -> dualFields.getPairValue()?.let { (isf, icr) ->
                    val isfIsActive = activeComponentTitle.getStringValue() == isf.component.titleRes.toString()
                    // Both flags are read from the same key, so at most one of the two rows is
                    // active at a time unless the two title ids are equal.
                    val icrIsActive = activeComponentTitle.getStringValue() == icr.component.titleRes.toString()
                    // Each value callback rebuilds the pair from the changed field and the other
                    // field as it was captured in this composition.
                    DualFieldContent(
                        isfValue = isf,
                        icrValue = icr,
                        isfIsActive = isfIsActive,
                        icrIsActive = icrIsActive,
                        onIsfEditTextBound = { editText ->
                            activeComponentTitle.setStringValue(isf.component.titleRes.toString())
                            focusedInput.setEditTextValue(editText)
                        },
                        onIcrEditTextBound = { editText ->
                            activeComponentTitle.setStringValue(icr.component.titleRes.toString())
                            focusedInput.setEditTextValue(editText)
                        },
                        onIsfValueChanged = { newValue ->
                            dualFields.setPairValue(isf.component.updateValue(isf, newValue) to icr)
                        },
                        onIcrValueChanged = { newValue ->
                            dualFields.setPairValue(isf to icr.component.updateValue(icr, newValue))
                        },
                    )
                }
            }
        }
    }
}

// ── State read/writers (no local delegation) ─────────────────────────────────

private fun MutableState<CustomEditText?>.getEditTextValue(): CustomEditText? = value
/**
 * These wrappers only read or write MutableState.value, and each write schedules recomposition of
 * the composables that read that state.
 */
private fun MutableState<CustomEditText?>.setEditTextValue(value: CustomEditText) {
    this.value = value
}

private fun MutableState<String?>.getStringValue(): String? = value

private fun MutableState<String?>.setStringValue(value: String) {
    this.value = value
}

/**
 * Null here means the sheet is a per-period profile, which has no single field.
 */
private fun MutableState<InputState.ValueInput?>.getEditItemValue(): InputState.ValueInput? = value

private fun MutableState<InputState.ValueInput?>.setEditItemValue(value: InputState.ValueInput) {
    this.value = value
}

/**
 * Null here means the sheet is an all-day target, which has no field pair.
 */
private fun MutableState<Pair<InputState.ValueInput, InputState.ValueInput>?>.getPairValue(): Pair<InputState.ValueInput, InputState.ValueInput>? =
    value

private fun MutableState<Pair<InputState.ValueInput, InputState.ValueInput>?>.setPairValue(
    value: Pair<InputState.ValueInput, InputState.ValueInput>?,
) {
    this.value = value
}

/**
 * Applies the same check to single and paired fields; a value of only spaces fails before the
 * validator is consulted.
 */
private fun isEntryValid(input: InputState.ValueInput): Boolean =
    input.value.isNotBlank() && input.inputValidator.validate(input.value) == InputValidator.ValidationResult.OK

/**
 * Two stacked [InputState.ValueInput] cards (ISF/ICR), each with its own
 * keyboard-focus binding.
 *
 * When a row is active its raw `value` is shown for editing, otherwise the
 * display-formatted copy is shown. The label/unit suffix stays fixed.
 */
@Composable
@Suppress("LongParameterList")
private fun DualFieldContent(
    isfValue: InputState.ValueInput,
    icrValue: InputState.ValueInput,
    isfIsActive: Boolean,
    icrIsActive: Boolean,
    onIsfEditTextBound: (CustomEditText) -> Unit,
    onIcrEditTextBound: (CustomEditText) -> Unit,
    onIsfValueChanged: (String) -> Unit,
    onIcrValueChanged: (String) -> Unit,
) {
    val theme = H2Theme.instance
    SettingsEditInputCard(
        input = isfValue,
        active = isfIsActive,
        onEditTextBound = onIsfEditTextBound,
        onValueChanged = onIsfValueChanged,
    )
    // Separates the ISF and ICR cards by the theme's item spacing.
    Spacer(Modifier.height(theme.spacing.itemSpacing))
    SettingsEditInputCard(
        input = icrValue,
        active = icrIsActive,
        onEditTextBound = onIcrEditTextBound,
        onValueChanged = onIcrValueChanged,
    )
}

/** The single editable field for an all-day profile target. */
@Composable
private fun SingleFieldContent(
    input: InputState.ValueInput,
    isActive: Boolean,
    onEditTextBound: (CustomEditText) -> Unit,
    onValueChanged: (String) -> Unit,
) {
    // Reuses the same card as the paired layout, so a single field looks and binds the same way as
    // either row of a pair.
    SettingsEditInputCard(
        input = input,
        active = isActive,
        onEditTextBound = onEditTextBound,
        onValueChanged = onValueChanged,
    )
}

/**
 * Sheet body: a scrolling list with a sticky title/Cancel header above the
 * [content], then the Done button and, while a field is focused, the digit
 * keyboard bound to it.
 */
@Composable
private fun SettingsEditBottomSheetView(
    title: String,
    focusedInput: CustomEditText?,
    onCancel: () -> Unit,
    onDone: () -> Unit,
    content: @Composable () -> Unit,
) {
    // fillMaxHeight together with the sheet's top padding makes the body take all of the remaining
    // screen height.
    val theme = H2Theme.instance
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(theme.color.surfaceColor),
    ) {
        // Weight 1f gives the scrolling list only the height left over after the Done bar and
        // keyboard below it are measured, so those two stay pinned at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(theme.spacing.itemSpacing),
        ) {
            // The sticky header keeps the title and Cancel visible while the field content scrolls
            // underneath.
            stickyHeader {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = theme.spacing.headerHeight)
                        .padding(horizontal = theme.spacing.horizontalPadding),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The title spans the full width and is centred; Cancel is the Box's next
                    // child and is drawn over it at the start edge.
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = theme.color.primaryTextColor,
                        textAlign = TextAlign.Center,
                        style = theme.typography.titleStyle.toFixedFontSizeStyle(),
                    )
                    // Cancel calls the same onCancel as a dismiss request and stores nothing, so
                    // pending edits are dropped.
                    Text(
                        text = stringResource(R.string.cta_cancel),
                        modifier = Modifier
                            .padding(vertical = theme.spacing.itemSpacing)
                            .onClick(onCancel),
                        color = theme.color.actionColor,
                        style = theme.typography.buttonStyle.toFixedFontSizeStyle(),
                    )
                }
                // The divider sits inside the sticky header, so it stays with the title when the
                // content scrolls.
                HorizontalDivider(
                    modifier = Modifier.height(theme.spacing.dividerThickness),
                    color = theme.color.outlineColor,
                )
            }
            // All fields share a single list item, so the spacedBy arrangement adds space only
            // between the header and this item.
            item {
                content()
            }
        }
        Column {
            BolusCalculatorBottomBar(stringResource(R.string.cta_done), onClick = onDone)
            // The keyboard is left out until a field binds its edit text, so no keyboard is
            // visible before any field has bound.
            if (focusedInput != null) {
                // The factory builds the keyboard view once. Update runs again whenever
                // focusedInput or onDone changes and installs a fresh listener, so key presses go
                // to the field that is currently focused.
                AndroidView(
                    factory = { context: Context ->
                        DigitKeyboardView(context).apply { setActionEnable(true) }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(theme.color.surfaceColor),
                    update = { keyboardView ->
                        keyboardView.setKeyboardListener(KeyboardHelper.createKeyboardListener(focusedInput, onDone))
                    },
                )
            }
        }
    }
}

/**
 * A labelled input row with its unit, a divider and an optional note.
 * In inspection mode the value is drawn as plain text instead of the edit field.
 */
@Composable
private fun SettingsEditInputCard(
    input: InputState.ValueInput,
    active: Boolean,
    onEditTextBound: (CustomEditText) -> Unit,
    onValueChanged: (String) -> Unit,
) {
    val theme = H2Theme.instance
    // Inspection mode is true in tooling previews, where the Android edit field is swapped for
    // plain text.
    val isInspectionMode = LocalInspectionMode.current
    // The focused field shows the raw value; others show the formatted number when it parses.
    val displayValue = if (active) {
        input.value
    } else {
        // Example: an inactive row with value "5" parses to 5.0 and shows the formatDouble result;
        // a value that does not parse, or is empty, is shown unchanged.
        input.value.toDoubleOrNull()?.let { it.formatDouble() } ?: input.value
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.color.surfaceColor)
            .padding(horizontal = theme.spacing.horizontalPadding),
    ) {
        Text(
            text = stringResource(input.component.titleRes),
            color = theme.color.primaryTextColor,
            style = theme.typography.titleStyle,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = theme.spacing.smallSpacing),
            verticalAlignment = Alignment.Bottom,
        ) {
            // In a preview a blank value shows the placeholder resource in the outline colour
            // instead of the value colour.
            if (isInspectionMode) {
                Text(
                    text = if (displayValue.isBlank()) stringResource(input.component.placeholderRes) else displayValue,
                    modifier = Modifier.weight(1f),
                    color = if (displayValue.isBlank()) theme.color.outlineColor else theme.color.primaryTextColor,
                    textAlign = TextAlign.Start,
                    style = theme.typography.valueStyle,
                )
            } else {
                // The field receives both the raw value and the display value, plus the active
                // flag, so it can choose between them according to which row is focused.
                H2EditTextDigitField(
                    input.value,
                    displayValue,
                    stringResource(input.component.placeholderRes),
                    input.inputValidator,
                    active,
                    onEditTextBound,
                    onValueChanged,
                    Edge.Start,
                    Modifier.weight(1f),
                    theme.color.primaryTextColor,
                    theme.color.outlineColor,
                )
            }
            // The unit caption follows the value in the same bottom-aligned row, after the theme's
            // unit spacing, whether or not the row is active.
            Text(
                text = stringResource(input.component.unitRes),
                modifier = Modifier.padding(start = theme.spacing.unitSpacing),
                color = theme.color.primaryTextColor,
                style = theme.typography.captionStyle,
            )
        }
        // The divider is drawn under every card, before any note.
        HorizontalDivider(
            modifier = Modifier.padding(top = theme.spacing.smallSpacing),
            color = theme.color.outlineColor,
        )
        // A note appears only when errorTextRes is non-null, as happens after validate stores an
        // item that carries an error resource.
        input.errorTextRes?.let { noteRes ->
            Text(
                text = stringResource(noteRes),
                modifier = Modifier.padding(top = theme.spacing.smallSpacing),
                color = theme.color.noteColor,
                style = theme.typography.captionStyle,
            )
        }
    }
}

/**
 * Returns the active-row key for the first field of a sheet; for a per-period profile this is the
 * ISF field, so ISF starts as the active row.
 */
private fun sheetValueText(sheet: EditTarget): String = when (sheet) {
    is EditTarget.TargetBloodGlucose -> sheet.field.component.titleRes.toString()
    is EditTarget.AllDayIsf -> sheet.field.component.titleRes.toString()
    is EditTarget.AllDayIcr -> sheet.field.component.titleRes.toString()
    is EditTarget.TimeSensitiveProfileEdit -> sheet.insulinSensitivityFactor.component.titleRes.toString()
}

/**
 * Returns the field only for the three all-day targets, the exact opposite of dualEditPair, so
 * exactly one of the two states is non-null.
 */
private fun singleEditItemOf(sheet: EditTarget): InputState.ValueInput? = when (sheet) {
    is EditTarget.TargetBloodGlucose -> sheet.field
    is EditTarget.AllDayIsf -> sheet.field
    is EditTarget.AllDayIcr -> sheet.field
    is EditTarget.TimeSensitiveProfileEdit -> null
}

/**
 * Pairs ISF with ICR for a per-period profile; done and the content lambda both depend on this
 * first/second order.
 */
private fun dualEditPair(sheet: EditTarget): Pair<InputState.ValueInput, InputState.ValueInput>? = when (sheet) {
    is EditTarget.TimeSensitiveProfileEdit -> sheet.insulinSensitivityFactor to sheet.insulinToCarbRatio
    is EditTarget.TargetBloodGlucose,
    is EditTarget.AllDayIsf,
    is EditTarget.AllDayIcr -> null
}

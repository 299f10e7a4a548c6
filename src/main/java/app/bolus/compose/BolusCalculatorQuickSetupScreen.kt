/*
 * Renders the bolus calculator quick-setup form and routes its edits to a view model. The screen
 * composable collects the view model's state and one-shot events and passes them to a stateless
 * view. That view lists a disclaimer and one card per input field in a lazy list. Three remembered
 * values track the value field being edited and its edit text, and they are shared by the
 * auto-scroll effect, the scroll watcher, the digit keyboard and the cards. Editing ends through
 * clearFocus, which hides the digit keyboard and brings back the Continue button. Time and
 * rounding fields report changes as InputEvents from a picker sheet and a dropdown.
 */
package app.bolus.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import baselib.ui.component.H2EditTextDigitField
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import baselib.ui.component.TaskCompletedToast
import app.common.AppTheme as H2Theme
import app.theme.color.alpha40
import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import bolus.BolusDialogEvent
import bolus.DialogAction
import bolus.quicksetup.viewmodel.BolusCalculatorQuickSetupViewModel
import com.dalverex.h2.customview.CustomEditText
import com.h2.diary.view.DigitKeyboardView
import com.evvezo.android.h2syncapp.R
import bolus.InputEvent
import bolus.InputState
import bolus.BolusCalcField
import bolus.ButtonClick
import bolus.QuickSetupUiState
import bolus.BolusFieldFactory
import app.bolus.IncrementOption
import format.number.formatDouble
import diary.convert.KeyboardHelper
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point. It forwards the view's clicks and input events to the view model by method
 * reference and reacts to view model events. A close action navigates back, and the saved event
 * shows a completion toast whose end triggers onSavedClick.
 */
@Composable
fun BolusCalculatorQuickSetupScreen(
    viewModel: BolusCalculatorQuickSetupViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    onSavedClick: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Held with remember rather than rememberSaveable, so a pending toast is not restored if the
    // activity is recreated.
    var showTaskCompletedToast by remember { mutableStateOf(false) }

    // Runs on every resume, so returning from the background logs the screen event again; the
    // pause callback has nothing to undo.
    LifecycleResumeEffect(Unit) {
        logEventImmediately("Bolus_Calculator_Setup")
        onPauseOrDispose { }
    }

    // Keyed on Unit, so it runs once while this composable stays in composition. loadData is
    // called before collecting, and collect suspends for the life of the effect, so any statement
    // placed after it would never run.
    LaunchedEffect(Unit) {
        viewModel.loadData()
        viewModel.events.collect { event ->
            when (event) {
                // Only the close action and the saved event are handled here; every other event
                // type falls through to the no-op branch.
                DialogAction.Close -> onBackClick()
                BolusDialogEvent.ShowSavedDialog -> {
                    showTaskCompletedToast = true
                }
                else -> Unit
            }
        }
    }

    BolusCalculatorQuickSetupView(
        state = state,
        onUserAction = viewModel::onCommonUserAction,
        onAction = viewModel::onAction,
    )

    // The flag is reset only in onFinished. The same callback logs the done tap and then calls
    // onSavedClick, so navigation waits until the toast has finished.
    if (showTaskCompletedToast) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(H2Theme.colors.scrim.alpha40),
            contentAlignment = Alignment.Center,
        ) {
            TaskCompletedToast(
                messageRes = R.string.bc_setup_complete,
                onFinished = {
                    showTaskCompletedToast = false
                    logEvent("tap_bolus_calculator_quick_setup_done")
                    onSavedClick()
                },
            )
        }
    }
}

/**
 * Stateless view driven entirely by QuickSetupUiState. Its only local state is focus and scroll
 * position, and it reports user intent through the two callbacks.
 */
@Composable
internal fun BolusCalculatorQuickSetupView(
    state: QuickSetupUiState,
    onUserAction: (ButtonClick) -> Unit,
    onAction: (InputEvent) -> Unit,
) {
    // Compose-level focus. It is cleared together with the focused CustomEditText whenever editing
    // ends, so both the Android view and Compose drop focus.
    val keyboard = LocalFocusManager.current
    val listState = rememberLazyListState()
    // The value field being edited. When both this and focusedEditText are non-null, the bottom
    // bar shows the digit keyboard. Each card compares against it to decide whether its input is
    // enabled.
    var focusedFieldComponent by remember { mutableStateOf<BolusCalcField.ValueField?>(null) }
    // The Android edit text that the digit keyboard writes into. It is supplied by the card when
    // its field gains focus.
    var focusedEditText by remember { mutableStateOf<CustomEditText?>(null) }
    // True only while this screen scrolls the list itself to reveal a field. The scroll watcher
    // checks it so that this programmatic scroll is not treated as a user drag, which would end
    // editing.
    var focusedCallback by remember { mutableStateOf(false) }

    // Scrolls the focused field above the bottom edge; the list's first item is the header
    LaunchedEffect(focusedFieldComponent) {
        // Keyed on the field, so the effect reruns on each new focus. When focus is cleared to
        // null, it does nothing.
        val component = focusedFieldComponent ?: return@LaunchedEffect
        val fieldIndex = state.fields.indexOfFirst { it.component == component }
        if (fieldIndex >= 0) {
            // Example: the third field has fieldIndex 2 and sits at list index 3.
            val index = fieldIndex + 1
            // If the item is not currently laid out, the lookup finds nothing and no scroll
            // happens.
            val info = listState.layoutInfo.visibleItemsInfo.find { info -> info.index == index } ?: return@LaunchedEffect
            val fullView = listState.layoutInfo.viewportEndOffset
            // Distance from the item's bottom edge to the viewport end. Offset 900, size 200 and
            // end 1000 give 100 px, so the list scrolls forward until the bottom edges line up.
            // Offset 300, size 200 and end 1000 give -500, which scrolls back as far as the list
            // start allows.
            val pixel = (info.offset + info.size - fullView).toFloat()

            // The flag is reset in finally because the animation may be cancelled, for example
            // when a new focus restarts this effect. Without that, user-scroll detection would
            // stay switched off.
            focusedCallback = true
            try {
                listState.animateScrollBy(pixel)
            } finally {
                focusedCallback = false
            }
        }
    }

    // Treats any scroll start that is not the programmatic one as the user leaving the field. The
    // current value is committed and editing ends. focusedFieldComponent is read when the event
    // arrives, not when the effect starts.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }.collect { isScrollInProgress ->
            if (isScrollInProgress && !focusedCallback) {
                focusedFieldComponent?.let {
                    // Must run before clearFocus, which sets the field to null and would leave
                    // nothing to commit.
                    onAction(InputEvent.ValueInputDone(it))
                }
                clearFocus(
                    focusedEditText = focusedEditText,
                    focusManager = keyboard,
                    onFocusedFieldComponentChanged = { focusedFieldComponent = it },
                    onFocusedEditTextChanged = { focusedEditText = it },
                )
            }
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.bc_setup),
                navIcon = NavIcon.Back,
                onNavClick = { onUserAction(ButtonClick.CloseClicked) },
            )
        },
        bottomBar = {
            Column(modifier = Modifier.navigationBarsPadding()) {
                // Both values are needed because the keyboard writes into the edit text. While
                // they are set, the digit keyboard takes the place of the Continue button.
                if (focusedFieldComponent != null && focusedEditText != null) {
                    // factory builds the keyboard view once per insertion. update reruns when the
                    // focused edit text it reads changes, which rebinds the listener to the field
                    // now being edited.
                    AndroidView(
                        factory = { context -> DigitKeyboardView(context).apply { setActionEnable(true) } },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(H2Theme.colors.surface),
                        update = { keyboardView ->
                            focusedEditText?.let { editText ->
                                keyboardView.setKeyboardListener(
                                    KeyboardHelper.createKeyboardListener(editText) {
                                        // The keyboard's action key finishes editing the same way
                                        // a user scroll does: it commits the value, then clears
                                        // all focus.
                                        focusedFieldComponent?.let {
                                            onAction(InputEvent.ValueInputDone(it))
                                        }
                                        clearFocus(
                                            focusedEditText = focusedEditText,
                                            focusManager = keyboard,
                                            onFocusedFieldComponentChanged = { focusedFieldComponent = it },
                                            onFocusedEditTextChanged = { focusedEditText = it },
                                        )
                                    },
                                )
                            }
                        },
                    )
                } else {
                    // Shown whenever no value field is being edited. It is enabled by
                    // state.doneEnabled and sends DoneClicked.
                    BolusCalculatorBottomBar(
                        text = stringResource(R.string.cta_continue),
                        enabled = state.doneEnabled,
                        onClick = { onUserAction(ButtonClick.DoneClicked) },
                    )
                }
            }
        },
        containerColor = H2Theme.colors.screenBackground,
        content = { contentPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .background(H2Theme.colors.background),
                state = listState,
                contentPadding = PaddingValues(H2Theme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(H2Theme.spacing.large),
            ) {
                // A fixed first item, which is why field indexes are shifted by one in the
                // auto-scroll effect.
                item { QuickSetupComposableSingletons.disclaimerItem(this) }
                // Items are keyed by titleRes, so every field's title resource must be distinct;
                // LazyColumn throws on duplicate keys. The onClick passed to each card only clears
                // focus, and only the time card uses it.
                items(state.fields, key = { it.component.titleRes }) { field ->
                    QuickSetupFieldCard(
                        field = field,
                        glucoseUnit = state.glucoseUnit,
                        fieldComponent = focusedFieldComponent,
                        onFieldComponentChanged = { component, editText ->
                            focusedFieldComponent = component
                            focusedEditText = editText
                        },
                        onValueChanged = { fieldComponent, value ->
                            onAction(InputEvent.ValueChanged(fieldComponent, value))
                        },
                        onClick = {
                            clearFocus(
                                focusedEditText = focusedEditText,
                                focusManager = keyboard,
                                onFocusedFieldComponentChanged = { focusedFieldComponent = it },
                                onFocusedEditTextChanged = { focusedEditText = it },
                            )
                        },
                        onTimeChanged = { hours, mins ->
                            onAction(InputEvent.InsulinActiveTimeChanged(hours, mins))
                        },
                        onOptionChanged = { option ->
                            onAction(InputEvent.RoundingChanged(option))
                        },
                    )
                }
            }
        }
    )
}

/**
 * Common frame for every field: its title and description, then the input matching its InputState
 * subtype. Callbacks are narrowed here so each input reports only its own component.
 */
@Composable
private fun QuickSetupFieldCard(
    field: InputState,
    glucoseUnit: Int,
    fieldComponent: BolusCalcField.ValueField?,
    onFieldComponentChanged: (BolusCalcField.ValueField, CustomEditText) -> Unit,
    onValueChanged: (BolusCalcField.ValueField, String) -> Unit,
    onClick: () -> Unit,
    onTimeChanged: (Int, Int) -> Unit,
    onOptionChanged: (IncrementOption) -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(H2Theme.colors.surface, RoundedCornerShape(H2Theme.radius.medium))
            .border(H2Theme.spacing.stroke, H2Theme.colors.outlineVariant, RoundedCornerShape(H2Theme.radius.medium))
            .padding(H2Theme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = stringResource(field.component.titleRes),
            color = H2Theme.colors.onSurface,
            style = H2Theme.typography.title,
        )

        Text(
            modifier = Modifier
                .padding(
                    top = H2Theme.spacing.extraSmall,
                    bottom = H2Theme.spacing.medium,
                ),
            text = stringResource(field.component.descriptionRes),
            color = H2Theme.colors.onSurfaceVariant,
            style = H2Theme.typography.caption,
        )

        // The when covers all three InputState subtypes. A value card is enabled only when its
        // component is the one being edited.
        when (field) {
            is InputState.ValueInput -> {
                ValueInputCard(
                    valueInput = field,
                    enabled = fieldComponent == field.component,
                    onEditTextSelected = { editText -> onFieldComponentChanged(field.component, editText) },
                    onValueChanged = { value -> onValueChanged(field.component, value) },
                )
            }

            is InputState.Dropdown -> {
                DropdownCardInput(
                    dropdown = field,
                    onSelect = onOptionChanged,
                )
            }

            is InputState.Time -> {
                TimeCardInput(
                    time = field,
                    onClick = onClick,
                    onTimeChanged = onTimeChanged,
                )
            }
        }
    }
}

/**
 * Shows the raw text while its field is being edited and a formatted number otherwise. Focusing
 * the edit text reports it upward, which makes this field the focused one.
 */
@Composable
private fun ValueInputCard(
    valueInput: InputState.ValueInput,
    enabled: Boolean,
    onEditTextSelected: (CustomEditText) -> Unit,
    onValueChanged: (String) -> Unit,
) {
    val isInspectionMode = LocalInspectionMode.current
    // A value that does not parse as a double, including an empty one, is displayed blank so the
    // hint shows instead.
    val displayedValue = when {
        enabled -> valueInput.value
        else -> valueInput.value.toDoubleOrNull()?.let { it.formatDouble() } ?: ""
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
        ) {
            // In previews the Android-backed field cannot run, so a plain Text stands in. It shows
            // the placeholder in the outline color when the value is blank.
            if (isInspectionMode) {
                val previewText = displayedValue.ifBlank { stringResource(valueInput.component.placeholderRes) }
                Text(
                    modifier = Modifier.weight(1f),
                    text = previewText,
                    color = if (displayedValue.isBlank()) H2Theme.colors.outline else H2Theme.colors.onSurface,
                    style = H2Theme.typography.body,
                )
            } else {
                // value carries the raw text and displayValue the shown text. shouldRequestFocus
                // follows enabled, so the field asks for focus only while it is the one selected
                // above.
                H2EditTextDigitField(
                    modifier = Modifier.weight(1f),
                    value = valueInput.value,
                    displayValue = displayedValue,
                    hintText = stringResource(valueInput.component.placeholderRes),
                    validator = valueInput.inputValidator,
                    shouldRequestFocus = enabled,
                    onFocused = onEditTextSelected,
                    onValueChanged = onValueChanged,
                    textColor = H2Theme.colors.onSurface,
                    hintColor = H2Theme.colors.outline,
                )
            }

            Text(
                modifier = Modifier.padding(start = H2Theme.spacing.labelGap),
                text = stringResource(valueInput.component.unitRes),
                color = H2Theme.colors.onSurface,
                style = H2Theme.typography.caption,
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = H2Theme.spacing.extraSmall),
            color = H2Theme.colors.outline
        )

        // The error line appears only when the state carries an error resource.
        valueInput.errorTextRes?.let { errorTextRes ->
            Text(
                modifier = Modifier.padding(top = H2Theme.spacing.extraSmall),
                text = stringResource(errorTextRes),
                color = H2Theme.colors.error,
                style = H2Theme.typography.caption,
            )
        }
    }
}

/**
 * Opens the active-time picker from a tappable summary. The sheet's visibility is local, so it is
 * not kept across recreation.
 */
@Composable
private fun TimeCardInput(
    time: InputState.Time,
    onClick: () -> Unit,
    onTimeChanged: (Int, Int) -> Unit
) {
    var showSheet by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // onClick runs first to end any value editing, which closes the digit keyboard before the
        // sheet opens.
        SelectionCardValue(
            text = "${time.hours} ${stringResource(R.string.exercise_hrs)} ${time.mins} ${stringResource(R.string.exercise_mins)}",
            onClick = {
                onClick()
                showSheet = true
            }
        )

        if (showSheet) {
            InsulinActiveTimePickerBottomSheet(
                leftValue = time.hours,
                rightValue = time.mins,
                onDismissRequest = { showSheet = false },
                onDoneClick = { hours, mins ->
                    showSheet = false
                    if (hours != time.hours || mins != time.mins) {
                        onTimeChanged(hours, mins)
                    }
                }
            )
        }

    }
}

/**
 * The menu is always composed and is shown or hidden through expanded. Any selection closes it and
 * is reported, even when it matches the current option.
 */
@Composable
private fun DropdownCardInput(
    dropdown: InputState.Dropdown,
    onSelect: (IncrementOption) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        SelectionCardValue(
            text = stringResource(dropdown.selectedOption.labelRes),
            onClick = {
                expanded = true
            },
        )

        BolusCalculatorRoundingDropdownMenu(
            expanded = expanded,
            options = dropdown.component.options,
            selected = dropdown.selectedOption,
            onDismissRequest = { expanded = false },
            onOptionSelected = { option ->
                expanded = false
                onSelect(option)
            },
        )
    }
}

/**
 * Shared tappable row for the time and rounding fields: the value in the primary color followed by
 * an arrow icon, with a divider underneath.
 */
@Composable
private fun SelectionCardValue(
    text: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = text,
                color = H2Theme.colors.primary,
                style = H2Theme.typography.body,
            )
            Image(
                painter = painterResource(R.drawable.ic_green_arrow_down_no_margin),
                contentDescription = "",
                modifier = Modifier
                    .padding(H2Theme.spacing.small)
                    .size(H2Theme.spacing.large),
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = H2Theme.spacing.extraSmall),
            color = H2Theme.colors.outline
        )
    }
}

/**
 * Builds a state with five fields in a fixed order: target blood glucose, sensitivity factor, carb
 * ratio, active time and rounding. Only the target blood glucose field accepts an error. By
 * default Done is enabled and no error is shown.
 */
internal fun createQuickSetupState(
    glucoseUnit: Int,
    targetBloodGlucose: String,
    insulinSensitivityFactor: String,
    insulinToCarbRatio: String,
    activeHours: Int,
    activeMins: Int,
    rounding: IncrementOption,
    doneEnabled: Boolean = true,
    targetBloodGlucoseErrorTextRes: Int? = null,
): QuickSetupUiState {
    return QuickSetupUiState(
        glucoseUnit = glucoseUnit,
        fields = listOf(
            BolusFieldFactory.createTargetBgField(
                glucoseUnit = glucoseUnit,
                value = targetBloodGlucose,
                errorTextRes = targetBloodGlucoseErrorTextRes,
            ),
            BolusFieldFactory.createIsfField(
                glucoseUnit = glucoseUnit,
                value = insulinSensitivityFactor,
            ),
            BolusFieldFactory.createIcrField(
                value = insulinToCarbRatio,
            ),
            BolusFieldFactory.createTimeField(
                hours = activeHours,
                mins = activeMins,
            ),
            BolusFieldFactory.createRoundingField(rounding),
        ),
        doneEnabled = doneEnabled,
    )
}

/**
 * Clears the Android edit text's focus first, then Compose focus, then sets both tracked values to
 * null. That hides the digit keyboard, brings back the Continue button, and reruns the auto-scroll
 * effect with null, where it does nothing.
 */
private fun clearFocus(
    focusedEditText: CustomEditText?,
    focusManager: FocusManager,
    onFocusedFieldComponentChanged: (BolusCalcField.ValueField?) -> Unit,
    onFocusedEditTextChanged: (CustomEditText?) -> Unit,
) {
    focusedEditText?.clearFocus()
    focusManager.clearFocus()
    onFocusedFieldComponentChanged(null)
    onFocusedEditTextChanged(null)
}

/*
 * Builds the bolus calculator screen in Compose. It reads state from BolusCalculatorViewModel,
 * draws a summary card and a list of numeric input rows, and shows dialogs or bottom sheets in
 * response to one-shot effects. User actions travel up as callbacks into the view model (value
 * changes, rounding when editing ends, calculate, IOB info, add to diary), and uiState travels
 * down and is redrawn on each change. Effects are held in a local nullable state that picks what
 * the overlay shows, and the overlay clears it through onDismiss. Two local focus states swap the
 * bottom bar between the calculate button and a digit keyboard, scroll the focused row into view,
 * and are cleared on a user scroll or on done.
 */
package raldavia

import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bolus.BolusCalculatorEffect
import bolus.BolusCalcField
import bolus.DialogAction
import bolus.BolusCalculatorUiState
import bolus.InputState
import bolus.quicksetup.viewmodel.BolusCalculatorViewModel
import com.dalverex.h2.customview.CustomEditText
import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import com.h2.boluscalculator.model.data.BolusCalculatorLaunchData
import com.h2.diary.view.DigitKeyboardView
import com.evvezo.android.h2syncapp.R
import baselib.ui.component.Edge
import baselib.ui.component.AppAlertDialog
import baselib.ui.component.H2EditTextDigitField
import baselib.ui.component.H2TextWithIcon
import com.h2.boluscalculator.view.compose.BolusCalculatorIobInfoDialog as IobInfoDialog
import app.bolus.compose.BolusCalculatorResultBottomSheet
import app.bolus.compose.BolusInsulinSelectionBottomSheet
import ui.component.button.ActionButton
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import format.number.formatInt
import app.bolus.AlertUrgency as ProfileMode
import diary.convert.KeyboardHelper
import org.koin.androidx.compose.koinViewModel
import app.common.AppTheme as H2Theme
import app.ui.util.KeyboardUtils

/**
 * Entry composable that wires the view model to the view and the overlay. The host's onCloseClick
 * is only called when the effect flow emits DialogAction.Close; the toolbar cancel icon and the
 * system back key both go to recordCloseTouchOnce instead.
 */
@Composable
fun BolusCalculatorScreen(
    launchData: BolusCalculatorLaunchData,
    onCloseClick: () -> Unit,
    onChangeSettingsClick: () -> Unit,
    onAddToDiaryResult: (BolusCalculatorDiaryResult) -> Unit,
    viewModel: BolusCalculatorViewModel = koinViewModel(),
) {
    // Collected only while the lifecycle is at least STARTED, so updates pause in the background
    // and the latest value is applied on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Holds the effect the overlay is showing; null means no dialog or sheet. A newer effect
    // replaces the current one, and onDismiss resets it to null.
    var state by remember { mutableStateOf<BolusCalculatorEffect?>(null) }

    // Always enabled, so the system back key never pops the screen by itself; it takes the same
    // path as the toolbar cancel icon.
    BackHandler(enabled = true) {
        handleBackPress(viewModel)
    }

    // Keyed on Unit, so the collection starts once and lives as long as the composition. Any event
    // other than DialogAction.Close is cast to BolusCalculatorEffect and stored for the overlay.
    LaunchedEffect(Unit) {
        viewModel.effect.collect { event ->
            if (event == DialogAction.Close) onCloseClick() else state = event as BolusCalculatorEffect
        }
    }

    // Runs on every resume and again when launchData changes, so the screen logs the visit and
    // reloads its data each time it comes back to the foreground.
    LifecycleResumeEffect(launchData) {
        onResumeEffect(viewModel, launchData, this)
    }

    // Centered Box stacks the overlay on top of the main view, so dialogs and sheets appear above
    // the list.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        BolusCalculatorView(
            uiState = uiState,
            onCloseClick = viewModel::recordCloseTouchOnce,
            onChangeSettingsClick = onChangeSettingsClick,
            onFieldValueChanged = viewModel::updateComponentValue,
            onFieldEditingDone = viewModel::roundComponentValues,
            onCalculateClick = { onCalculateClick(viewModel) },
            onIobInfoClick = viewModel::onIobInfoClick,
        )
        // Uses two diary callbacks: onAddToDiaryResult reports the sheet's tap to the view model,
        // and onDiaryResult passes the finished result to the host once the view model emits
        // AddToDiary.
        BolusCalculatorOverlay(
            uiState = uiState,
            effect = state,
            onAddToDiaryResult = viewModel::onAddToDiaryClick,
            onDiaryResult = onAddToDiaryResult,
            onDismiss = { state = null },
        )
    }
}

/**
 * Card with the target blood glucose headline, a clickable row that shows the active profile
 * period and opens settings, and ISF and ICR cells below. Every value is formatted from
 * uiState.summary; a null value shows as an empty string.
 */
@Composable
private fun SummaryCard(uiState: BolusCalculatorUiState, onSettingsClick: () -> Unit) {
    // Modifier order matters here: the first padding is the outer margin, then shadow and
    // background share the rounded shape, and the last padding insets the content inside the card.
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .padding(H2Theme.spacing.medium)
                .shadow(
                    elevation = H2Theme.spacing.xLarge,
                    shape = RoundedCornerShape(H2Theme.radius.medium),
                )
                .background(
                    color = H2Theme.color.surface,
                    shape = RoundedCornerShape(H2Theme.radius.medium),
                )
                .padding(H2Theme.spacing.regular)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_circle_needle),
                contentDescription = "",
                modifier = Modifier.size(H2Theme.spacing.icon.large),
            )
            // weight(1f) lets the label column take the width left over after the fixed-size icon.
            Column(modifier = Modifier.padding(start = H2Theme.spacing.regular).weight(1f)) {
                Text(
                    text = stringResource(R.string.bc_target_bg),
                    color = H2Theme.color.textTertiary,
                    style = H2Theme.typography.label,
                )
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        text = uiState.summary.targetBloodGlucose?.getFormattedValue().orEmpty(),
                        color = H2Theme.color.textPrimary,
                        style = H2Theme.typography.headline,
                    )
                    // A glucoseUnit of 0 picks the mg unit string; any other value picks the mmol
                    // one. The ISF cell below follows the same rule.
                    Text(
                        text =
                            stringResource(
                                if (uiState.glucoseUnit == 0) R.string.unit_mg else R.string.unit_mmol
                            ),
                        modifier = Modifier.padding(start = H2Theme.spacing.tiny),
                        color = H2Theme.color.textSecondary,
                        style = H2Theme.typography.unitLabel,
                    )
                }
            }
        }

        Column(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(top = H2Theme.spacing.regular)
                    .border(
                        H2Theme.spacing.stroke,
                        H2Theme.color.divider,
                        RoundedCornerShape(H2Theme.radius.medium),
                    )
        ) {
            // The whole row is the touch target for onSettingsClick, so tapping the period text or
            // the link both open settings.
            Row(
                modifier =
                    Modifier.fillMaxWidth()
                        .clickable { onSettingsClick() }
                        .padding(horizontal = H2Theme.spacing.regular, vertical = H2Theme.spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Null when no profile mode is set, or when the time-sensitive mode has no current
                // period; the period text is then left out.
                val period = summaryPeriodText(uiState.summary)
                if (period != null) {
                    Text(
                        text = period,
                        modifier = Modifier.weight(1f),
                        color = H2Theme.color.textPrimary,
                        style = H2Theme.typography.label,
                    )
                }

                // With the period shown, weights 1 and 2 split the width one third to two thirds.
                // Without it, this is the only weighted child and takes the full width, so the
                // link stays right-aligned.
                Row(modifier = Modifier.weight(2f), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.bc_settings_change),
                        modifier = Modifier.weight(1f),
                        color = H2Theme.color.primary,
                        textAlign = TextAlign.End,
                        style = H2Theme.typography.link,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = null,
                        modifier = Modifier.size(H2Theme.spacing.regular),
                        tint = H2Theme.color.primary,
                    )
                }
            }

            HorizontalDivider(color = H2Theme.color.divider)

            // IntrinsicSize.Min gives the row the height of its taller cell, so both cells and the
            // divider can fill that height with fillMaxHeight.
            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SummaryMetricCell(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    title = stringResource(R.string.bc_isf),
                    value = uiState.summary.insulinSensitivityFactor?.getFormattedValue().orEmpty(),
                    unit =
                        stringResource(
                            if (uiState.glucoseUnit == 0) R.string.unit_isf_mg else R.string.unit_isf_mmol
                        ),
                )

                // Vertical divider one stroke wide, stretched to the row height set by the
                // intrinsic measurement.
                Box(
                    modifier =
                        Modifier.width(H2Theme.spacing.stroke)
                            .fillMaxHeight()
                            .background(H2Theme.color.divider)
                )

                SummaryMetricCell(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    title = stringResource(R.string.bc_icr),
                    value = uiState.summary.insulinToCarbRatio?.formatInt().orEmpty(),
                    unit = stringResource(R.string.unit_icr),
                )
            }
        }
    }
}

/**
 * One labeled metric in the summary card: a small title, then a value with its unit on a shared
 * bottom baseline.
 */
@Composable
private fun SummaryMetricCell(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    unit: String,
) {
    // SpaceBetween keeps the title at the top and the value at the bottom when the parent
    // stretches this cell to a taller neighbor's height.
    Column(
        modifier = modifier.padding(horizontal = H2Theme.spacing.regular, vertical = H2Theme.spacing.compact),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = title,
            color = H2Theme.color.textTertiary,
            style = H2Theme.typography.label,
        )
        Row(
            modifier = Modifier.padding(top = H2Theme.spacing.tiny),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = value,
                color = H2Theme.color.textPrimary,
                style = H2Theme.typography.headline,
            )
            Text(
                text = unit,
                modifier = Modifier.padding(start = H2Theme.spacing.tiny),
                color = H2Theme.color.textTertiary,
                style = H2Theme.typography.unitLabel,
            )
        }
    }
}

/**
 * Scaffold with the toolbar, a list of the summary card and input rows, and a bottom bar that
 * shows either the calculate controls or the digit keyboard. It keeps focus and scroll
 * coordination local; value changes go out through the callbacks.
 */
@Composable
private fun BolusCalculatorView(
    uiState: BolusCalculatorUiState,
    onCloseClick: () -> Unit,
    onChangeSettingsClick: () -> Unit,
    onFieldValueChanged: (BolusCalcField.ValueField, String) -> Unit,
    onFieldEditingDone: (BolusCalcField.ValueField) -> Unit,
    onCalculateClick: () -> Unit,
    onIobInfoClick: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState()
    // The field whose row is being edited. It starts the auto-scroll, sets which row's edit field
    // is enabled, and is passed to onFieldEditingDone when editing ends.
    var focusedField by remember { mutableStateOf<BolusCalcField.ValueField?>(null) }
    // The edit view that currently holds focus; the digit keyboard is attached to it, and it is
    // told to clear focus when editing ends.
    var focusedBox by remember { mutableStateOf<CustomEditText?>(null) }
    // True only while the auto-scroll below is running, so the scroll watcher can tell that scroll
    // apart from a user drag and keep focus.
    var requestScroll by remember { mutableStateOf(false) }
    // Needs both the field and its edit view; if either is null, the keyboard is hidden and the
    // calculate controls come back.
    val isFocused = focusedField != null && focusedBox != null
    // Extra gap in pixels, one xLarge spacing, added so the focused row ends a little above the
    // bottom edge of the list.
    val keyboardShowingMargin = KeyboardUtils.dpToPx(H2Theme.spacing.xLarge.value.toInt())

    // Restarts only when the focused field changes; refocusing the same field does not scroll
    // again. A null field or a field missing from valueFields stops here.
    LaunchedEffect(focusedField) {
        val target = focusedField ?: return@LaunchedEffect
        val fieldIndex = uiState.valueFields.indexOfFirst { it.component == target }
        if (fieldIndex < 0) return@LaunchedEffect
        // The summary card is the first list item.
        val targetIndex = fieldIndex + 1
        // The jump puts the row near the top, so its layout info can be read from the visible
        // items.
        listState.scrollToItem(targetIndex)
        val itemInfo =
            listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == targetIndex }
                ?: return@LaunchedEffect
        // Example: with the row at offset 0 and height 120, viewport end 1000 and a 48 px margin,
        // the offset is 120 - 1000 + 48 = -832. The list scrolls back by 832 px, so the row's
        // bottom edge lands at 1000 - 48 = 952.
        val viewportEnd = listState.layoutInfo.viewportEndOffset
        // Scroll so the focused row stays visible above the keyboard.
        val offset = (itemInfo.offset + itemInfo.size - viewportEnd).toFloat() + keyboardShowingMargin
        // Set before scrollBy and reset after it, so the isScrollInProgress events this scroll
        // causes are ignored by the watcher below.
        requestScroll = true
        listState.scrollBy(offset)
        requestScroll = false
    }

    // Watches scrolling for the life of the list state. Any scroll not started by the auto-scroll
    // counts as a user scroll and ends editing, the same way done on the keyboard does.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (scrolling && !requestScroll) {
                // Rounding runs first, while focusedField still names the field being edited; the
                // two states are cleared only after that.
                focusedField?.let(onFieldEditingDone)
                focusManager.clearFocus()
                focusedBox?.clearFocus()
                focusedBox = null
                focusedField = null
            }
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.bc_feature_title),
                actions = {
                    Text(
                        text = stringResource(R.string.bc_settings_change),
                        modifier = Modifier.clickable(onClick = onChangeSettingsClick),
                        color = H2Theme.color.primary,
                    )
                },
                navIcon = NavIcon.Cancel,
                onNavClick = onCloseClick,
            )
        },
        bottomBar = {
            Column(modifier = Modifier.navigationBarsPadding()) {
                // Shown only while a row is being edited; the digit keyboard takes the place of
                // the disclaimer and the calculate button.
                if (isFocused) {
                    // The factory builds the keyboard view once. The update block runs again when
                    // focusedBox changes, so the listener always writes to the edit view that has
                    // focus now.
                    AndroidView(
                        factory = { context ->
                            DigitKeyboardView(context).apply {
                                setActionEnable(true)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().background(H2Theme.color.surface),
                        update = { view ->
                            focusedBox?.let { edit ->
                                view.setKeyboardListener(
                                    KeyboardHelper.createKeyboardListener(edit) {
                                        // Called when the keyboard's done action fires. Through
                                        // the two clear lambdas it ends editing on this
                                        // composable's own state.
                                        onKeyboardDone(
                                            focusedField,
                                            focusedBox,
                                            onFieldEditingDone,
                                            focusManager,
                                            clearFocusedField = { focusedField = null },
                                            clearFocusedBox = { focusedBox = null },
                                        )
                                    }
                                )
                            }
                        },
                    )
                } else {
                    Text(
                        text = stringResource(R.string.bc_calculate_disclaimer),
                        modifier = Modifier.padding(H2Theme.spacing.medium),
                        color = H2Theme.color.textSecondary,
                        textAlign = TextAlign.Center,
                        style = H2Theme.typography.caption,
                    )

                    ActionButton(
                        text = stringResource(R.string.bc_calculate_btn),
                        onClick = onCalculateClick,
                    )
                }
            }
        },
        containerColor = H2Theme.color.background,
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding), state = listState) {
            // The summary card is item 0, so input row indexes are offset by one, as the
            // auto-scroll expects.
            item {
                SummaryCard(uiState = uiState, onSettingsClick = onChangeSettingsClick)
            }

            // titleRes is the stable key, so each field must have a distinct title resource;
            // LazyColumn rejects duplicate keys.
            items(uiState.valueFields, key = { it.component.titleRes }) { field ->
                CalculatorInputRow(
                    valueInput = field,
                    enabled = focusedField == field.component,
                    onClick = onIobInfoClick,
                    onValueChanged = {
                        focusedField = field.component
                        focusedBox = it
                    },
                    onDone = { onFieldValueChanged(field.component, it) },
                )
            }

            item { HorizontalDivider(modifier = Modifier.padding(top = H2Theme.spacing.medium)) }
        }
    }
}

/**
 * One input row: title with an optional info click, then the value field and a fixed-width unit
 * label on the right.
 */
@Composable
private fun CalculatorInputRow(
    valueInput: InputState.ValueInput,
    enabled: Boolean,
    onClick: () -> Unit,
    onValueChanged: (CustomEditText) -> Unit,
    onDone: (String) -> Unit,
) {
    // In Compose preview (inspection mode) a plain Text stands in for the edit field, showing the
    // placeholder in placeholder color when the value is blank.
    val isPreviewMode = LocalInspectionMode.current
    val name = stringResource(valueInput.component.unitRes)
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .background(color = H2Theme.color.surface)
                .padding(
                    start = H2Theme.spacing.medium,
                    top = H2Theme.spacing.medium,
                    end = H2Theme.spacing.medium,
                )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The title is clickable only when component.isEnabled is true, and the screen wires
            // every row's click to the IOB info action.
            H2TextWithIcon(
                stringResource(valueInput.component.titleRes),
                H2Theme.typography.body,
                H2Theme.color.textPrimary,
                valueInput.component.isEnabled,
                modifier =
                    Modifier.weight(2f).clickable(enabled = valueInput.component.isEnabled, onClick = onClick),
            )

            Row(
                modifier = Modifier.weight(3f).fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End,
            ) {
                if (isPreviewMode) {
                    Text(
                        text = valueInput.value.ifBlank { stringResource(valueInput.component.placeholderRes) },
                        modifier = Modifier.weight(1f),
                        color =
                            if (valueInput.value.isBlank()) H2Theme.color.placeholder
                            else H2Theme.color.textPrimary,
                        textAlign = TextAlign.End,
                        style = H2Theme.typography.input,
                    )
                } else {
                    H2EditTextDigitField(
                        valueInput.value,
                        valueInput.value,
                        stringResource(valueInput.component.placeholderRes),
                        valueInput.inputValidator,
                        enabled,
                        onValueChanged,
                        onDone,
                        Edge.End,
                        Modifier.weight(1f),
                        H2Theme.color.textPrimary,
                        H2Theme.color.placeholder,
                    )
                }

                // The fixed 64 dp width keeps the unit labels in one column, so value fields line
                // up across rows.
                Text(
                    text = name,
                    modifier = Modifier.width(64.dp),
                    color = H2Theme.color.textPrimary,
                    textAlign = TextAlign.End,
                    style = H2Theme.typography.body,
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = H2Theme.spacing.tiny),
            color = H2Theme.color.placeholder,
        )
    }
}

/**
 * Maps the current effect to the UI shown on top of the screen. Every branch except AddToDiary
 * stays on screen until onDismiss sets the effect back to null.
 */
@Composable
private fun BolusCalculatorOverlay(
    uiState: BolusCalculatorUiState,
    effect: BolusCalculatorEffect?,
    onAddToDiaryResult: (String) -> Unit,
    onDiaryResult: (BolusCalculatorDiaryResult) -> Unit,
    onDismiss: () -> Unit,
) {
    // The two glucose effects show the same dialog style and differ only in the hint text.
    when (effect) {
        is BolusCalculatorEffect.CurrentBloodGlucoseError -> {
            AppAlertDialog(
                onDismissRequest = onDismiss,
                confirm = stringResource(R.string.cta_got_it),
                modifier =
                    Modifier.background(
                        H2Theme.color.surface,
                        RoundedCornerShape(H2Theme.radius.medium),
                    ),
                text = stringResource(R.string.bc_current_bg_error_hint),
            )
        }

        is BolusCalculatorEffect.CurrentBloodGlucoseTooLow -> {
            AppAlertDialog(
                onDismissRequest = onDismiss,
                confirm = stringResource(R.string.cta_got_it),
                modifier =
                    Modifier.background(
                        H2Theme.color.surface,
                        RoundedCornerShape(H2Theme.radius.medium),
                    ),
                text = stringResource(R.string.bc_current_bg_hypo_hint),
            )
        }

        is BolusCalculatorEffect.IobInfo -> {
            // Shows the detailed dialog when there are IOB entries; with an empty list it falls
            // back to a generic explanation dialog.
            if (effect.entries.isNotEmpty()) {
                IobInfoDialog(effect.entries, onDismiss)
            } else {
                AppAlertDialog(
                    onDismissRequest = onDismiss,
                    confirm = stringResource(R.string.cta_got_it),
                    title = stringResource(R.string.bc_iob),
                    text = stringResource(R.string.bc_iob_desc),
                )
            }
        }

        is BolusCalculatorEffect.CalculateBolusResult -> {
            // The result comes from uiState, not from the effect, which only starts showing the
            // sheet.
            val resultData = uiState.resultData
            // Keyed on resultData, so a new result closes the insulin picker and resets the
            // selection.
            var selectionVisible by remember(resultData) { mutableStateOf(false) }
            // Starts at the first insulin in any section whose name matches bolusInsulinDisplay.
            // If none matches it stays null, and add to diary is disabled until the user picks
            // one.
            var selectedInsulin by remember(resultData) {
                mutableStateOf(
                    resultData.bolusInsulinSections
                        .flatMap { it.insulins }
                        .firstOrNull { it.name == resultData.bolusInsulinDisplay }
                )
            }
            // Arguments in order: the result, the selected insulin's name (empty if none), whether
            // add to diary is enabled, dismiss, open the insulin picker, and the add-to-diary tap.
            BolusCalculatorResultBottomSheet(
                resultData,
                selectedInsulin?.name.orEmpty(),
                resultData.addToDiaryEnabled && selectedInsulin != null,
                onDismiss,
                { selectionVisible = true },
                onAddToDiaryResult,
            )
            // The picker sits on top of the result sheet. Both closing it and picking an insulin
            // hide it; only picking updates the selection.
            if (selectionVisible) {
                BolusInsulinSelectionBottomSheet(
                    resultData.bolusInsulinSections,
                    selectedInsulin,
                    { selectionVisible = false },
                    {
                        selectedInsulin = it
                        selectionVisible = false
                    },
                )
            }
        }

        is BolusCalculatorEffect.AddToDiary -> {
            // Keyed on the result, so each AddToDiary effect is handled once. No UI is shown for
            // this branch.
            LaunchedEffect(effect.result) {
                // Neither call suspends, so clearing the effect and forwarding the result both
                // finish before the recomposition that removes this branch can cancel the
                // coroutine.
                onDismiss()
                onDiaryResult(effect.result)
            }
        }

        // No effect pending; nothing is drawn over the screen.
        null -> Unit
    }
}

/**
 * Label for the profile period in the summary card. All-day mode gives a fixed string;
 * time-sensitive mode gives the current period's title, or null when no period is set.
 */
@Composable
private fun summaryPeriodText(summary: BolusCalculatorUiState.Summary): String? {
    val mode = summary.profileMode ?: return null
    return when (mode) {
        ProfileMode.AllDay ->
            stringResource(R.string.bc_insulin_profile_all_day)

        ProfileMode.TimeSensitive ->
            summary.currentPeriod?.titleRes?.let { stringResource(it) }
    }
}

/**
 * Ends editing of the focused row, the same way a user scroll does: round the field's value, clear
 * Compose focus and the edit view's focus, then reset both local focus states.
 */
private fun onKeyboardDone(
    focusedField: BolusCalcField.ValueField?,
    focusedBox: CustomEditText?,
    onFieldEditingDone: (BolusCalcField.ValueField) -> Unit,
    focusManager: FocusManager,
    clearFocusedField: () -> Unit,
    clearFocusedBox: () -> Unit,
) {
    // Must run before clearFocusedField, because after that the caller's focus state no longer
    // names the field.
    focusedField?.let(onFieldEditingDone)
    focusManager.clearFocus()
    focusedBox?.clearFocus()
    clearFocusedBox()
    clearFocusedField()
}

/**
 * Back press only records a close touch; the screen is closed later, when DialogAction.Close
 * arrives through the effect flow.
 */
private fun handleBackPress(viewModel: BolusCalculatorViewModel) {
    viewModel.recordCloseTouchOnce()
}

/**
 * Resume handler for LifecycleResumeEffect. It logs the screen event right away and loads data for
 * launchData, and it returns the pause-or-dispose result that the effect API requires.
 */
private fun onResumeEffect(
    viewModel: BolusCalculatorViewModel,
    data: BolusCalculatorLaunchData,
    owner: LifecycleResumePauseEffectScope,
): LifecyclePauseOrDisposeEffectResult {
    logEventImmediately("Bolus_Calculator")
    viewModel.loadData(data)
    return owner.onPauseOrDispose { }
}

/**
 * Logs the calculate tap, then lets the view model run the calculation; results come back as
 * effects.
 */
private fun onCalculateClick(viewModel: BolusCalculatorViewModel) {
    logEvent("tap_bolus_calculator_calculate")
    viewModel.onCalculateClick()
}

package app.bolus.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bolus.AlertUrgency
import app.bolus.DayPeriod
import app.common.AppTheme as H2Theme
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import bolus.BolusCalcField
import bolus.DialogAction
import bolus.EditTarget
import bolus.InputEvent
import bolus.InputState
import bolus.SettingsUiState
import bolus.SheetEvent
import bolus.quicksetup.viewmodel.BolusCalculatorSettingsViewModel
import com.evvezo.android.h2syncapp.R
import org.koin.androidx.compose.koinViewModel

/**
 * The bolus calculator settings: insulin profile (all day or per period), target glucose, insulin
 * active time and rounding, with a link to the daily routine that sets the periods. Values are
 * edited in the settings edit sheet. Leaving the screen saves the settings; the view model's Close
 * then pops the screen.
 */
@Composable
fun BolusCalculatorSettingsScreen(
    viewModel: BolusCalculatorSettingsViewModel = koinViewModel(),
    onClickBackButton: () -> Unit,
    onOpenRoutineSettings: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    var editTarget by remember { mutableStateOf<EditTarget?>(null) }

    LaunchedEffect(Unit) {
        viewModel.loadData()
        viewModel.sideEffectsFlow.collect { action ->
            when (action) {
                DialogAction.Close -> onClickBackButton()
                else -> Unit
            }
        }
    }
    LaunchedEffect(Unit) {
        viewModel.settingEventsFlow.collect { event ->
            when (event) {
                is SheetEvent.ShowEditBottomSheet -> editTarget = event.sheet
            }
        }
    }

    // The periods follow the daily routine, which is edited in another activity: they are read
    // again whenever this screen comes back.
    LifecycleResumeEffect(Unit) {
        viewModel.refreshTimeSensitiveProfiles()
        onPauseOrDispose { }
    }

    BackHandler { viewModel.onCloseClick() }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.bc_settings_change),
                navIcon = NavIcon.Back,
                onNavClick = viewModel::onCloseClick,
            )
        },
    ) { padding ->
        BolusCalculatorSettingsView(
            modifier = Modifier.padding(padding),
            state = state,
            onModeChange = viewModel::setMode,
            onInputEvent = viewModel::handleAction,
            onOpenRoutineSettings = onOpenRoutineSettings,
            onEditTarget = viewModel::onEditTargetClick,
            onEditCarbRatio = viewModel::onEditCarbRatioClick,
            onEditSensitivity = viewModel::onEditSensitivityClick,
            onEditPeriod = viewModel::onEditPeriodClick,
        )
    }

    editTarget?.let { sheet ->
        BolusCalculatorSettingsEditBottomSheet(
            sheet = sheet,
            onDismiss = { editTarget = null },
            onTargetBloodGlucoseDone = viewModel::updateTargetValue,
            onAllDayIsfDone = viewModel::updateSecondaryValue,
            onAllDayIcrDone = viewModel::updatePrimaryValue,
            onTimeSensitiveProfileDone = viewModel::updatePeriodValues,
        )
    }
}

@Composable
private fun BolusCalculatorSettingsView(
    modifier: Modifier,
    state: SettingsUiState,
    onModeChange: (AlertUrgency) -> Unit,
    onInputEvent: (InputEvent) -> Unit,
    onOpenRoutineSettings: () -> Unit,
    onEditTarget: () -> Unit,
    onEditCarbRatio: () -> Unit,
    onEditSensitivity: () -> Unit,
    onEditPeriod: (DayPeriod) -> Unit,
) {
    var diaPickerVisible by remember { mutableStateOf(false) }
    var roundingMenuVisible by remember { mutableStateOf(false) }

    LazyColumn(modifier = modifier.fillMaxSize()) {
        item {
            SettingsCard {
                Text(
                    modifier = Modifier.padding(H2Theme.spacing.medium),
                    text = stringResource(R.string.bc_insulin_profile),
                    style = H2Theme.typography.subtitle,
                    color = H2Theme.color.textPrimary,
                )
                ModeRow(R.string.bc_insulin_profile_all_day, state.profileMode == AlertUrgency.AllDay) {
                    onModeChange(AlertUrgency.AllDay)
                }
                ModeRow(R.string.bc_insulin_profile_per_period, state.profileMode == AlertUrgency.TimeSensitive) {
                    onModeChange(AlertUrgency.TimeSensitive)
                }
                HorizontalDivider(color = H2Theme.color.divider)
                if (state.profileMode == AlertUrgency.AllDay) {
                    state.allDayProfile?.let { profile ->
                        ValueRow(stringResource(R.string.bc_icr), profile.insulinToCarbRatio, onEditCarbRatio)
                        ValueRow(stringResource(R.string.bc_isf), profile.insulinSensitivityFactor, onEditSensitivity)
                    }
                }
            }
        }
        if (state.profileMode == AlertUrgency.TimeSensitive) {
            items(state.timeSensitiveProfiles) { entry ->
                SettingsCard {
                    Text(
                        modifier = Modifier.padding(H2Theme.spacing.medium),
                        text = "${stringResource(entry.period.titleRes)}  ${entry.timeRangeText}",
                        style = H2Theme.typography.subtitle,
                        color = H2Theme.color.textPrimary,
                    )
                    ValueRow(stringResource(R.string.bc_icr), entry.insulinToCarbRatio) { onEditPeriod(entry.period) }
                    ValueRow(stringResource(R.string.bc_isf), entry.insulinSensitivityFactor) { onEditPeriod(entry.period) }
                }
            }
            item {
                LabelRow(
                    label = stringResource(R.string.bc_adjust_routine_btn),
                    value = "",
                    onClick = onOpenRoutineSettings,
                )
            }
        }
        item {
            SettingsCard {
                state.targetBloodGlucoseField?.let { ValueRow(stringResource(R.string.bc_target_bg), it, onEditTarget) }
                state.insulinActiveTimeField?.let { time ->
                    LabelRow(
                        label = stringResource(R.string.bc_dia),
                        value = "${time.hours} ${stringResource(R.string.exercise_hrs)} " +
                            "${time.mins} ${stringResource(R.string.exercise_mins)}",
                        onClick = { diaPickerVisible = true },
                    )
                }
                state.roundingField?.let { rounding ->
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                        LabelRow(
                            label = stringResource(R.string.bc_increment),
                            value = stringResource(rounding.selectedOption.labelRes),
                            onClick = { roundingMenuVisible = true },
                        )
                        BolusCalculatorRoundingDropdownMenu(
                            expanded = roundingMenuVisible,
                            options = BolusCalcField.RoundingField.options,
                            selected = rounding.selectedOption,
                            alignment = Alignment.TopEnd,
                            onDismissRequest = { roundingMenuVisible = false },
                            onOptionSelected = {
                                roundingMenuVisible = false
                                onInputEvent(InputEvent.RoundingChanged(it))
                            },
                        )
                    }
                }
            }
        }
        item {
            Text(
                modifier = Modifier.padding(H2Theme.spacing.horizontalPadding),
                text = stringResource(R.string.bc_settings_disclaimer),
                style = H2Theme.typography.body,
                color = H2Theme.color.textSecondary,
            )
        }
    }

    val time = state.insulinActiveTimeField
    if (diaPickerVisible && time != null) {
        InsulinActiveTimePickerBottomSheet(
            leftValue = time.hours,
            rightValue = time.mins,
            onDismissRequest = { diaPickerVisible = false },
            onDoneClick = { hours, mins ->
                diaPickerVisible = false
                onInputEvent(InputEvent.InsulinActiveTimeChanged(hours, mins))
            },
        )
    }
}

@Composable
private fun SettingsCard(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = H2Theme.spacing.horizontalPadding, vertical = H2Theme.spacing.sectionSpacing)
            .background(H2Theme.color.cardBackground, RoundedCornerShape(H2Theme.radius.card)),
    ) {
        content()
    }
}

@Composable
private fun ModeRow(labelRes: Int, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = H2Theme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(
            text = stringResource(labelRes),
            style = H2Theme.typography.body,
            color = H2Theme.color.textPrimary,
        )
    }
}

@Composable
private fun ValueRow(label: String, input: InputState.ValueInput, onClick: () -> Unit) {
    LabelRow(label = label, value = "${input.value} ${stringResource(input.component.unitRes)}", onClick = onClick)
}

@Composable
private fun LabelRow(label: String, value: String, onClick: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(H2Theme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            style = H2Theme.typography.body,
            color = H2Theme.color.textPrimary,
        )
        Text(
            text = value,
            style = H2Theme.typography.body,
            color = if (onClick != null) H2Theme.color.actionText else H2Theme.color.textSecondary,
        )
    }
}

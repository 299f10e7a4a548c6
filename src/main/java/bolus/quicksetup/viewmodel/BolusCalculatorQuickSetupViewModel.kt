/*
 * Loads stored user settings into a list of editable bolus calculator fields, applies user input
 * to that list, and writes the result back when done is pressed. All screen data lives in one
 * StateFlow of QuickSetupUiState. Every InputEvent goes through updateState, which runs a pure
 * reducer and then updateDoneEnabled, so the done flag follows each edit. One-shot dialog actions
 * are emitted on a SharedFlow from coroutines. Saving first re-validates all value fields and
 * stops unless doneEnabled stays true; it then converts the fields back to settings and merges
 * them into a fresh read of the stored settings.
 */
package bolus.quicksetup.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bolus.IncrementOption
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import app.units2.toMgPerDl
import app.units2.toMmolPerLiter
import bolus.BolusCalcField
import bolus.BolusDialogEvent
import bolus.BolusFieldFactory
import bolus.ButtonClick
import bolus.DialogAction
import bolus.InputEvent
import bolus.InputState
import bolus.QuickSetupUiState
import format.number.formatFloat
import format.number.formatInt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class BolusCalculatorQuickSetupViewModel(
    private val settingsRepository: SettingsRepository,
) : ViewModel() {
    /**
     * Starts as a default QuickSetupUiState until loadData replaces it.
     */
    private val _state = MutableStateFlow(QuickSetupUiState())
    val state: StateFlow<QuickSetupUiState> = _state.asStateFlow()

    /**
     * Has no replay, so an action emitted while nothing collects is not kept for later collectors.
     */
    private val _events = MutableSharedFlow<DialogAction>()
    val events: SharedFlow<DialogAction> = _events.asSharedFlow()

    /**
     * Replaces the whole state when the read finishes, so edits made before then are overwritten.
     */
    fun loadData() {
        viewModelScope.launch {
            val settings = settingsRepository.suspendGetLocalUserSettings()
            _state.value = settings.toUiState()
        }
    }

    fun onCommonUserAction(action: ButtonClick) {
        when (action) {
            ButtonClick.CloseClicked -> updateUiEvent(DialogAction.Close)
            ButtonClick.DoneClicked -> {
                viewModelScope.launch {
                    val newState =
                        _state.updateAndGet {
                            it
                                .recalculateAll()
                                .updateDoneEnabled()
                        }

                    // If any field fails validation, nothing is saved and the validated fields
                    // stay in state so their errors can show.
                    if (!newState.doneEnabled) return@launch
                    val userSettings = newState.toUserSettings()
                    settingsRepository.suspendUpdateUserSettings(userSettings)
                    updateUiEvent(BolusDialogEvent.ShowSavedDialog)
                }
            }
        }
    }

    fun onAction(action: InputEvent) {
        when (action) {
            is InputEvent.ValueChanged -> updateState { reduceValueChange(state = it, action = action) }
            is InputEvent.ValueInputDone -> updateState { reduceValueClear(state = it, action = action) }
            is InputEvent.InsulinActiveTimeChanged -> updateState { reduceTimeChange(state = it, action = action) }
            is InputEvent.RoundingChanged -> updateState { reduceOptionChange(state = it, action = action) }
        }
    }

    private fun reduceValueChange(
        state: QuickSetupUiState,
        action: InputEvent,
    ): QuickSetupUiState {
        // The cast only holds because onAction routes ValueChanged here; any other event type
        // would throw ClassCastException.
        action as InputEvent.ValueChanged
        return state.updateValue(component = action.component, value = action.value)
    }

    private fun reduceValueClear(
        state: QuickSetupUiState,
        action: InputEvent,
    ): QuickSetupUiState {
        action as InputEvent.ValueInputDone
        return state.clearValue(component = action.component)
    }

    private fun reduceTimeChange(
        state: QuickSetupUiState,
        action: InputEvent,
    ): QuickSetupUiState {
        action as InputEvent.InsulinActiveTimeChanged
        return state.updateTime(component = BolusCalcField.ActiveTimeField, hours = action.hours, mins = action.mins)
    }

    private fun reduceOptionChange(
        state: QuickSetupUiState,
        action: InputEvent,
    ): QuickSetupUiState {
        action as InputEvent.RoundingChanged
        return state.updateOption(component = BolusCalcField.RoundingField, option = action.value)
    }

    /**
     * "05:30" gives 5, while null or text such as "ab" (no number before the colon) falls back to
     * 4.
     */
    private fun parseHours(value: String?): Int = value?.substringBefore(":")?.toIntOrNull() ?: 4

    /**
     * "05:30" gives 30; with no colon, substringAfter returns the default "0", so "5" gives 0, as
     * does null.
     */
    private fun parseMinutes(value: String?): Int = value?.substringAfter(":", "0")?.toIntOrNull() ?: 0

    private fun UserSettings.toUiState(): QuickSetupUiState {
        val glucoseUnit = glucoseUnit

        // The stored target is converted with toMmolPerLiter for the current unit and shown with
        // one decimal; a null target gives an empty field.
        val targetBloodGlucoseField =
            BolusFieldFactory.createTargetBgField(
                glucoseUnit = glucoseUnit,
                value = targetBloodGlucose?.toFloat()?.toMmolPerLiter(glucoseUnit)?.formatFloat(1) ?: "",
            )

        // This field is seeded from the morning isf value only.
        val currentBloodGlucoseField =
            BolusFieldFactory.createIsfField(
                glucoseUnit = glucoseUnit,
                value = isf?.morning?.toFloat()?.toMmolPerLiter(glucoseUnit)?.formatFloat(1) ?: "",
            )

        // Only the morning ICR is shown, formatted as an integer.
        val icrField =
            BolusFieldFactory.createIcrField(
                value = icr?.morning?.formatInt() ?: "",
            )

        val activeTimeField =
            BolusFieldFactory.createTimeField(
                hours = parseHours(insulinActiveTime),
                mins = parseMinutes(insulinActiveTime),
            )

        val roundingField =
            BolusFieldFactory.createRoundingField(
                selectedOption = if (insulinIncrementsHalfUnit) IncrementOption.NEAREST_HALF else IncrementOption.WHOLE_NUMBER,
            )

        val uiFields =
            listOf(
                targetBloodGlucoseField,
                currentBloodGlucoseField,
                icrField,
                activeTimeField,
                roundingField,
            )

        // Computing the done flag here lets valid loaded values enable done at once.
        return QuickSetupUiState(
            glucoseUnit = glucoseUnit,
            fields = uiFields,
        ).updateDoneEnabled()
    }

    /**
     * Empty or unparsable target, ISF or ICR text becomes null and replaces the stored value; only
     * the active time falls back to the stored setting.
     */
    private suspend fun QuickSetupUiState.toUserSettings(): UserSettings {
        val settings = settingsRepository.suspendGetLocalUserSettings()

        // Text is parsed as a float in the screen unit, converted to mg/dL, and truncated by
        // toInt, so any fraction is dropped rather than rounded.
        val target =
            findValidatedField(BolusCalcField.TargetBloodGlucoseField(glucoseUnit))?.value
                .orEmpty()
                .toFloatOrNull()
                ?.let { it.toMgPerDl(glucoseUnit).toInt() }
        val currentBg =
            findValidatedField(BolusCalcField.IsfField(glucoseUnit))?.value
                .orEmpty()
                .toFloatOrNull()
                ?.let { it.toMgPerDl(glucoseUnit).toInt() }
        val isf =
            currentBg?.let {
                // One value is copied into all five periods, so any earlier per-period differences
                // are replaced.
                UserSettings.BolusTimePeriodSetting(
                    morning = currentBg,
                    afternoon = currentBg,
                    evening = currentBg,
                    overnight = currentBg,
                    allDay = currentBg,
                )
            }
        val icr =
            findValidatedField(BolusCalcField.IcrField)?.value.orEmpty().toIntOrNull()?.let {
                UserSettings.BolusTimePeriodSetting(it, it, it, it, it)
            }
        // A missing rounding field compares null to NEAREST_HALF, which gives false and so whole
        // units.
        val isHalfUnit =
            findRoundingSetting(component = BolusCalcField.RoundingField)?.selectedOption ==
                IncrementOption.NEAREST_HALF
        // 4 hours and 5 minutes become "04:05", which parseHours and parseMinutes read back as 4
        // and 5.
        val insulinActiveTime =
            findInsulinActiveTimeField(component = BolusCalcField.ActiveTimeField)
                ?.let { "%02d:%02d".format(it.hours, it.mins) } ?: settings.insulinActiveTime

        return settings.copy(
            isf = isf,
            icr = icr,
            targetBloodGlucose = target,
            insulinActiveTime = insulinActiveTime,
            insulinIncrementsHalfUnit = isHalfUnit,
        )
    }

    /**
     * Only ValueInput fields are validated; time and dropdown fields pass through unchanged.
     */
    private fun QuickSetupUiState.recalculateAll(): QuickSetupUiState =
        copy(fields = fields.map { if (it is InputState.ValueInput) it.component.validate(it) else it })

    private fun QuickSetupUiState.updateValue(
        component: BolusCalcField.ValueField,
        value: String,
    ): QuickSetupUiState =
        copy(
            fields =
                fields.map {
                    // A field changes only when both its component matches and it is a ValueInput;
                    // all other fields keep their current instance.
                    if (it.component == component && it is InputState.ValueInput) component.updateValue(it, value) else it
                },
        )

    private fun QuickSetupUiState.updateTime(
        component: BolusCalcField.TimeField,
        hours: Int,
        mins: Int,
    ): QuickSetupUiState =
        copy(
            fields =
                fields.map { field ->
                    if (field.component == component && field is InputState.Time) {
                        // withTime on the field's component produces the replacement state from
                        // the new hours and minutes.
                        component.withTime(field, hours, mins)
                    } else {
                        field
                    }
                },
        )

    private fun QuickSetupUiState.updateOption(
        component: BolusCalcField.OptionsField,
        option: IncrementOption,
    ): QuickSetupUiState =
        copy(
            fields =
                fields.map { field ->
                    if (field.component == component && field is InputState.Dropdown) {
                        // withOption on the field's component produces the replacement state with
                        // the chosen increment.
                        component.withOption(field, option)
                    } else {
                        field
                    }
                },
        )

    private fun QuickSetupUiState.clearValue(component: BolusCalcField.ValueField): QuickSetupUiState =
        copy(
            fields =
                fields.map {
                    if (it.component == component && it is InputState.ValueInput) {
                        // The component's validate runs on the matching field once input on it is
                        // done.
                        component.validate(it)
                    } else {
                        it
                    }
                },
        )

    private fun updateUiEvent(event: DialogAction) {
        // emit suspends, so it runs in viewModelScope and the caller returns at once.
        viewModelScope.launch { _events.emit(event) }
    }

    private fun updateState(transform: (QuickSetupUiState) -> QuickSetupUiState) {
        // update may retry the lambda if the state changes concurrently, so reducers must stay
        // free of side effects.
        _state.update { transform(it).updateDoneEnabled() }
    }
}

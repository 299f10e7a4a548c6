/*
 * Holds the state of a bolus calculator settings screen and writes it back to the settings
 * repository. loadData reads the stored UserSettings, turns each stored number into editable text
 * in the user's glucose unit, and publishes one SettingsUiState. The update methods and
 * handleAction then replace single fields inside that state, and each passes its result through
 * updateDoneEnabled. Edit clicks send sheet events carrying the current field, and the edited text
 * comes back through the update methods. onCloseClick reads the stored settings again, converts
 * the text back to stored numbers, saves them, and only then emits a close action.
 */
package bolus.quicksetup.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bolus.AlertUrgency
import app.bolus.DayPeriod
import app.bolus.IncrementOption
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import app.units2.toMmolPerLiter
import bolus.BolusCalcField
import bolus.BolusFieldFactory
import bolus.DialogAction
import bolus.EditTarget
import bolus.InputEvent
import bolus.InputState
import bolus.SettingsUiState
import bolus.SheetEvent
import bolus.usecase.TimeSlotBuilder
import com.h2.models.unit.mgdL
import com.h2.models.unit.mmolL
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Takes the repository that reads and writes UserSettings, and a TimeSlotBuilder that splits those
 * settings into the day-period slots shown as time-sensitive profiles.
 */
class BolusCalculatorSettingsViewModel(
  private val settingsRepository: SettingsRepository,
  private val getBolusCalculatorProfilesUseCase: TimeSlotBuilder,
) : ViewModel() {

  /**
   * Single source of screen state. Every change goes through update or a full replacement, so
   * collectors always see a complete SettingsUiState.
   */
  private val _uiState = MutableStateFlow(SettingsUiState())
  val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

  /**
   * One-shot actions for the dialog, such as Close after saving. With no replay, an action emitted
   * while nothing collects is dropped.
   */
  private val _sideEffects = MutableSharedFlow<DialogAction>()
  val sideEffectsFlow: SharedFlow<DialogAction> = _sideEffects.asSharedFlow()

  /**
   * Requests to open the edit bottom sheet. Like the side effects, these are not replayed to later
   * collectors.
   */
  private val _settingEvents = MutableSharedFlow<SheetEvent>()
  val settingEventsFlow: SharedFlow<SheetEvent> = _settingEvents.asSharedFlow()

  /**
   * Replaces the whole state rather than merging into it, so any unsaved edits are discarded each
   * time this runs.
   */
  fun loadData() {
    viewModelScope.launch {
      val settings = settingsRepository.suspendGetLocalUserSettings()
      _uiState.value = SettingsUiState(
        glucoseUnit = settings.glucoseUnit,
        profileMode = AlertUrgency.fromBoolean(settings.insulinAllDay),
        targetBloodGlucoseField = mapCorrectionValue(settings),
        allDayProfile = mapTargetRange(settings),
        timeSensitiveProfiles = mapProfiles(settings),
        insulinActiveTimeField = mapCurrentTime(settings),
        roundingField = mapRounding(settings),
      ).updateDoneEnabled()
    }
  }

  /**
   * Rebuilds the target field's component with the current glucose unit before applying the text.
   * If no target field is in the state, it stays null.
   */
  fun updateTargetValue(value: String) {
    _uiState.update { current ->
      current.copy(
        targetBloodGlucoseField = current.targetBloodGlucoseField?.let {
          BolusCalcField.TargetBloodGlucoseField(current.glucoseUnit).updateValue(it, value)
        }
      ).updateDoneEnabled()
    }
  }

  fun setMode(mode: AlertUrgency) {
    _uiState.update { it.copy(profileMode = mode).updateDoneEnabled() }
  }

  /**
   * Changes only the all-day carb ratio. updateSecondaryValue below does the same for the all-day
   * sensitivity factor.
   */
  fun updatePrimaryValue(value: String) {
    _uiState.update { current ->
      val updatedProfile = current.allDayProfile?.copy(
        insulinToCarbRatio = BolusCalcField.IcrField.updateValue(
          current.allDayProfile.insulinToCarbRatio, value
        )
      )

      current.copy(allDayProfile = updatedProfile).updateDoneEnabled()
    }
  }
  /**
   * Replaces both values of the entry whose period matches and returns every other entry
   * unchanged. If no entry matches, the list keeps the same entries.
   */
  fun updatePeriodValues(period: DayPeriod, insulinSensitivityFactorValue: String, insulinToCarbRatioValue: String) {
    _uiState.update { current ->
      current.copy(timeSensitiveProfiles = current.timeSensitiveProfiles.map { entry ->
        if (entry.period != period) return@map entry

        entry.copy(
          insulinSensitivityFactor = BolusCalcField.IsfField(current.glucoseUnit).updateValue(
            field = entry.insulinSensitivityFactor,
            value = insulinSensitivityFactorValue
          ),
          insulinToCarbRatio = BolusCalcField.IcrField.updateValue(
            field = entry.insulinToCarbRatio,
            value = insulinToCarbRatioValue
          )
        )

      }).updateDoneEnabled()
    }
  }

  fun updateSecondaryValue(value: String) {
    _uiState.update { current ->
      val updatedProfile = current.allDayProfile?.copy(
        insulinSensitivityFactor = BolusCalcField.IsfField(current.glucoseUnit)
          .updateValue(current.allDayProfile.insulinSensitivityFactor, value)
      )
      current.copy(allDayProfile = updatedProfile).updateDoneEnabled()
    }
  }

  /**
   * Reloads only the time-sensitive list from stored settings. Edits to the target, all-day
   * values, active time and rounding stay in the state.
   */
  fun refreshTimeSensitiveProfiles() {
    viewModelScope.launch {
      val settings = settingsRepository.suspendGetLocalUserSettings()
      _uiState.update { current ->
        current.copy(timeSensitiveProfiles = mapProfiles(settings)).updateDoneEnabled()
      }
    }
  }

  /**
   * Opens no sheet when the state has no target field.
   */
  fun onEditTargetClick() {
    val current = _uiState.value.targetBloodGlucoseField ?: return
    emitSettingEvent(SheetEvent.ShowEditBottomSheet(EditTarget.TargetBloodGlucose(current)))
  }

  fun onEditCarbRatioClick() {
    val current = _uiState.value.allDayProfile?.insulinToCarbRatio ?: return
    emitSettingEvent(SheetEvent.ShowEditBottomSheet(EditTarget.AllDayIcr(current)))
  }

  fun onEditSensitivityClick() {
    val current = _uiState.value.allDayProfile?.insulinSensitivityFactor ?: return
    emitSettingEvent(SheetEvent.ShowEditBottomSheet(EditTarget.AllDayIsf(current)))
  }

  /**
   * Uses the first entry with this period, and the sheet receives that entry's current ISF and ICR
   * fields. If no entry matches, nothing is emitted.
   */
  fun onEditPeriodClick(period: DayPeriod) {
    val profile = _uiState.value.timeSensitiveProfiles.find { it.period == period } ?: return
    emitSettingEvent(
      SheetEvent.ShowEditBottomSheet(
        EditTarget.TimeSensitiveProfileEdit(
          period = profile.period,
          insulinSensitivityFactor = profile.insulinSensitivityFactor,
          insulinToCarbRatio = profile.insulinToCarbRatio
        )
      )
    )
  }

  /**
   * Reads the stored settings again so values this screen does not edit are copied through
   * unchanged.
   */
  fun onCloseClick() {
    viewModelScope.launch {
      val state = _uiState.value
      val currentSettings = settingsRepository.suspendGetLocalUserSettings()

      // Text that does not parse as a number keeps the stored target.
      val destinationTarget =
        state.targetBloodGlucoseField?.value?.toMgDlValue(state.glucoseUnit) ?: currentSettings.targetBloodGlucose

      // When the stored ISF or ICR block is null, the builders return null and the block stays
      // null.
      val updatedSensitivityBolus = buildSensitivitySettings(state, currentSettings.isf) ?: currentSettings.isf
      val updatedCarbRatio = buildCarbRatioSettings(state, currentSettings.icr) ?: currentSettings.icr

      // Active time is written back as HH:mm, so 3 hours 5 minutes becomes "03:05". The half-unit
      // flag is true only for NEAREST_HALF.
      val updatedUserSettings = currentSettings.copy(
        isf = updatedSensitivityBolus,
        icr = updatedCarbRatio,
        targetBloodGlucose = destinationTarget,
        insulinActiveTime = state.insulinActiveTimeField?.let { "%02d:%02d".format(it.hours, it.mins) }
          ?: currentSettings.insulinActiveTime,
        insulinIncrementsHalfUnit = state.roundingField?.selectedOption?.let { it == IncrementOption.NEAREST_HALF }
          ?: currentSettings.insulinIncrementsHalfUnit,
        insulinAllDay = state.profileMode == AlertUrgency.AllDay
      )

      // The save completes before Close is emitted. If the write throws, Close is never sent.
      settingsRepository.suspendUpdateUserSettings(updatedUserSettings)
      _sideEffects.emit(DialogAction.Close)
    }
  }

  /**
   * Only active-time and rounding events are handled here, and every other InputEvent is ignored.
   * A field that is null in the state stays null.
   */
  fun handleAction(action: InputEvent) {
    when (action) {
      is InputEvent.InsulinActiveTimeChanged -> {
        val field = BolusCalcField.ActiveTimeField
        _uiState.update { current ->
          current.copy(
            insulinActiveTimeField = current.insulinActiveTimeField?.let { timeField ->
              field.withTime(
                field = timeField,
                hours = action.hours,
                mins = action.mins
              )
            }
          ).updateDoneEnabled()
        }
      }
      is InputEvent.RoundingChanged -> {
        val field = BolusCalcField.RoundingField
        _uiState.update { current ->
          current.copy(
            roundingField = current.roundingField?.let { rounding->
              field.withOption(
                field = rounding,
                selectedOption = action.value
              )
            }
          ).updateDoneEnabled()
        }
      }
      else -> Unit
    }
  }

  /**
   * Shows stored values in the user's unit. ISF is converted with toMmolPerLiter and formatted to
   * one decimal, and ICR is formatted as an integer. A missing value becomes an empty string.
   */
  private fun mapTargetRange(settings: UserSettings): SettingsUiState.AllDayProfile {
    val units = settings.glucoseUnit
    val isfValue = settings.isf?.allDay?.let {
      formatFloat(it.toFloat().toMmolPerLiter(units), 1)
    } ?: ""
    val icrValue = settings.icr?.allDay?.let {
      formatInt(it)
    } ?: ""

    return SettingsUiState.AllDayProfile(
      insulinSensitivityFactor = createGlucoseValue(units, isfValue),
      insulinToCarbRatio = BolusFieldFactory.createIcrField(icrValue)
    )
  }

  /**
   * Builds one entry per slot from buildTimeSlots, in that order. Start 360 and end 660 minutes
   * become the range "06:00 – 11:00".
   */
  private fun mapProfiles(settings: UserSettings): List<SettingsUiState.TimeSensitiveProfileEntry> {
    return getBolusCalculatorProfilesUseCase.buildTimeSlots(settings).map { tsp ->
      val isf = tsp.isf?.let { formatFloat(it.toFloat().toMmolPerLiter(settings.glucoseUnit), 1) } ?: ""
      val icr = tsp.icr?.let { formatInt(it) } ?: ""

      SettingsUiState.TimeSensitiveProfileEntry(
        period = tsp.period,
        timeRangeText = formatTimeRange(tsp.startMinutes, tsp.endMinutes),
        isApplied = tsp.isApplied,
        insulinSensitivityFactor = createGlucoseValue(settings.glucoseUnit, isf),
        insulinToCarbRatio = BolusFieldFactory.createIcrField(icr)
      )
    }
  }

  /**
   * The stored target is converted and formatted like ISF, then handed to createCarbRatioValue,
   * which builds the field through createTargetBgField.
   */
  private fun mapCorrectionValue(settings: UserSettings): InputState.ValueInput {
    val units = settings.glucoseUnit
    val value = settings.targetBloodGlucose?.let {
      formatFloat(it.toFloat().toMmolPerLiter(units), 1)
    }
    return createCarbRatioValue(units, value ?: "")
  }

  /**
   * "03:30" gives 3 hours 30 minutes, and null gives 4 hours 0 minutes. "2" gives 2 hours and,
   * having no colon, 0 minutes.
   */
  private fun mapCurrentTime(settings: UserSettings): InputState.Time {
    return BolusFieldFactory.createTimeField(
      hours = parseHours(settings.insulinActiveTime),
      mins = parseMinutes(settings.insulinActiveTime)
    )
  }

  /**
   * IncrementOption.fromBoolean turns the stored half-unit flag into the selected option, and
   * onCloseClick maps it back.
   */
  private fun mapRounding(settings: UserSettings): InputState.Dropdown {
    return BolusFieldFactory.createRoundingField(
      selectedOption = IncrementOption.fromBoolean(settings.insulinIncrementsHalfUnit)
    )
  }

  /**
   * Rebuilds every period and the all-day ISF from the state in mg/dL. A period missing from the
   * list, or one with unparseable text, is written as null rather than kept.
   */
  private fun buildSensitivitySettings(
    state: SettingsUiState,
    existingBolus: UserSettings.BolusTimePeriodSetting?
  ): UserSettings.BolusTimePeriodSetting? {
    val oldBolus = existingBolus ?: return null

    return oldBolus.copy(
      morning = findSensitivityForPeriod(
        state.timeSensitiveProfiles,
        DayPeriod.Morning
      ),
      afternoon = findSensitivityForPeriod(
        state.timeSensitiveProfiles,
        DayPeriod.Afternoon
      ),
      evening = findSensitivityForPeriod(
        state.timeSensitiveProfiles,
        DayPeriod.Evening
      ),
      overnight = findSensitivityForPeriod(
        state.timeSensitiveProfiles,
        DayPeriod.Overnight
      ),
      allDay = state.allDayProfile?.insulinSensitivityFactor?.value?.toMgDlValue(state.glucoseUnit)
    )
  }

  /**
   * Follows the same pattern for ICR, except values are read as plain integers, so text such as
   * "10.5" becomes null.
   */
  private fun buildCarbRatioSettings(
    state: SettingsUiState,
    existingCarbRatio: UserSettings.BolusTimePeriodSetting?
  ): UserSettings.BolusTimePeriodSetting? {
    val oldCarbRatio = existingCarbRatio ?: return null

    return oldCarbRatio.copy(
      morning = findCarbRatioForPeriod(
        state.timeSensitiveProfiles,
        DayPeriod.Morning
      ),
      afternoon = findCarbRatioForPeriod(
        state.timeSensitiveProfiles,
        DayPeriod.Afternoon
      ),
      evening = findCarbRatioForPeriod(
        state.timeSensitiveProfiles,
        DayPeriod.Evening
      ),
      overnight = findCarbRatioForPeriod(
        state.timeSensitiveProfiles,
        DayPeriod.Overnight
      ),
      allDay = state.allDayProfile?.insulinToCarbRatio?.value
        ?.toIntOrNull()
    )
  }

  // Stored as "HH:mm"; falls back to 4 hours when missing or malformed
  private fun parseHours(value: String?): Int = value?.substringBefore(":")?.toIntOrNull() ?: 4

  /**
   * With no colon, substringAfter returns the "0" default, so a bare hour value gives 0 minutes.
   */
  private fun parseMinutes(value: String?): Int = value?.substringAfter(":", "0")?.toIntOrNull() ?: 0

  /**
   * Used for every ISF field, both all-day and per period.
   */
  private fun createGlucoseValue(glucoseUnit: Int, value: String): InputState.ValueInput {
    return BolusFieldFactory.createIsfField(
      glucoseUnit = glucoseUnit,
      value = value
    )
  }

  private fun createCarbRatioValue(glucoseUnit: Int, value: String): InputState.ValueInput {
    return BolusFieldFactory.createTargetBgField(
      glucoseUnit = glucoseUnit,
      value = value
    )
  }

  /**
   * Converts only when the field's component is IsfField, using that component's own glucose unit
   * rather than the state's.
   */
  private fun findSensitivityForPeriod(
    periods: List<SettingsUiState.TimeSensitiveProfileEntry>,
    period: DayPeriod
  ): Int? {
    return periods.find { it.period == period }
      ?.insulinSensitivityFactor
      ?.let { field ->
        if (field.component is BolusCalcField.IsfField) {
          field.value?.toMgDlValue(field.component.glucoseUnit)
        } else {
          null
        }
      }
  }

  private fun findCarbRatioForPeriod(
    periods: List<SettingsUiState.TimeSensitiveProfileEntry>,
    period: DayPeriod
  ): Int? {
    return periods.find { it.period == period }
      ?.insulinToCarbRatio
      ?.value
      ?.toIntOrNull()
  }

  // Unit 1 is mmol/L; any other unit is treated as mg/dL
  private fun String.toMgDlValue(glucoseUnit: Int): Int? = this.toDoubleOrNull()?.toFloat()?.let { value ->
    when (glucoseUnit) {
      // The unit wrapper yields milligramsPerDeciliter, and toInt drops any fraction, so 99.9
      // mg/dL is stored as 99.
      1 -> value.mmolL?.milligramsPerDeciliter?.toInt()
      else -> value.mgdL?.milligramsPerDeciliter?.toInt()
    }
  }

  /**
   * Launches a coroutine so click handlers need not suspend, since emit may wait until collectors
   * take the event.
   */
  private fun emitSettingEvent(event: SheetEvent) {
    viewModelScope.launch {
      _settingEvents.emit(event)
    }
  }

  private fun formatTimeRange(startMinutes: Int, endMinutes: Int): String {
    return "${formatMinutes(startMinutes)} – ${formatMinutes(endMinutes)}"
  }

  // Wraps the minute count into a single day before formatting as HH:mm
  private fun formatMinutes(totalMinutes: Int): String {
    // The double modulo keeps negatives in range. For example, -60 gives 1380, which is 23 hours 0
    // minutes, or "23:00", and 1500 gives 60, or "01:00".
    val normalized = ((totalMinutes % MINUTES_IN_DAY) + MINUTES_IN_DAY) % MINUTES_IN_DAY
    val hours = TimeUnit.MINUTES.toHours(normalized.toLong()).toInt()
    val minutes = normalized - TimeUnit.HOURS.toMinutes(hours.toLong()).toInt()

    return "%02d:%02d".format(hours, minutes)
  }

  private companion object {
    /**
     * 1440 minutes.
     */
    val MINUTES_IN_DAY = TimeUnit.DAYS.toMinutes(1).toInt()
  }
}

/*
 * Backs the bolus calculator screen by keeping one UI state of three input fields (current
 * glucose, carbs, insulin on board) plus summary, IOB details and result, and by sending one-off
 * dialog actions through a separate flow. loadData reads settings, caches the visible rapid and
 * short insulins, fills the fields and computes the IOB. onCalculateClick reads the typed fields,
 * checks them and passes them with the profile values to the calculation use case.
 * onAddToDiaryClick turns that result into a diary entry. loadData must have run first: until then
 * the insulin cache is empty and the fields hold only the default state.
 */
package bolus.quicksetup.viewmodel

import app.bolus.AlertUrgency
import app.bolus.IncrementOption
import app.cgm.repository.CgmRepository
import app.profile2.MedicineRepository
import app.settings3.SettingsRepository
import bolus.BolusCalcField
import bolus.BolusCalculation
import bolus.BolusCalculationInput
import bolus.BolusCalculatorEffect
import bolus.BolusCalculatorUiState
import bolus.BolusFieldFactory
import bolus.DialogAction
import bolus.InputState
import bolus.IobInfo
import bolus.usecase.CalculateBolusCalculatorResultUseCase
import bolus.usecase.GetBolusCalculatorIobUseCase
import bolus.usecase.TimeSlotBuilder
import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import com.h2.boluscalculator.model.data.BolusCalculatorLaunchData
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.InsulinCategory
import com.h2.models.unit.BloodGlucoseDisplay
import com.h2.models.unit.BloodGlucoseValue
import com.h2.models.unit.mgdL
import com.h2.models.unit.mmolL
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import format.number.parseFloat
import preferences.BolusCalculatorPreferences
import java.util.Date
import java.util.concurrent.TimeUnit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * getBolusCalculatorProfilesUseCase is a TimeSlotBuilder. Both loadData and onCalculateClick ask
 * it for time slots and use the first slot marked isApplied when the profile is not all-day.
 */
class BolusCalculatorViewModel(
    private val settingsRepository: SettingsRepository,
    private val cgmRepository: CgmRepository,
    private val medicineRepository: MedicineRepository,
    private val getBolusCalculatorIobUseCase: GetBolusCalculatorIobUseCase,
    private val calculateBolusCalculatorResultUseCase: CalculateBolusCalculatorResultUseCase,
    private val getBolusCalculatorProfilesUseCase: TimeSlotBuilder,
    private val bolusCalculatorPreferences: BolusCalculatorPreferences,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(BolusCalculatorUiState())
    val uiState: StateFlow<BolusCalculatorUiState> = mutableUiState.asStateFlow()

    /**
     * Created with no replay and no buffer. Each emit suspends until every current collector has
     * taken the action, and an action emitted while nothing collects is dropped.
     */
    private val mutableEffect = MutableSharedFlow<DialogAction>()
    val effect: SharedFlow<DialogAction> = mutableEffect.asSharedFlow()

    /**
     * Filled by loadData and read by onCalculateClick and onAddToDiaryClick. While it is empty, no
     * diary entry can be made because the name lookup finds nothing.
     */
    private var bolusInsulins = listOf<Medicine.Insulin>()

    /**
     * Set once the first full load has built the fields. Later loadData calls then take the
     * lighter refresh path, which keeps what the user typed.
     */
    private var dataLoaded = false
    /**
     * The insulin active time used for the last IOB calculation. A reload compares against it to
     * decide whether the IOB must be recalculated.
     */
    private var lastLoadedInsulinDuration: String? = null

    companion object

    /**
     * Keeps only visible insulins in the RAPID or SHORT category. Their order is the repository
     * order, which also sets the order inside each result section.
     */
    private suspend fun getBolusInsulins(): List<Medicine.Insulin> {
        return medicineRepository.getInsulinListFromJson()
            .filter { it.isVisible }
            .filter { it.insulinCategory == InsulinCategory.RAPID || it.insulinCategory == InsulinCategory.SHORT }
    }

    /**
     * The glucose passed in at launch wins. Otherwise the last entry of the 30-minute window is
     * taken as the latest, and its raw value is read as mg/dL. It returns null when there is no
     * reading, so the field starts empty.
     */
    private suspend fun getCurrentBloodGlucose(launchData: BolusCalculatorLaunchData): BloodGlucoseValue? {
        return launchData.currentBloodGlucose ?: run {
            // Falls back to the latest CGM reading of the last 30 minutes
            val now = Date()
            val time30MinAgo = Date(now.time - TimeUnit.MINUTES.toMillis(30))
            cgmRepository.getContinuousGlucose(time30MinAgo, now)?.entries?.lastOrNull()?.value?.let {
                it.mgdL
            }
        }
    }

    /**
     * Carbs and IOB text is parsed and formatted again to normalise it. Glucose and any other
     * field keep the text exactly as typed.
     */
    private fun formatFieldValue(field: InputState.ValueInput): String {
        return when (field.component) {
            BolusCalcField.CarbsIntakeField,
            BolusCalcField.IobField,
                -> field.value.parseFloat().formatFloat()

            else -> field.value
        }
    }

    /**
     * Returns null for a category with no insulins, so listOfNotNull in buildInsulinGroups drops
     * the empty section.
     */
    private fun filterInsulinsByCategory(
        insulins: List<Medicine.Insulin>,
        category: InsulinCategory,
    ): BolusCalculatorUiState.ResultData.InsulinSection? {
        val categoryInsulins = insulins.filter { it.insulinCategory == category }
        if (categoryInsulins.isEmpty()) return null
        return BolusCalculatorUiState.ResultData.InsulinSection(
            category = category,
            insulins = categoryInsulins,
        )
    }

    /**
     * Yields zero, one or two sections, and RAPID always comes before SHORT when both exist.
     */
    private fun buildInsulinGroups(
        bolusInsulins: List<Medicine.Insulin>,
    ): List<BolusCalculatorUiState.ResultData.InsulinSection> {
        return listOfNotNull(
            filterInsulinsByCategory(
                insulins = bolusInsulins,
                category = InsulinCategory.RAPID
            ),
            filterInsulinsByCategory(
                insulins = bolusInsulins,
                category = InsulinCategory.SHORT
            )
        )
    }

    /**
     * Maps the calculation onto the result card. An exact match has no status line. An adjusted
     * dose shows the total it was rounded from, and no correction or maximum correction each get a
     * fixed string. No warning gives no warning text.
     */
    private fun buildBolusResultUi(
        result: BolusCalculation,
        bolusInsulins: List<Medicine.Insulin>,
        roundingUiType: IncrementOption,
    ): BolusCalculatorUiState.ResultData {
        return BolusCalculatorUiState.ResultData(
            suggestedDose = result.dose,
            suggestedDoseRoundedType = roundingUiType,
            statusText = when (val c = result.doseCorrection) {
                BolusCalculation.DoseCorrection.NoCorrection -> BolusCalculatorUiState.ResultData.StatusText.StringRes(
                    R.string.bc_result_no_dose
                )

                BolusCalculation.DoseCorrection.MaxCorrection -> BolusCalculatorUiState.ResultData.StatusText.StringRes(
                    R.string.bc_result_maximum
                )

                BolusCalculation.DoseCorrection.MatchedCorrection -> null

                is BolusCalculation.DoseCorrection.AdjustedCorrection -> BolusCalculatorUiState.ResultData.StatusText.RoundedFrom(
                    c.totalDose
                )
            },
            warningTextRes = when (result.warning) {
                BolusCalculation.DoseWarning.HighDose -> R.string.bc_high_dose_warning
                BolusCalculation.DoseWarning.MaximumDose -> R.string.bc_maximum_dose_warning
                BolusCalculation.DoseWarning.NoDose -> R.string.bc_no_dose_warning
                null -> null
            },
            bolusInsulinDisplay = result.insulin?.name.orEmpty(),
            bolusInsulinSections = buildInsulinGroups(bolusInsulins = bolusInsulins),
            correctionDose = result.correctionDose,
            mealDose = result.mealDose,
            insulinOnBoard = result.iob,
            totalDose = result.totalDose,
            addToDiaryEnabled = result.addLog
        )
    }

    /**
     * Copies each IOB entry for display. The elapsed time and name are passed on as they are, and
     * the dose is formatted to one decimal.
     */
    private fun buildIobResultUi(result: IobInfo) = BolusCalculatorUiState.IobInfo(
        entries = result.entries.map { entry ->
            BolusCalculatorUiState.IobInfo.RapidActingInsulinEntry(
                elapsedMillis = entry.time,
                insulinName = entry.insulinName,
                doseValueDisplay = entry.insulinServing.formatFloat(places = 1)
            )
        }
    )

    /**
     * Returns the first field whose component equals the one asked for, or null. The glucose
     * component carries the unit, so a lookup with a unit other than the one the field was built
     * with finds nothing.
     */
    private fun findComponentText(fields: List<InputState.ValueInput>, component: BolusCalcField): String? {
        return fields.find { it.component == component }?.value
    }

    /**
     * Can run more than once, for example after settings change. The summary and unit are rebuilt
     * on every call, while fields and IOB are only fully built on the first successful load.
     */
    fun loadData(launchData: BolusCalculatorLaunchData) {
        viewModelScope.launch {
            val settings = settingsRepository.suspendGetLocalUserSettings()
            bolusInsulins = getBolusInsulins()

            val timeSlots = getBolusCalculatorProfilesUseCase.buildTimeSlots(settings = settings)
            val applied = timeSlots.find { it.isApplied }
            val isAllDay = settings.insulinAllDay
            // In all-day mode the single all-day ISF and ICR are used; otherwise the ones of the
            // applied time slot are used. Either may be null, which leaves that summary entry
            // empty.
            val (isf, icr) = if (isAllDay) settings.isf?.allDay to settings.icr?.allDay else applied?.isf to applied?.icr
            val isfMgdL = isf?.let { it.mgdL }
            val iobInfoSummary = BolusCalculatorUiState.Summary(
                profileMode = AlertUrgency.fromBoolean(isAllDay = settings.insulinAllDay),
                currentPeriod = applied?.period,
                targetBloodGlucose = settings.targetBloodGlucose?.let { bg ->
                    bg.mgdL.let { mgdL -> BloodGlucoseDisplay(bloodGlucoseValue = mgdL, preferredUnit = settings.glucoseUnit) }
                },
                insulinSensitivityFactor = isfMgdL?.let { bg -> BloodGlucoseDisplay(bloodGlucoseValue = bg, preferredUnit = settings.glucoseUnit) },
                insulinToCarbRatio = icr,
            )

            val insulinDuration = settings.insulinActiveTime
            // On a reload a glucose field whose unit no longer matches the setting is rebuilt in
            // the new unit. Its number is read in the old state's unit (0 as mg/dL, otherwise
            // mmol/L) and rewritten. Text that is not a number is carried over unchanged.
            if (dataLoaded) {
                // The IOB is only recalculated when the insulin active time changed since the last load
                val iobInfoResult = if (lastLoadedInsulinDuration != insulinDuration) {
                    getBolusCalculatorIobUseCase.calculateIob(duration = insulinDuration)
                } else null
                // Typed carbs are kept as they are. Typed glucose is kept, and converted to the new
                // unit when the glucose unit changed. The IOB field is overwritten, and its error
                // cleared, only when the IOB was recalculated.
                mutableUiState.update { state ->
                    state.copy(
                        glucoseUnit = settings.glucoseUnit,
                        summary = iobInfoSummary,
                        valueFields = state.valueFields.map { field ->
                            when (field.component) {
                                is BolusCalcField.CurrentBloodGlucoseField ->
                                    if (field.component == BolusCalcField.CurrentBloodGlucoseField(settings.glucoseUnit)) field
                                    else BolusFieldFactory.createCurrentBgField(
                                        glucoseUnit = settings.glucoseUnit,
                                        value = field.value.toFloatOrNull()
                                            ?.let { (if (state.glucoseUnit == 0) it.mgdL else it.mmolL).toFieldText(settings.glucoseUnit) }
                                            ?: field.value
                                    )
                                BolusCalcField.CarbsIntakeField -> field
                                BolusCalcField.IobField -> {
                                    if (iobInfoResult != null) {
                                        // Overwrites whatever the user typed in the IOB field with
                                        // the new value and clears any error on it.
                                        field.copy(value = iobInfoResult.iobValue.formatFloat(places = 1), errorTextRes = null)
                                    } else {
                                        field
                                    }
                                }
                                else -> field
                            }
                        },
                        iobInfo = when (iobInfoResult) {
                            // Keeps the previous IOB details when no recalculation took place.
                            null -> state.iobInfo
                            else -> buildIobResultUi(result = iobInfoResult)
                        }
                    )
                }
                // Stored only after the state update, so the next reload compares against the
                // duration now shown.
                lastLoadedInsulinDuration = insulinDuration
                return@launch
            }

            // With no reading the field starts empty.
            val currentBloodGlucoseText = getCurrentBloodGlucose(
                launchData = launchData
            )?.toFieldText(settings.glucoseUnit) ?: ""
            // Net carbs from the diet launch take priority over carbs from medication. With
            // neither, the carbs field starts blank.
            val carbsText = (launchData.carbsFromDietNetCarbs
                ?: launchData.carbsFromMedication)?.formatFloat(places = 1)
                ?: ""
            // The first load always computes the IOB, whatever lastLoadedInsulinDuration holds.
            val iobInfoResult = getBolusCalculatorIobUseCase.calculateIob(
                duration = insulinDuration,
            )

            val initialState = BolusCalculatorUiState(
                glucoseUnit = settings.glucoseUnit,
                summary = iobInfoSummary,
                valueFields = listOf(
                    BolusFieldFactory.createCurrentBgField(
                        glucoseUnit = settings.glucoseUnit,
                        value = currentBloodGlucoseText
                    ),
                    BolusFieldFactory.createCarbsField(
                        value = carbsText
                    ),
                    BolusFieldFactory.createIobField(
                        value = iobInfoResult.iobValue.formatFloat(places = 1),
                    ),
                ),
                iobInfo = buildIobResultUi(result = iobInfoResult)
            )

            // Replaces the whole state, so any earlier result data goes back to its default.
            mutableUiState.value = initialState
            dataLoaded = true
            lastLoadedInsulinDuration = insulinDuration
        }
    }

    /**
     * Ends silently, with no effect emitted, when the name matches no cached insulin or when the
     * suggested dose is not above zero.
     */
    fun onAddToDiaryClick(selectedBolusInsulinName: String) {
        viewModelScope.launch {
            // Matches by display name, so when two cached insulins share a name the first one is
            // used.
            val selectedInsulin = bolusInsulins.find { it.name == selectedBolusInsulinName } ?: return@launch

            val preferenceInsulinList = medicineRepository.getPreferenceInsulinList()
            val isExist = preferenceInsulinList.any { it.uid == selectedInsulin.uid }
            // An insulin not yet in the preference list is inserted and the list is pushed to the
            // server. The early return on a zero dose further down comes after this, so the insert
            // can still take place.
            if (!isExist) {
                medicineRepository.insertMedicine(medicine = selectedInsulin)
                medicineRepository.updatePreferenceMedicinesToServer()
            }

            val settings = settingsRepository.suspendGetLocalUserSettings()
            // Carbs are included only when they parse as a number above zero. Glucose is read with
            // the current unit and tagged mg/dL for unit 0 and mmol/L otherwise.
            val diaryResult = BolusCalculatorDiaryResult(
                carbohydrate = findComponentText(
                    fields = mutableUiState.value.valueFields,
                    component = BolusCalcField.CarbsIntakeField
                )?.toFloatOrNull()?.takeIf { it > 0 },
                bloodGlucoseDisplay = findComponentText(
                    fields = mutableUiState.value.valueFields,
                    component = BolusCalcField.CurrentBloodGlucoseField(settings.glucoseUnit)
                )?.toFloatOrNull()?.let {
                    BloodGlucoseDisplay(
                        bloodGlucoseValue = if (settings.glucoseUnit == 0) it.mgdL else it.mmolL,
                        preferredUnit = settings.glucoseUnit,
                    )
                },
                selectedInsulin = selectedInsulin.copyWith(
                    serving = mutableUiState.value.resultData.suggestedDose.takeIf { it > 0f }
                        ?: return@launch
                ) as Medicine.Insulin,
            )
            // Uses the same counter as recordCloseTouchOnce, so adding to the diary and closing
            // both count as a touch.
            val touchCount = bolusCalculatorPreferences.bolusTouchCount
            bolusCalculatorPreferences.bolusTouchCount = touchCount + 1
            mutableEffect.emit(value = BolusCalculatorEffect.AddToDiary(result = diaryResult))
        }
    }

    fun onCalculateClick() {
        viewModelScope.launch {
            val userSettings = settingsRepository.suspendGetLocalUserSettings()

            val values = mutableUiState.value.valueFields

            // A blank or non-numeric glucose gives null, and that sends the glucose error effect
            // instead of calculating.
            val currentBloodGlucose = findComponentText(
                fields = values,
                component = BolusCalcField.CurrentBloodGlucoseField(userSettings.glucoseUnit)
            )?.toFloatOrNull()
            // Units 0 and 1 are converted to mg/dL. Any other unit ends the calculation with no
            // effect, as does a missing target, ISF or ICR further down.
            val currentBloodGlucoseMgdL = when {
                currentBloodGlucose == null -> {
                    mutableEffect.emit(value = BolusCalculatorEffect.CurrentBloodGlucoseError)
                    return@launch
                }

                else -> when (userSettings.glucoseUnit) {
                    0 -> currentBloodGlucose.mgdL.milligramsPerDeciliter
                    1 -> currentBloodGlucose.mmolL.milligramsPerDeciliter
                    else -> return@launch
                }
            }.toFloat()
            // The cutoff is checked after conversion, so a mmol/L entry is held to the same mg/dL
            // limit. A too-low reading sends its own effect and produces no result.
            if (currentBloodGlucoseMgdL < 70f) {
                mutableEffect.emit(value = BolusCalculatorEffect.CurrentBloodGlucoseTooLow)
                return@launch
            }

            // Blank carbs count as 0, and so does a blank IOB on the next line. A calculation can
            // therefore run with only glucose typed in.
            val carbsIntake = findComponentText(
                fields = values,
                component = BolusCalcField.CarbsIntakeField
            )?.toFloatOrNull() ?: 0f

            val iob = findComponentText(fields = values, component = BolusCalcField.IobField)?.toFloatOrNull() ?: 0f
            val targetBg = userSettings.targetBloodGlucose?.toFloat() ?: return@launch
            val timeSlots = getBolusCalculatorProfilesUseCase.buildTimeSlots(settings = userSettings)
            val applied = timeSlots.find { slot -> slot.isApplied }
            // ISF and ICR come from the same source as in loadData, so the numbers shown in the
            // summary are the ones used here.
            val isf = if (userSettings.insulinAllDay) {
                userSettings.isf?.allDay?.toFloat()
            } else {
                applied?.isf?.toFloat()
            } ?: return@launch
            val icr = if (userSettings.insulinAllDay) {
                userSettings.icr?.allDay?.toFloat()
            } else {
                applied?.icr?.toFloat()
            } ?: return@launch
            // The half-unit setting picks the rounding option. That option is passed to the use
            // case and also stored with the result so the UI can show how the dose was rounded.
            val isHalfUnitStep = userSettings.insulinIncrementsHalfUnit
            val insulinUnitOption = IncrementOption.fromBoolean(insulinIncrementsHalfUnit = isHalfUnitStep)

            val calculation = BolusCalculationInput(
                bloodsugarTarget = targetBg,
                isf = isf,
                cir = icr,
                currentBloodsugar = currentBloodGlucoseMgdL,
                meal = carbsIntake,
                iob = iob,
                roundingUiType = insulinUnitOption,
            )

            val result = calculateBolusCalculatorResultUseCase(
                input = calculation,
            )
            // Insulins with the same name are collapsed before grouping, so each name appears only
            // once in the picker, matching the name lookup in onAddToDiaryClick.
            mutableUiState.update { state ->
                state.copy(
                    resultData = buildBolusResultUi(
                        result = result,
                        bolusInsulins = bolusInsulins.distinctBy { it.name },
                        roundingUiType = insulinUnitOption,
                    )
                )
            }
            // Emitted after the state update, so a collector that reacts by showing the result
            // reads the new result data.
            mutableEffect.emit(value = BolusCalculatorEffect.CalculateBolusResult)
        }
    }

    /**
     * Reformats only the field matching the component and clears its error. Applied to the glucose
     * field it just clears the error, because formatFieldValue leaves glucose text as it is.
     */
    fun roundComponentValues(component: BolusCalcField.ValueField) {
        val valueFields = mutableUiState.value.valueFields.map { field ->
            if (field.component == component) field.copy(value = formatFieldValue(field = field), errorTextRes = null)
            else field
        }
        mutableUiState.update { state ->
            state.copy(
                valueFields = valueFields
            )
        }
    }

    /**
     * The component itself decides how the typed text is stored and whether an error is set,
     * through its updateValue. All other fields are left untouched.
     */
    fun updateComponentValue(component: BolusCalcField.ValueField, value: String) {
        val valueFields = mutableUiState.value.valueFields.map { field ->
            if (field.component == component) component.updateValue(field = field, value = value)
            else field
        }
        mutableUiState.update { state ->
            state.copy(
                valueFields = valueFields
            )
        }
    }

    fun onIobInfoClick() {
        // The entries are read before the coroutine starts, so the dialog shows the IOB details as
        // they were at the moment of the click.
        val entries = mutableUiState.value.iobInfo.entries
        viewModelScope.launch {
            mutableEffect.emit(value = BolusCalculatorEffect.IobInfo(entries = entries))
        }
    }

    /**
     * Increments the shared touch counter and then asks the screen to close.
     */
    fun recordCloseTouchOnce() {
        viewModelScope.launch {
            val touchCount = bolusCalculatorPreferences.bolusTouchCount
            bolusCalculatorPreferences.bolusTouchCount = touchCount + 1
            mutableEffect.emit(value = DialogAction.Close)
        }
    }

    /** Unit 1 shows mmol/L and any other unit shows mg/dL, with one decimal. */
    private fun BloodGlucoseValue.toFieldText(glucoseUnit: Int) =
        (if (glucoseUnit == 1) millimolesPerLiter else milligramsPerDeciliter).toFloat().formatFloat(places = 1)
}

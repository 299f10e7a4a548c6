package viewmodel

import androidx.lifecycle.ViewModel
import app.settings2.UserSettings
import app.units2.toMmolPerLiter
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import targetrange.data.DietInfoUIState
import targetrange.data.GlucoseInfoUIState
import targetrange.data.NoneInfoUIState
import targetrange.data.PressureInfoUIState
import targetrange.data.TargetInfoUIState
import targetrange.data.WeightInfoUIState

/**
 * The goal info page of one target type (2 pressure, 3 glucose, 4 weight, 5 and 6 diet), built from
 * the user's own target ranges in the user's units: the high circle shows the upper bound, the low
 * circle the lower bound, the normal circle the goal (weight, diet) or the middle of the range.
 */
class TargetInfoViewModel(targetType: Int, settings: UserSettings) : ViewModel() {

    private val state = MutableStateFlow(buildState(targetType, settings))
    val sharedFlow: StateFlow<TargetInfoUIState> = state.asStateFlow()

    private fun buildState(targetType: Int, settings: UserSettings): TargetInfoUIState {
        val target = settings.targetRange
        return when (targetType) {
            2 -> target.pressure.run {
                // Each circle reads systolic over diastolic.
                PressureInfoUIState(
                    highFrom = diastolicTo, highTo = systolicTo,
                    normalFrom = (diastolicFrom + diastolicTo) / 2, normalTo = (systolicFrom + systolicTo) / 2,
                    lowFrom = diastolicFrom, lowTo = systolicFrom,
                    unitResId = R.string.unit_mmhg
                )
            }
            3 -> target.glucose.run {
                val unit = settings.glucoseUnit
                GlucoseInfoUIState(
                    high = beforeMealTo.toMmolPerLiter(unit),
                    normal = ((beforeMealFrom + beforeMealTo) / 2).toMmolPerLiter(unit),
                    low = beforeMealFrom.toMmolPerLiter(unit),
                    places = if (unit == 1) 1 else 0,
                    unitResId = if (unit == 1) R.string.unit_mmol else R.string.unit_mg
                )
            }
            4 -> target.weight.run {
                WeightInfoUIState(
                    high = getWeightToForUser(settings),
                    normal = getWeightGoalForUser(settings),
                    low = getWeightFromForUser(settings),
                    places = 1,
                    unitResId = if (settings.weightUnit == 1) R.string.weight_unit_lb else R.string.weight_unit_kg
                )
            }
            5, 6 -> target.diet.calories.toFloat().let { DietInfoUIState(high = it, normal = it) }
            else -> NoneInfoUIState
        }
    }
}

/*
 * Produces the user's latest weight in the weight unit chosen in settings. It returns a triple of
 * the value, that unit's string, and whether the value came from a diary entry. A diary weight
 * always wins over the user's stored weight, and when neither exists the value is -1.0.
 */
package h2.usecase

import app.common2.UseCase
import app.settings3.SettingsRepository
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.models.user.User
import format.number.NumberFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetWeightUseCase(
    private val diaryLocalRepository: DiaryLocalRepository,
    private val settingsRepository: SettingsRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<GetWeightUseCase.Params, Triple<Double, String, Boolean>>(dispatcher) {

    override suspend fun execute(parameters: Params): Triple<Double, String, Boolean> {
        val user = parameters.user
        val diaryWeight = diaryLocalRepository.getLatestDiaryWithWeight()
        val weightUnit = WeightUnitType.toString(settingsRepository.getLocalSettings().weightUnit)
        // A diary weight is converted from "kg", while the stored user weight is used only when
        // positive and is converted from the user's own unit, with a null unit treated as an empty
        // string.
        val weightValue = when {
            diaryWeight != null -> {
                convertWeight(
                    weightUnit = weightUnit,
                    userLatestWeightUnit = "kg",
                    weight = diaryWeight.weight.toDouble()
                )
            }
            user.weight > 0.0 -> {
                convertWeight(
                    weightUnit = weightUnit,
                    userLatestWeightUnit = user.weightUnit.orEmpty(),
                    weight = user.weight
                )
            }
            else -> -1.0
        }
        val isDiaryData = diaryWeight != null
        return Triple(weightValue, weightUnit, isDiaryData)
    }

    // Converts the weight into the unit chosen in the settings, rounded to one decimal place
    private fun convertWeight(
        weightUnit: String,
        userLatestWeightUnit: String,
        weight: Double
    ): Double = when {
        // A pounds value that is already in pounds is returned unrounded, unlike every other
        // branch.
        weightUnit == "lb" && userLatestWeightUnit == weightUnit -> weight
        // Any source unit other than lb is treated as kilograms here, so 70 kg gives 154.32 and is
        // rounded to 154.3 lb.
        weightUnit == "lb" -> NumberFormatter.roundHalfUp(weight * 2.20462262, 1)
        // When the units match outside pounds, the value is only rounded; otherwise the weight is
        // divided by the factor, so 154.3 lb gives 70.0.
        userLatestWeightUnit == weightUnit -> NumberFormatter.roundHalfUp(weight, 1)
        else -> NumberFormatter.roundHalfUp(weight / 2.20462262, 1)
    }

    data class Params(
        val user: User,
    )
}

/*
 * Computes a bolus insulin suggestion from a BolusCalculationInput. It first picks the default
 * insulin from the repository, then derives a correction dose and a meal dose and offsets them by
 * insulin on board. Finally it sorts the total into no dose, a dose capped at 50, or a dose
 * rounded to the user's increment. Each part is rounded to one decimal with
 * NumberFormatter.roundFloatHalfUp before the parts are combined, and the total is rounded again.
 * The work runs on the injected dispatcher, which is Dispatchers.Default unless one is passed in.
 */
package bolus.usecase

import app.bolus.IncrementOption
import app.profile2.MedicineRepository
import bolus.BolusCalculation
import bolus.BolusCalculationInput
import com.h2.medication.model.enums.InsulinCategory
import format.number.NumberFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ボーラス計算結果をドメインモデルとして返すユースケース。
 */
class CalculateBolusCalculatorResultUseCase(
    private val medicineRepository: MedicineRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(
        input: BolusCalculationInput
    ): BolusCalculation = withContext(dispatcher) {
        val preferenceInsulinList = medicineRepository.getPreferenceInsulinList()
        // A visible RAPID insulin wins over a visible SHORT one wherever each sits in the list. If
        // neither kind is visible, the result is null, and that null is still passed into every
        // result.
        val defaultInsulin = preferenceInsulinList.firstOrNull {
            it.isVisible && it.insulinCategory == InsulinCategory.RAPID
        } ?: preferenceInsulinList.firstOrNull {
            it.isVisible && it.insulinCategory == InsulinCategory.SHORT
        }

        // ISFまたはCIRが0の場合は計算不可
        if (input.isf == 0f || input.cir == 0f) {
            // Returning here keeps the divisions below from using a zero ISF or CIR. Only the
            // insulin is set, and every other field keeps the default of BolusCalculation.
            return@withContext BolusCalculation(
                insulin = defaultInsulin
            )
        }

        // Example: blood sugar 180, target 100 and ISF 50 give a correction of 1.6. A meal of 60
        // with a CIR of 10 gives a meal dose of 6.0.
        val correctionDose = (input.currentBloodsugar - input.bloodsugarTarget) / input.isf
        val mealDose = input.meal / input.cir
        val roundedCorrectionDose = NumberFormatter.roundFloatHalfUp(correctionDose, 1)
        val roundedMealDose = NumberFormatter.roundFloatHalfUp(mealDose, 1)
        var roundedIOB = NumberFormatter.roundFloatHalfUp(input.iob, 1)
        // 補正量が負でない場合、IOBは補正量を上限とする
        if (!(correctionDose < 0f)) {
            roundedIOB = minOf(roundedIOB, roundedCorrectionDose)
        }
        // Continuing the example: 6.0 + 1.6 - 1.6 gives a total of 6.0.
        val roundedTotalDose =
            NumberFormatter.roundFloatHalfUp(roundedMealDose + roundedCorrectionDose - roundedIOB, 1)

        when {
            // A zero or negative total gives a dose of 0 and the NoDose warning, and it is the
            // only branch with addLog false.
            roundedTotalDose <= 0.0f -> {
                BolusCalculation(
                    correctionDose = roundedCorrectionDose,
                    mealDose = roundedMealDose,
                    iob = roundedIOB,
                    totalDose = roundedTotalDose,
                    dose = 0.0f,
                    insulin = defaultInsulin,
                    doseCorrection = BolusCalculation.DoseCorrection.NoCorrection,
                    warning = BolusCalculation.DoseWarning.NoDose,
                    addLog = false
                )
            }

            // Only totals strictly above 50 are capped, so a total of exactly 50.0 goes to the
            // rounding branch.
            roundedTotalDose > 50.0f -> {
                BolusCalculation(
                    correctionDose = roundedCorrectionDose,
                    mealDose = roundedMealDose,
                    iob = roundedIOB,
                    totalDose = roundedTotalDose,
                    dose = 50.0f,
                    insulin = defaultInsulin,
                    doseCorrection = BolusCalculation.DoseCorrection.MaxCorrection,
                    warning = BolusCalculation.DoseWarning.MaximumDose,
                    addLog = true
                )
            }

            else -> {
                // Example: a total of 7.3 becomes 7 for WHOLE_NUMBER and 7.5 for NEAREST_HALF.
                // When rounding changes the value, AdjustedCorrection keeps the unrounded total.
                // HighDose is checked after rounding, so 24.8 rounded to the nearest half gives
                // 25.0 and raises the warning.
                val roundingDose = roundToUiType(
                    roundedTotalDose,
                    input.roundingUiType
                )
                BolusCalculation(
                    correctionDose = roundedCorrectionDose,
                    mealDose = roundedMealDose,
                    iob = roundedIOB,
                    totalDose = roundedTotalDose,
                    dose = roundingDose,
                    insulin = defaultInsulin,
                    doseCorrection = if (roundingDose == roundedTotalDose) BolusCalculation.DoseCorrection.MatchedCorrection
                    else BolusCalculation.DoseCorrection.AdjustedCorrection(roundedTotalDose),
                    warning = if (roundingDose >= 25.0f) BolusCalculation.DoseWarning.HighDose else null,
                    addLog = true
                )
            }
        }
    }

    private fun roundToUiType(
        totalDose: Float,
        roundingUiType: IncrementOption
    ): Float {
        return when (roundingUiType) {
            IncrementOption.WHOLE_NUMBER -> {
                NumberFormatter.roundFloatHalfUp(totalDose, 0)
            }

            IncrementOption.NEAREST_HALF -> {
                // Doubling before rounding to an integer and then halving lands on multiples of
                // 0.5. For example, 24.8 doubles to 49.6, rounds to 50 and halves to 25.0.
                NumberFormatter.roundFloatHalfUp(totalDose * 2, 0) / 2.0f
            }
        }
    }

    private companion object
}

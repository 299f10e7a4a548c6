package bolus

import app.bolus.IncrementOption

/**
 * What a bolus calculation needs: glucose values in mg/dL, the insulin sensitivity factor
 * ([isf], mg/dL per unit), the carbohydrate ratio ([cir], grams per unit), the meal's carbs in
 * grams, the insulin on board in units and the rounding of the dose.
 */
data class BolusCalculationInput(
    val bloodsugarTarget: Float,
    val isf: Float,
    val cir: Float,
    val currentBloodsugar: Float,
    val meal: Float,
    val iob: Float,
    val roundingUiType: IncrementOption,
)

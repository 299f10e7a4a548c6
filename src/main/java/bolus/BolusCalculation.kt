package bolus

import com.h2.medication.model.data.Medicine

/**
 * The result of one bolus calculation (units of insulin). Doses stay 0 when the calculation
 * could not run; [insulin] is the bolus insulin the dose is for, when one is preferred.
 */
data class BolusCalculation(
    val correctionDose: Float = 0f,
    val mealDose: Float = 0f,
    val iob: Float = 0f,
    val totalDose: Float = 0f,
    val dose: Float = 0f,
    val insulin: Medicine.Insulin? = null,
    val doseCorrection: DoseCorrection = DoseCorrection.NoCorrection,
    val warning: DoseWarning? = null,
    val addLog: Boolean = false,
) {
    /**
     * How [dose] relates to [totalDose].
     */
    sealed class DoseCorrection {
        /** No dose: the total is zero or below. */
        data object NoCorrection : DoseCorrection()

        /** The total is above the maximum and the dose is cut to it. */
        data object MaxCorrection : DoseCorrection()

        /** Rounding left the total as it was. */
        data object MatchedCorrection : DoseCorrection()

        /** Rounding changed the total, which is kept here. */
        data class AdjustedCorrection(val totalDose: Float) : DoseCorrection()
    }

    enum class DoseWarning {
        HighDose,
        MaximumDose,
        NoDose,
    }
}

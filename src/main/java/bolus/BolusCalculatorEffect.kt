package bolus

import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult

/**
 * Sealed, so a `when` over effects must cover every case, and adding an effect forces each such
 * `when` to handle it. Each effect is also a DialogAction.
 */
sealed class BolusCalculatorEffect : DialogAction {
    /**
     * An action that indicates the `Current Blood Glucose` value is in an error state.
     */
    data object CurrentBloodGlucoseError : BolusCalculatorEffect()

    /**
     * An action that indicates the `Current Blood Glucose` value is too low.
     */
    data object CurrentBloodGlucoseTooLow : BolusCalculatorEffect()

    /**
     * An action that indicates that the suggested bolus dose should be calculated.
     */
    data object CalculateBolusResult : BolusCalculatorEffect()

    /**
     * An action that indicates a new entry should be added into the diary.
     */
    data class AddToDiary(val result: BolusCalculatorDiaryResult) : BolusCalculatorEffect()

    /**
     * An action that indicates that current IoB entries are to be shown to the user.
     */
    data class IobInfo(val entries: List<BolusCalculatorUiState.IobInfo.RapidActingInsulinEntry>) : BolusCalculatorEffect()
}

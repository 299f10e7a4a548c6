/*
 * Immutable screen state for the bolus calculator, built from nested data classes that group the
 * summary, insulin-on-board entries and the calculated result; every property has a default, so
 * state can be built empty and changed with copy.
 */
package bolus

import androidx.annotation.StringRes
import app.bolus.AlertUrgency
import app.bolus.DayPeriod
import app.bolus.IncrementOption
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.InsulinCategory
import com.h2.models.unit.BloodGlucoseDisplay

/**
 * Calling BolusCalculatorUiState() with no arguments gives a starting state with glucoseUnit 0,
 * empty lists and default nested objects.
 */
data class BolusCalculatorUiState(
    val glucoseUnit: Int = 0,
    val summary: Summary = Summary(),
    val valueFields: List<InputState.ValueInput> = emptyList(),
    val iobInfo: IobInfo = IobInfo(),
    val resultData: ResultData = ResultData(),
) {

    /**
     * Every field defaults to null, so a summary may carry only some of its values.
     */
    data class Summary(
        val profileMode: AlertUrgency? = null,
        val currentPeriod: DayPeriod? = null,
        val targetBloodGlucose: BloodGlucoseDisplay? = null,
        val insulinSensitivityFactor: BloodGlucoseDisplay? = null,
        val insulinToCarbRatio: Int? = null,
    )

    data class IobInfo(
        val entries: List<RapidActingInsulinEntry> = emptyList(),
    ) {
        /**
         * elapsedMillis holds a time span in milliseconds, while the dose is kept as ready-made
         * display text rather than a number.
         */
        data class RapidActingInsulinEntry(
            val elapsedMillis: Long,
            val insulinName: String,
            val doseValueDisplay: String,
        )
    }

    /**
     * The defaults give zero doses, empty display text, no status or warning, and
     * addToDiaryEnabled set to true.
     */
    data class ResultData(
        val suggestedDose: Float = 0f,
        val suggestedDoseRoundedType: IncrementOption = IncrementOption.WHOLE_NUMBER,
        val statusText: StatusText? = null,
        @param:StringRes val warningTextRes: Int? = null,
        val bolusInsulinDisplay: String = "",
        val bolusInsulinSections: List<InsulinSection> = emptyList(),
        val correctionDose: Float = 0f,
        val mealDose: Float = 0f,
        val insulinOnBoard: Float = 0f,
        val totalDose: Float = 0f,
        val addToDiaryEnabled: Boolean = true,
    ) {
        data class InsulinSection(
            val category: InsulinCategory,
            val insulins: List<Medicine.Insulin>,
        )

        /**
         * A status holds either the total dose a value was rounded from or a string resource id.
         */
        sealed class StatusText {
            data class RoundedFrom(val totalDose: Float) : StatusText()
            data class StringRes(val textRes: Int) : StatusText()
        }
    }
}

/*
 * Converts a prediction result into a success state for the UI. The result's level chooses the
 * Normal, High or TooHigh variant, and both ends of its range are wrapped for display in the
 * user's glucose unit.
 */
package diary.ellevia

import com.h2.diary.model.data.ElleViaPredictionResult
import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.diary.model.enums.ElleViaPredictionLevel
import com.h2.models.unit.BloodGlucoseDisplay
import com.h2.models.unit.mgdL

object ElleViaResultMapper {
    fun toSuccess(result: ElleViaPredictionResult, unit: Int): ElleViaPredictionState.Success {
        return buildSuccess(result, unit)
    }

    private fun buildSuccess(
        result: ElleViaPredictionResult,
        unit: Int,
    ): ElleViaPredictionState.Success {
        // Both bounds are read as mg/dL and shown in the given unit, so the range stays in the
        // same order it had in the result.
        val bgRange = Pair(
            BloodGlucoseDisplay(result.range.first.mgdL, unit),
            BloodGlucoseDisplay(result.range.second.mgdL, unit),
        )
        return when (result.level) {
            ElleViaPredictionLevel.NORMAL -> ElleViaPredictionState.Success.Normal(bgRange)
            ElleViaPredictionLevel.HIGH -> ElleViaPredictionState.Success.High(bgRange)
            ElleViaPredictionLevel.TOO_HIGH -> ElleViaPredictionState.Success.TooHigh(bgRange)
        }
    }
}

/*
 * Holds fixed, ordered lists of the diabetes type, duration and medication enum values in a
 * companion object, so every caller reads the same list instances without creating a
 * DiabetesOptions.
 */
package app.diabetes

import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.models.user.enums.DiabetesType

class DiabetesOptions {
    companion object {
        /**
         * The order here is the order callers receive; OTHER and NOT_SURE are offered alongside
         * the specific types.
         */
        val diabetesTypes = listOf(
            DiabetesType.TYPE1,
            DiabetesType.TYPE2,
            DiabetesType.GESTATIONAL,
            DiabetesType.OTHER,
            DiabetesType.NOT_SURE
        )
        val diabetesDurations = listOf(
            DiabetesDuration.LESS_THAN_A_YEAR,
            DiabetesDuration.ONE_TO_TWO_YEARS,
            DiabetesDuration.THREE_TO_FIVE_YEARS,
            DiabetesDuration.SIX_TO_TEN_YEARS,
            DiabetesDuration.MORE_THAN_TEN_YEARS
        )
        val medicationTypes = listOf(
            DiabetesMedicationType.INSULIN_ONLY,
            DiabetesMedicationType.ORAL_ONLY,
            DiabetesMedicationType.INSULIN_AND_ORAL,
            DiabetesMedicationType.NONE
        )
    }
}

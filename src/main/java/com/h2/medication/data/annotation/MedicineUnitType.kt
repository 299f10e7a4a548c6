/*
 * Defines the allowed medicine unit strings and maps them to Android string resources. toType
 * folds arbitrary input into one of the constants case-insensitively, and falls back to DEFAULT
 * ("units"). toUnitDisplayResId and toTitleResId turn an exact constant into a label resource. The
 * @Type StringDef lets lint flag values outside the seven constants.
 */
package com.h2.medication.data.annotation

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 1)
class MedicineUnitType {
    companion object {
        const val DEFAULT = "units"
        const val TABLETS = "tablets"
        const val ML = "ml"
        const val MG = "mg"
        const val MCG = "μg"
        const val DOSES = "doses"
        const val OTHERS = "others"

        /**
         * For example, "ML" or "Ml" becomes "ml", while null or "drops" becomes DEFAULT, because
         * String?.equals with ignoreCase is false for null.
         */
        @Type
        fun toType(type: String?): String {
            return when {
                type.equals(TABLETS, ignoreCase = true) -> TABLETS
                type.equals(ML, ignoreCase = true) -> ML
                type.equals(MG, ignoreCase = true) -> MG
                type.equals(MCG, ignoreCase = true) -> MCG
                type.equals(DOSES, ignoreCase = true) -> DOSES
                type.equals(OTHERS, ignoreCase = true) -> OTHERS
                else -> DEFAULT
            }
        }

        @StringRes
        fun toUnitDisplayResId(@Type type: String?, isSingular: Boolean): Int {
            // Matching is exact and case-sensitive, so raw input should go through toType first.
            // Only tablets, DEFAULT units and doses vary with isSingular: ("tablets", true) gives
            // medication_oral_tablet and ("tablets", false) gives medication_oral_tablets. Unknown
            // values get medication_unit_unit.
            return when (type) {
                TABLETS -> if (isSingular) {
                    R.string.medication_oral_tablet
                } else {
                    R.string.medication_oral_tablets
                }
                ML -> R.string.medication_unit_ml_short
                MG -> R.string.medication_unit_mg_short
                MCG -> R.string.medication_unit_mcg_short
                DEFAULT -> if (isSingular) {
                    R.string.medication_insulin_unit
                } else {
                    R.string.medication_insulin_units
                }
                DOSES -> if (isSingular) {
                    R.string.medication_insulin_glp1_dose
                } else {
                    R.string.medication_insulin_glp1_doses
                }
                OTHERS -> R.string.medication_unit_others_hint
                else -> R.string.medication_unit_unit
            }
        }

        @StringRes
        fun toTitleResId(@Type type: String?): Int {
            // DEFAULT has no branch of its own and shares the else result medication_unit_unit.
            // MCG reuses the short display string and DOSES reuses the singular dose string.
            return when (type) {
                TABLETS -> R.string.medication_unit_tablet
                ML -> R.string.medication_unit_ml
                MG -> R.string.medication_unit_mg
                MCG -> R.string.medication_unit_mcg_short
                DOSES -> R.string.medication_insulin_glp1_dose
                OTHERS -> R.string.medication_unit_others_hint
                else -> R.string.medication_unit_unit
            }
        }
    }

    /**
     * Lists all seven constants, including DEFAULT, so toType's results always satisfy the
     * annotation.
     */
    @StringDef(
            TABLETS,
            ML,
            MG,
            MCG,
            DOSES,
            DEFAULT,
            OTHERS,
    )
    @Target(
            AnnotationTarget.CLASS,
            AnnotationTarget.FIELD,
            AnnotationTarget.FUNCTION,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.LOCAL_VARIABLE,
            AnnotationTarget.TYPE)
    annotation class Type
}

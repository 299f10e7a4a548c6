package com.h2.models.titration.annotation

import androidx.annotation.StringDef

class SurveyReasonType {
    companion object {
        const val FBG_HIGHER_TODAY = "high_fbg_today"                       // The dose is higher than recommended dose due to higher- than -normal fbg today
        const val BG_TARGET_QUICKLY = "quickly_achieve_bg_target"            // The dose is higher than recommended dose because their BG has not been close to their customized BG target
        const val FBG_ALREADY_IMPROVED = "improved_fbg"                     // The dose is lower than recommended dose because their FBG has improved from last titration dose
        const val DOCTOR_INSTRUCTIONS = "doctor_instructions"                  // The dose differs from recommended dose due to doctor’s instructions
        /**
         * The stored string reads "eat_too_much", not the constant's name. Match on the string.
         */
        const val ATE_TOO_MUCH = "eat_too_much"                             // eat too much
        const val AFRAID_GAIN_WEIGHT = "afraid_weight_gain"                 // afraid to gain weight
        const val AFRAID_LOW_BG = "afraid_low_bg"                           // afraid low blood glucose
        const val AFRAID_COMPLICATIONS = "afraid_high_bg_complications"  // afraid high bg complications
        const val WORRIED_ADDICTED = "worry_about_addiction"                   // worry addicted to insulin
        const val DOSE_TYPO = "dose_typo"
        /**
         * This string equals StoppedReasonType.OTHER, so only the annotated type tells the two
         * sets apart.
         */
        const val OTHER = "other"
    }

    @StringDef(
        FBG_ALREADY_IMPROVED,
        FBG_HIGHER_TODAY,
        DOCTOR_INSTRUCTIONS,
        BG_TARGET_QUICKLY,
        ATE_TOO_MUCH,
        AFRAID_GAIN_WEIGHT,
        AFRAID_LOW_BG,
        AFRAID_COMPLICATIONS,
        WORRIED_ADDICTED,
        DOSE_TYPO,
        OTHER
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
    )
    annotation class Type {}
}

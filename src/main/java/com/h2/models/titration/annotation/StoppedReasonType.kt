/*
 * Defines six stop reasons and converts between these constants and a second set of stop_from_
 * keys; the two lookups are inverses for five reasons, while OTHER absorbs anything unrecognized.
 */
package com.h2.models.titration.annotation

import androidx.annotation.StringDef

class StoppedReasonType {
    companion object {
        const val MANUALLY = "manually_by_physician"
        const val REACHING_MAX_DURATION = "reaching_maximum_duration_12_weeks"
        const val REACHED_FBG_GOAL = "reached_fbg_goal"
        const val REACHED_FIXED_DURATION = "reached_fixed_duration"
        const val PARTNER_DISCONNECTED = "partner_disconnected"
        const val OTHER = "other"

        @JvmStatic
        fun toString(@Type type: String): String {
            // Returns the stop_from_ key for each reason, for example MANUALLY gives
            // "stop_from_physician"; OTHER has no key and, like any unknown input, yields an empty
            // string.
            return when (type) {
                MANUALLY -> "stop_from_physician"
                REACHING_MAX_DURATION -> "stop_from_time_ended"
                REACHED_FBG_GOAL -> "stop_from_achieve_goal"
                REACHED_FIXED_DURATION -> "stop_from_fixed_duration"
                PARTNER_DISCONNECTED -> "stop_from_disconnect"
                else -> ""
            }
        }

        @Type
        fun valueOf(value: String?): String {
            // Reverses toString, with null or unmatched text becoming OTHER, so OTHER passed
            // through toString and back here returns OTHER again via the empty string.
            return when (value) {
                "stop_from_fixed_duration" -> REACHED_FIXED_DURATION
                "stop_from_physician" -> MANUALLY
                "stop_from_disconnect" -> PARTNER_DISCONNECTED
                "stop_from_time_ended" -> REACHING_MAX_DURATION
                "stop_from_achieve_goal" -> REACHED_FBG_GOAL
                else -> OTHER
            }
        }
    }

    @StringDef(
        MANUALLY,
        REACHING_MAX_DURATION,
        REACHED_FBG_GOAL,
        REACHED_FIXED_DURATION,
        PARTNER_DISCONNECTED,
        OTHER
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
    )
    annotation class Type {

    }
}

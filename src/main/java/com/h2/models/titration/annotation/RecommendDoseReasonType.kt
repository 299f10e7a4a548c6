/*
 * Lists thirteen reason codes for a dose recommendation, grouped as insufficient data, lower-side
 * findings, higher-side findings, and upload, server or connection failures; the Type annotation
 * lets lint check that annotated strings hold one of them.
 */
package com.h2.models.titration.annotation

import androidx.annotation.StringDef

class RecommendDoseReasonType {
    companion object {
        const val INSUFFICIENT_FBG = "insufficient_data_of_fbg"
        const val INSUFFICIENT_INSULIN_LOGS = "insufficient_data_of_dose"
        const val LOWER_TOTAL_DAYS = "lower_total_days"
        const val LOWER_CONSECUTIVE_DAYS = "lower_consecutive_days"
        const val LOWER_AVERAGE = "lower_average"
        const val HIGHER_TOTAL_DAYS = "higher_total_days"
        const val HIGHER_CONSECUTIVE_DAYS = "higher_consecutive_days"
        const val HIGHER_AVERAGE = "higher_average"
        const val HIGHER_ALL_WITHIN_RANGE = "higher_all_within_range"
        const val HIGHER_MEDIAN = "higher_median"
        const val DIARY_UPLOAD_FAILED = "diary_upload_failed"
        const val SERVER_ERROR = "server_error"
        const val DISCONNECTED = "disconnected"
    }

    /**
     * A new constant must be added to this list as well, or lint rejects it wherever Type is
     * required.
     */
    @StringDef(
        INSUFFICIENT_FBG,
        INSUFFICIENT_INSULIN_LOGS,
        LOWER_TOTAL_DAYS,
        LOWER_CONSECUTIVE_DAYS,
        LOWER_AVERAGE,
        HIGHER_TOTAL_DAYS,
        HIGHER_CONSECUTIVE_DAYS,
        HIGHER_AVERAGE,
        HIGHER_ALL_WITHIN_RANGE,
        HIGHER_MEDIAN,
        DIARY_UPLOAD_FAILED,
        SERVER_ERROR,
        DISCONNECTED
    )
    /**
     * Local variables may carry this annotation too, unlike the other annotation types in this
     * package.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type {}
}

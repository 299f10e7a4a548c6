/*
 * Five status strings for a dose recommendation, with valueOf normalizing raw text to one of them
 * and Type letting lint check annotated strings.
 */
package com.h2.models.titration.annotation

import androidx.annotation.StringDef

/**
 * The status of the recommend dose.
 * Unknown values are treated as [FAILED].
 */
class RecommendDoseStatusType {
    companion object {
        const val PENDING = "pending"
        const val SUCCESS = "success"
        const val FAILED = "failed"
        const val RETRY = "retry"
        const val CALCULATING = "calculating"

        @Type
        fun valueOf(value: String) : String {
            // Input is lowercased first, so "SUCCESS" maps to SUCCESS; FAILED needs no branch of
            // its own because the else arm already returns it.
            return when(value.lowercase()) {
                PENDING -> PENDING
                SUCCESS -> SUCCESS
                RETRY -> RETRY
                CALCULATING -> CALCULATING
                else -> FAILED
            }
        }
    }

    @StringDef(
        PENDING,
        SUCCESS,
        FAILED,
        RETRY,
        CALCULATING
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
    )
    annotation class Type
}

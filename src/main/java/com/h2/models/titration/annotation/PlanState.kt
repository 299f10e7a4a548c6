/*
 * Defines three plan-state strings plus a Type annotation that Android lint uses to restrict
 * annotated parameters and returns to those values; the companion's two lookups echo a matching
 * constant back.
 */
package com.h2.models.titration.annotation

import androidx.annotation.StringDef

class PlanState {
    companion object {
        const val ACTIVE = "active"
        const val STOPPED = "stopped"
        const val PENDING = "pending"

        @JvmStatic
        fun toString(@Type type: String): String {
            return when (type) {
                STOPPED -> STOPPED
                ACTIVE -> ACTIVE
                PENDING -> PENDING
                else -> ""
            }
        }

        /**
         * Matching is exact and case-sensitive, so "Active" yields null here, whereas toString
         * returns an empty string for any unknown input.
         */
        @Type
        fun valueOf(value: String): String? {
            return when (value) {
                STOPPED -> STOPPED
                ACTIVE -> ACTIVE
                PENDING -> PENDING
                else -> null
            }
        }
    }

    @StringDef(
        ACTIVE,
        PENDING,
        STOPPED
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

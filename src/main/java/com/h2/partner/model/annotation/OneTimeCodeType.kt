/*
 * Recognizes the two one-time code types, premium and service_plan.
 */
package com.h2.partner.model.annotation

import java.util.Locale

class OneTimeCodeType {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    companion object {
        const val PREMIUM = "premium"
        const val SERVICE_PLAN = "service_plan"

        @Type
        fun valueOf(value: String?): String? {
            // This mapper has no default: a null or unknown string returns null, so callers must
            // handle the missing case.
            return when (value?.lowercase(Locale.ENGLISH)) {
                SERVICE_PLAN -> SERVICE_PLAN
                PREMIUM -> PREMIUM
                else -> null
            }
        }
    }
}

/*
 * Defines the clinic, affiliate and user partner type strings, maps free text onto one of them,
 * and adds a source-retained marker annotation.
 */
package com.h2.partner.data.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class InvitationPartnerType {
    companion object {
        const val CLINIC = "clinic"
        const val AFFILIATE = "affiliate"
        const val USER = "user"

        /**
         * Matches case-insensitively, so "Clinic" yields CLINIC, while null or any unmatched text
         * falls back to USER.
         */
        fun valueOf(value: String?) =
            when {
                value?.equals(CLINIC, ignoreCase = true) == true -> CLINIC
                value?.equals(AFFILIATE, ignoreCase = true) == true -> AFFILIATE
                else -> USER
            }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}

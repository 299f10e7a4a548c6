/*
 * Normalizes a partner type string to one of five lowercase constants, defaulting to USER. The
 * source-retained Type annotation can tag functions, parameters, local variables and types that
 * carry these values.
 */
package com.h2.partner.model.annotation

import java.util.Locale

class InvitationPartnerType {

    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val USER = "user"
        const val CLINIC = "clinic"
        const val PROGRAM = "program"
        const val ONE_TIME_CODE = "one_time_code"
        const val AFFILIATE = "affiliate"

        fun valueOf(value: String?): String {
            // Lowercasing with Locale.ENGLISH keeps matching independent of the device locale. A
            // null or unknown value, such as "partner", returns USER.
            return when (value?.lowercase(Locale.ENGLISH)) {
                CLINIC -> CLINIC
                PROGRAM -> PROGRAM
                ONE_TIME_CODE -> ONE_TIME_CODE
                AFFILIATE -> AFFILIATE
                else -> USER
            }
        }
    }
}

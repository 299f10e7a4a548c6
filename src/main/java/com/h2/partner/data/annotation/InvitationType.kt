/*
 * Defines the four invitation entry channels as string constants, and the EntryType annotation
 * lets lint limit annotated strings to exactly these values.
 */
package com.h2.partner.data.annotation

import androidx.annotation.StringDef

class InvitationType {
    companion object {
        const val PHONE = "phone"
        const val EMAIL = "email"
        const val QR_CODE = "qr_code"
        const val INVITATION_CODE = "invitation_code"
    }

    @Retention(value = AnnotationRetention.SOURCE)
    @StringDef(PHONE, EMAIL, QR_CODE, INVITATION_CODE)
    annotation class EntryType
}

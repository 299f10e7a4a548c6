/*
 * Reduces an invitation status string to pending, accepted or declined.
 */
package com.h2.partner.model.annotation

import app.ui.ext.toLowerCaseSafe

class InvitationStatus {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status

    companion object {
        const val PENDING = "pending"
        const val ACCEPTED = "accepted"
        const val DECLINED = "declined"

        fun valueOf(value: String?): String {
            // After lowercasing, only "accepted" and "declined" are kept. Anything else, such as
            // "ACCEPT", is treated as PENDING.
            return when (value.toLowerCaseSafe()) {
                ACCEPTED -> ACCEPTED
                DECLINED -> DECLINED
                else -> PENDING
            }
        }
    }
}

/*
 * Defines the accepted and declined invitation status strings and a source-retained marker
 * annotation for them.
 */
package com.h2.partner.data.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class InvitationStatus {
    companion object {
        const val ACCEPTED = "accepted"
        const val DECLINED = "declined"
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status
}

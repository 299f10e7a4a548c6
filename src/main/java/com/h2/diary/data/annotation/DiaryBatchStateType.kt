/*
 * Sync states of a diary batch, stored as strings, with toString and valueOf both narrowing any
 * input to one of the six constants.
 */
package com.h2.diary.data.annotation

class DiaryBatchStateType {
    companion object {
        const val PENDING = "pending"
        const val PENDING_PHOTO = "pending_photo"
        const val SENT = "sent"
        const val SENT_EDITED = "sent_edited"
        const val SENT_PHOTO = "sent_photo"
        const val SYNCED = "synced"

        /**
         * Unknown strings and null fall back to PENDING rather than null, so callers always get a
         * state. Matching is case-sensitive, so "SENT" also becomes pending.
         */
        fun toString(@Type value: String?): String = when (value) {
            PENDING_PHOTO -> PENDING_PHOTO
            SENT -> SENT
            SENT_EDITED -> SENT_EDITED
            SENT_PHOTO -> SENT_PHOTO
            SYNCED -> SYNCED
            else -> PENDING
        }

        @Type
        fun valueOf(value: String?): String = when (value) {
            PENDING_PHOTO -> PENDING_PHOTO
            SENT -> SENT
            SENT_EDITED -> SENT_EDITED
            SENT_PHOTO -> SENT_PHOTO
            SYNCED -> SYNCED
            else -> PENDING
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}

/*
 * Defines five string keys for sync log entries: pair, user profile, sync and auto sync failures,
 * plus insulin data.
 */
package com.h2.sync.data.annotation

import androidx.annotation.StringDef

class SyncLogType {
    /**
     * With no Retention given, Kotlin's default RUNTIME retention applies to Type.
     */
    @StringDef(
        PAIR_FAILED,
        USER_PROFILE_FAILED,
        SYNC_FAILED,
        AUTO_SYNC_FAILED,
        INSULIN_DATA
    )
    annotation class Type

    companion object {
        const val PAIR_FAILED = "pair_failed"
        const val USER_PROFILE_FAILED = "user_profile_failed"
        const val SYNC_FAILED = "sync_failed"
        const val AUTO_SYNC_FAILED = "auto_sync_failed"
        const val INSULIN_DATA = "insulin_data"
    }
}

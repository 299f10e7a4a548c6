/*
 * Three log-state strings, logged, missed and not yet logged, with a StringDef Type so lint limits
 * annotated functions, parameters and types to them.
 */
package com.h2.models.titration.annotation

import androidx.annotation.StringDef

class TitrationLogState {
    companion object {
        const val LOGGED = "logged"
        const val MISSED = "missed"
        const val NOT_LOG_YET = "not_log_yet"
    }

    @StringDef(
        LOGGED, MISSED, NOT_LOG_YET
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

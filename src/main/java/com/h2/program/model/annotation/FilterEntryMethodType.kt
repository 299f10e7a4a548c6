/*
 * Parses an entry-method filter string, ignoring case, into "manual" or "sync", and returns null
 * for anything else. Unlike its siblings, this valueOf carries no Type marker.
 */
package com.h2.program.model.annotation

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Locale

@StabilityInferred(parameters = 1)
class FilterEntryMethodType {

    companion object{
        fun valueOf(value: String?): String? {
            return when (value?.lowercase(Locale.ENGLISH)) {
                MANUAL_DIARIES -> MANUAL_DIARIES
                SYNC_DIARIES -> SYNC_DIARIES
                else -> null
            }
        }


        /**
         * The strings are shorter than the constant names, so "manual_diaries" is rejected while
         * "Manual" is accepted as "manual".
         */
        const val MANUAL_DIARIES = "manual"
        const val SYNC_DIARIES = "sync"


    }

    @kotlin.annotation.Target(
        *arrayOf(
            AnnotationTarget.FUNCTION,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.TYPE
        )
    )
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class Type
}

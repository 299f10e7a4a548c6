/*
 * Normalises program status text to one of two values, started or done, with a marker annotation
 * kept at runtime.
 */
package com.h2.program.model.annotation

import java.util.Locale

class ProgramStatusType {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    companion object {

        /**
         * Anything other than a case-insensitive "done", including null, becomes STARTED, so
         * callers never get an unknown status.
         */
        @Type
        fun valueOf(value: String?): String =
            when (value?.lowercase(Locale.ENGLISH)) {
                DONE -> DONE
                else -> STARTED
            }

        const val STARTED = "started"

        const val DONE = "done"

        fun toString(@Type type: String): String =
            when (type) {
                DONE -> DONE
                else -> STARTED
            }
    }

}

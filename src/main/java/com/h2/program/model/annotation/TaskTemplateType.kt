/*
 * Integer codes for task layout templates, a base layout and two progress bar variants, with a
 * checker that accepts only these codes.
 */
package com.h2.program.model.annotation

class TaskTemplateType {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {

        const val BASE = 1

        const val BASE_PLUS_FRACTION_PROGRESS_BAR = 2

        const val BASE_PLUS_LEVEL_INDICATOR_PROGRESS_BAR = 3

        /**
         * Returns the same number for 1, 2 or 3 and null for anything else, including null, so
         * callers can spot unknown templates.
         */
        @Type
        fun valueOf(value: Int?): Int? =
            when (value) {
                BASE -> BASE
                BASE_PLUS_FRACTION_PROGRESS_BAR -> BASE_PLUS_FRACTION_PROGRESS_BAR
                BASE_PLUS_LEVEL_INDICATOR_PROGRESS_BAR -> BASE_PLUS_LEVEL_INDICATOR_PROGRESS_BAR
                else -> null
            }
    }

}

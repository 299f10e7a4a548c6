/*
 * Checks for the one known batch extra category, ralnenex, and returns null for anything else.
 */
package com.h2.diary.data.annotation

class DiaryBatchExtraCategory {
    companion object {
        const val RALNENEX = "ralnenex"

        /**
         * Exact match only: ralnenex passes through and other values, including null, give null.
         */
        fun toString(@Type value: String?) = when (value) {
            RALNENEX -> RALNENEX
            else -> null
        }

        @Type
        fun valueOf(value: String?): String? = when {
            // Unlike toString, matching ignores case, so "RALNENEX" becomes the lowercase
            // constant.
            RALNENEX.equals(value, true) -> RALNENEX
            else -> null
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}

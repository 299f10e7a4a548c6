/*
 * Two page layouts for the diary, list and table, with valueOf narrowing any string to one of
 * them.
 */
package com.h2.diary.data.annotation

class DiaryPageType {
    companion object {
        const val LIST = "list"
        const val TABLE = "table"

        fun valueOf(value: String): @Type String {
            // Anything other than exactly "table", including "TABLE" or an empty string, falls
            // back to list.
            return when (value) {
                TABLE -> TABLE
                else -> LIST
            }
        }
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}

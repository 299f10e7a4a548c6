/*
 * Defines string keys for choosing a week range (this week, last week or a date), with a
 * member-less runtime annotation `Type`.
 */
package com.h2.dashboard.model.annotation

class WeeklyType {
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type

    companion object {
        const val THIS_WEEK = "this_week"
        const val LAST_WEEK = "last_week"
        const val DATE = "date"
    }
}

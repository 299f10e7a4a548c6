/*
 * Holds the dates with FBG and insulin logs and answers whether a given date has either.
 */
package com.h2.models.titration

import app.datetime.DateUtils2
import java.util.Date

data class LogHistory(
    val datesWithFBGLogged: List<Date>,
    val datesWithInsulinLogged: List<Date>
) {
    constructor() : this(emptyList(), emptyList())

    /**
     * Scans the whole list with DateUtils2 same-day matching; an empty list gives false.
     */
    fun isDateWithFBGLogged(date: Date) = datesWithFBGLogged.find { DateUtils2().isSameDay(date, it) } != null

    fun isDateWithInsulinLogged(date: Date) = datesWithInsulinLogged.find { DateUtils2().isSameDay(date, it) } != null
}

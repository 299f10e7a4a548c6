/*
 * Turns a JSON value into a Date by trying formats in a fixed order and returning the first
 * success. The order is ISO with millisecond offset, then ISO with seconds offset, then the
 * parent's 12h and 24h patterns, then a plain number read as epoch milliseconds, and finally the
 * default-locale date format.
 */
package com.h2.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import app.datetime.parseIsoMillisOffset
import app.datetime.parseIsoSecondsOffset
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.util.Date

class DateDeserializer : DateFor12or24HourDeserializer() {

    override fun deserialize(
        element: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        var dateString = element?.asString ?: ""
        try {
            return dateString.parseIsoMillisOffset()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        try {
            return dateString.parseIsoSecondsOffset()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Null here means neither of the parent's patterns matched, which is what lets the numeric
        // and locale fallbacks below run.
        var date: Date? = super.deserialize(element, typeOfT, context)

        // For example, "86400000" parses as a double and becomes one day after the epoch, while
        // non-numeric text gives null and falls through to DateFormat.
        if (date == null) {
            // a plain number is taken as epoch milliseconds
            date = dateString.toDoubleOrNull()?.let { Date(it.toLong()) }

            if (date == null) {
                // try other date format
                val df =
                    DateFormat.getDateInstance()
                date = df.parse(dateString)
            }
        }

        return date
    }
}

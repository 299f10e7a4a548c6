/*
 * Turns a JSON element into a Date through a chain of parsers. DateParser is tried first. Only if
 * it throws ParseException does the code try, in order, the inherited deserializer, the string as
 * epoch milliseconds, and then the default-locale DateFormat.
 */
package com.h2.utils.time

import dateparsing.DateParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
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
        // A null element becomes an empty string, so it still goes through the whole parser chain.
        val dateInString = element?.asString ?: ""
        return try {
            DateParser.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            // Try the parent class first
            var date = super.deserialize(element, typeOfT, context)

            // If the date is still null, try epoch millis, then the default parser
            if (date == null) {
                val dateInLong = dateInString.toLongOrNull()
                // For example, "1700000000000" becomes Date(1700000000000). Non-numeric text goes
                // to DateFormat.parse, and any ParseException it throws is not caught here.
                date = dateInLong?.let { Date(it) } ?: DateFormat.getDateInstance().parse(dateInString)
            }

            date
        }
    }
}

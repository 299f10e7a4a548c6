/*
 * Parses date-time strings with English month names, trying a 12-hour pattern with an AM/PM marker
 * first and a 24-hour pattern second. Each ParseException is logged, and null is returned when
 * neither pattern fits so that subclasses can go on to try more formats.
 */
package com.h2.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class DateFor12or24HourDeserializer : JsonDeserializer<Date> {

    override fun deserialize(
        element: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        // A null element becomes an empty string, which fails both patterns and yields null.
        var dateString = element?.asString ?: ""
        try {
            //Use 12h format
            return SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH).parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        try {
            //Use 24h format
            return SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.ENGLISH).parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return null
    }
}

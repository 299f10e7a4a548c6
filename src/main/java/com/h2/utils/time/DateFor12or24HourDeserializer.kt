/*
 * Converts a JSON string to a Date for Gson, trying an English 12-hour pattern with AM/PM first,
 * then a 24-hour pattern, and yields null if neither matches.
 */
package com.h2.utils.time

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
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Date? {
        // A null element becomes an empty string, which fails both patterns, so the method returns
        // null.
        val dateAsString = element?.asString ?: ""
        val fmt12Hours = SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH)
        val fmt24Hours = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.ENGLISH)

        var d: Date? = null
        try {
            d = fmt12Hours.parse(dateAsString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        if (d != null) {
            return d
        } else {
            try {
                // Reached only when the 12-hour parse failed; a second failure leaves d null.
                d = fmt24Hours.parse(dateAsString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }


        return d
    }

}

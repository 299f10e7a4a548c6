package com.h2.sync.data.model

import java.util.Date
import java.util.HashMap
import app.datetime.parseIsoSecondsOffset

/**
 * Converts a map of last sync datetime strings into a map of dates, skipping empty values.
 */
internal fun HashMap<String, String>?.lastDateTimeToDate() = HashMap<String, Date>().apply {
    // A null receiver gives an empty map; empty strings are dropped before parsing.
    this@lastDateTimeToDate?.let { lastDateTimes ->
        lastDateTimes.filterValues { datetime ->
            datetime.isNotEmpty()
        }.forEach { (timezone, datetime) ->
            put(timezone, datetime.parseIsoSecondsOffset())
        }
    }
}

package com.h2.sync.data.entity

import app.datetime.formatIsoSecondsOffset
import java.util.Date

/**
 * A null receiver yields an empty map, never null; keys stay unchanged.
 */
internal fun HashMap<String, Date>?.lastDateTimeToString(): HashMap<String, String> =
    hashMapOf<String, String>().apply {
        this@lastDateTimeToString?.forEach { (performer, date) ->
            this[performer] = date.formatIsoSecondsOffset()
        }
    }

/*
 * Serializable model of float values over a date range, built from a TrendsEntity by parsing its
 * from and to.
 */
package com.h2.peer.data.model

import app.datetime.parseDateDashOrSlash
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import com.h2.peer.data.entity.TrendsEntity
import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class Trends(
    var from: Date? = null,
    var values: ArrayList<Float> = arrayListOf(),
    var unit: String = "",
    var to: Date? = null
): Serializable {
    constructor(entity: TrendsEntity?) : this(
        from = Calendar.getInstance().apply {
            // An absent or unparsable date keeps the current time, so from becomes the start of
            // today and to the end of today.
            entity?.from?.parseDateDashOrSlash()?.let {
                time = it
            }
            setStartOfDay()
        }.time,
        values = entity?.values ?: arrayListOf(),
        unit = entity?.unit ?: "",
        to = Calendar.getInstance().apply {
            entity?.to?.parseDateDashOrSlash()?.let {
                time = it
            }
            setEndOfDay()
        }.time
    )

    /**
     * True only when some value is nonzero.
     */
    fun hasValues(): Boolean = values.filter { it != 0f }.isNotEmpty()
}

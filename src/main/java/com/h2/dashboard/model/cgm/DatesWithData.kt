/*
 * Converts an entity's date strings to start-of-day Dates; a null entity or list gives no dates.
 */
package com.h2.dashboard.model.cgm

import app.datetime.parseDateDashOrSlash
import app.datetime.setStartOfDay
import com.h2.dashboard.model.cgm.entity.DatesWithDataEntity
import java.util.Calendar
import java.util.Date

data class DatesWithData(
    val dates: List<Date>,
    val isFetchSuccess: Boolean = true,
) {
    /**
     * isFetchSuccess stays true here, even for a null entity.
     */
    constructor(datesWithDataEntity: DatesWithDataEntity?) : this(
        dates = datesWithDataEntity?.datesWithData?.map {
            // Setting start of day drops the time of day, so readings from the same day compare
            // equal.
            Calendar.getInstance().apply {
                time = it.parseDateDashOrSlash()
                setStartOfDay()
            }.time
        } ?: emptyList()
    )
}

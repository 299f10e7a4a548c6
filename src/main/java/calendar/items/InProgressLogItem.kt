/*
 * Log entry for one day, holding a today flag and two status strings annotated with
 * TitrationLogState.Type.
 */
package calendar.items

import com.h2.models.titration.annotation.TitrationLogState

data class InProgressLogItem(
    override val day: Int,
    val isToday: Boolean,
    @TitrationLogState.Type val fbgLogStatus: String,
    @TitrationLogState.Type val insulinLogStatus: String
) : LogItem(day)

package app.dashboard.api

import diary.api.DiaryApiRequest
import java.util.Date

/**
 * API request to fetch diary entries for a date range.
 * GET /v3/dashboard/diaries?start_date={unixSeconds}&end_date={unixSeconds}
 */
internal class DiaryListRequest(
    private val startDate: Date,
    private val endDate: Date
) : DiaryApiRequest() {

    override fun getApiUrl(): String {
        // Date.time is in milliseconds. Dividing by 1000 gives the Unix seconds the query expects,
        // so 1700000000123 becomes 1700000000.
        val fromTime = startDate.time / 1000L
        val toTime = endDate.time / 1000L
        return "${getBaseUrl()}/v3/dashboard/diaries?start_date=$fromTime&end_date=$toTime"
    }
}

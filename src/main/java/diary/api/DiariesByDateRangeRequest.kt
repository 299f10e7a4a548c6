/*
 * Fetches diaries for a wearable date range. Both dates are formatted as local ISO seconds and
 * URL-encoded, while wearable_type is always fitbit.
 */
package diary.api

import app.datetime.formatIsoSecondsLocal
import java.util.Date

internal class DiariesByDateRangeRequest(
    private val startDate: Date,
    private val endDate: Date
) : DiaryApiRequest() {

    override fun getApiUrl(): String {
        return baseUrl + "/v2/diaries?wearable_start_date=" +
                encodeUrlComponent(startDate.formatIsoSecondsLocal()) +
                "&wearable_end_date=" +
                encodeUrlComponent(endDate.formatIsoSecondsLocal()) +
                "&wearable_type=fitbit"
    }
}

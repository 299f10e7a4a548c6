/*
 * Fetches diaries with refreshTime passed as last_refresh_time, formatted as local ISO seconds and
 * URL-encoded.
 */
package diary.api

import app.datetime.formatIsoSecondsLocal
import java.util.Date

internal class DiariesSinceRefreshRequest(
    private val refreshTime: Date
) : DiaryApiRequest() {

    override fun getApiUrl(): String {
        return baseUrl + "/v2/diaries?last_refresh_time=" +
                encodeUrlComponent(refreshTime.formatIsoSecondsLocal())
    }
}

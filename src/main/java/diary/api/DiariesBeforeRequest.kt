/*
 * Fetches diaries relative to beforeDate, sent as oldest_recorded_at in local ISO seconds format
 * and URL-encoded.
 */
package diary.api

import app.datetime.formatIsoSecondsLocal
import java.util.Date

internal class DiariesBeforeRequest(
    private val beforeDate: Date
) : DiaryApiRequest() {

    override fun getApiUrl(): String {
        return baseUrl + "/v2/diaries?oldest_recorded_at=" +
                encodeUrlComponent(beforeDate.formatIsoSecondsLocal())
    }
}

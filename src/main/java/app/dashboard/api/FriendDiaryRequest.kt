package app.dashboard.api

import diary.api.DiaryApiRequest
import java.util.Date

/**
 * API request to fetch a list of diary entities within a date range for a specific friend.
 * GET /v3/dashboard/friend/diaries?friend_id={id}&start_date={unixSeconds}&end_date={unixSeconds}
 */
internal class FriendDiaryRequest(
    private val friendId: Long,
    private val startDate: Date,
    private val endDate: Date
) : DiaryApiRequest() {

    // The server's -128 status is passed through unchanged.
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // -128 skips the base class mapping. Every other code still goes through super.
        return when (returnCode) {
            -128 -> -128
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    override fun getApiUrl(): String {
        // Converts milliseconds to whole Unix seconds and drops any sub-second remainder, e.g.
        // 1700000000999 becomes 1700000000.
        val fromTime = startDate.time / 1000L
        val toTime = endDate.time / 1000L
        return "${getBaseUrl()}/v3/dashboard/friend/diaries?friend_id=$friendId&start_date=$fromTime&end_date=$toTime"
    }
}

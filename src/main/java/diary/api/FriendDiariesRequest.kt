/*
 * Fetches a friend's diaries with the shared diary fetch settings. Server code -128 is kept as is,
 * while other codes go through the base mapping.
 */
package diary.api

internal class FriendDiariesRequest(
    private val friendId: Long
) : DiaryApiRequest() {

    override fun getApiUrl(): String = baseUrl + "/v2/friend/diaries?friend_id=$friendId"

    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        return when (returnCode) {
            // The server's -128 code is passed on unchanged
            -128 -> -128
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }
}

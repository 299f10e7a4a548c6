/*
 * Fetches one friend's settings by id in the query string, reusing SettingsRequest's JSON parsing.
 */
package settings

/**
 * Download friend settings
 */
internal class FriendSettingsRequest(private val friendId: Long) : SettingsRequest() {
    override fun getHttpMethod(): Int = 0

    override fun getApiUrl(): String = "${baseUrl}/v1/friend/settings?friend_id=${friendId}"

    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Code -128 is passed through unchanged, and every other code goes to the parent's
        // mapping.
        return when (returnCode) {
            -128 -> -128
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }
}

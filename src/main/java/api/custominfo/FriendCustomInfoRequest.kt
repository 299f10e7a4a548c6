/*
 * Reuses the parent's parsing to fetch one friend's custom info, addressed by friend_id on the v2
 * endpoint.
 */
package api.custominfo

internal class FriendCustomInfoRequest(private val friendId: Long) : CustomInfoRequest() {

    override fun getApiUrl(): String = "${getBaseUrl()}/v2/friend/custom_info?friend_id=${friendId}"
    /**
     * Code -128 is returned unchanged, and every other code goes to the parent mapping.
     */
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        return when (returnCode) {
            -128 -> {
                -128
            }
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }
}

/*
 * Message list request without date or partner filters.
 */
package app.chat.api

class ChatListApi : BaseChatListApi() {

    override
    fun getApiUrl(): String {
        return baseUrl + "/v3/moshi/list"
    }
}

/*
 * Requests messages after a date, optionally narrowed to one partner.
 */
package app.chat.api

import com.h2.partner.model.data.Partner
import java.util.Date

/**
 * 获取单个Partner的聊天消息列表
 */

class PartnerChatListApi(
    private val partner: Partner?,
    private val afterDate: Date
) : BaseChatListApi() {

    override
    fun getApiUrl(): String {
        return StringBuilder().apply {
            append(baseUrl + "/v3/moshi/list?after=${afterDate.encodeDate()}")
            // With a null partner only the after parameter is sent; otherwise the partner key
            // follows, as in &sender_id=3.
            partner?.let { append("&${it.partnerQuery()}") }
        }.toString()
    }
}

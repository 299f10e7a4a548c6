/*
 * Requests one partner's messages before a date, for paging back through history.
 */
package app.chat.api

import com.h2.partner.model.data.Partner
import java.util.Date

/**
 * 获取Partner下之前的消息列表
 * 由于 Partner可能是docor 也可能是friend 而服务器API拆分成两个query_key，因此需要使用partner来区分那个key有值
 */

class PartnerChatBeforeApi(
    private val partner: Partner,
    private val beforeDate: Date
) : BaseChatListApi() {

    override
    fun getApiUrl(): String {
        // The partner is required here, so its key is always appended, as in
        // before=...&clinic_id=5.
        return "$baseUrl/v3/moshi/list?before=${beforeDate.encodeDate()}&${partner.partnerQuery()}"
    }
}

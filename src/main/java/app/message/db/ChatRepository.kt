package app.message.db

import app.billing.model.PaymentPlans
import app.common.result.ApiResult
import callbacks.PaymentCallback
import chat.entity.MarkAllReadEntity
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.ChatPollingResult
import com.h2.partner.model.data.Partner
import java.io.File
import java.util.Date

/**
 * The chat server: message lists, long polling, sending, read marks and the clinic's payment plans.
 */
interface ChatRepository {

    /** The partner's messages before [date]. */
    suspend fun fetchRecentMessages(partner: Partner, date: Date?): List<Message>

    suspend fun submitEntity(entity: MarkAllReadEntity): ApiResult<String>

    suspend fun fetchLongPolling(afterDate: Date): ApiResult<ChatPollingResult>

    fun fetchPaymentPlans(partnerId: Long, callback: PaymentCallback<PaymentPlans>)

    /** The latest messages of every conversation. */
    fun fetchMessageList(onSuccess: (List<Message>) -> Unit)

    fun sendMessage(message: Message, onSuccess: (Message) -> Unit, onFailed: (Int, Message) -> Unit)

    fun sendAttachment(message: Message, file: File, onSuccess: (Message) -> Unit, onFailed: (Int, Message) -> Unit)

    /** Messages after [afterDate], of the partner or of every conversation. */
    suspend fun fetchMessagesAfter(partner: Partner?, afterDate: Date): List<Message>

    fun release()
}

/*
 * Implements ChatRepository by starting callback-based API objects for chat messages, attachments,
 * read markers and payment plans. Suspend methods either go through call, which yields an
 * ApiResult, or bridge success and fail callbacks with suspendCoroutine, resuming with an empty
 * list on failure. Only the long-polling request is kept in activeRequest, so a new poll cancels
 * the previous one and release cancels and clears it.
 */
package remote

import app.billing.model.PaymentPlans
import app.chat.api.ChatListApi
import app.chat.api.ChatPollingApi
import app.chat.api.MarkAllReadApi
import app.chat.api.PartnerChatBeforeApi
import app.chat.api.PartnerChatListApi
import app.chat.api.SendMediaApi
import app.chat.api.SendMessageApi
import app.common.result.ApiResult
import app.common.result.call
import chat.entity.MarkAllReadEntity
import chat.entity.MessageEntity2
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.ChatPollingResult
import com.h2.partner.model.data.Partner
import com.h2.subscription.model.api.PaymentPlansApi
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import callbacks.PaymentCallback
import app.message.db.ChatRepository

/**
 * Remote data source for [ChatRepository].
 *
 * Holds a reference to the in-flight [ChatPollingApi] call so it can be cancelled
 * when a new poll starts or on [release].  API callbacks are bridged to coroutines via
 * [suspendCoroutine].
 */
internal class ChatRemoteSource : ChatRepository {

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    private var activeRequest: ChatPollingApi? = null

    // -------------------------------------------------------------------------
    // ChatRepository implementation
    // -------------------------------------------------------------------------

    override suspend fun fetchRecentMessages(
        partner: Partner,
        date: Date?
    ): List<Message> = suspendCoroutine { cont ->
        PartnerChatBeforeApi(partner, date ?: Date())
            .success { data -> cont.resume(data) }
            .fail { _, _ -> cont.resume(emptyList()) }
            .start()
    }

    /**
     * Delegates to call, which wraps the API outcome in an ApiResult; unlike the list fetches, no
     * empty fallback is substituted here.
     */
    override suspend fun submitEntity(entity: MarkAllReadEntity): ApiResult<String> =
        call(MarkAllReadApi(entity))

    override suspend fun fetchLongPolling(afterDate: Date): ApiResult<ChatPollingResult> {
        // Cancel any previous in-flight poll before starting a new one.
        activeRequest?.cancel()

        // The field is set before the call suspends, so a later fetchLongPolling or release can
        // cancel this request while it is still waiting.
        val api = ChatPollingApi(afterDate).also { activeRequest = it }
        return when (val result = call(api)) {
            is ApiResult.Success -> {
                val body = result.data
                // Each raw item is wrapped in a Message and sorted by createdAt ascending, so
                // server order 10:05, 10:01 becomes 10:01, 10:05; a null body or null message list
                // yields an empty list.
                val messages = body?.messages
                    ?.map { Message(it) }
                    ?.sortedBy { it.createdAt }
                    ?: emptyList()
                // A missing body or flag counts as no further pages.
                val hasMore = body?.hasMore ?: false
                ApiResult.Success(ChatPollingResult(messages, hasMore))
            }
            is ApiResult.Error -> result
        }
    }

    override fun fetchPaymentPlans(
        partnerId: Long,
        callback: PaymentCallback<PaymentPlans>
    ) {
        // This method takes a callback instead of suspending; failure details are dropped and
        // onError is called without arguments.
        PaymentPlansApi(partnerId)
            .success { plans -> callback.onSuccess(plans) }
            .fail { _, _ -> callback.onError() }
            .start()
    }

    override fun fetchMessageList(onSuccess: (List<Message>) -> Unit) {
        // No fail handler is registered and an empty list is never delivered, so onSuccess runs
        // only for a non-empty successful response.
        ChatListApi()
            .success { list -> if (list.isNotEmpty()) onSuccess(list) }
            .start()
    }

    override fun sendMessage(
        message: Message,
        onSuccess: (Message) -> Unit,
        onFailed: (Int, Message) -> Unit
    ) {
        // On failure the original message is passed back with the error code converted to Int, so
        // the caller can tell which message failed.
        SendMessageApi(MessageEntity2(message))
            .success { sent -> onSuccess(sent) }
            .fail { code, _ -> onFailed(code.toInt(), message) }
            .start()
    }

    override fun sendAttachment(
        message: Message,
        file: File,
        onSuccess: (Message) -> Unit,
        onFailed: (Int, Message) -> Unit
    ) {
        // Has the same success and failure contract as sendMessage, with the file passed alongside
        // the message entity.
        SendMediaApi(
            MessageEntity2(message),
            file
        )
            .success { sent -> onSuccess(sent) }
            .fail { code, _ -> onFailed(code.toInt(), message) }
            .start()
    }

    /**
     * The partner may be null and is passed to PartnerChatListApi as is; any failure resumes with
     * an empty list, so callers cannot tell an error from no new messages.
     */
    override suspend fun fetchMessagesAfter(partner: Partner?, afterDate: Date): List<Message> =
        suspendCoroutine { cont ->
            PartnerChatListApi(partner, afterDate)
                .success { data -> cont.resume(data) }
                .fail { _, _ -> cont.resume(emptyList()) }
                .start()
        }

    /**
     * Cancels only the polling request; other calls started here are not tracked.
     */
    override fun release() {
        activeRequest?.cancel()
        // Clearing the field makes a repeated release do nothing.
        activeRequest = null
    }
}

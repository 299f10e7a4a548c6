/*
 * Implements ChatDataSource by building a request object for each call, attaching success and fail
 * handlers, starting it, and passing results to the caller's lambdas. The only state kept is the
 * polling request in chatPollingApi. fetchLongPolling creates it lazily and release cancels and
 * clears it. Callbacks passed to later fetchLongPolling calls are ignored until release has run.
 */
package com.h2.chat.data.source

import android.annotation.SuppressLint
import chatrequest.FetchHistoryMessagesRequest
import chatrequest.FetchNewMessagesRequest
import chatrequest.FetchRecentMessagesRequest
import chatrequest.MarkAllReadRequest
import chatrequest.PollingRequest
import chatrequest.PollingRequestBuilder
import chatrequest.PostMediaMessageRequest
import chatrequest.PostMessageRequest
import com.h2.chat.data.model.Message
import com.h2.model.db.Partner
import com.h2.payment.api.FetchClinicPlansRequest
import datacallback.DataCallback
import paymentplan.ClinicPlanResult
import java.io.File
import java.util.Date

class ChatRemoteSource : ChatDataSource {

    private var chatPollingApi: PollingRequest? = null

    @SuppressLint("CheckResult")
    override fun fetchLongPolling(onSuccess: (List<Message>) -> Unit, onFailed: (Int) -> Unit) {
        // The polling request is built once and reused until release()
        if (chatPollingApi == null) {
            // Only the first caller's onSuccess and onFailed are captured here, because later
            // calls skip this block while the field is non-null.
            chatPollingApi = PollingRequestBuilder()
                .success {
                    onSuccess(it)
                }
                .fail { code, _ ->
                    onFailed(code)
                }
        }
        chatPollingApi?.start()
    }

    @SuppressLint("CheckResult")
    override fun getClinicPlans(timestamp: Int, callback: DataCallback<ClinicPlanResult>) {
        // A failure drops both the error code and the detail, so the callback only learns that the
        // fetch failed.
        FetchClinicPlansRequest(timestamp)
            .success {
                callback.onSuccess(it)
            }
            .fail { _, _ ->
                callback.onFail()
            }
            .start()
    }

    override fun release() {
        // The field is cleared after cancelling so the next fetchLongPolling call builds a new
        // request with fresh callbacks.
        chatPollingApi?.cancel()
        chatPollingApi = null
    }

    override fun delete(message: Message, onSuccess: () -> Unit) {
    }

    override fun getHistoryMessages(partner: Partner, date: Date?, onSuccess: (ArrayList<Message>) -> Unit, onFailed: () -> Unit) {
        // With a null date, the current time is sent in its place.
        FetchHistoryMessagesRequest(partner, date ?: Date())
            .success {
                // An empty page is reported through onFailed, the same path as a request error.
                if (it.isEmpty()) {
                    onFailed()
                } else {
                    onSuccess(ArrayList(it))
                }
            }
            .fail { _, _ ->
                onFailed()
            }
            .start()
    }

    override suspend fun getUnreadMessageCount(chatRoomId: Long): Long {
        return 0L
    }

    override fun getMessage(message: Message, onSuccess: (Message) -> Unit) {
    }

    override fun saveMessageList(messages: List<Message>, isReceived: Boolean, saveUnread: Boolean, onSaveCompleted: () -> Unit) {
    }

    override fun markAllRead(partner: Partner?, messages: List<Message>?, onCompleted: () -> Unit) {
        // Only the first message is sent. A null or empty list starts no request, and onCompleted
        // then never runs; it also never runs on failure, since no fail handler is set.
        messages?.getOrNull(0)?.let {
            MarkAllReadRequest(it)
                .success {
                    onCompleted()
                }
                .start()
        }
    }

    override fun postMessage(message: Message, onSuccess: (Message) -> Unit, onFailed: (Int, Message) -> Unit) {
        PostMessageRequest(message)
            .success {
                onSuccess(it)
            }
            .fail { code, _ ->
                onFailed(code, message)
            }
            .start()
    }

    override fun postMediaMessage(message: Message, file: File, onSuccess: (Message) -> Unit, onFailed: (Int, Message) -> Unit) {
        PostMediaMessageRequest(message, file)
            .success {
                onSuccess(it)
            }
            .fail { code, _ ->
                onFailed(code, message)
            }
            .start()
    }

    override fun getNewMessages(onSuccess: (List<Message>) -> Unit) {
        FetchNewMessagesRequest()
            .success {
                // Empty results and request failures both produce no callback at all.
                if (it.isNotEmpty()) {
                    onSuccess(ArrayList(it))
                }
            }
            .start()
    }

    override fun getRecentMessages(onSuccess: (List<Message>) -> Unit) {
        FetchRecentMessagesRequest()
            .success {
                // Unlike getNewMessages, the list is passed on as received, without copying.
                if (it.isNotEmpty()) {
                    onSuccess(it)
                }
            }
            .start()
    }
}

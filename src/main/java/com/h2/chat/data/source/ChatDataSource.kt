/*
 * Defines chat message operations: posting text or media, saving, deleting and querying stored
 * messages, marking them read, long polling, unread counts and clinic plans. Results come back
 * through callbacks, apart from the unread count, which suspends.
 */
package com.h2.chat.data.source

import com.h2.chat.data.model.Message
import com.h2.model.db.Partner
import callback.DataCallback
import clinic.ClinicPlanResult
import java.io.File
import java.util.Date

interface ChatDataSource {
    fun release()

    /**
     * On failure, onError gets an Int code together with the message that failed.
     */
    fun postMediaMessage(
        message: Message,
        file: File,
        onSuccess: (Message) -> Unit,
        onError: (Int, Message) -> Unit
    )

    fun postMessage(
        message: Message,
        onSuccess: (Message) -> Unit,
        onError: (Int, Message) -> Unit
    )

    /**
     * replace and notify default to false, and onDone takes no result.
     */
    fun saveMessageList(
        messages: List<Message>,
        replace: Boolean = false,
        notify: Boolean = false,
        onDone: () -> Unit
    )

    fun delete(message: Message, onDone: () -> Unit)

    fun getMessage(message: Message, onSuccess: (Message) -> Unit)

    fun getNewMessages(onSuccess: (List<Message>) -> Unit)

    fun getRecentMessages(onSuccess: (List<Message>) -> Unit)

    /**
     * beforeDate defaults to null, and onSuccess and onDone are separate callbacks.
     */
    fun getHistoryMessages(
        partner: Partner,
        beforeDate: Date? = null,
        onSuccess: (ArrayList<Message>) -> Unit,
        onDone: () -> Unit
    )

    fun markAllRead(
        partner: Partner?,
        lastMessages: List<Message>?,
        onDone: () -> Unit
    )

    fun fetchLongPolling(
        onSuccess: (List<Message>) -> Unit,
        onError: (Int) -> Unit
    )

    /**
     * The only suspending member, so it must be called from a coroutine.
     */
    suspend fun getUnreadMessageCount(partnerId: Long): Long

    fun getClinicPlans(
        userId: Int,
        callback: DataCallback<ClinicPlanResult>
    )
}

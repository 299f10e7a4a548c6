package app.message.db

import app.message.model.MessageRecord
import com.h2.chat.data.model.Message
import com.h2.partner.model.data.Partner
import java.util.Date

/**
 * The chat messages kept on the device.
 */
interface ChatLocalSource {

    /** The partner's messages before [date], or all of them without a date; oldest first. */
    suspend fun getHistoryMessages(partner: Partner, date: Date?): List<Message>

    suspend fun getOldestClinicMessageWithChartData(partner: Partner): MessageRecord?

    /** Rewrites the stored copies (by messageId) of these messages. */
    suspend fun forceUpdateMessages(messages: List<Message>)

    suspend fun getMessage(messageId: Long): Message?

    suspend fun delete(message: Message)

    /** The stored version of [message], or [message] itself when it is not stored. */
    suspend fun getMessage(message: Message): Message

    suspend fun saveOrUpdate(message: Message)

    suspend fun saveMessageList(messages: List<Message>, isFromLogin: Boolean, saveLatestTime: Boolean)

    suspend fun markAllRead(partner: Partner, message: Message)

    suspend fun getUnreadMessageCount(messageId: Long): Long
}

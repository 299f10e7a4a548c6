/*
 * Stores and reads chat messages in a local database through a MessageDao, running each DAO call
 * on the injected dispatcher. Reads turn stored MessageRecord rows into Message objects, and
 * writes go the other way through toMessageEntity. saveOrUpdate and saveMessageList share one
 * Mutex, so their check-then-insert steps never interleave. Remote lists first pass through
 * handleRemoteMessageList, which drops messages already stored, marks repeated ids with -1 and
 * reverses the order before each message is saved.
 */
package local

import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.model.Message
import com.h2.db.H2RoomDb
import com.h2.partner.model.data.Partner
import app.message.db.MessageDao
import app.message.model.MessageRecord
import app.util.UserFlagStore
import app.datetime.formatIsoMillisOffset
import chat.entity.ActionEntity
import chat.entity.PostBackEntity
import chat.entity.QuoteEntity
import chat.entity.ReplyMessageEntity
import user.account.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

class ChatLocalSource(
    private val messageDao: MessageDao = H2RoomDb.getInstance().messageDao(),
    private val accountManager: AccountManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : app.message.db.ChatLocalSource {

    /**
     * Held only by saveOrUpdate and saveMessageList around saveMessageIfNotExists; without it, two
     * concurrent saves of the same message could both find no row and both insert.
     */
    private val mutex: Mutex = Mutex()

    override suspend fun getHistoryMessages(
        partner: Partner,
        date: Date?
    ): List<Message> {
        return withContext(dispatcher) {
            // A null date falls back to getPartnerMessages, which takes no date bound.
            val paged: List<MessageRecord>? = if (date != null) {
                messageDao.getPartnerMessagesBefore(
                    accountUserId, partner, date
                )
            } else {
                messageDao.getPartnerMessages(accountUserId, partner)
            }

            // A null result from the DAO becomes an empty list, so callers never get null.
            paged?.map {
                Message(it)
            }.orEmpty()

        }
    }

    override suspend fun getOldestClinicMessageWithChartData(
        partner: Partner
    ): MessageRecord? {
        return withContext(dispatcher) {
            messageDao.getFirstChartMessage(partner.partnerId)
        }
    }

    override suspend fun forceUpdateMessages(messages: List<Message>) {
        withContext(dispatcher) {
            // Only messages already stored, found by messageId, are rewritten; unknown ids are
            // skipped rather than inserted. Passing old.id keeps the rewritten entity on the same
            // row id.
            messages.forEach {
                val old = messageDao.getByMessageId(it.messageId)
                if (old != null) {
                    val message = toMessageEntity(
                        message = it,
                        recordId = old.id,
                    )
                    messageDao.insert(message)
                }
            }
        }
    }

    override suspend fun getMessage(messageId: Long): Message? =
        withContext(dispatcher) {
            val message = messageDao.getByMessageId(messageId)
            return@withContext message?.let { Message(it) }
        }

    override suspend fun delete(message: Message) =
        withContext(dispatcher) {
            messageDao.delete(message)
        }

    override suspend fun getMessage(message: Message): Message {
        return withContext(dispatcher) {
            val record = messageDao.getById(message.recordId)
            // If no row exists for recordId, the given message is returned unchanged rather than
            // null.
            return@withContext if (record != null) Message(record) else message
        }
    }

    override suspend fun saveOrUpdate(message: Message) {
        withContext(dispatcher) {
            mutex.withLock {
                saveMessageIfNotExists(message)
            }
        }
    }

    override suspend fun saveMessageList(
        messages: List<Message>,
        isFromLogin: Boolean,
        saveLatestTime: Boolean,
    ) {
        // With no session this returns before any database work, so nothing is saved and the
        // latest time is not recorded.
        if (accountManager.isSessionMissing()) return
        withContext(dispatcher) {
            mutex.withLock {
                // Conversion runs inside the lock, so the lookup of stored ids and the inserts
                // that follow see the same database state.
                val convertedMessages = handleRemoteMessageList(messages)
                convertedMessages.forEach { saveMessageIfNotExists(it) }
                // Uses the original list, not the converted one, so the latest time also counts
                // messages that were dropped as already stored.
                if (saveLatestTime) saveLatestMessageTime(messages)
            }
        }
    }

    override suspend fun markAllRead(partner: Partner, message: Message) =
        withContext(dispatcher) {
            // Each unread record found for the user, partner and message.createdAt is set to SENT
            // and written back one at a time.
            val unreadMessageList = messageDao.getUnreadMessageList(
                accountManager.userId,
                partner,
                message.createdAt
            )
            unreadMessageList.forEach {
                it.status = MessageStatus.SENT
                messageDao.insert(it)
            }
        }

    override suspend fun getUnreadMessageCount(messageId: Long): Long =
        withContext(dispatcher) {
            messageDao.getUnreadCount(messageId)
        }


    /**
     * Read on every use, so a change of account is seen by later queries.
     */
    private val accountUserId: Long
        get() = accountManager.userId

    /**
     * Example: remote ids [5, 7, 7, 9] with 9 already stored gives 9 dropped, the second 7 set to
     * -1, and the result reversed to [7(-1), 7, 5]. A -1 id later fails the messageId > 0 check in
     * saveMessageIfNotExists and is matched by content instead.
     */
    private suspend fun handleRemoteMessageList(remoteMessageList: List<Message>): ArrayList<Message> {
        val list = ArrayList<Message>()
        val messageIdList = HashSet<Long>()
        remoteMessageList.forEach { messageIdList.add(it.messageId) }
        val localMessageBeans = messageDao.getMessagesByIds(messageIdList)
        val localMessageIdList = HashSet<Long?>()
        localMessageBeans.forEach { localMessageIdList.add(it.messageId) }

        val remoteMessageIdList = HashSet<Long>()
        remoteMessageList.forEach { message->
            val messageId = message.messageId
            if (localMessageIdList.contains(messageId)) return@forEach  //drop duplicate messages
            if (remoteMessageIdList.contains(messageId)) {
                message.messageId = -1                      //duplicate messageId in the list
            } else {
                remoteMessageIdList.add(messageId)
            }
            list.add(message)
        }
        // The returned order is the reverse of the remote order.
        list.reverse()
        return list
    }

    private fun saveLatestMessageTime(messages: List<Message>) {
        // Messages without createdAt count as time 0; if none has a date, the chosen message has a
        // null createdAt and nothing is stored. An empty list gives null and also stores nothing.
        val latestMessage = messages.maxByOrNull { it.createdAt?.time ?: 0L }
        latestMessage?.createdAt?.let { date ->
            UserFlagStore.setLatestSuccessReceivedMessage(date.formatIsoMillisOffset())
        }
    }

    private suspend fun saveMessageIfNotExists(message: Message) {
        val messageId = message.messageId
        // Positive messageIds are matched by id; others by content, createdAt and attribute; a
        // message with neither is treated as new.
        val existing: MessageRecord? = when {
            messageId > 0 -> messageDao.getByMessageId(messageId)
            message.createdAt != null ->
                messageDao.getMessageByContent(
                    message.content,
                    message.createdAt,
                    message.attribute.value
                )

            else -> null
        }
        // A match means nothing is inserted; the stored row is left as it is.
        if (existing != null) {
            // the message is stored under another record id, so drop this record
            if (message.recordId > 0 && (existing.id == null || message.recordId != existing.id)) {
                // Example: recordId 12 matched a stored row with id 30, so row 12 is deleted and
                // row 30 kept.
                messageDao.deleteById(message.recordId)
            }
            return
        }

        val entity = toMessageEntity(
            message = message,
            recordId = if (message.recordId > 0) message.recordId else null
        )
        // insert returns the new row id, written back so the caller's Message now points to its
        // stored row.
        message.recordId = messageDao.insert(entity)
    }

    /**
     * Positive ids and counts are copied only when above zero, nullable objects only when
     * non-null, and postBacks only when non-empty; otherwise the record keeps its own defaults.
     */
    private fun toMessageEntity(
        message: Message,
        recordId: Long?
    ): MessageRecord = MessageRecord().apply {
        // A null or non-positive recordId leaves id unset, so saveMessageIfNotExists inserts a new
        // row.
        if (recordId != null && recordId > 0) this.id = recordId
        this.status = message.status
        this.attribute = message.attribute.value
        this.content = message.content
        if (message.receiverId > 0) this.receiverId = message.receiverId
        this.type = message.type
        if (message.clinicId > 0) this.clinicId = message.clinicId
        this.postBack = message.postBack
        if (message.postBacks.isNotEmpty()) {
            this.postBacks = message.postBacks.map { PostBackEntity(it) }
        }
        if (message.senderId > 0) this.senderId = message.senderId
        message.data?.let { this.data = it }
        message.action?.let { this.action = ActionEntity(it) }
        if (message.messageId > 0) this.messageId = message.messageId
        if (message.moshiCampaignId > 0) this.moshiCampaignId = message.moshiCampaignId
        this.url = message.url
        this.thumbnailUrl = message.thumbnail
        this.numbers = message.numbers
        this.destination = message.destination
        message.createdAt?.let { this.createdAt = it }
        this.attachLocalName = message.attachLocalName
        this.questionnaire = message.questionnarie
        this.isAnswered = message.isAnswered
        this.isValid = message.isValid
        this.message = message.message
        this.link = message.link
        this.pictureUrl = message.pictureUrl
        this.actionData = message.actionData
        message.quote?.let { this.quote = QuoteEntity(it) }
        message.replyMessage?.let { this.replyMessage = ReplyMessageEntity(it) }
        this.replyToMessageId = message.replyToMessageId
        this.chartSchemaVersion = message.chartSchemaVersion
        this.chartMinAppVersion = message.chartMinAppVersion
        this.chartData = message.chartData
    }
}

package app.message.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.message.model.MessageRecord
import com.h2.chat.data.model.Message
import com.h2.partner.model.data.Partner
import java.util.Date

/**
 * Chat messages stored in MESSAGE_RECORD. A friend conversation holds the messages between the
 * user and the friend (type "friend"); a clinic conversation holds every message of the clinic
 * (type "clinic", by CLINIC_ID). Lists come oldest first.
 */
@Dao
interface MessageDao {

    /** Inserts the record, or replaces the row with the same _id; returns the row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: MessageRecord): Long

    @Query("SELECT * FROM MESSAGE_RECORD WHERE _id = :id LIMIT 1")
    suspend fun getById(id: Long): MessageRecord?

    @Query("SELECT * FROM MESSAGE_RECORD WHERE MESSAGE_ID = :messageId LIMIT 1")
    suspend fun getByMessageId(messageId: Long): MessageRecord?

    /** The same lookup as [getByMessageId], blocking, for callers outside coroutines. */
    @Query("SELECT * FROM MESSAGE_RECORD WHERE MESSAGE_ID = :messageId LIMIT 1")
    fun findById(messageId: Long): MessageRecord?

    @Query("SELECT * FROM MESSAGE_RECORD WHERE MESSAGE_ID IN (:messageIds)")
    suspend fun getMessagesByIds(messageIds: Collection<Long>): List<MessageRecord>

    @Query("SELECT * FROM MESSAGE_RECORD WHERE CONTENT = :content AND CREATED_AT = :createdAt AND ATTRIBUTE = :attribute LIMIT 1")
    suspend fun getMessageByContent(content: String, createdAt: Date?, attribute: String): MessageRecord?

    /** The same lookup as [getMessageByContent], blocking, for callers outside coroutines. */
    @Query("SELECT * FROM MESSAGE_RECORD WHERE CONTENT = :content AND CREATED_AT = :createdAt AND ATTRIBUTE = :attribute LIMIT 1")
    fun findMessage(content: String, createdAt: Date?, attribute: String): MessageRecord?

    @Query("DELETE FROM MESSAGE_RECORD WHERE _id = :id")
    suspend fun deleteById(id: Long): Int

    /** The oldest chart message of the clinic. */
    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = :clinicId AND ATTRIBUTE = 'chart' ORDER BY CREATED_AT ASC LIMIT 1")
    suspend fun getFirstChartMessage(clinicId: Long): MessageRecord?

    /** Unread messages received from the partner: from the friend, or in the clinic's conversation. */
    @Query("SELECT COUNT(*) FROM MESSAGE_RECORD WHERE STATUS = 'unread' AND ((TYPE = 'friend' AND SENDER_ID = :partnerId) OR (TYPE = 'clinic' AND CLINIC_ID = :partnerId))")
    suspend fun getUnreadCount(partnerId: Long): Long

    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'friend' AND ((SENDER_ID = :friendId AND RECEIVER_ID = :userId) OR (SENDER_ID = :userId AND RECEIVER_ID = :friendId)) ORDER BY CREATED_AT ASC")
    suspend fun getFriendMessages(userId: Long, friendId: Long): List<MessageRecord>

    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'friend' AND ((SENDER_ID = :friendId AND RECEIVER_ID = :userId) OR (SENDER_ID = :userId AND RECEIVER_ID = :friendId)) AND CREATED_AT < :before ORDER BY CREATED_AT ASC")
    suspend fun getFriendMessagesBefore(userId: Long, friendId: Long, before: Date): List<MessageRecord>

    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'friend' AND SENDER_ID = :friendId AND RECEIVER_ID = :userId AND STATUS = 'unread' AND CREATED_AT <= :until ORDER BY CREATED_AT ASC")
    suspend fun getUnreadFriendMessages(userId: Long, friendId: Long, until: Date): List<MessageRecord>

    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = :clinicId ORDER BY CREATED_AT ASC")
    suspend fun getClinicMessages(clinicId: Long): List<MessageRecord>

    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = :clinicId AND CREATED_AT < :before ORDER BY CREATED_AT ASC")
    suspend fun getClinicMessagesBefore(clinicId: Long, before: Date): List<MessageRecord>

    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = :clinicId AND SENDER_ID != :userId AND STATUS = 'unread' AND CREATED_AT <= :until ORDER BY CREATED_AT ASC")
    suspend fun getUnreadClinicMessages(userId: Long, clinicId: Long, until: Date): List<MessageRecord>

    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'friend' AND ((SENDER_ID = :friendId AND RECEIVER_ID = :userId) OR (SENDER_ID = :userId AND RECEIVER_ID = :friendId)) ORDER BY CREATED_AT DESC LIMIT 1")
    suspend fun getLatestFriendMessage(userId: Long, friendId: Long): MessageRecord?

    @Query("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = :clinicId ORDER BY CREATED_AT DESC LIMIT 1")
    suspend fun getLatestClinicMessage(clinicId: Long): MessageRecord?

    /** The newest message of the conversation with the partner. */
    suspend fun getLatestMessage(userId: Long, partner: Partner): MessageRecord? =
        when (partner) {
            is Partner.Friend -> getLatestFriendMessage(userId, partner.partnerId)
            is Partner.Clinic -> getLatestClinicMessage(partner.partnerId)
        }

    suspend fun getPartnerMessages(userId: Long, partner: Partner): List<MessageRecord> =
        when (partner) {
            is Partner.Friend -> getFriendMessages(userId, partner.partnerId)
            is Partner.Clinic -> getClinicMessages(partner.partnerId)
        }

    suspend fun getPartnerMessagesBefore(userId: Long, partner: Partner, before: Date): List<MessageRecord> =
        when (partner) {
            is Partner.Friend -> getFriendMessagesBefore(userId, partner.partnerId, before)
            is Partner.Clinic -> getClinicMessagesBefore(partner.partnerId, before)
        }

    /** Unread messages of the conversation up to [until]; none without a date. */
    suspend fun getUnreadMessageList(userId: Long, partner: Partner, until: Date?): List<MessageRecord> {
        if (until == null) return emptyList()
        return when (partner) {
            is Partner.Friend -> getUnreadFriendMessages(userId, partner.partnerId, until)
            is Partner.Clinic -> getUnreadClinicMessages(userId, partner.partnerId, until)
        }
    }

    suspend fun delete(message: Message) {
        deleteById(message.recordId)
    }
}

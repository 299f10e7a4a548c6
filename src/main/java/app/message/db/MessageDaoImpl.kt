package app.message.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.converters.NullableDateConverter
import app.message.model.MessageRecord
import java.util.Date
import kotlin.reflect.KClass

/**
 * Room access to MESSAGE_RECORD for [MessageDao]. Columns are read by name into a MessageRecord;
 * the JSON columns go through MessageRecord's converters and dates are stored as milliseconds.
 */
public class MessageDaoImpl(
    __db: RoomDatabase,
) : MessageDao {

    private val __db: RoomDatabase = __db

    private val __dateConverter: NullableDateConverter = NullableDateConverter()

    private val __insertAdapterOfMessageRecord: EntityInsertAdapter<MessageRecord> =
        object : EntityInsertAdapter<MessageRecord>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `MESSAGE_RECORD` (`_id`,`STATUS`,`ATTRIBUTE`,`CONTENT`,`RECEIVER_ID`,`TYPE`,`CLINIC_ID`,`POST_BACK`,`POST_BACKS`,`SENDER_ID`,`DATA`,`ACTION`,`QUOTE`,`REPLY_MESSAGE`,`MESSAGE_ID`,`MOSHI_CAMPAIGN_ID`,`URL`,`THUMBNAIL_URL`,`NUMBERS`,`DESTINATION`,`CREATED_AT`,`ATTACH_LOCAL_NAME`,`QUESTIONNARIE`,`IS_ANSWERED`,`IS_VALID`,`MESSAGE`,`LINK`,`PICTURE_URL`,`ACTION_DATA`,`REPLY_TO_MESSAGE_ID`,`CHART_SCHEMA_VERSION`,`CHART_MIN_APP_VERSION`,`CHART_DATA`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: MessageRecord) {
                statement.bindLongOrNull(1, entity.id)
                statement.bindTextOrNull(2, MessageRecord.StatusConverter.toColumn(entity.status))
                statement.bindTextOrNull(3, entity.attribute)
                statement.bindTextOrNull(4, entity.content)
                statement.bindLongOrNull(5, entity.receiverId)
                statement.bindTextOrNull(6, entity.type)
                statement.bindLongOrNull(7, entity.clinicId)
                statement.bindTextOrNull(8, MessageRecord.PostBackConverter.toColumn(entity.postBack))
                statement.bindTextOrNull(9, MessageRecord.PostBacksConverter.toColumn(entity.postBacks))
                statement.bindLongOrNull(10, entity.senderId)
                statement.bindTextOrNull(11, MessageRecord.MessageDataConverter.toColumn(entity.data))
                statement.bindTextOrNull(12, MessageRecord.ActionConverter.toColumn(entity.action))
                statement.bindTextOrNull(13, MessageRecord.QuoteConverter.toColumn(entity.quote))
                statement.bindTextOrNull(14, MessageRecord.ReplyMessageConverter.toColumn(entity.replyMessage))
                statement.bindLongOrNull(15, entity.messageId)
                statement.bindLongOrNull(16, entity.moshiCampaignId)
                statement.bindTextOrNull(17, entity.url)
                statement.bindTextOrNull(18, entity.thumbnailUrl)
                statement.bindLongOrNull(19, entity.numbers?.toLong())
                statement.bindTextOrNull(20, entity.destination)
                statement.bindLongOrNull(21, __dateConverter.toNullableTimestamp(entity.createdAt))
                statement.bindTextOrNull(22, entity.attachLocalName)
                statement.bindTextOrNull(23, entity.questionnaire)
                statement.bindLongOrNull(24, entity.isAnswered?.let { if (it) 1L else 0L })
                statement.bindLongOrNull(25, entity.isValid?.let { if (it) 1L else 0L })
                statement.bindTextOrNull(26, entity.message)
                statement.bindTextOrNull(27, entity.link)
                statement.bindTextOrNull(28, entity.pictureUrl)
                statement.bindTextOrNull(29, entity.actionData)
                statement.bindLongOrNull(30, entity.replyToMessageId)
                statement.bindTextOrNull(31, entity.chartSchemaVersion)
                statement.bindTextOrNull(32, entity.chartMinAppVersion)
                statement.bindTextOrNull(33, MessageRecord.ChartDataConverter.toColumn(entity.chartData))
            }
        }

    public override suspend fun insert(record: MessageRecord): Long =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfMessageRecord.insertAndReturnId(_connection, record)
        }

    public override suspend fun getById(id: Long): MessageRecord? =
        queryOne("SELECT * FROM MESSAGE_RECORD WHERE _id = ? LIMIT 1") { it.bindLong(1, id) }

    public override suspend fun getByMessageId(messageId: Long): MessageRecord? =
        queryOne("SELECT * FROM MESSAGE_RECORD WHERE MESSAGE_ID = ? LIMIT 1") { it.bindLong(1, messageId) }

    public override fun findById(messageId: Long): MessageRecord? =
        performBlocking(__db, true, false) { _connection ->
            _connection.prepare("SELECT * FROM MESSAGE_RECORD WHERE MESSAGE_ID = ? LIMIT 1").use { _stmt ->
                _stmt.bindLong(1, messageId)
                if (_stmt.step()) readRecord(_stmt) else null
            }
        }

    public override suspend fun getMessagesByIds(messageIds: Collection<Long>): List<MessageRecord> {
        val _placeholders = messageIds.joinToString(",") { "?" }
        return queryList("SELECT * FROM MESSAGE_RECORD WHERE MESSAGE_ID IN ($_placeholders)") { _stmt ->
            messageIds.forEachIndexed { index, id -> _stmt.bindLong(index + 1, id) }
        }
    }

    public override suspend fun getMessageByContent(content: String, createdAt: Date?, attribute: String): MessageRecord? =
        queryOne("SELECT * FROM MESSAGE_RECORD WHERE CONTENT = ? AND CREATED_AT = ? AND ATTRIBUTE = ? LIMIT 1") {
            it.bindText(1, content)
            it.bindLongOrNull(2, __dateConverter.toNullableTimestamp(createdAt))
            it.bindText(3, attribute)
        }

    public override fun findMessage(content: String, createdAt: Date?, attribute: String): MessageRecord? =
        performBlocking(__db, true, false) { _connection ->
            _connection.prepare("SELECT * FROM MESSAGE_RECORD WHERE CONTENT = ? AND CREATED_AT = ? AND ATTRIBUTE = ? LIMIT 1").use { _stmt ->
                _stmt.bindText(1, content)
                _stmt.bindLongOrNull(2, __dateConverter.toNullableTimestamp(createdAt))
                _stmt.bindText(3, attribute)
                if (_stmt.step()) readRecord(_stmt) else null
            }
        }

    public override suspend fun deleteById(id: Long): Int =
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM MESSAGE_RECORD WHERE _id = ?").use { _stmt ->
                _stmt.bindLong(1, id)
                _stmt.step()
            }
            androidx.room.util.getTotalChangedRows(_connection)
        }

    public override suspend fun getFirstChartMessage(clinicId: Long): MessageRecord? =
        queryOne("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = ? AND ATTRIBUTE = 'chart' ORDER BY CREATED_AT ASC LIMIT 1") {
            it.bindLong(1, clinicId)
        }

    public override suspend fun getUnreadCount(partnerId: Long): Long =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare("SELECT COUNT(*) FROM MESSAGE_RECORD WHERE STATUS = 'unread' AND ((TYPE = 'friend' AND SENDER_ID = ?) OR (TYPE = 'clinic' AND CLINIC_ID = ?))").use { _stmt ->
                _stmt.bindLong(1, partnerId)
                _stmt.bindLong(2, partnerId)
                if (_stmt.step()) _stmt.getLong(0) else 0L
            }
        }

    public override suspend fun getFriendMessages(userId: Long, friendId: Long): List<MessageRecord> =
        queryList("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'friend' AND ((SENDER_ID = ? AND RECEIVER_ID = ?) OR (SENDER_ID = ? AND RECEIVER_ID = ?)) ORDER BY CREATED_AT ASC") {
            it.bindLong(1, friendId); it.bindLong(2, userId); it.bindLong(3, userId); it.bindLong(4, friendId)
        }

    public override suspend fun getFriendMessagesBefore(userId: Long, friendId: Long, before: Date): List<MessageRecord> =
        queryList("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'friend' AND ((SENDER_ID = ? AND RECEIVER_ID = ?) OR (SENDER_ID = ? AND RECEIVER_ID = ?)) AND CREATED_AT < ? ORDER BY CREATED_AT ASC") {
            it.bindLong(1, friendId); it.bindLong(2, userId); it.bindLong(3, userId); it.bindLong(4, friendId)
            it.bindLong(5, before.time)
        }

    public override suspend fun getUnreadFriendMessages(userId: Long, friendId: Long, until: Date): List<MessageRecord> =
        queryList("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'friend' AND SENDER_ID = ? AND RECEIVER_ID = ? AND STATUS = 'unread' AND CREATED_AT <= ? ORDER BY CREATED_AT ASC") {
            it.bindLong(1, friendId); it.bindLong(2, userId); it.bindLong(3, until.time)
        }

    public override suspend fun getLatestFriendMessage(userId: Long, friendId: Long): MessageRecord? =
        queryOne("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'friend' AND ((SENDER_ID = ? AND RECEIVER_ID = ?) OR (SENDER_ID = ? AND RECEIVER_ID = ?)) ORDER BY CREATED_AT DESC LIMIT 1") {
            it.bindLong(1, friendId); it.bindLong(2, userId); it.bindLong(3, userId); it.bindLong(4, friendId)
        }

    public override suspend fun getLatestClinicMessage(clinicId: Long): MessageRecord? =
        queryOne("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = ? ORDER BY CREATED_AT DESC LIMIT 1") {
            it.bindLong(1, clinicId)
        }

    public override suspend fun getClinicMessages(clinicId: Long): List<MessageRecord> =
        queryList("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = ? ORDER BY CREATED_AT ASC") {
            it.bindLong(1, clinicId)
        }

    public override suspend fun getClinicMessagesBefore(clinicId: Long, before: Date): List<MessageRecord> =
        queryList("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = ? AND CREATED_AT < ? ORDER BY CREATED_AT ASC") {
            it.bindLong(1, clinicId); it.bindLong(2, before.time)
        }

    public override suspend fun getUnreadClinicMessages(userId: Long, clinicId: Long, until: Date): List<MessageRecord> =
        queryList("SELECT * FROM MESSAGE_RECORD WHERE TYPE = 'clinic' AND CLINIC_ID = ? AND SENDER_ID != ? AND STATUS = 'unread' AND CREATED_AT <= ? ORDER BY CREATED_AT ASC") {
            it.bindLong(1, clinicId); it.bindLong(2, userId); it.bindLong(3, until.time)
        }

    private suspend fun queryOne(_sql: String, bind: (SQLiteStatement) -> Unit): MessageRecord? =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                bind(_stmt)
                if (_stmt.step()) readRecord(_stmt) else null
            }
        }

    private suspend fun queryList(_sql: String, bind: (SQLiteStatement) -> Unit): List<MessageRecord> =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                bind(_stmt)
                val _result = mutableListOf<MessageRecord>()
                while (_stmt.step()) {
                    _result.add(readRecord(_stmt))
                }
                _result
            }
        }

    private fun readRecord(_stmt: SQLiteStatement): MessageRecord {
        val _item = MessageRecord()
        _item.id = _stmt.longOrNull("_id")
        _item.status = MessageRecord.StatusConverter.fromColumn(_stmt.textOrNull("STATUS"))
        _item.attribute = _stmt.textOrNull("ATTRIBUTE")
        _item.content = _stmt.textOrNull("CONTENT")
        _item.receiverId = _stmt.longOrNull("RECEIVER_ID")
        _item.type = _stmt.textOrNull("TYPE")
        _item.clinicId = _stmt.longOrNull("CLINIC_ID")
        _item.postBack = MessageRecord.PostBackConverter.fromColumn(_stmt.textOrNull("POST_BACK"))
        _item.postBacks = MessageRecord.PostBacksConverter.fromColumn(_stmt.textOrNull("POST_BACKS"))
        _item.senderId = _stmt.longOrNull("SENDER_ID")
        _item.data = MessageRecord.MessageDataConverter.fromColumn(_stmt.textOrNull("DATA"))
        _item.action = MessageRecord.ActionConverter.fromColumn(_stmt.textOrNull("ACTION"))
        _item.quote = MessageRecord.QuoteConverter.fromColumn(_stmt.textOrNull("QUOTE"))
        _item.replyMessage = MessageRecord.ReplyMessageConverter.fromColumn(_stmt.textOrNull("REPLY_MESSAGE"))
        _item.messageId = _stmt.longOrNull("MESSAGE_ID")
        _item.moshiCampaignId = _stmt.longOrNull("MOSHI_CAMPAIGN_ID")
        _item.url = _stmt.textOrNull("URL")
        _item.thumbnailUrl = _stmt.textOrNull("THUMBNAIL_URL")
        _item.numbers = _stmt.longOrNull("NUMBERS")?.toInt()
        _item.destination = _stmt.textOrNull("DESTINATION")
        _item.createdAt = __dateConverter.fromNullableTimestamp(_stmt.longOrNull("CREATED_AT"))
        _item.attachLocalName = _stmt.textOrNull("ATTACH_LOCAL_NAME")
        _item.questionnaire = _stmt.textOrNull("QUESTIONNARIE")
        _item.isAnswered = _stmt.longOrNull("IS_ANSWERED")?.let { it != 0L }
        _item.isValid = _stmt.longOrNull("IS_VALID")?.let { it != 0L }
        _item.message = _stmt.textOrNull("MESSAGE")
        _item.link = _stmt.textOrNull("LINK")
        _item.pictureUrl = _stmt.textOrNull("PICTURE_URL")
        _item.actionData = _stmt.textOrNull("ACTION_DATA")
        _item.replyToMessageId = _stmt.longOrNull("REPLY_TO_MESSAGE_ID")
        _item.chartSchemaVersion = _stmt.textOrNull("CHART_SCHEMA_VERSION")
        _item.chartMinAppVersion = _stmt.textOrNull("CHART_MIN_APP_VERSION")
        _item.chartData = MessageRecord.ChartDataConverter.fromColumn(_stmt.textOrNull("CHART_DATA"))
        return _item
    }

    private fun SQLiteStatement.textOrNull(column: String): String? {
        val _index = getColumnIndexOrThrow(this, column)
        return if (isNull(_index)) null else getText(_index)
    }

    private fun SQLiteStatement.longOrNull(column: String): Long? {
        val _index = getColumnIndexOrThrow(this, column)
        return if (isNull(_index)) null else getLong(_index)
    }

    private fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) {
        if (value == null) bindNull(index) else bindText(index, value)
    }

    private fun SQLiteStatement.bindLongOrNull(index: Int, value: Long?) {
        if (value == null) bindNull(index) else bindLong(index, value)
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

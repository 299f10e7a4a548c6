/*
 * Builds Message objects and list items for one conversation, bound to a partner and to the user
 * id read once from AccountManager. Audio, photo, reply and sticker messages all go through
 * createMessage, which fills in the sender, the attribute, a future timestamp and the
 * clinic-or-friend addressing. createOutgoingMessage repeats that addressing but takes its
 * timestamp from the caller and marks the message as sending. The loading and error items are
 * written as sent by the partner and wrapped in MessagePartnerItem with the partner's avatar.
 */
package chat.message.factory

import user.account.AccountManager
import android.content.Context
import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.item.MessageListItem
import com.h2.chat.data.item.MessagePartnerItem
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute
import com.h2.chat.model.data.ReplyMessage
import com.h2.partner.model.data.Partner
import com.evvezo.android.h2syncapp.R
import app.partner4.isClinic
import java.util.Calendar
import java.util.Date

class MessageFactory(private val context: Context, private val partner: Partner) {

    private val partnerId = partner.partnerId
    /**
     * Read once when the factory is built, so this instance does not see a later account change.
     */
    private val userId = AccountManager.getInstance().userId

    private fun createMessage(
        content: String,
        partner: Partner,
        userId: Long,
        customAttribute: CommentAttribute
    ): Message {
        val message = Message()
        message.content = content
        message.senderId = userId
        message.attribute = customAttribute
        // Dated ten years ahead so the pending message sorts after everything else
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 10)
        message.createdAt = (calendar.time)
        // Clinic partners are addressed through clinicId with type clinic, anyone else through
        // receiverId with type friend; only one of the two ids is set.
        if (partner.isClinic) {
            message.type = "clinic"
            message.clinicId = partnerId
        } else {
            message.type = "friend"
            message.receiverId = partnerId
        }

        return message
    }

    fun createAudioMessage(content: String, duration: Int, path: String, name: String): Message {
        // The duration is stored in numbers, and the local path in url.
        val message = createMessage(content, partner, userId, CommentAttribute.Audio)
        message.numbers = duration
        message.url = path
        message.attachLocalName = name
        return message
    }

    fun createPhotoMessage(
        url: String,
        fileName: String
    ): Message {
        // Photos carry no text; the same url fills url, pictureUrl and thumbnail.
        val message = createMessage("", partner, userId, CommentAttribute.Photo)
        message.url = url
        message.pictureUrl = url
        message.thumbnail = url
        message.attachLocalName = fileName
        return message
    }

    fun createRawReplyMessage(content: String, replyToMessage: Message?): Message {
        val message = createMessage(content, partner, userId, CommentAttribute.RawMessage)
        // With no message to reply to, both reply fields stay null.
        message.replyToMessageId = replyToMessage?.messageId
        message.replyMessage = replyToMessage?.let { ReplyMessage(it)}
        return message
    }

    fun createStickerMessage(content: String, replyToMessage: Message?): Message {
        val message = createMessage(content, partner, userId, CommentAttribute.Sticker)
        message.replyToMessageId = replyToMessage?.messageId
        message.replyMessage = replyToMessage?.let { ReplyMessage(it)}
        return message
    }

    fun createOutgoingMessage(contentValue: String, createdAtValue: Date, attributeValue: CommentAttribute): Message {
        val message = Message()
        message.content = contentValue
        message.createdAt = (createdAtValue)
        message.senderId = userId
        message.attribute = attributeValue
        // Unlike createMessage, this keeps the caller's date and sets the status to SENDING.
        message.status = MessageStatus.SENDING
        if (partner.isClinic) {
            message.type = "clinic"
            message.clinicId = partnerId
        } else {
            message.type = "friend"
            message.receiverId = partnerId
        }
        return message
    }

    fun createLoadingItem() : MessageListItem {
        val message = Message()
        // Uses the current time, not the future date that createMessage sets.
        message.createdAt = Date()
        message.attribute = CommentAttribute.Loading
        message.senderId = partnerId
        message.content = ""
        message.clinicId = 1
        return MessagePartnerItem(message, avatarUrl = partner.pictureUrl)
    }

    fun createErrorItem(errorCode: Int?) : MessageListItem {
        val message = Message()
        message.createdAt = Date()
        message.attribute = CommentAttribute.RawMessage
        message.senderId = partnerId
        message.receiverId = userId
        // An errorCode of 1 picks the no-internet text; null or any other code, such as 500, picks
        // the general connection-error text.
        message.content =  context.getString(
            if (errorCode == 1)
                R.string.premium_on_demand_no_internet
            else R.string.premium_on_demand_connection_error
        )
        message.clinicId = 1
        return MessagePartnerItem(message, avatarUrl = partner.pictureUrl)
    }
}

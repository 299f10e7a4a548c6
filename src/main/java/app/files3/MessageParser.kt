/*
 * Deserializes a JSON string into a MessageEntity with Gson and wraps it in a Message. For
 * messages whose attribute is ObvoNia, the raw content is checked and kept before the content is
 * replaced by what ObvoNiaCache extracts from it.
 */
package app.files3

import chat.entity.MessageEntity
import com.google.gson.Gson
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute
import app.lifecycle.ObvoNiaCache

class MessageParser {

    private val gson: Gson = GsonFactory().buildGson()

    fun parseMessage(jsonString: String?): Message? {
        // This is true for both null and an empty string, so both return null without calling
        // Gson.
        if (jsonString?.isEmpty() != false)
            return null

        val message = Message(gson.fromJson(jsonString, MessageEntity::class.java))
        if (CommentAttribute.ObvoNia == message.attribute) {
            // Validity and questionnarie must read the raw content before the content is
            // overwritten with the extracted form content.
            message.isValid = ObvoNiaCache.instance.isValidContent(message.content)
            message.questionnarie = message.content
            message.content = ObvoNiaCache.instance.extractFormContent(message.content)
        }
        return message
    }
}

/*
 * Declares the message-level chat operations on top of Starter. These cover input, attach and
 * sticker panels, sending and updating messages, loading history, scrolling, downloads and
 * post-back handling.
 */
package chat.presenter

import app.loader2.Starter
import com.h2.chat.data.item.MessageMineItem
import com.h2.chat.data.model.Message
import com.h2.chat.data.model.PostBack
import java.util.Date

interface ChatView : Starter {
    fun showAttachMenu()
    fun hideAttachMenu()
    fun showProgress()
    fun hideProgress()
    fun setInputFocus(hasFocus: Boolean)
    fun showSentMessage(messageMineItem: MessageMineItem)
    fun showMessage(message: Message)
    /**
     * Both parameters are nullable. The callback defaults to null, so callers may omit it.
     */
    fun loadHistoryMessages(date: Date?, onSuccessCallback: (() -> Unit)? = null)
    fun updateMessageItem(messageMineItem: MessageMineItem)
    fun addMessage(message: Message)
    fun removeMessageAt(index: Int)
    fun scrollToBottom()
    fun setInputText(content: String)
    fun release()
    fun handlePostBack(postBack: PostBack, position: Int)
    fun downloadFile(url: String, fileName: String)
    fun removeMessageById(messageId: Long)
    fun showKeyboard()
    fun showEmptyView()
    fun showStickerPanel()
    fun hideStickerPanel()
    fun sendSticker(stickerUrl: String)
    fun sendVoiceMessage(duration: Int, path: String, name: String)
    fun sendDiary(diaryId: Long)
    fun scrollToLatest()
    fun reloadChat()

    /**
     * Exposed as a read-only String, so implementations must always supply a non-null room id.
     */
    val roomId: String
    fun clearInput()
    fun showRecordButton()
    fun showRetry()
    fun hideLoading()
}

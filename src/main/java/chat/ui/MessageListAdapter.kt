/*
 * Shows a chat as a list in which each MessageListItem gets a view holder chosen by the item's own
 * type code. getItemViewType passes that code to RecyclerView, and onCreateViewHolder turns it
 * back into a holder class. Binding is left to the holder's bind method. Every holder except the
 * date title receives the same MessageListener. Only the audio holders receive the shared
 * AudioPlayer.
 */
package chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseListAdapter
import app.binding.MessageDateBinding
import app.chat.audio.AudioPlayer
import app.chat.ui2.ActionViewHolder
import app.chat.ui2.AudioMessageViewHolder
import app.chat.ui2.AudioMessageViewHolder2
import app.chat.ui2.BotLoadingViewHolder
import app.chat.ui2.MessageChartViewHolder
import app.chat.ui2.ImageMessageViewHolder
import app.chat.ui2.MessageViewHolder
import app.chat.ui2.QuoteMessageViewHolder
import app.chat.ui2.StickerMessageViewHolder
import app.chat.ui2.TextMessageViewHolder
import app.chat.ui2.TitleViewHolder
import app.ui.base.ItemViewHolder
import com.h2.chat.data.item.MessageListItem
import com.h2.chat.data.item.MessageMineItem
import com.h2.chat.data.model.Message

class MessageListAdapter(
    private val audioPlayerController: AudioPlayer,
    private val onMessageListener: MessageListener
) : BaseListAdapter<MessageListItem>() {

    /**
     * The item's type code is used directly as the view type, so every code needs a branch in
     * onCreateViewHolder. A missing item yields -1, which no branch lists, so it gets an
     * ActionViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: -1
    }

    /**
     * When getItem returns null, bind is never called and the holder is left as it was.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder<MessageListItem>, index: Int) {
        getItem(index)?.let(viewHolder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<MessageListItem> {

        // View types are the values of MessageListItem.type
        return when (viewType) {
            // This is the only branch that inflates a binding here; every other holder receives
            // parent and builds its own view.
            0 -> {
                val binding = MessageDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
            // Image, audio and sticker holders take an isMine flag: codes 101, 102 and 103 pass
            // true, while 202 and 203 pass false.
            102 -> ImageMessageViewHolder(parent, isMine = true, onMessageListener)
            // Both audio holder classes receive the one audioPlayerController given to the
            // adapter, so every audio row in the list shares that player.
            103 -> AudioMessageViewHolder(parent, isMine = true, onMessageListener, audioPlayerController)
            104 -> TextMessageViewHolder(parent, onMessageListener = onMessageListener)
            202 -> StickerMessageViewHolder(parent, false, onMessageListener)
            203 -> ImageMessageViewHolder(parent, false, onMessageListener)
            101 -> StickerMessageViewHolder(parent, true, onMessageListener)
            208 -> MessageViewHolder(parent, onMessageListener = onMessageListener)
            204 -> AudioMessageViewHolder2(parent, onMessageListener, audioPlayerController)
            // Four type codes map to the same holder class, so the bound item is the only thing
            // that separates them.
            205, 206, 207, 209 -> QuoteMessageViewHolder(parent, onMessageListener)
            201 -> BotLoadingViewHolder(parent, onMessageListener)
            // Any code not listed above, including the -1 for a missing item, falls through to
            // ActionViewHolder.
            210 -> MessageChartViewHolder(parent, isMine = false, onMessageListener)
            else -> ActionViewHolder(parent, onMessageListener)
        }
    }

    /**
     * Holders call these methods to report user actions back to the screen. Some take the Message,
     * others an id, a URL or a position.
     */
    interface MessageListener {
        fun onMessageLongPressed(message: Message)
        fun onMessageDeleted(message: Message)
        fun onMessageResent(message: Message)
        fun onMineItemClicked(messageMineItem: MessageMineItem, position: Int)
        fun onPhotoClicked(photoUrl: String)
        fun onDiaryClicked(diaryId: Long)
        fun onMessageRead(messageId: Long)
        fun onMessageViewClicked(message: Message, view: View)
        fun onRetryClicked()
        fun onLoadMoreClicked()
        fun onDismissClicked()
    }
}

/*
 * Displays the user's own text messages, passing true as isMine. bindMessage puts the message
 * content into the text view and registers that view with viewPool. The init block sets a
 * link-aware movement method and a long-click handler, and both report to the listener.
 */
package app.chat.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MineTextMessageBinding
import chat.ui.MessageListAdapter
import com.h2.chat.data.model.Message
import textlink.TextLinkMovementMethod

class TextMessageViewHolder(
    parent: ViewGroup,
    private val onMessageListener: MessageListAdapter.MessageListener
) : BaseMessageViewHolder(parent, true, onMessageListener) {
    private var binding: MineTextMessageBinding? = null

    init {
        binding?.let { bind ->
            bind.textView?.movementMethod = TextLinkMovementMethod({
                message?.let {
                    onMessageListener.onMessageDeleted(it)
                }
            })
        }
        binding?.textView?.setOnLongClickListener { view ->
            message?.let {
                onMessageListener.onMessageViewClicked(it, view)
            }
            // The long press is consumed only when a message is bound.
            message != null
        }
    }

    override fun bindMessage(message: Message) {
        binding?.let { bind ->
            bind.textView?.apply {
                text = message.content
                viewPool.register(this)
            }
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        val binding =
            MineTextMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        this.binding = binding
        return binding.root
    }
}

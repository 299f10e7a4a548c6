/*
 * Shows messages that have no dedicated layout. It inflates an unsupported-message layout, binds
 * no message data and offers only a retry action that goes to the listener.
 */
package app.chat.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.UnsupportedMessageBinding
import chat.ui.MessageListAdapter
import com.h2.chat.data.model.Message

class ActionViewHolder(
    parent: ViewGroup,
    private val onMessageListener: MessageListAdapter.MessageListener
) : BaseMessageViewHolder(parent, false, onMessageListener) {
    /**
     * Assigned in createContentView; the init block attaches the retry click only if this is
     * already non-null when it runs.
     */
    private var binding: UnsupportedMessageBinding? = null

    init {
        binding?.let { bind ->
            bind.layoutAction?.setOnClickListener {
                onMessageListener.onRetryClicked()
            }
        }
    }

    /**
     * Nothing is read from the message, so every message of this kind looks the same.
     */
    override fun bindMessage(message: Message) {}

    override fun createContentView(parent: ViewGroup): View {
        val binding =
            UnsupportedMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        this.binding = binding
        return binding.root
    }
}

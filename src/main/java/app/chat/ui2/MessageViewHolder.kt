/*
 * Shows a partner's media message: a header image, an optional media mask with a duration,
 * optional text and an action label. A click on the mask or the action label, and a long press on
 * the root, are forwarded to the MessageListener with the bound message. bindMessage rebuilds
 * every visible part from the message each time, so a recycled holder keeps nothing from its last
 * message.
 */
package app.chat.ui2

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MessagePartnerMediaBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import chat.ui.MessageListAdapter.MessageListener
import com.h2.chat.data.model.Message
import com.evvezo.android.h2syncapp.R

class MessageViewHolder(
    parent: ViewGroup,
    onMessageListener: MessageListener
) : BaseMessageViewHolder(parent, false, onMessageListener) {

    /**
     * Assigned in createContentView. The click setup in init and all binding code reach it
     * null-safely.
     */
    private var binding: MessagePartnerMediaBinding? = null
    private val listener: MessageListener = onMessageListener

    init {
        // Always returns true, consuming the long press even when no message is bound.
        binding?.root?.setOnLongClickListener { v ->
            message?.also { listener.onMessageViewClicked(it, v!!) }
            true
        }
        binding?.imageMediaMask?.setOnClickListener {
            dispatchClick()
        }
        binding?.textAction?.setOnClickListener {
            dispatchClick()
        }
    }

    /**
     * Shared by the mask and the action label. It calls onMessageLongPressed and then
     * onMessageDeleted with the bound message, or does nothing if none is bound.
     */
    private fun dispatchClick() {
        message?.also {
            listener.onMessageLongPressed(it)
            listener.onMessageDeleted(it)
        }
    }

    private fun bindMedia(message: Message) {
        binding?.apply {
            // A non-empty pictureUrl marks a media message. A null or empty one hides both the
            // mask and the duration.
            message.pictureUrl?.takeIf {
                it.isNotEmpty()
            }?.apply {
                imageMediaMask.showWithTransition()
                textMediaDuration.showWithTransition()

                // A positive numbers value is shown as seconds, so 42 reads 00:42. A null or zero
                // value hides the duration that was shown just above.
                message.numbers
                    ?.takeIf { it > 0 }
                    ?.also {
                        textMediaDuration.showWithTransition()
                        textMediaDuration.text = DateUtils.formatElapsedTime(it.toLong())
                    } ?: run {
                    textMediaDuration.hideWithTransition()
                }
            } ?: run {
                imageMediaMask.hideWithTransition()
                textMediaDuration.hideWithTransition()
            }
        }
    }

    override fun bindMessage(message: Message) {
        binding?.apply {
            viewPool.loadImage(imageHeader, message.pictureUrl)
            bindMedia(message)

            // apply returns the non-null text, so the hide branch runs only when content is empty.
            message.content.takeIf { it.isNotEmpty() }?.apply {
                textMessage.showWithTransition()
                textMessage.text = this
                viewPool.animateText(textMessage)
            } ?: run {
                textMessage.hideWithTransition()
            }

            viewDivider.showWithTransition()
            textAction.showWithTransition()
            // Empty message text falls back to the tap_to_begin string resource. Otherwise the
            // text itself is shown.
            message.message.takeIf { it.isEmpty() }?.apply {
                textAction.setText(R.string.tap_to_begin)
            } ?: run {
                textAction.text = message.message
            }
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        MessagePartnerMediaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        ).also {
            binding = it
            return it.root
        }
    }
}

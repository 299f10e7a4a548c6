/*
 * Builds one chat message row, using the "mine" layout or the partner layout depending on isMine,
 * and places the subclass's content view into that layout's content container once, at
 * construction. Each bind then fills the shared parts: the send time, an optional reply quote
 * above the content, a retry error for own messages and an avatar for partner messages. Subclasses
 * supply createContentView, which runs from the base init before any subclass property
 * initializers, and bindMessage, which runs first in each bind. Taps, long presses and retry
 * clicks are forwarded to the MessageListener.
 */
package app.chat.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import app.binding.ItemMessageReplyQuoteBinding
import app.binding.MessageBaseMineBinding
import app.binding.PartnerMessageBinding
import app.chat.pool.ViewPool
import app.datetime.DateUtils2
import app.format2.formatWithSkeleton
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import app.ui.util.KeyboardUtils
import chat.ui.MessageListAdapter
import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.item.MessageListItem
import com.h2.chat.data.item.MessageMineItem
import com.h2.chat.data.item.MessagePartnerItem
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute
import com.h2.chat.model.data.ReplyMessage
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader
import java.util.Date

/**
 * Both bindings are inflated by default, but only the one chosen by isMine becomes itemView; the
 * other is never attached.
 */
abstract class BaseMessageViewHolder(
    private val parent: ViewGroup,
    private val isMine: Boolean,
    private val onMessageListener: MessageListAdapter.MessageListener,
    private val mineBinding: MessageBaseMineBinding = MessageBaseMineBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    private val partnerBinding: PartnerMessageBinding = PartnerMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : ItemViewHolder<MessageListItem>(if (isMine) mineBinding.root else partnerBinding.root) {

    // second view of the content container, or the container itself when there is none
    open val contentView: View
        get() = if (isMine) {
            // allViews yields the container itself first, so index 1 is the first descendant,
            // which is the view added in setUpContentContainer.
            mineBinding.layoutMineContent.allViews.elementAtOrElse(1) { mineBinding.layoutMineContent }
        } else {
            partnerBinding.layoutPartnerContent.allViews.elementAtOrElse(1) { partnerBinding.layoutPartnerContent }
        }

    protected val viewPool by lazy {
        ViewPool()
    }

    /**
     * Set before the null check in bind, so it becomes null after binding an item that has no
     * message.
     */
    protected var message: Message? = null
        private set

    init {
        // A tap anywhere on the row calls onLoadMoreClicked, not a per-message action.
        itemView.setOnClickListener(::onItemClick)
        setUpContentContainer()
    }

    abstract fun createContentView(parent: ViewGroup): View

    private fun setUpContentContainer() {
        val container = (if (isMine) mineBinding.layoutMineContent else partnerBinding.layoutPartnerContent)!!
        // Clears any children from the layout so the subclass view is the container's only child,
        // which the contentView lookup depends on.
        container.removeAllViews()
        val contentView = createContentView(container)
        container.addView(contentView)


        // The set is cloned after addView so it includes the new view and can constrain it by its
        // id.
        val constraint = ConstraintSet()
        constraint.clone(container)
        // Own messages are pinned to the end edge and partner messages to the start edge.
        if (isMine) {
            constraint.connect(contentView.id, ConstraintSet.END, container.id, ConstraintSet.END)
        } else {
            constraint.connect(contentView.id, ConstraintSet.START, container.id, ConstraintSet.START)
        }
        constraint.applyTo(container)
    }

    abstract fun bindMessage(message: Message)

    override fun bind(data: MessageListItem) {
        val message = data.message
        this.message = message
        // With no message, bind returns early and time, quote, error and avatar keep whatever an
        // earlier bind set.
        if (message == null) {
            return
        }
        bindMessage(message)
        bindTime(message.createdAt, message.status)
        if (isMine) {
            // The casts assume a MessageMineItem whenever isMine and a MessagePartnerItem
            // otherwise; a mismatched item throws ClassCastException.
            bindMineError(message.status, data as MessageMineItem)
            bindTopContent(message, mineBinding.layoutMineTopContent)
        } else {
            bindTopContent(message, partnerBinding.layoutPartnerTopContent)
            bindAvatar((data as MessagePartnerItem).avatarUrl)
        }
    }

    private fun bindMineError(status: MessageStatus?, messageMineItem: MessageMineItem) {
        if (status == MessageStatus.FAIL) {
            mineBinding.textMineError.showWithTransition()
            // The retry listener is only set on failure and stays attached after the error is
            // hidden.
            mineBinding.textMineError.setOnClickListener { onRetryClick(messageMineItem, it) }
        } else {
            mineBinding.textMineError.hideWithTransition()
        }
    }

    private fun bindAvatar(avatarUrl: String?) {
        ImageLoader.from(itemView.context)
            .loadUrl(avatarUrl)
            .errorRes(R.drawable.ic_default_profile)
            .centerCrop()
            .into(partnerBinding.imagePartnerHead)
    }

    private fun bindTopContent(message: Message, layoutTopContainer: FrameLayout) {
        val topContent = createReplyView(message)
        // A new quote replaces the previous one; when there is none, the old child is hidden but
        // not removed.
        if (topContent != null) {
            layoutTopContainer.removeAllViews()
            layoutTopContainer.addView(topContent)
            layoutTopContainer.showWithTransition()
        } else {
            layoutTopContainer.hideWithTransition()
        }
    }

    protected open fun createReplyView(message: Message): View? {
        val replyMessage = message.replyMessage
        if (replyMessage != null) {
            // Inflated against the row's parent for layout params without being attached;
            // bindTopContent adds it to the top container.
            val binding = ItemMessageReplyQuoteBinding.inflate(LayoutInflater.from(itemView.context), parent, false)
            // A deleted or missing original shows an error text and hides both images.
            if (replyMessage.isNotExist) {
                binding.textQuote.text = itemView.context.getString(R.string.message_reply_get_message_error)
                binding.imageQuote.hideWithTransition()
                binding.imageIconQuote.hideWithTransition()
            } else {
                when (replyMessage.attribute) {
                    CommentAttribute.RawMessage,
                    CommentAttribute.Template,
                    CommentAttribute.ObvoNia,
                    CommentAttribute.Media -> {
                        // The HTML content is turned into a Spanned and then into a plain String,
                        // so markup is not shown as styled text.
                        binding.textQuote.text = replyMessage.content.toSpannedHtml().toString()
                        replyMessage.thumbnail?.let {
                            if (it.isNotEmpty()) {
                                loadImage(it, binding.imageQuote)
                            }
                        }
                    }
                    CommentAttribute.Photo -> {
                        replyMessage.thumbnail?.let {
                            if (it.isNotEmpty()) {
                                loadImage(it, binding.imageQuote)
                            }
                        }
                    }
                    CommentAttribute.Sticker -> {
                        // Sticker content is an image URL rather than text, so nothing is written
                        // to textQuote.
                        if (replyMessage.content.isNotEmpty()) {
                            loadImage(replyMessage.content, binding.imageQuote)
                        }
                    }
                    CommentAttribute.PDF -> {
                        binding.textQuote.text = replyMessage.content
                        binding.imageIconQuote.setImageResource(R.drawable.ic_reply_pdf_doc)
                        binding.imageIconQuote.showWithTransition()
                    }
                    CommentAttribute.Audio -> {
                        binding.textQuote.text = itemView.context.getString(R.string.message_reply_voice_message)
                        binding.imageIconQuote.setImageResource(R.drawable.ic_reply_mic)
                        binding.imageIconQuote.showWithTransition()
                    }
                    else -> return null
                }
            }
            binding.root.setOnClickListener { onReplyClick(replyMessage, it) }
            // Returning true consumes the long press, so the row's own click does not also fire.
            binding.root.setOnLongClickListener {
                return@setOnLongClickListener onReplyLongClick(message, it)
            }
            return binding.root
        } else {
            return null
        }
    }

    /**
     * Pixel sizes come from dp via KeyboardUtils. The view is shown straight away, without waiting
     * for the load to finish.
     */
    private fun loadImage(url: String, imageView: ImageView) {
        ImageLoader.from(itemView.context)
            .loadUrl(url)
            .roundedBorder(KeyboardUtils.dpToPx(4), KeyboardUtils.dpToPx(1), ContextCompat.getColor(itemView.context, R.color.gray_250))
            .into(imageView)
        imageView.showWithTransition()
    }

    private fun bindTime(createdAt: Date?, status: MessageStatus?) {
        val textSendTime = if (isMine) mineBinding.textMineSendTime else partnerBinding.textPartnerSendTime
        // Both times are truncated to the minute, so the comparison below works at minute
        // precision.
        val now = DateUtils2().truncateToMinute(Date())
        val sendAt = createdAt?.let { DateUtils2().truncateToMinute(it) }

        when {
            // && binds tighter than ||. For example, a message created at 10:04:59 with now at
            // 10:05:10 compares 10:04 with 10:05 and shows its time, while one stamped in a later
            // minute than now falls through.
            sendAt != null && sendAt.before(now) || sendAt == now -> {
                // showing send at for messages sent in the previous minutes
                textSendTime.showWithTransition()
                textSendTime.text = createdAt!!.formatWithSkeleton(itemView.context, "hour_and_minute")
            }
            status == MessageStatus.FAIL -> // hide the time when message fail to send
                textSendTime.hideWithTransition()
            else -> textSendTime.makeInvisible() // hide the time when message is sending
        }
    }

    private fun onReplyClick(replyMessage: ReplyMessage, view: View) {
        onMessageListener.onMessageRead(replyMessage.id)
    }

    private fun onReplyLongClick(message: Message, view: View): Boolean {
        onMessageListener.onMessageViewClicked(message, contentView)
        return true
    }

    private fun onRetryClick(item: MessageMineItem, view: View) {
        // adapterPosition is read at click time, not when the row was bound.
        onMessageListener.onMineItemClicked(item, adapterPosition)
    }

    private fun onItemClick(view: View) {
        onMessageListener.onLoadMoreClicked()
    }

}

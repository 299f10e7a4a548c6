package app.chat.ui2

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemMessageStickerBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import chat.ui.MessageListAdapter
import com.h2.chat.data.model.Message
import imageloader.ImageLoader
import n1.g
import o1.h
import app.image2.a_2
import x0.q_2

/**
 * Shows a sticker loaded from the message content; unlike photos, no horizontal bias is applied.
 */
class StickerMessageViewHolder(
    parent: ViewGroup,
    isMine: Boolean,
    onMessageListener: MessageListAdapter.MessageListener
) : BaseMessageViewHolder(parent, isMine, onMessageListener) {
    private var binding: ItemMessageStickerBinding? = null

    init {
        binding?.let { bind ->
            bind.imageSticker?.setOnClickListener {
                message?.let {
                    onMessageListener.onMessageDeleted(it)
                }
            }
        }
        binding?.imageSticker?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                message?.let {
                    onMessageListener.onMessageViewClicked(it, v!!)
                }
                // The long press is consumed only while a message is bound.
                return message != null
            }
        })
    }

    override fun updateContentView(message: Message) {
        binding?.let { bind ->
            val context = bind.root.context

            // content, not url or thumbnail, is the image source here.
            ImageLoader.with(context).load(message.content)
                .listener(StickerLoadListener(bind))
                .into(bind.imageSticker)
        }
    }

    /**
     * Keeps exactly one of imageSticker and imageStickerDefault visible: e shows the default, f
     * the sticker. Both return false.
     */
    class StickerLoadListener(private val binding: ItemMessageStickerBinding) :
        g<Drawable> {
        override fun e(
            e: q_2?,
            model: Any?,
            target: h<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            binding.imageSticker.hideWithTransition()
            binding.imageStickerDefault.showWithTransition()
            return false
        }

        override fun f(
            resource: Drawable?,
            model: Any?,
            target: h<Drawable>?,
            dataSource: a_2?,
            isFirstResource: Boolean
        ): Boolean {
            binding.imageSticker.showWithTransition()
            binding.imageStickerDefault.hideWithTransition()
            return false
        }
    }

    /**
     * attachToRoot is false, so the caller adds the returned root; until this runs binding is null
     * and updateContentView does nothing.
     */
    override fun createContentView(parent: ViewGroup): View {
        val binding =
            ItemMessageStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        this.binding = binding
        return binding.root
    }
}

/*
 * Shows sticker messages by inflating a sticker layout and loading the image addressed by the
 * message content into it. StickerLoadListener switches between the sticker and a default view
 * depending on the load result. Taps and long taps on the sticker are forwarded to the listener
 * with the currently bound message.
 */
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
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class StickerMessageViewHolder(
    parent: ViewGroup,
    isMine: Boolean,
    onMessageListener: MessageListAdapter.MessageListener
) : BaseMessageViewHolder(parent, isMine, onMessageListener) {
    /**
     * Null until createContentView runs; bindMessage is a no-op while it is null, and the init
     * block attaches listeners only if it is set by then.
     */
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
                // The long click is consumed only when a message is bound; otherwise it falls
                // through.
                return message != null
            }
        })
    }

    override fun bindMessage(message: Message) {
        binding?.let { bind ->
            val context = bind.root.context

            // Here the content field is used as the image address, whereas photo messages load
            // their thumbnail field.
            ImageLoader.with(context).loadUrl(message.content)
                .listener(StickerLoadListener(bind))
                .into(bind.imageSticker)
        }
    }

    /**
     * Follows the same rule as the photo listener: a failed load hides the sticker and shows the
     * default view, and a successful load does the reverse. Both callbacks return false so that
     * Glide still updates the target.
     */
    class StickerLoadListener(private val binding: ItemMessageStickerBinding) :
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            binding.imageSticker.hideWithTransition()
            binding.imageStickerDefault.showWithTransition()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.imageSticker.showWithTransition()
            binding.imageStickerDefault.hideWithTransition()
            return false
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        val binding =
            ItemMessageStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        this.binding = binding
        return binding.root
    }
}

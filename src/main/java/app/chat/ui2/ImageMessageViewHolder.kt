/*
 * Displays photo messages. createContentView inflates the photo layout and keeps its binding, and
 * bindMessage loads the message thumbnail and aligns the card to the end or start edge according
 * to isMine. ImageLoadListener then switches between the photo and a default view depending on
 * whether the load succeeds. Clicks and long clicks on the photo are reported to the message
 * listener using the message held by the base class.
 */
package app.chat.ui2

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.MessagePhotoItemBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import chat.ui.MessageListAdapter
import com.h2.chat.data.model.Message
import imageloader.ImageLoader
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class ImageMessageViewHolder(
    parent: ViewGroup,
    private val isMine: Boolean,
    private val onMessageListener: MessageListAdapter.MessageListener
) : BaseMessageViewHolder(parent, isMine, onMessageListener) {

    /**
     * Null until createContentView runs; bindMessage does nothing while it is null, and the init
     * block wires listeners only if it is set by then.
     */
    private var binding: MessagePhotoItemBinding? = null

    init {
        binding?.let { bind ->
            bind.imageMessagePhoto?.setOnClickListener {
                val msg = message
                // The full url is preferred and the thumbnail is the fallback; if both are null,
                // the click reports nothing.
                val photoUri = message?.url ?: message?.thumbnail
                if (msg != null && photoUri != null) {
                    onMessageListener.onPhotoClicked(photoUri)
                    onMessageListener.onMessageDeleted(msg)
                }
            }
        }
        binding?.imageMessagePhoto?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                message?.let {
                    onMessageListener.onMessageViewClicked(it, v!!)
                }
                // Returning true consumes the long click, so it counts as handled only when a
                // message is bound.
                return message != null
            }
        })
    }

    override fun bindMessage(message: Message) {
        binding?.let { bind ->
            val context = bind.root.context

            // Only the thumbnail is loaded into the bubble, not the full url.
            ImageLoader.with(context).loadUrl(message.thumbnail)
                .listener(ImageLoadListener(bind))
                .into(bind.imageMessagePhoto)

            // This clones the parent's current constraints, changes only the card's horizontal
            // bias and reapplies them. A bias of 1 pushes the card to the end edge for the user's
            // own messages, and 0 pushes it to the start edge otherwise.
            val constraintSet = ConstraintSet()
            val parent = bind.cardView.parent as ConstraintLayout
            constraintSet.clone(parent)
            constraintSet.setHorizontalBias(bind.cardView.id, if (isMine) 1f else 0f)
            constraintSet.applyTo(parent)
        }
    }

    /**
     * Keeps exactly one of the photo and its default view visible: onLoadFailed shows the default,
     * onResourceReady the photo.
     */
    class ImageLoadListener(private val binding: MessagePhotoItemBinding) :
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            binding.imageMessagePhoto.hideWithTransition()
            binding.imageMessagePhotoDefault.showWithTransition()
            // Returning false lets Glide go on to handle the target itself, both here and in
            // onResourceReady.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.imageMessagePhoto.showWithTransition()
            binding.imageMessagePhotoDefault.hideWithTransition()
            return false
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        val binding =
            MessagePhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        this.binding = binding
        return binding.root
    }
}

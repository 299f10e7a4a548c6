/*
 * Binds a program collection entry for a template layout whose image visibility is fixed at
 * construction. The TextOnly type hides the image view, and every other type shows it. bind stores
 * the item, sets the name and still loads the image URL even when the view is hidden. A failed
 * load tints the image background gray, and a successful load makes it transparent. Taps forward
 * the last bound item to the listener as a node index or a link.
 */
package program.ui.holder

import android.graphics.drawable.Drawable
import app.binding.CollectionItemBinding3
import app.program.CollectionAdapter.OnCollectionItemListener
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.h2.program.model.data.TemplateType
import com.h2.program.model.item.ProgramCollectionItem
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class TemplateCollectionViewHolder(
    templateType: TemplateType,
    private val binding: CollectionItemBinding3,
    private val listener: OnCollectionItemListener,
) : ItemViewHolder<ProgramCollectionItem>(binding.root) {

    /**
     * This is null until the first bind, so an early tap matches neither item kind and is ignored.
     */
    private var item: ProgramCollectionItem? = null

    init {
        // bind never changes this visibility, so the holder keeps one template type's look for its
        // whole lifetime.
        if (templateType == TemplateType.TextOnly) {
            binding.imageCollection.hideWithTransition()
        } else {
            binding.imageCollection.showWithTransition()
        }
        itemView.setOnSingleTapListener {
            when (val item: ProgramCollectionItem? = this.item) {
                is ProgramCollectionItem.CollectionItem -> {
                    listener.onNodeClicked(item.nodeIndex)
                }

                is ProgramCollectionItem.ActionItem -> {
                    listener.onLinkClicked(item.linkUrl, item.isExternalBrowser)
                }

                else -> {}
            }
        }
    }

    override fun bind(data: ProgramCollectionItem) {
        item = data
        binding.textCollection.text = data.displayName
        ImageLoader.from(itemView.context)
            .loadUrl(data.imageUrl)
            .placeholderRes(R.drawable.ic_image_placeholder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.imageCollection.setBackgroundResource(R.color.gray_200)
                    // Returning false keeps Glide's own handling of the failed load; this listener
                    // only changes the background.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.imageCollection.setBackgroundResource(R.color.transparent)
                    return false
                }
            })
            .into(binding.imageCollection)
    }
}

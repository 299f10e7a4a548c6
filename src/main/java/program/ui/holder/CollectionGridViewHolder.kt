/*
 * Binds a program collection entry into a grid cell. bind stores the item, sets its name, picks
 * the image shape from the column count and loads the image URL. The tap listener is set once at
 * construction and reads whatever item the latest bind stored. It forwards that item to the shared
 * listener as either a node index or a link, so a tap before any bind does nothing. The image load
 * callbacks change only the image view's background colour.
 */
package program.ui.holder

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.CollectionItemBinding2
import app.program.CollectionAdapter.OnCollectionItemListener
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.h2.program.model.item.ProgramCollectionItem
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class CollectionGridViewHolder(
    private val binding: CollectionItemBinding2,
    private val gridColumns: Int,
    private val listener: OnCollectionItemListener,
) : ItemViewHolder<ProgramCollectionItem>(binding.root) {

    /**
     * This is null until the first bind and is replaced on each bind; the tap listener reads it.
     */
    private var item: ProgramCollectionItem? = null

    init {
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

    /**
     * Clones the parent's constraints, sets a new dimension ratio on the image, and applies the
     * result back. The parent must be a ConstraintLayout, or the cast throws.
     */
    private fun applySquareRatio(isSquare: Boolean) {
        (binding.imageCollection.parent as ConstraintLayout).let { parent ->
            val constraintSet = ConstraintSet()
            constraintSet.clone(parent)
            constraintSet.setDimensionRatio(
                com.evvezo.android.h2syncapp.R.id.image_collection, if (isSquare) "1:1" else "16:9"
            )
            constraintSet.applyTo(parent)
        }
    }

    override fun bind(data: ProgramCollectionItem) {
        item = data
        binding.textCollection.text = data.displayName
        // One column gives a wide 16:9 image, and any other count, for example 2 or 3, gives a
        // square 1:1 image.
        applySquareRatio(gridColumns != 1)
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
                    // Returning false lets Glide carry on with its usual failure handling for the
                    // target; this listener only adds the gray backdrop.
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

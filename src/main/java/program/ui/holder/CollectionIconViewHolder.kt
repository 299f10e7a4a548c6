/*
 * Binds a program collection entry as an icon with its name. bind stores the item, sets the name
 * and loads the image with a no-background placeholder. Taps use the stored item: a collection
 * item opens its node and an action item opens its link. Both kinds log the same tap_collection
 * event with the display name.
 */
package program.ui.holder

import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.binding.CollectionSectionBinding
import app.program.CollectionAdapter.OnCollectionItemListener
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import com.h2.program.model.item.ProgramCollectionItem
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class CollectionIconViewHolder(
    private val binding: CollectionSectionBinding,
    private val listener: OnCollectionItemListener,
) : ItemViewHolder<ProgramCollectionItem>(binding.root) {

    private var item: ProgramCollectionItem? = null

    init {
        itemView.setOnSingleTapListener {
            when (val item: ProgramCollectionItem? = this.item) {
                is ProgramCollectionItem.CollectionItem -> {
                    listener.onNodeClicked(item.nodeIndex)
                    // The event is logged after the listener call, and only the collection_name
                    // value differs between the two item kinds.
                    logEventWithParams(
                        eventName = "tap_collection",
                        bundleOf("collection_name" to item.displayName)
                    )
                }

                is ProgramCollectionItem.ActionItem -> {
                    listener.onLinkClicked(item.linkUrl, item.isExternalBrowser)
                    logEventWithParams(
                        eventName = "tap_collection",
                        bundleOf("collection_name" to item.displayName)
                    )
                }

                else -> {}
            }
        }
    }

    override fun bind(data: ProgramCollectionItem) {
        item = data
        binding.collectionName.text = data.displayName
        // No load listener is attached here, so unlike the grid holder the image background never
        // changes on success or failure.
        ImageLoader.from(itemView.context)
            .loadUrl(data.imageUrl)
            .placeholderRes(R.drawable.icon_collection_section_placeholder_no_bg)
            .into(binding.imageCollectionIcon)
    }
}

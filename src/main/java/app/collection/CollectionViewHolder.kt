/*
 * Shows a row as either a collection, with image and title, or a collection item, with item text.
 * Visibility is switched with transitions, and the row click is routed to the matching callback.
 */
package app.collection

import app.binding.CollectionItemBinding
import app.model.CollectionItem
import app.model.CollectionModel
import selection.model.ItemSelection
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.base.ItemViewHolder

class CollectionViewHolder(
    private val binding: CollectionItemBinding,
    private val onCollectionClicked: (CollectionModel) -> Unit,
    private val onCollectionItemClicked: (CollectionItem) -> Unit
) : ItemViewHolder<ItemSelection>(binding.root) {

    override fun bind(data: ItemSelection) {
        // The collection branch is tested first, so an ItemSelection with both fields set renders
        // as a collection. One with neither gets its click listener cleared.
        when {
            data.collection != null -> {
                binding.textCollectionItem.hideWithTransition()
                binding.imageCollection.showWithTransition()
                binding.textCollection.showWithTransition()
                binding.textCollection.text = data.name
                // Each bind replaces the listener set by the previous bind, so a click always
                // reports the data bound last.
                binding.root.setOnClickListener {
                    data.collection.let { collection -> onCollectionClicked(collection) }
                }
            }
            // Hides the collection image and title before showing the item text, so the two
            // layouts never appear together.
            data.collectionItem != null -> {
                binding.imageCollection.hideWithTransition()
                binding.textCollection.hideWithTransition()
                binding.textCollectionItem.showWithTransition()
                binding.textCollectionItem.text = data.name
                binding.root.setOnClickListener {
                    data.collectionItem.let { collectionItem -> onCollectionItemClicked(collectionItem) }
                }
            }
            else -> binding.root.setOnClickListener(null)
        }
    }
}

/*
 * Shows ItemSelection entries as collection rows. Every CollectionViewHolder it creates gets the
 * two constructor callbacks, so taps on a whole collection and on a single item both reach the
 * caller.
 */
package adapters.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CollectionItemBinding
import app.collection.CollectionViewHolder
import app.model.CollectionItem
import app.model.CollectionModel
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import selection.model.ItemSelection

/**
 * Both callbacks are held for the adapter's whole life and shared by all holders, so swapping them
 * means building a new adapter.
 */
class CollectionListAdapter(
    private val onCollectionClicked: (CollectionModel) -> Unit,
    private val onCollectionItemClicked: (CollectionItem) -> Unit,
) : BaseListAdapter<ItemSelection>() {
    override fun onBindItem(
        viewHolder: ItemViewHolder<ItemSelection>,
        position: Int,
    ) {
        // A null item from getItem leaves the holder unbound for this position.
        val itemModel = getItem(position)
        itemModel?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<ItemSelection> {
        val itemBinding = CollectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CollectionViewHolder(
            itemBinding,
            onCollectionClicked,
            onCollectionItemClicked,
        )
    }
}

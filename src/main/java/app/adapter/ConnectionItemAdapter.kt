/*
 * Displays a mixed list of connectable app or device rows, category headings and footer rows.
 * getItemViewType maps each item's class to a view type, onCreateViewHolder inflates the binding
 * and holder for that type, and onBindItem hands the item to that holder. Only app rows receive
 * the click callback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ConnectCategoryBinding
import app.binding.ConnectTypeBinding
import app.binding.ItemConnectFooterBinding
import app.item.CategoryItem
import app.item.ConnectItem
import app.item.ListItem
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter
import app.viewholder.AppItemViewHolder
import app.viewholder.HeaderViewHolder
import app.viewholder.TextItemViewHolder

class ConnectionItemAdapter(
    private val onItemClicked: (ConnectItem) -> Unit
) : BaseListAdapter<ListItem>() {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            // A null item falls back to the base adapter's type; onCreateViewHolder builds a
            // footer row for any type other than TYPE_APP or TYPE_CATEGORY.
            null -> super.getItemViewType(position)

            is ConnectItem -> TYPE_APP

            is CategoryItem -> TYPE_CATEGORY

            else -> TYPE_FOOTER
        }
    }

    override fun onBindItem(viewHolder: ItemViewHolder<ListItem>, position: Int) {
        val item = getItem(position)
        // For a null item the holder's views are not updated.
        if (item != null) {
            viewHolder.bind(item)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<ListItem> {
        val inflater = LayoutInflater.from(viewGroup.context)

        return when (viewType) {
            TYPE_APP -> {
                val binding = ConnectTypeBinding.inflate(inflater, viewGroup, false)
                AppItemViewHolder(binding, onItemClicked)
            }

            TYPE_CATEGORY -> {
                val binding = ConnectCategoryBinding.inflate(inflater, viewGroup, false)
                TextItemViewHolder(binding)
            }

            else -> {
                val binding = ItemConnectFooterBinding.inflate(inflater, viewGroup, false)
                HeaderViewHolder(binding)
            }
        }
    }

    companion object {
        /**
         * These values only need to be distinct from each other.
         */
        private const val TYPE_APP = 2
        private const val TYPE_CATEGORY = 1
        private const val TYPE_FOOTER = 3
    }
}

package app.viewholder

import app.binding.ItemConnectFooterBinding
import app.item.ListItem
import app.ui.base.ItemViewHolder

/**
 * The footer row of the connect list: its layout holds no bound views, so there is nothing to bind.
 */
internal class HeaderViewHolder(
    binding: ItemConnectFooterBinding
) : ItemViewHolder<ListItem>(binding.root) {

    override fun bind(data: ListItem) = Unit
}

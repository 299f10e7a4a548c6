package app.viewholder

import app.binding.ConnectCategoryBinding
import app.item.CategoryItem
import app.item.ListItem
import app.ui.base.ItemViewHolder

/**
 * A simple ViewHolder that displays text.
 *
 * @param binding The binding for the item view.
 */
internal class TextItemViewHolder(
    private val binding: ConnectCategoryBinding
) : ItemViewHolder<ListItem>(binding.root) {

    /**
     * Binds the specified data to the ViewHolder.
     *
     * @param data The data to bind.
     */
    override fun bind(data: ListItem) {
        // Data that is not a CategoryItem is ignored, so a recycled holder keeps its previous
        // text.
        when (data) {
            is CategoryItem -> binding.categoryText.setText(data.nameResId)
            else -> return
        }
    }
}

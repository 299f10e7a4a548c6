package app.diary.table

import app.binding.DiarySeparatorBinding
import app.ui.base.ItemViewHolder

/**
 * The divider row between diary groups: its layout shows nothing that depends on the item.
 */
class DiarySeparatorViewHolder<T>(binding: DiarySeparatorBinding) : ItemViewHolder<T>(binding.root) {
    override fun bind(data: T) = Unit
}

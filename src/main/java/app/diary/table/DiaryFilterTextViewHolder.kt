/*
 * Shows a filter group heading in the search filter list; only Group items set the title, and
 * other items leave the previous text.
 */
package app.diary.table

import app.binding.ItemDiarySearchFilterGroupBinding
import app.diary.list.ListItem
import app.ui.base.ItemViewHolder

internal class DiaryFilterTextViewHolder(
    private val binding: ItemDiarySearchFilterGroupBinding,
) : ItemViewHolder<ListItem>(binding.root) {
    override fun bind(data: ListItem) {
        if (data is ListItem.Group) {
            binding.textView.setText(data.titleResId)
        }
    }
}

/*
 * Shows a date section header in the diary list; the top separator is shown and the bottom one
 * hidden once at creation, and each bind only replaces the title with the item's date.
 */
package app.diary.table

import app.binding.ItemSectionTitleBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryListItem

internal class DiaryDateViewHolder(
    private val binding: ItemSectionTitleBinding,
) : ItemViewHolder<DiaryListItem>(binding.root) {
    init {
        binding.viewLineSeparatorTop.showWithTransition()
        binding.viewLineSeparatorBottom.hideWithTransition()
    }

    override fun bind(data: DiaryListItem) {
        binding.titleText.setText(data.date)
    }
}

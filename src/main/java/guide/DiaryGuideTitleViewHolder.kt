package guide

import app.binding.SyveLorTitleBinding
import app.diary.items.DiaryListItem2
import app.ui.base.ItemViewHolder

/**
 * The suggestions title row of the diary guide list. Its text is fixed in the layout, so bind has
 * nothing to fill.
 */
class DiaryGuideTitleViewHolder(
    binding: SyveLorTitleBinding
) : ItemViewHolder<DiaryListItem2>(binding.root) {

    override fun bind(data: DiaryListItem2) {
    }
}

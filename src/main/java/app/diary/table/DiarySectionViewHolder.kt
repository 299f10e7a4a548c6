/*
 * Binds a section title in the diary filter list. For an insulin group it sets the title text and
 * sizes the top spacer, using the normal dimension for the first group and the section height for
 * later ones. Other items are ignored.
 */
package app.diary.table

import app.binding.ItemDiaryFilterSectionTitleBinding
import app.diary.list.ListItem
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R

class DiarySectionViewHolder(private val binding: ItemDiaryFilterSectionTitleBinding) :
    ItemViewHolder<ListItem>(binding.root) {

    override fun bind(data: ListItem) {
        if (data !is ListItem.InsulinGroup) return
        val dimenResId =
            if (data.isFirstItem) R.dimen.normal else R.dimen.diary_filter_section_height
        val layoutParams = binding.spaceTop.layoutParams
        layoutParams.height = itemView.context.resources.getDimensionPixelSize(dimenResId)
        // Assigning the params back makes the spacer apply its new height.
        binding.spaceTop.layoutParams = layoutParams
        binding.textSectionTitle.setText(data.titleResId)
    }
}

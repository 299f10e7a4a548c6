/*
 * Sets the feeling list header title from a FeelingHeaderItem's string resource; other
 * DiaryFeelingListItem kinds leave the view unchanged.
 */
package app.diary.ui

import app.binding.FeelingHeaderBinding
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryFeelingListItem
import com.h2.diary.data.item.FeelingHeaderItem

class FeelingHeaderViewHolder(private val binding: FeelingHeaderBinding) :
    ItemViewHolder<DiaryFeelingListItem>(binding.root) {

    override fun bind(data: DiaryFeelingListItem) {
        if (data is FeelingHeaderItem) {
            binding.textFeelingTitle.setText(data.titleResId)
        }
    }
}

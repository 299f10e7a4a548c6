/*
 * Binds the edit row of the feeling list. bind sets the row's text from the EditFeelingItem's
 * resource id and shows the top divider only when the item asks for it. A tap anywhere on the row
 * runs editFeelingAction, if one was given.
 */
package app.diary.ui

import app.binding.EditItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryFeelingListItem
import com.h2.diary.data.item.EditFeelingItem

class FeelingEditViewHolder(
    private val binding: EditItemBinding,
    private val editFeelingAction: (() -> Unit)?,
) : ItemViewHolder<DiaryFeelingListItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            editFeelingAction?.invoke()
        }
    }

    override fun bind(data: DiaryFeelingListItem) {
        if (data is EditFeelingItem) {
            binding.textEditCurrent.setText(data.resId)
            if (data.isDisplayDivider) {
                showWithTransition(binding.viewBaseInfoTopDivider)
            } else {
                hideWithTransition(binding.viewBaseInfoTopDivider)
            }
        }
    }
}

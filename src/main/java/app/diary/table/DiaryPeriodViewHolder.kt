/*
 * Shows a meal period card title in the diary list by mapping the item's period to a string
 * resource; items that are not period items leave the title unchanged.
 */
package app.diary.table

import app.binding.DiaryPeriodItemBinding
import app.ui.base.ItemViewHolder
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.item.DiaryListItem
import com.h2.diary.data.item.DiaryListPeriodItem

internal class DiaryPeriodViewHolder(
    private val binding: DiaryPeriodItemBinding,
) : ItemViewHolder<DiaryListItem>(binding.root) {
    override fun bind(data: DiaryListItem) {
        if (data is DiaryListPeriodItem) {
            binding.textCardTitle.setText(
                DiaryPeriodType.toStringResId(data.period),
            )
        }
    }
}

/*
 * Shows the footer under diary search results: a limit hint with the item's totalLimit when it is
 * positive, otherwise an empty string, so a totalLimit of 0 clears text left from a previous bind.
 */
package app.diary.table

import app.binding.DiaryTableFooterItemBinding
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryTableFooterItem
import com.h2.diary.data.item.DiaryTableItem
import com.evvezo.android.h2syncapp.R

internal class DiaryFooterViewHolder(
    private val binding: DiaryTableFooterItemBinding,
) : ItemViewHolder<DiaryTableItem>(binding.root) {
    override fun bind(data: DiaryTableItem) {
        if (data is DiaryTableFooterItem) {
            binding.footerText.text = if (data.totalLimit > 0) {
                itemView.context.getString(R.string.diary_search_results_limit_hint, data.totalLimit)
            } else {
                ""
            }
        }
    }
}

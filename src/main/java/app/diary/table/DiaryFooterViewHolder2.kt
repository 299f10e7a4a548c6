/*
 * Shows the footer row of the diary list. A footer item with a positive total limit shows a hint
 * built from that limit, any other footer item hides the hint, and items of other types are left
 * untouched.
 */
package app.diary.table

import app.binding.ItemDiaryListFooterBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryListFooterItem
import com.h2.diary.data.item.DiaryListItem
import com.evvezo.android.h2syncapp.R

class DiaryFooterViewHolder2(private val binding: ItemDiaryListFooterBinding) :
    ItemViewHolder<DiaryListItem>(binding.root) {

    override fun bind(data: DiaryListItem) {
        if (data !is DiaryListFooterItem) {
            return
        }

        // A limit of zero or below hides the hint. A limit of 50, for example, is passed as the
        // argument to the formatted string resource.
        if (data.totalLimit > 0) {
            binding.textFooterHint.showWithTransition()
            binding.textFooterHint.text = itemView.context.getString(
                R.string.diary_search_results_limit_hint,
                data.totalLimit
            )
        } else {
            binding.textFooterHint.hideWithTransition()
        }
    }
}

/*
 * Binds the empty-state row shown in a list of daily items when there are no diary entries. The
 * title visibility and message text are chosen from the item's flags. Items of other types leave
 * the views unchanged.
 */
package dashboard.viewholder

import app.binding.NoDiaryDataBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.NoDiaryItem
import com.evvezo.android.h2syncapp.R

class NoDiaryViewHolder(
    private val binding: NoDiaryDataBinding
) : ItemViewHolder<CGMDailyItem>(binding.root) {

    override fun bind(data: CGMDailyItem) {
        val context = itemView.context
        if (data is NoDiaryItem) {
            // The flags are checked in order, so isFriend wins over isComparisonMode. A friend
            // view shows the title with the time-range message. Comparison mode hides the title
            // and shows the basket message. Otherwise, the title and the general empty-state text
            // are shown.
            if (data.isFriend) {
                binding.textEmptyDiaryTitle.showWithTransition()
                binding.textEmptyDiaryContent.text = context.getString(
                    R.string.no_diaies_in_the_current_time_range
                )
            } else if (data.isComparisonMode) {
                binding.textEmptyDiaryTitle.hideWithTransition()
                binding.textEmptyDiaryContent.setText(R.string.cgm_compare_basket_empty_state)
            } else {
                binding.textEmptyDiaryTitle.showWithTransition()
                binding.textEmptyDiaryContent.setText(R.string.cgm_diary_empty_state_desc)
            }
        }
    }
}

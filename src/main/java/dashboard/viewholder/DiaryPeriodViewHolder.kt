/*
 * Binds a diary-period header row in a list of daily items. The title shows the label resource for
 * the item's period and is grayed out when the item is in empty mode.
 */
package dashboard.viewholder

import androidx.core.content.ContextCompat
import app.binding.DiaryPeriodItemBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.CGMDiaryListPeriodItem
import com.h2.diary.data.annotation.DiaryPeriodType
import com.evvezo.android.h2syncapp.R

class DiaryPeriodViewHolder(
    private val binding: DiaryPeriodItemBinding
) : ItemViewHolder<CGMDailyItem>(binding.root) {

    /**
     * This is captured once at construction. On recycling, the non-empty branch can then restore
     * the layout's original color state after an earlier bind set it to gray.
     */
    private val defaultTitleColors = binding.textCardTitle.textColors

    override fun bind(data: CGMDailyItem) {

        if (data is CGMDiaryListPeriodItem) {
            binding.textCardTitle.setText(DiaryPeriodType.toStringResId(data.period))
            if (data.isEmptyMode) {
                binding.textCardTitle.setTextColor(ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_600))
            } else {
                binding.textCardTitle.setTextColor(defaultTitleColors)
            }
        }
    }
}

package dashboard.viewholder

import app.binding.CgmDiaryFooterBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem

/**
 * The fixed footer under the CGM day's diary list; it shows the same content for every day.
 */
class DiaryFooterViewHolder(binding: CgmDiaryFooterBinding) : ItemViewHolder<CGMDailyItem>(binding.root) {
    override fun bind(data: CGMDailyItem) = Unit
}

/*
 * Shows the add-diary and compare buttons of the daily dashboard and forwards their clicks to a
 * DiaryButtonsClickListener.
 */
package dashboard.viewholder

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.binding.CgmDiaryButtonsBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.DiaryButtonsItem

@StabilityInferred(parameters = 0)
class DiaryButtonsViewHolder(
    private val binding: CgmDiaryButtonsBinding,
    private val clickListener: DiaryButtonsClickListener
) : ItemViewHolder<CGMDailyItem>(binding.root) {
    interface DiaryButtonsClickListener {
        fun onCompareClick()
        fun onAddDiaryClick()
    }

    /**
     * Only a DiaryButtonsItem changes the buttons; other items leave them as they were. GONE
     * removes a hidden button from the layout so it leaves no gap.
     */
    override fun bind(data: CGMDailyItem) {
        if (data is DiaryButtonsItem) {
            binding.run {
                buttonAddDiary.visibility =
                    if (data.isAddDiaryButtonVisible) View.VISIBLE else View.GONE
                buttonDiaryComparison.visibility =
                    if (data.isCompareButtonVisible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Handlers are attached once at construction and do not depend on the bound item.
     */
    init {
        binding.run {
            buttonAddDiary.setOnClickListener {
                clickListener.onAddDiaryClick()
            }
            buttonDiaryComparison.setOnClickListener {
                clickListener.onCompareClick()
            }
        }
    }
}

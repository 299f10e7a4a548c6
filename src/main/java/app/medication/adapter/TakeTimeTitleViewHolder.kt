/*
 * A collapsible take-time section header: bind keeps the TakeTimeTitle and shows its title and
 * arrow, and a tap reports the kept title's type.
 */
package app.medication.adapter

import androidx.compose.runtime.internal.StabilityInferred
import app.binding.ItemTakeTimeTitleBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.MedicineReminderDetailItem
import com.h2.medication.model.item.MedicineReminderDetailItem.TakeTimeTitle

@StabilityInferred(parameters = 0)
class TakeTimeTitleViewHolder(
    private val binding: ItemTakeTimeTitleBinding,
    private val onTakeTimeMealTitleClick: (TakeTimeTitle.Type) -> Unit
) : ItemViewHolder<MedicineReminderDetailItem>(binding.root) {

    private var takeTimeTitle: TakeTimeTitle? = null

    init {
        itemView.setOnClickListener {
            // Before the first bind nothing is stored, so a tap does nothing.
            takeTimeTitle?.let {
                onTakeTimeMealTitleClick(it.type)
            }
        }
    }

    override fun bind(data: MedicineReminderDetailItem) {
        if (data !is TakeTimeTitle) return
        takeTimeTitle = data
        binding.titleText.setText(data.titleResId)
        // Expanded sections turn the arrow 180 degrees; resetting it to 0 otherwise matters
        // because rows are recycled.
        binding.arrowImage.rotation = if (data.isExpand) 180f else 0f
    }
}

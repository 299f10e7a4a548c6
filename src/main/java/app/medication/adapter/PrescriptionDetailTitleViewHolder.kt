/*
 * Renders a prescription detail group title with an optional hint line beneath it. bind acts only
 * on TitleItem: it sets the title from its resource id. It shows the hint only when hintResId is
 * non-null and hides it otherwise, so a reused row never keeps an earlier hint.
 */
package app.medication.adapter

import app.binding.MedicineReminderGroupTitleBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.medication.model.item.PrescriptionDetailItem

/**
 * Prescription Detail view holder.
 */
class PrescriptionDetailTitleViewHolder(
    private val binding: MedicineReminderGroupTitleBinding
) : ItemViewHolder<PrescriptionDetailItem>(binding.root) {

    override fun bind(data: PrescriptionDetailItem) {
        if (data !is PrescriptionDetailItem.TitleItem) {
            return
        }
        binding.textGroupTitle.setText(data.titleResId)
        if (data.hintResId == null) {
            binding.textGroupHint.hideWithTransition()
        } else {
            binding.textGroupHint.showWithTransition()
            binding.textGroupHint.setText(data.hintResId)
        }
    }
}

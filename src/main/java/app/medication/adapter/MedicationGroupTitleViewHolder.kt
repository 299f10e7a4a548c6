/*
 * Shows a group heading row in the medication list. bind acts only on GroupTitle items and sets
 * the heading from their resource id. Any other MedicationListItem leaves the view unchanged.
 */
package app.medication.adapter

import app.binding.MedicationTitleBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.MedicationListItem

/**
 * Medication group title view holder.
 */
class MedicationGroupTitleViewHolder(
    private val binding: MedicationTitleBinding
) : ItemViewHolder<MedicationListItem>(binding.root) {

    override fun bind(data: MedicationListItem) {
        if (data !is MedicationListItem.GroupTitle) {
            return
        }
        binding.textView.setText(data.titleResId)
    }
}

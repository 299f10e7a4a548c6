/*
 * Binds a group-title row in the medicine reminder detail list by setting its text from the item's
 * string resource, and ignores every other item kind.
 */
package app.medication.adapter

import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.MedicineReminderDetailItem
import app.binding.MedicineReminderGroupTitleBinding

class MedicineGroupTitleViewHolder(
    private val binding: MedicineReminderGroupTitleBinding
): ItemViewHolder<MedicineReminderDetailItem>(binding.root) {
    override fun bind(data: MedicineReminderDetailItem) {
        if (data !is MedicineReminderDetailItem.GroupTitle) return
        binding.textGroupTitle.setText(data.titleResId)
    }
}

/*
 * Acts as a view holder for a rule row in the reminder detail list whose layout needs no item
 * data.
 */
package app.medication.adapter

import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.MedicineReminderDetailItem
import app.binding.MedicineReminderRuleItemBinding

class PlaceholderViewHolder(
    binding: MedicineReminderRuleItemBinding
) : ItemViewHolder<MedicineReminderDetailItem>(binding.root) {
    override fun bind(data: MedicineReminderDetailItem) {
        // Nothing to bind
    }
}

/*
 * Holds a medicine reminder list row whose only behavior is reporting taps on the whole row
 * through onClicked. bind reads nothing from the item, so the row shows the layout as inflated.
 */
package app.medication.adapter

import android.view.View
import app.binding.ItemMedicineListBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.MedicineReminderListItem

/**
 * Medicine reminder list view holder.
 */
class MedicineReminderListViewHolder(
    binding: ItemMedicineListBinding,
    private val onClicked: () -> Unit
) : ItemViewHolder<MedicineReminderListItem>(binding.root) {

    init {
        itemView.setOnClickListener(this::handleClick)
    }

    private fun handleClick(view: View) {
        onClicked()
    }

    override fun bind(data: MedicineReminderListItem) {
    }
}

/*
 * Shows the empty-medicine layout as a fixed row in prescription detail lists. bind ignores the
 * item, so every instance of this row looks the same.
 */
package app.medication.adapter

import app.binding.PrescriptionEmptyMedicineBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.PrescriptionDetailItem

/**
 * Prescription Detail view holder.
 */
class PrescriptionDetailPlaceholderViewHolder(
    binding: PrescriptionEmptyMedicineBinding
) : ItemViewHolder<PrescriptionDetailItem>(binding.root) {

    override fun bind(data: PrescriptionDetailItem) {
        // do nothing
    }
}

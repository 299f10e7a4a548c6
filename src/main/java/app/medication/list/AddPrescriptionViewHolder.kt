/*
 * A header row for the prescription list that calls the supplied callback, with no arguments, when
 * the row is tapped anywhere.
 */
package app.medication.list

import android.view.View
import app.binding.PrescriptionHeaderBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.PrescriptionListItem

class AddPrescriptionViewHolder(
        binding: PrescriptionHeaderBinding,
        private val onAddPrescriptionClicked: () -> Unit
) : ItemViewHolder<PrescriptionListItem>(
        binding.root
) {
    init {
        itemView.setOnClickListener(::onRowClick)
    }

    /**
     * Nothing here reads the item, so every bind shows the same row.
     */
    override fun bind(data: PrescriptionListItem) {
    }

    private fun onRowClick(view: View) {
        onAddPrescriptionClicked()
    }
}

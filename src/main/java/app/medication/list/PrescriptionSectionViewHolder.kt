/*
 * A header row in the prescription list that shows the title of a Section item.
 */
package app.medication.list

import app.binding.PrescriptionSectionBinding2
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.PrescriptionListItem

class PrescriptionSectionViewHolder(
        private val binding: PrescriptionSectionBinding2
) : ItemViewHolder<PrescriptionListItem>(
    binding.root
) {

    override fun bind(data: PrescriptionListItem) {
        // Other item types are ignored, so a recycled row keeps its previous title.
        when (data) {
            is PrescriptionListItem.Section -> binding.titleText.setText(data.title)
            else -> Unit
        }
    }
}

/*
 * A prescription-detail row that shows the add-medicine label and calls the onClicked lambda on
 * any tap of the row.
 */
package app.medication.adapter

import androidx.compose.runtime.internal.StabilityInferred
import app.binding.ItemMedicineListBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.PrescriptionDetailItem

@StabilityInferred(parameters = 0)
class AddMedicineViewHolder(
    private val binding: ItemMedicineListBinding,
    private val onClicked: () -> Unit
) : ItemViewHolder<PrescriptionDetailItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            onClicked()
        }
    }

    override fun bind(data: PrescriptionDetailItem) {
        // Other PrescriptionDetailItem types are ignored, leaving whatever text the recycled view
        // already had.
        when (data) {
            is PrescriptionDetailItem.AddMedicineItem -> {
                binding.textUpdateMedicineList.setText(data.titleResId)
            }
            else -> {}
        }
    }
}

/*
 * A list row that shows only a medicine's name, which is reset on every bind.
 */
package app.medication.list

import app.binding.PrescriptionMedicineBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.data.Medicine

class MedicineNameViewHolder(
    private val binding: PrescriptionMedicineBinding
) : ItemViewHolder<Medicine>(
    binding.root
) {
    override fun bind(data: Medicine) {
        binding.text.setText(data.name)
    }
}

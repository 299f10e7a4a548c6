/*
 * A list row that shows the add-custom-medicine title and reports every tap to
 * MedicationListAdapter.Listener.onAddCustomClicked.
 */
package app.medication.adapter

import androidx.compose.runtime.internal.StabilityInferred
import app.binding.AddCustomMedicationTitleBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.MedicationListItem
import medication.adapters.MedicationListAdapter

@StabilityInferred(parameters = 0)
class AddCustomMedicineViewHolder(
    private val binding: AddCustomMedicationTitleBinding,
    private val listener: MedicationListAdapter.Listener
) : ItemViewHolder<MedicationListItem>(binding.root) {

    /**
     * The click listener is set once here, not in bind, so a recycled row keeps a single listener
     * whatever item it shows.
     */
    init {
        itemView.setOnClickListener {
            listener.onAddCustomClicked()
        }
    }

    override fun bind(data: MedicationListItem) {
        when (data) {
            is MedicationListItem.AddCustomMedicine -> {
                binding.titleText.setText(data.titleResId)
            }

            else -> {}
        }
    }
}

/*
 * Fills a list of custom medicine units using the same row layout as the category list. Each new
 * row gets a unit holder that keeps the unit click callback for its lifetime, and binding hands
 * the holder the item found at the row's position.
 */
package medication.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CustomMedicationTypeItemBinding
import app.medication.adapter.CustomMedicineUnitViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.medication.model.item.CustomMedicineUnitItem

public class CustomMedicineUnitAdapter(
    private val onUnitClicked: (MedicineUnitType) -> Unit,
) : BaseListAdapter<CustomMedicineUnitItem>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<CustomMedicineUnitItem> {
        val binding =
            CustomMedicationTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomMedicineUnitViewHolder(binding, onUnitClicked)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<CustomMedicineUnitItem>,
        position: Int
    ) {
        // When getItem returns null, bind is not called and the holder's earlier content stays on
        // screen.
        getItem(position)?.let { item ->
            viewHolder.bind(item)
        }
    }
}

/*
 * Renders one selectable custom medicine unit row and reports taps back to its owner. bind stores
 * the item, sets its unit title and swaps white and primary green between the text and the
 * background according to isSelected. The click listener is registered once in init and forwards
 * the stored item's unitType to onUnitClicked.
 */
package app.medication.adapter

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.CustomMedicationTypeItemBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.medication.model.item.CustomMedicineUnitItem
import com.evvezo.android.h2syncapp.R

/**
 * Custom medicine unit view holder.
 */
class CustomMedicineUnitViewHolder(
    private val binding: CustomMedicationTypeItemBinding,
    private val onUnitClicked: (MedicineUnitType) -> Unit
) : ItemViewHolder<CustomMedicineUnitItem>(binding.root) {

    /**
     * Last bound item. It is null before the first bind, so early taps are ignored.
     */
    private var item: CustomMedicineUnitItem? = null

    init {
        itemView.setOnClickListener(this::handleClick)
    }

    private fun handleClick(view: View) {
        item?.also { data ->
            onUnitClicked(data.unitType)
        }
    }

    override fun bind(data: CustomMedicineUnitItem) {
        item = data
        binding.textCustomMedicationType.setText(data.unitType.titleResId)
        // For a selected unit the text is white on a green background; for an unselected one it is
        // green on white.
        val textColor = ContextCompat.getColor(
            itemView.context,
            if (data.isSelected) R.color.white else R.color.primary_green
        )
        val backgroundColor = ContextCompat.getColor(
            itemView.context,
            if (!data.isSelected) R.color.white else R.color.primary_green
        )
        binding.textCustomMedicationType.setTextColor(textColor)
        binding.container.setBackgroundColor(backgroundColor)
    }
}

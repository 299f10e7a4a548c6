/*
 * Renders one selectable custom medicine category row and reports taps back to its owner. bind
 * stores the item, sets the title and swaps white and primary green between the text and the
 * background according to isSelected. The click listener is set once in init; it reads the stored
 * item and passes its category to onTypeClicked.
 */
package app.medication.adapter

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.CustomMedicationTypeItemBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.item.CustomMedicineCategoryItem
import com.evvezo.android.h2syncapp.R

/**
 * Custom medicine type view holder.
 */
class CustomMedicineCategoryViewHolder(
    private val binding: CustomMedicationTypeItemBinding,
    private val onTypeClicked: (CustomMedicineCategory) -> Unit
) : ItemViewHolder<CustomMedicineCategoryItem>(binding.root) {

    /**
     * Last bound item. It stays null until bind runs, so a tap before the first bind does nothing.
     */
    private var item: CustomMedicineCategoryItem? = null

    init {
        itemView.setOnClickListener(this::handleClick)
    }

    private fun handleClick(view: View) {
        item?.also { data ->
            onTypeClicked(data.category)
        }
    }

    override fun bind(data: CustomMedicineCategoryItem) {
        item = data
        binding.textCustomMedicationType.setText(data.category.titleResId)
        // When selected, the text is white on green; otherwise it is green on white. Text and
        // background always get opposite colors.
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

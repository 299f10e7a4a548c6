/*
 * Fills a list of custom medicine categories: each row inflates the shared custom medication type
 * layout and wraps it in a category holder. The holder gets the click callback once, when it is
 * created, and onBindItem later fills it with the item at its position.
 */
package medication.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CustomMedicationTypeItemBinding
import app.medication.adapter.CustomMedicineCategoryViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.item.CustomMedicineCategoryItem

public class CustomMedicineCategoryAdapter(
    private val onTypeClicked: (CustomMedicineCategory) -> Unit,
) : BaseListAdapter<CustomMedicineCategoryItem>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<CustomMedicineCategoryItem> {
        val binding =
            CustomMedicationTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomMedicineCategoryViewHolder(binding, onTypeClicked)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<CustomMedicineCategoryItem>,
        position: Int
    ) {
        // A null item skips binding, so the row keeps whatever it last showed.
        getItem(position)?.let { item ->
            viewHolder.bind(item)
        }
    }
}

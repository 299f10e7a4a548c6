/*
 * A list row that passes every tap on the whole row to the supplied callback, with no arguments.
 */
package app.medication.list

import android.view.View
import app.binding.EditMedicineItemBinding
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryMedicationListItem

class CurrentMedicineViewHolder(binding: EditMedicineItemBinding,
                                private val onEditCurrentMedicineClick: () -> Unit
) : ItemViewHolder<DiaryMedicationListItem>(
    binding.root
) {
    init {
        itemView.setOnClickListener(::onRowClick)
    }

    /**
     * The item is never read, so a recycled holder looks the same for any position.
     */
    override fun bind(data: DiaryMedicationListItem) {}

    private fun onRowClick(view: View) {
        onEditCurrentMedicineClick()
    }
}

/*
 * A section title row in the diary medication list that shows the string resource carried by a
 * MedicationTitleItem.
 */
package app.medication.list

import app.binding.DiaryMedicationTitleBinding
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryMedicationListItem
import com.h2.diary.data.item.MedicationTitleItem

class MedicationTitleViewHolder(
        private val binding: DiaryMedicationTitleBinding
) : ItemViewHolder<DiaryMedicationListItem>(
        binding.root
) {

    override fun bind(data: DiaryMedicationListItem) {
        // Other item types leave the text unchanged, so a recycled holder keeps its previous
        // title.
        when (data) {
            is MedicationTitleItem -> binding.titleText.setText(data.titleResId)
        }
    }
}

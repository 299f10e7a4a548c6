/*
 * Shows the diary's medication card as a nested RecyclerView backed by its own
 * DiaryMedicationAdapter, which gets both listeners passed to this holder. init attaches the
 * delete button, the divider decoration and the adapter once. bind then replaces the adapter's
 * list only when it has changed, and swaps the delete button for a spacer when the item is not
 * editable. findBolusCalculatorView and getHintAnchor give the surrounding screen access to views
 * of this card.
 */
package app.diary.ui

import android.view.View
import app.binding.DiaryMedicationItemBinding
import app.medication.list.BolusCalculatorViewHolder
import app.medication.list.MedicationItemViewHolder
import app.medication3.DiaryMedicationAdapter
import app.toolbar.RecyclerBuilder
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.BolusCalculatorItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryMedicationItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.medication.model.data.Medicine
import decoration.SectionDividerDecoration

class DiaryMedicationViewHolder(
    private val binding: DiaryMedicationItemBinding,
    onEditDiaryListener: OnEditDiaryListener,
    onMedicationCardListener: MedicationCardListener
) : ItemViewHolder<DiaryItem>(binding.root) {
    /**
     * One adapter per holder, kept across rebinds; bind swaps only its items.
     */
    private val medicationAdapter =
        DiaryMedicationAdapter(onEditDiaryListener, onMedicationCardListener)

    init {
        binding.viewDeleteCard.setOnClickListener {
            onEditDiaryListener.onDeleteDiaryItemClick(5)
        }

        binding.recyclerViewMedication.addItemDecoration(SectionDividerDecoration(itemView.context))

        RecyclerBuilder.create(binding.recyclerViewMedication)
            .setAdapter(medicationAdapter)
    }

    override fun bind(data: DiaryItem) {
        if (data is DiaryMedicationItem) {
            // A null itemList keeps the list already shown, and an equal list skips the full
            // refresh that notifyDataSetChanged forces.
            data.itemList?.let { newList ->
                if (newList != medicationAdapter.items) {
                    medicationAdapter.items = newList
                    medicationAdapter.notifyDataSetChanged()
                }
            }

            if (data.isEditable) {
                showWithTransition(binding.viewDeleteCard)
                hideWithTransition(binding.space)
            } else {
                hideWithTransition(binding.viewDeleteCard)
                showWithTransition(binding.space)
            }
        }
    }

    /**
     * Returns the start button of the bolus calculator row. It returns null when no
     * BolusCalculatorItem is in the list, or when that row has no holder at the moment, for
     * example because it is off screen or not yet laid out.
     */
    fun findBolusCalculatorView(): View? {
        val items = medicationAdapter.items
        val bolusIndex =
            items.indexOfFirst { it is BolusCalculatorItem }
        if (bolusIndex == -1) return null

        val itemView = binding.recyclerViewMedication.findViewHolderForAdapterPosition(bolusIndex)
        return (itemView as? BolusCalculatorViewHolder)?.getButtonStart()
    }

    interface MedicationCardListener {
        fun onMedicineChecked(medicine: Medicine, checked: Boolean)
        fun onMedicineEvent(eventListener: MedicationItemViewHolder.ServingActions, medicine: Medicine)
        fun onAddMedicine()
        fun onMedicationSectionClick()
        fun onMedicineEdit(medicine: Medicine)
        fun onCarbohydrateChanged(carbohydrate: Float)
    }

    /** The medication list, which the entry form anchors its bolus calculator hint on. */
    fun getHintAnchor(): View = binding.recyclerViewMedication
}

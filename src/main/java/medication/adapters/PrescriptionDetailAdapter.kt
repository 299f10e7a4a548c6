/*
 * Builds the rows of a prescription detail screen from PrescriptionDetailItem subtypes.
 * getItemViewType converts each subtype to the number of a private ItemType entry.
 * onCreateViewHolder maps that number back through ItemType.fromValue to an inflated binding and
 * view holder, and onBindItem passes the item at the position to that holder. Holders that report
 * user actions get lambdas that call the private notify methods, which forward to the optional
 * listener, so with no listener those actions are dropped. The PrescriptionMode given at
 * construction is passed only to the medicine-row holders.
 */
package medication.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemMedicineListBinding
import app.binding.ItemPrescriptionTitleBinding
import app.binding.MedicineReminderGroupTitleBinding
import app.binding.PrescriptionDateItemBinding
import app.binding.PrescriptionDetailMedicineItemBinding
import app.binding.PrescriptionEmptyMedicineBinding
import app.medication.adapter.AddMedicineViewHolder
import app.medication.adapter.PrescriptionDateViewHolder
import app.medication.adapter.PrescriptionDetailPlaceholderViewHolder
import app.medication.adapter.PrescriptionDetailTitleViewHolder
import app.medication.adapter.PrescriptionDetailViewHolder
import app.medication.adapter.PrescriptionMedicineViewHolder
import app.ui.base.ItemViewHolder
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.EditPrescriptionDateType
import com.h2.medication.model.enums.PrescriptionMode
import com.h2.medication.model.item.PrescriptionDetailItem
import app.ui.base.BaseListAdapter

class PrescriptionDetailAdapter(
    private val mode: PrescriptionMode,
    private val listener: Listener? = null,
) : BaseListAdapter<PrescriptionDetailItem>() {

    /**
     * All four callbacks are abstract, so any implementer must handle each one; the adapter
     * reaches them only through the notify methods below.
     */
    interface Listener {
        fun onAddClicked()
        fun onMedicineClicked(medicine: Medicine)
        fun onMedicineRemoveClicked(medicine: Medicine)
        fun onDateTypeSelected(dateType: EditPrescriptionDateType)
    }

    /**
     * Keeps the view-type numbers in one table used in both directions; values must stay unique,
     * because fromValue returns the first entry whose value matches.
     */
    private enum class ItemType(val value: Int) {
        ADD_ITEM(1),
        MEDICINE_ITEM(2),
        DATE_ITEM(3),
        TITLE_ITEM(4),
        TITLE_WITH_DATE_ITEM(5),
        EMPTY_MEDICINE_ITEM(6);

        companion object {
            /**
             * An unknown number falls back to ADD_ITEM instead of throwing. For example,
             * fromValue(7) yields ADD_ITEM, so an unmatched view type is given the add-medicine
             * row.
             */
            fun fromValue(value: Int) = ItemType.entries.find { it.value == value }
                ?: ADD_ITEM
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PrescriptionDetailItem.AddMedicineItem -> ItemType.ADD_ITEM.value
            is PrescriptionDetailItem.MedicineItem -> ItemType.MEDICINE_ITEM.value
            is PrescriptionDetailItem.DateItem -> ItemType.DATE_ITEM.value
            is PrescriptionDetailItem.TitleItem -> ItemType.TITLE_ITEM.value
            is PrescriptionDetailItem.TitleWithDateItem -> ItemType.TITLE_WITH_DATE_ITEM.value
            is PrescriptionDetailItem.EmptyMedicineItem -> ItemType.EMPTY_MEDICINE_ITEM.value
            // A position with no item is reported as the add row rather than raising an error.
            null -> {
                ItemType.ADD_ITEM.value
            }
        }
    }

    /**
     * If no item exists at the position, nothing is bound and the holder keeps its previous
     * content.
     */
    override fun onBindItem(viewHolder: ItemViewHolder<PrescriptionDetailItem>, position: Int) {
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<PrescriptionDetailItem> {
        val itemType = ItemType.fromValue(viewType)
        return when (itemType) {
            ItemType.ADD_ITEM -> {
                val binding = ItemMedicineListBinding
                    .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

                // The holder receives a lambda, not the listener, so it can be built even when the
                // adapter has no listener.
                AddMedicineViewHolder(binding) { notifyAddClicked() }
            }

            ItemType.MEDICINE_ITEM -> {
                val binding = PrescriptionDetailMedicineItemBinding
                    .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                // The two lambdas are positional: the first forwards to onMedicineClicked and the
                // second to onMedicineRemoveClicked, so swapping them would swap edit and remove.
                PrescriptionMedicineViewHolder(
                    binding,
                    mode,
                    { notifyMedicineEdited(it) },
                    { notifyMedicineRemoved(it) }
                )
            }

            ItemType.DATE_ITEM -> {
                val binding = PrescriptionDateItemBinding
                    .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                // The date type chosen in this row is forwarded to onDateTypeSelected.
                PrescriptionDateViewHolder(binding) { notifyDateTypeChanged(it) }
            }

            ItemType.TITLE_ITEM -> {
                val binding = MedicineReminderGroupTitleBinding
                    .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                PrescriptionDetailTitleViewHolder(binding)
            }

            ItemType.TITLE_WITH_DATE_ITEM -> {
                val binding = ItemPrescriptionTitleBinding
                    .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                PrescriptionDetailViewHolder(binding)
            }

            ItemType.EMPTY_MEDICINE_ITEM -> {
                val binding = PrescriptionEmptyMedicineBinding
                    .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                PrescriptionDetailPlaceholderViewHolder(binding)
            }
        }
    }

    /**
     * Each notify method uses a safe call, so with a null listener it does nothing.
     */
    private fun notifyAddClicked() {
        listener?.onAddClicked()
    }

    private fun notifyMedicineEdited(medicine: Medicine) {
        listener?.onMedicineClicked(medicine)
    }

    private fun notifyMedicineRemoved(medicine: Medicine) {
        listener?.onMedicineRemoveClicked(medicine)
    }

    private fun notifyDateTypeChanged(dateType: EditPrescriptionDateType) {
        listener?.onDateTypeSelected(dateType)
    }
}

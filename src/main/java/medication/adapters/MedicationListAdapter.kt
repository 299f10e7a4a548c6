/*
 * Shows a medication list made of three kinds of rows. getItemViewType turns each
 * MedicationListItem subtype into a code: 0, 1 or 2. onCreateViewHolder turns that code back into
 * an inflated binding and its matching view holder. onBindItem then passes the item at the
 * position to that holder. The listener given at construction goes to the add-custom and
 * medication-item holders so their actions reach the caller, while the group-title holder gets
 * none. The numeric codes in both when blocks must stay in step.
 */
package medication.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.AddCustomMedicationTitleBinding
import app.binding.MedicationItemBinding
import app.binding.MedicationTitleBinding
import app.medication.adapter.AddCustomMedicineViewHolder
import app.medication.adapter.MedicationGroupTitleViewHolder
import app.medication.adapter.MedicationItemViewHolder
import app.ui.base.ItemViewHolder
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.item.MedicationListItem
import app.ui.base.BaseListAdapter

class MedicationListAdapter(
    private val listener: Listener,
) : BaseListAdapter<MedicationListItem>() {
    companion object

    /**
     * Only onMedicationCheckedChanged has no default body, so an implementer must supply it; the
     * other three callbacks may be left out and then do nothing.
     */
    interface Listener {
        fun onAddCustomClicked() {}
        fun onCustomMedicineEdited(medicine: Medicine.Custom) {}
        fun onMedicationCheckedChanged(item: MedicationListItem.MedicationItem, isChecked: Boolean)
        fun onCustomMedicineRemoved(medicine: Medicine.Custom) {}
    }

    /**
     * The codes must match the branches of onCreateViewHolder. For example, a GroupTitle yields 1,
     * which creates a MedicationGroupTitleViewHolder. A position with no item throws
     * IllegalArgumentException instead of returning a code.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MedicationListItem.AddCustomMedicine -> 0
        is MedicationListItem.GroupTitle -> 1
        is MedicationListItem.MedicationItem -> 2
        null -> {
            throw IllegalArgumentException("Not support MedicationListItem type.")
        }
    }

    /**
     * When no item exists at the position, bind is not called and the holder keeps whatever it
     * showed before.
     */
    override fun onBindItem(viewHolder: ItemViewHolder<MedicationListItem>, position: Int) {
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<MedicationListItem> =
        when (viewType) {
            0 -> {
                val binding = AddCustomMedicationTitleBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                AddCustomMedicineViewHolder(binding, listener)
            }
            1 -> {
                val binding = MedicationTitleBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                MedicationGroupTitleViewHolder(binding)
            }
            2 -> {
                val binding = MedicationItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                MedicationItemViewHolder(binding, listener)
            }
            else -> {
                throw IllegalArgumentException("Not support MedicationListItem type.")
            }
        }
}

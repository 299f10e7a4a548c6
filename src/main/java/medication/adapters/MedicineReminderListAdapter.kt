/*
 * Shows the medicine reminder list, which mixes per-medicine reminder rows with entries of another
 * type. getItemViewType reads the number from each item's type, and onCreateViewHolder picks a
 * layout by comparing that number with the medicine-reminder number. onBindItem passes the item at
 * the position to the holder. The click, long-click and switch callbacks go only to reminder rows,
 * and the remaining callback goes to the other rows.
 */
package medication.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemMedicineListBinding
import app.binding.MedicineReminderBinding
import app.medication.adapter.MedicineReminderListViewHolder
import app.medication.adapter.MedicineReminderViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.item.MedicineReminderListItem

public class MedicineReminderListAdapter(
    private val onMedicineReminderClicked: (Medicine) -> Unit,
    private val onMedicineReminderLongClicked: (Medicine) -> Unit,
    private val onMedicineReminderSwitchChanged: (Boolean, Medicine) -> Unit,
    private val onMedicineListClicked: () -> Unit,
) : BaseListAdapter<MedicineReminderListItem>() {

    override fun getItemViewType(position: Int): Int {
        // A null item counts as a medicine reminder row.
        return getItem(position)?.type?.value ?: MedicineReminderListItem.Type.MEDICINE_REMINDER.value
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemViewHolder<MedicineReminderListItem> {
        // Any view type other than the MEDICINE_REMINDER value, including values not known here,
        // falls to the list-entry holder built in the else branch.
        return if (viewType == MedicineReminderListItem.Type.MEDICINE_REMINDER.value) {
            val binding =
                MedicineReminderBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            MedicineReminderViewHolder(
                binding,
                onMedicineReminderClicked,
                onMedicineReminderLongClicked,
                onMedicineReminderSwitchChanged,
            )
        } else {
            val binding =
                ItemMedicineListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            MedicineReminderListViewHolder(binding, onMedicineListClicked)
        }
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<MedicineReminderListItem>,
        position: Int
    ) {
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }
}

/*
 * Binds one medicine row made of a checkbox and a name text that is shown only for custom
 * medicines. A checkbox click reports the new checked state to the adapter listener. The exception
 * is titration insulin that is not marked to be ignored: for that case the box is forced back to
 * checked and a warning dialog is shown. A long press removes a custom medicine, and a click on
 * the name text opens editing. All three handlers read the item stored by the last bind and do
 * nothing before it.
 */
package app.medication.adapter

import android.view.View
import app.binding.MedicationItemBinding
import app.titration.dialogs.TitrationDialogs
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.item.MedicationListItem
import medication.adapters.MedicationListAdapter

/**
 * Medication item view holder
 */
class MedicationItemViewHolder(
    private val binding: MedicationItemBinding,
    private val listener: MedicationListAdapter.Listener
) : ItemViewHolder<MedicationListItem>(binding.root) {

    private var item: MedicationListItem.MedicationItem? = null

    init {
        binding.checkBoxMedication.setOnClickListener(this::handleClick)
        binding.checkBoxMedication.setOnLongClickListener(this::handleLongClick)
        binding.textMedicationName.setOnClickListener(this::handleCustomMedicineClick)
    }

    private fun handleClick(view: View) {
        item?.also {
            // The CheckBox has already toggled when this runs. Setting it back to true cancels the
            // deselect, and the listener is not told of any change.
            if (!it.isIgnoreTitrationInsulin && it.isTitrationInsulin) {
                binding.checkBoxMedication.isChecked = true
                TitrationDialogs.showDeselectTargetWarning(itemView.context)
            } else {
                listener.onMedicationCheckedChanged(it, binding.checkBoxMedication.isChecked)
            }
        }
    }

    /**
     * Only custom medicines can be removed; for other medicines the cast yields null and nothing
     * is called.
     */
    private fun handleLongClick(view: View): Boolean {
        (item?.medicine as? Medicine.Custom)?.also {
            listener.onCustomMedicineRemoved(it)
        }
        // Returns true in every case, so the long press is always consumed, even when nothing was
        // removed.
        return true
    }

    private fun handleCustomMedicineClick(view: View) {
        (item?.medicine as? Medicine.Custom)?.also {
            listener.onCustomMedicineEdited(it)
        }
    }

    override fun bind(data: MedicationListItem) {
        if (data !is MedicationListItem.MedicationItem) {
            return
        }
        item = data
        binding.checkBoxMedication.text = data.medicine.name
        binding.checkBoxMedication.isChecked = data.isSelected
        // The name text is the edit entry point, so it is shown only for custom medicines and
        // hidden for all others.
        if (data.medicine is Medicine.Custom) {
            binding.textMedicationName.showWithTransition()
        } else {
            binding.textMedicationName.hideWithTransition()
        }
    }
}

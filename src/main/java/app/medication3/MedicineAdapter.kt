/*
 * Shows a list of Medicine entries with a single row layout. The Int parameter of
 * onCreateViewHolder is never read, so every row gets a MedicineNameViewHolder, and onBindItem
 * skips any position where getItem returns null.
 */
package app.medication3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.PrescriptionMedicineBinding
import app.medication.list.MedicineNameViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.medication.model.data.Medicine

class MedicineAdapter : BaseListAdapter<Medicine>() {

  override fun onBindItem(viewHolder: ItemViewHolder<Medicine>, position: Int) {
    getItem(position)?.let { viewHolder.bind(it) }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemViewHolder<Medicine> {
    val viewBinding = PrescriptionMedicineBinding
      .inflate(
        LayoutInflater.from(viewGroup.context),
        viewGroup,
        false
      )

    return MedicineNameViewHolder(viewBinding)
  }

}

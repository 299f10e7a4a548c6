/*
 * Shows one prescription card with a clinic line, the first photo and a nested list of its
 * medicines sorted by name. bind stores the prescription, which the click and long-click handlers
 * later pass to the callbacks. A tap before a PrescriptionItem is bound would read the
 * uninitialised lateinit field and throw. Each holder keeps its own MedicineAdapter, which is
 * refilled on every bind.
 */
package app.medication.list

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PrescriptionBinding
import app.medication3.MedicineAdapter
import app.ui.base.ItemViewHolder
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.item.PrescriptionListItem
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class PrescriptionViewHolder(
        private val binding: PrescriptionBinding,
        private val onItemClicked: (Prescription) -> Unit,
        private val onItemLongClicked: (Prescription, Int) -> Unit
) : ItemViewHolder<PrescriptionListItem>(binding.root), View.OnClickListener, View.OnLongClickListener {
    /**
     * Set only when bind receives a PrescriptionItem.
     */
    private lateinit var prescription: Prescription
    private var medicineAdapter = MedicineAdapter()

    init {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    override fun bind(data: PrescriptionListItem) {
        when (data) {
            is PrescriptionListItem.PrescriptionItem -> {
                prescription = data.prescription
                // A null or empty clinic name hides the line; otherwise the name is inserted into
                // a string resource.
                if (prescription.clinicName.isNullOrEmpty()) {
                    binding.textClinicName.isVisible = false
                } else {
                    binding.textClinicName.isVisible = true
                    binding.textClinicName.text = itemView.context.getString(R.string.prescription_details_created_clinic, prescription.clinicName)
                }

                // Only the first photo is loaded, and the same placeholder is shown on error as
                // with no photos.
                if (prescription.photoList.isEmpty()) {
                    binding.imagePrescription.setImageResource(R.drawable.ic_noprescription_photo)
                } else {
                    ImageLoader.from(itemView.context)
                            .loadUrl(prescription.photoList.first().url)
                            .errorRes(R.drawable.ic_noprescription_photo)
                            .into(binding.imagePrescription)
                }

                // Both branches set the visibility of both views, so a recycled card never keeps
                // the previous card's state.
                if (prescription.medicines.isEmpty()) {
                    binding.recyclerViewMedicine.isVisible = false
                    binding.textEmptyPrescription.isVisible = true
                } else {
                    binding.recyclerViewMedicine.apply {
                        adapter = medicineAdapter
                        layoutManager = LinearLayoutManager(itemView.context)
                        // Freezing stops the nested list from laying out or scrolling on its own
                        // inside the card.
                        setLayoutFrozen(true)
                    }
                    binding.textEmptyPrescription.isVisible = false
                    binding.recyclerViewMedicine.isVisible = true
                    // sortedWith returns a sorted copy, so the prescription's own list keeps its
                    // order.
                    medicineAdapter.items = prescription.medicines.sortedWith(MedicineNameComparator())
                    medicineAdapter.notifyDataSetChanged()
                }
            }
            else -> Unit
        }
    }

    override fun onClick(v: View?) {
        onItemClicked(prescription)
    }

    override fun onLongClick(v: View?): Boolean {
        // Returning true consumes the long press, so no click follows it.
        onItemLongClicked(prescription, bindingAdapterPosition)
        return true
    }

    /**
     * compareValues uses the natural order of the names and puts a null name before any non-null
     * name.
     */
    class MedicineNameComparator : Comparator<Medicine> {
        override fun compare(o1: Medicine, o2: Medicine): Int {
            return compareValues(o1.name, o2.name)
        }
    }
}

/*
 * Shows one medicine inside a prescription: name, frequency summary and take-time grid. The
 * prescription mode and the item's source decide which decorations are shown: the card, the remove
 * icon and the arrow. In VIEW mode the card and photo are shown. In other modes the source chooses
 * the decorations and whether taps are listened for. Taps on the remove icon call the remove
 * callback, and any other tap this holder listens to calls the medicine-click callback, both with
 * the medicine from the last bind.
 */
package app.medication.adapter

import android.view.View
import app.ui.base.ItemViewHolder
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.PrescriptionMode
import com.h2.medication.model.enums.PrescriptionSource
import com.h2.medication.model.item.PrescriptionDetailItem
import com.evvezo.android.h2syncapp.R
import app.binding.PrescriptionDetailMedicineItemBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import imageloader.ImageLoader
import app.medication2.MedicineTakeTimeViewController

class PrescriptionMedicineViewHolder(
            private val binding: PrescriptionDetailMedicineItemBinding,
            private val prescriptionMode: PrescriptionMode,
            private val onMedicineClick: (Medicine) -> Unit,
            private val onMedicineRemove: (Medicine) -> Unit
) : ItemViewHolder<PrescriptionDetailItem>(binding.root), View.OnClickListener {

    /**
     * Set in bind and read in onClick, so no click can be handled before a medicine item has been
     * bound.
     */
    private lateinit var medicine: Medicine

    private fun buildFrequencyText(medicine: Medicine): String {
        // The count of take times picks the plural form. For three take times the text is the
        // plural for 3, then " / " and the frequency text.
        val amount = medicine.reminder.takeTimes.size
        var frequencyString = itemView.context.resources.getQuantityString(
                R.plurals.prescription_details_frequency,
                amount,
                amount
        )
        frequencyString += " / ${medicine.reminder.frequencyType.toFrequencyText(itemView.context)}"
        return frequencyString
    }

    override fun bind(data: PrescriptionDetailItem) {
        if (data !is PrescriptionDetailItem.MedicineItem) return
        medicine = data.medicine

        // VIEW mode sets no click listeners here, so taps only reach this holder if an earlier
        // bind attached them.
        if (prescriptionMode == PrescriptionMode.VIEW) {
            binding.cardMedicine.showWithTransition()
            binding.imageRemoveMedicine.hideWithTransition()
            binding.imageArrow.hideWithTransition()
            // Unlike the reminder list, the full picture URL is loaded here rather than the
            // thumbnail.
            if (medicine.picture.url.isEmpty()) {
                binding.imageMedicine.setImageResource(R.drawable.ic_nomedicine_photo)
            } else {
                ImageLoader.from(itemView.context)
                        .loadUrl(medicine.picture.url)
                        .errorRes(R.drawable.ic_nomedicine_photo)
                        .into(binding.imageMedicine)
            }
        } else {
            when (data.source) {
                // Manually added medicines can be removed and opened.
                PrescriptionSource.MANUAL -> {
                    binding.cardMedicine.hideWithTransition()
                    binding.imageArrow.showWithTransition()
                    binding.imageRemoveMedicine.apply {
                        showWithTransition()
                        setOnClickListener(this@PrescriptionMedicineViewHolder)
                    }
                    binding.medicineLayout.setOnClickListener(this@PrescriptionMedicineViewHolder)
                }
                // NHI medicines can be opened but not removed.
                PrescriptionSource.NHI -> {
                    binding.cardMedicine.hideWithTransition()
                    binding.imageRemoveMedicine.hideWithTransition()
                    binding.imageArrow.showWithTransition()
                    binding.medicineLayout.setOnClickListener(this@PrescriptionMedicineViewHolder)
                }
                // CLINIC items leave the card, icons and listeners as an earlier bind left them.
                PrescriptionSource.CLINIC -> {
                }
                // QR-code medicines show no decorations and get no click listener.
                PrescriptionSource.QR_CODE -> {
                    binding.cardMedicine.hideWithTransition()
                    binding.imageRemoveMedicine.hideWithTransition()
                    binding.imageArrow.hideWithTransition()
                }
            }
        }
        binding.medicineNameText.text = medicine.name
        if (medicine.hasTakeTime) {
            binding.frequencyText.text = buildFrequencyText(medicine)
            // The controller fills the take-time grid for this medicine.
            MedicineTakeTimeViewController.create(binding.takeTimeRecycler, medicine)
            binding.takeTimeRecycler.visibility = View.VISIBLE
        } else {
            binding.frequencyText.setText(R.string.new_prescription_no_schedule)
            binding.takeTimeRecycler.apply {
                // The grid is unfrozen when it is hidden.
                isLayoutFrozen = false
                visibility = View.GONE
            }
        }

    }

    override fun onClick(v: View?) {
        // The view id tells a remove tap apart from a tap on the medicine layout.
        if (v?.id == R.id.image_remove_medicine) {
            onMedicineRemove(medicine)
        } else {
            onMedicineClick(medicine)
        }
    }
}

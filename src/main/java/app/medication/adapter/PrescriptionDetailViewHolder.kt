/*
 * Fills a prescription header row with its period, refill date, clinic and medicine title, acting
 * only on TitleWithDateItem. Every date is formatted with the date_with_year skeleton and placed
 * into a string resource. The period line picks one of two templates depending on whether an
 * expiration date exists. The refill and clinic lines are shown only when their values are present
 * and are explicitly hidden otherwise, so a recycled row does not keep stale text.
 */
package app.medication.adapter

import androidx.core.view.isVisible
import app.binding.ItemPrescriptionTitleBinding
import app.format2.formatSkeleton
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.PrescriptionDetailItem
import com.evvezo.android.h2syncapp.R

/**
 * Prescription Detail view holder.
 */
class PrescriptionDetailViewHolder(
    private val binding: ItemPrescriptionTitleBinding
) : ItemViewHolder<PrescriptionDetailItem>(binding.root) {

    override fun bind(data: PrescriptionDetailItem) {
        if (data !is PrescriptionDetailItem.TitleWithDateItem) {
            return
        }
        val context = itemView.context
        // start date
        binding.textPrescriptionStartDate.text = if (data.expirationDate == null) {
            // Without an expiration date only the start date is shown. A missing start date is
            // passed to the string resource as an empty string.
            val startDate = data.startDate
            val prescriptionDate = if (startDate != null) {
                startDate.formatSkeleton("date_with_year")
            } else {
                ""
            }
            context.getString(R.string.prescription_details_prescribe_date, prescriptionDate)
        } else {
            // The period template takes the start date, then the expiration date. A null start
            // date becomes an empty string; the expiration date is smart-cast to non-null in this
            // branch.
            context.getString(
                R.string.prescription_details_prescribe_period,
                data.startDate?.let { it.formatSkeleton("date_with_year") } ?: "",
                data.expirationDate.formatSkeleton("date_with_year")
            )
        }
        // refill date
        data.refillDate?.let {
            // Visibility is set on every bind because the view may have been hidden for an earlier
            // item.
            binding.textPrescriptionRefillDate.isVisible = true
            binding.textPrescriptionRefillDate.text = context.getString(
                R.string.prescription_details_refill_date,
                it.formatSkeleton("date_with_year")
            )
        } ?: run {
            binding.textPrescriptionRefillDate.isVisible = false
        }
        // clinic
        if (!data.clinicName.isNullOrEmpty()) {
            binding.textPrescriptionCreateBy.isVisible = true
            binding.textPrescriptionCreateBy.text = context.getString(
                R.string.prescription_details_created_clinic,
                data.clinicName
            )
        } else {
            binding.textPrescriptionCreateBy.isVisible = false
        }
        // medicine title
        binding.textPrescriptionMedicineTitle.setText(data.titleResId)
    }
}

/*
 * Shows one prescription date row: a title from a string resource and the date formatted with
 * year. When the item is editable, it reports taps with the item's date type. Editability is
 * reapplied on every bind, so a recycled row never keeps a previous item's hint, enabled state or
 * click listener.
 */
package app.medication.adapter

import android.view.View
import app.ui.base.ItemViewHolder
import com.h2.medication.model.enums.EditPrescriptionDateType
import com.h2.medication.model.item.PrescriptionDetailItem
import com.evvezo.android.h2syncapp.R
import app.binding.PrescriptionDateItemBinding
import app.format2.formatSkeleton

class PrescriptionDateViewHolder(
    private val binding: PrescriptionDateItemBinding,
    private val onDateClicked: (EditPrescriptionDateType) -> Unit
) : ItemViewHolder<PrescriptionDetailItem>(binding.root), View.OnClickListener {

    private lateinit var dateItem: PrescriptionDetailItem.DateItem

    init {
        binding.textDate.setHint(R.string.edit_prescription_choose_date)
    }

    override fun bind(data: PrescriptionDetailItem) {
        if (data !is PrescriptionDetailItem.DateItem) return
        dateItem = data

        binding.textDateTitle.setText(dateItem.titleResId)
        binding.textDate.apply {
            // Editable rows get the choose-date hint back, since a previous non-editable bind may
            // have cleared it.
            if (dateItem.isCanEdit) {
                setOnClickListener(this@PrescriptionDateViewHolder)
                setHint(R.string.edit_prescription_choose_date)
                isEnabled = true
            } else {
                setOnClickListener(null)
                hint = ""
                isEnabled = false
            }
            // A null date gives empty text, which lets the hint show on editable rows.
            text = dateItem.date?.formatSkeleton("date_with_year")
                ?: ""
        }
    }

    override fun onClick(v: View?) {
        // Passes the date type, not the date, so the caller can tell which date field was tapped.
        onDateClicked(dateItem.type)
    }
}

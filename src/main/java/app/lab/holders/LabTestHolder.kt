/*
 * Binds one row of a lab test's result history: its date, its value coloured by whether the value
 * is normal and styled by whether it is a string, a source label and an edit pen. A tap reports
 * the row's diagnosis date to onLabTestClicked only when the row is editable, because bind sets
 * examDate to null otherwise.
 */
package app.lab.holders

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.format2.formatSkeleton
import app.lab.model.LabTestDetailsItem
import app.lab.model.LabTestDetailsListItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.binding.LabtestDetailItemBinding
import java.util.Date

@StabilityInferred(parameters = 0)
class LabTestHolder constructor(
    private val binding: LabtestDetailItemBinding,
    private val onLabTestClicked: (Date) -> Unit
) : ItemViewHolder<LabTestDetailsItem>(binding.root) {
    /**
     * A null value means the row is not editable, and the tap listener then does nothing.
     */
    private var examDate: Date? = null

    init {
        // Registered once per holder. It reads examDate at tap time, so it always uses the most
        // recent bind.
        binding.root.setOnSingleTapListener {
            examDate?.also(onLabTestClicked)
        }
    }

    override fun bind(data: LabTestDetailsItem) {
        val context = itemView.context
        if (data !is LabTestDetailsListItem) {
            return
        }
        binding.textDate.text = formatSkeleton(data.diagnosedAt, "date_with_year")
        binding.textValue.text = data.displayValue
        // For example, when isValueNormal is false the value is drawn with exercise_high and
        // otherwise with gray_900.
        val valueColorRes: Int = when (data.isValueNormal) {
            true -> R.color.gray_900
            false -> R.color.exercise_high
        }

        binding.textValue.setTextColor(
            ContextCompat.getColor(context, valueColorRes)
        )

        // String values and other values get different text appearances. The colour is set before
        // this call.
        if (data.isStringValue) {
            binding.textValue.setTextAppearance(R.style.H2Text_Content_Primary)

        } else {
            binding.textValue.setTextAppearance(R.style.H2Text_TextField_Input_Information)

        }

        // Source types 1 and 4 each have their own fixed string. Every other value uses the clinic
        // string with clinicName filled in.
        binding.textSource.text = when (data.sourceType) {
            1 -> context.getString(R.string.lab_result_source_manual)
            4 -> context.getString(R.string.lab_result_source_nhi)
            else -> context.getString(R.string.lab_result_source_clinic, data.clinicName)
        }

        // The pen and the tap target are switched together, so the pen shows only when a tap will
        // report a date.
        when (data.isEditable) {
            true -> {
                this.examDate = data.diagnosedAt
                binding.imagePen.showWithTransition()
            }
            false -> {
                this.examDate = null
                binding.imagePen.hideWithTransition()
            }
        }

    }
}

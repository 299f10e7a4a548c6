/*
 * Shows the examination date in the lab report editor and forwards row taps to onDateClicked. The
 * isAllowDateChange flag sets the text color (green when the date can change, gray otherwise) and
 * also enables or disables the row.
 */
package app.lab.holders

import androidx.core.content.ContextCompat
import app.format2.formatSkeleton
import app.lab.model.LabDataEditDiagnosedAtItem
import app.lab.model.LabEditItem
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R
import app.binding.LabReportEditDateBinding

class ExaminationDateViewHolder(
    private val binding: LabReportEditDateBinding,
    private val onDateClicked: () -> Unit
) : ItemViewHolder<LabEditItem>(binding.root) {

    init {
        binding.root.setOnClickListener { onRootClicked() }
    }

    private fun onRootClicked() {
        onDateClicked()
    }

    override fun bind(data: LabEditItem) {
        if (data is LabDataEditDiagnosedAtItem) {
            val context = itemView.context
            if (data.isAllowDateChange) {
                binding.textDate.setTextColor(
                    ContextCompat.getColor(context, R.color.primary_green)
                )
            } else {
                binding.textDate.setTextColor(
                    ContextCompat.getColor(context, R.color.gray_900)
                )
            }
            // A disabled root does not deliver clicks, so a locked date cannot open the date
            // picker path.
            binding.root.isEnabled = data.isAllowDateChange
            // When diagnosedAt is null, the select-examination-date prompt replaces the formatted
            // date and keeps the color chosen above.
            data.diagnosedAt?.also {
                binding.textDate.text = it.formatSkeleton("date_with_year")
            } ?: kotlin.run {
                binding.textDate.setText(R.string.title_select_examination_date)
            }
        }
    }
}

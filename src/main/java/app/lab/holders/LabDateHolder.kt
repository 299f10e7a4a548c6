/*
 * Binds the report header row, showing the diagnosis date formatted with the "date_with_year"
 * skeleton and the header background drawable named by the item. Any LabReportItem2 that is not a
 * LabReportHeaderItem is ignored.
 */
package app.lab.holders

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.format2.formatSkeleton
import app.lab.model.LabReportHeaderItem
import app.lab.model.LabReportItem2
import app.ui.base.ItemViewHolder
import app.binding.LabReportHeadBinding

@StabilityInferred(parameters = 0)
class LabDateHolder(
    private val binding: LabReportHeadBinding
) : ItemViewHolder<LabReportItem2>(binding.root) {

    override fun bind(data: LabReportItem2) {
        if (data !is LabReportHeaderItem) {
            return
        }
        binding.textDate.text = formatSkeleton(data.diagnosedAt, "date_with_year")
        binding.imageHeader.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, data.backgroundResId)
        )
    }

}

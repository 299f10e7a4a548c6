/*
 * Shows a fixed info box whose text, when tapped, opens the source priority dialog through
 * LabDataDialogs. The content does not depend on the bound item, so bind is empty.
 */
package app.lab.holders

import androidx.compose.runtime.internal.StabilityInferred
import app.lab.model.LabTestDetailsItem
import app.ui.base.ItemViewHolder
import com.h2.labdata.view.dialog.LabDataDialogs
import app.binding.LabtestDetailInfoboxItemBinding

@StabilityInferred(parameters = 0)
class ReferenceInfoHolder (
    binding: LabtestDetailInfoboxItemBinding
): ItemViewHolder<LabTestDetailsItem>(binding.root){

    init {
        binding.text.setOnClickListener {
            LabDataDialogs(itemView.context).showSourcePriority()
        }
    }

    override fun bind(data: LabTestDetailsItem) {
        // nothing to do
    }
}

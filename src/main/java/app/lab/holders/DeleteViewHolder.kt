/*
 * A fixed delete row: single taps on the delete text go to onDeleteClicked, and binding changes
 * nothing.
 */
package app.lab.holders

import app.lab.model.LabEditItem
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import app.binding.LabReportEditDeleteItemBinding

class DeleteViewHolder(
    binding: LabReportEditDeleteItemBinding,
    private val onDeleteClicked: () -> Unit
) : ItemViewHolder<LabEditItem>(binding.root) {

    init {
        // The listener is attached once here because bind never touches the views.
        binding.textDelete.setOnSingleTapListener { onTextDeleteClicked() }
    }

    private fun onTextDeleteClicked() {
        onDeleteClicked()
    }

    override fun bind(data: LabEditItem) {
        // Nothing to bind
    }
}

/*
 * Hosts a nested list of favorite lab tests inside a category row, with its own LabTestItemAdapter
 * and divider decoration set up once. On each bind it diffs the new items against the adapter's
 * current ones and dispatches the changes.
 */
package app.lab.holders

import androidx.recyclerview.widget.DiffUtil
import app.adapters.LabTestDiffCallback
import app.adapters.LabTestItemAdapter
import app.decor.DividerDecoration
import app.decor.LabTestListener
import app.lab.model.LabTestCategoryEntry
import app.lab.model.LabTestFavoriteItems
import app.ui.base.ItemViewHolder
import app.binding.LabtestCategoryItemListBinding

class LabTestListViewHolder(
    binding: LabtestCategoryItemListBinding,
    labTestItemClickListener: LabTestListener
) :
    ItemViewHolder<LabTestCategoryEntry>(binding.root){
    private val adapter = LabTestItemAdapter(
        labTestItemClickListener
    )
    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                itemView.context
            )
        )
    }

    override fun bind(data: LabTestCategoryEntry) {
        if  (data is LabTestFavoriteItems) {
            // The adapter's current items are read before setItems replaces them, so the diff
            // compares against what the nested list is showing.
            val callback = LabTestDiffCallback(data.items, adapter.getItems())
            val diffResult = DiffUtil.calculateDiff(callback)
            diffResult.dispatchUpdatesTo(adapter)

            adapter.setItems(data.items)
        }
    }
}

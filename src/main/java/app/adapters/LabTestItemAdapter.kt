/*
 * Shows category entries in one layout, each bound by a LabTestItemViewHolder that forwards taps
 * to the given LabTestListener. The view type is ignored.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.LabtestCategoryItemBinding
import app.decor.LabTestListener
import app.lab.holders.LabTestItemViewHolder
import app.lab.model.LabTestCategoryEntry
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter

class LabTestItemAdapter(private val labTestItemClickListener: LabTestListener) :
    BaseListAdapter<LabTestCategoryEntry>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LabTestCategoryEntry> {
        return LabTestItemViewHolder(
            LabtestCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            labTestItemClickListener
        )
    }

    override fun onBindItem(holder: ItemViewHolder<LabTestCategoryEntry>, position: Int) {
        // A position with no item leaves the holder bound to whatever it showed before.
        getItem(position)?.let { item -> holder.bind(item) }
    }
}

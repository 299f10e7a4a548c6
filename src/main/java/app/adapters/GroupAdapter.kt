/*
 * Shows lab test category entries as one heading row followed by group rows, and group rows report
 * taps through the click callback and listener passed in. The row kind depends only on position:
 * index 0 builds a TextViewHolder, and every other index builds a LabGroupViewHolder. submitItems
 * diffs the incoming list against the current items with ItemDiffCallback2, passing the new list
 * first. It sends the computed insertions, removals and changes to this adapter, and only then
 * stores the new list.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding.LabtestCategoryGroupBinding
import app.binding.LabtestCategoryTitleBinding
import app.decor.LabTestListener
import app.lab.holders.LabGroupViewHolder
import app.lab.holders.TextViewHolder
import app.lab.model.LabTestCategoryEntry
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter

class GroupAdapter(
    private val onGroupClicked: (String) -> Unit,
    private val labTestItemClickListener: LabTestListener
) : BaseListAdapter<LabTestCategoryEntry>() {
    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_GROUP = 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LabTestCategoryEntry> {
        val context = parent.context
        return when (viewType) {
            TYPE_TITLE -> TextViewHolder(
                LabtestCategoryTitleBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
            )

            else -> LabGroupViewHolder(
                LabtestCategoryGroupBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ), onGroupClicked, labTestItemClickListener
            )
        }
    }

    override fun onBindItem(holder: ItemViewHolder<LabTestCategoryEntry>, position: Int) {
        // A position with no item leaves the holder showing whatever it was last bound to.
        getItem(position)?.let { item ->
            holder.bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The entry itself is not inspected, so whatever sits at index 0 is drawn as a title,
        // whatever its class.
        return if (position == 0) TYPE_TITLE else TYPE_GROUP
    }

    fun submitItems(list: List<LabTestCategoryEntry>) {
        val diffCallback = ItemDiffCallback2(list, getItems())
        // Passing false turns off move detection, so a reordered entry is reported as a removal
        // plus an insertion.
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)
        diffResult.dispatchUpdatesTo(this)
        //since updates dispatched, then set data
        setItems(list)
    }
}

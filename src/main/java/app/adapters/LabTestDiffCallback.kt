/*
 * Diffs two lists of category entries for DiffUtil, and only LabTestItem entries can ever match.
 * Two entries are the same item when both are LabTestItem with equal labTest.name, and unchanged
 * when they are also equal. Any other entry kind, such as a title, never matches, so DiffUtil
 * reports it as removed and reinserted. The constructor takes the new list before the old one.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import app.lab.model.LabTestCategoryEntry
import app.lab.model.LabTestItem

class LabTestDiffCallback(
    private val newList: List<LabTestCategoryEntry>,
    private val oldList: List<LabTestCategoryEntry>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val labTestNew = newList.getOrNull(newItemPosition)
        val labTestOld = oldList.getOrNull(oldItemPosition)
        return labTestNew != null && labTestOld != null
                && labTestOld is LabTestItem && labTestNew is LabTestItem
                && labTestOld.labTest.name == labTestNew.labTest.name
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList.getOrNull(newItemPosition)
        val oldItem = oldList.getOrNull(oldItemPosition)
        return newItem != null && oldItem != null
                && oldItem is LabTestItem && newItem is LabTestItem
                && oldItem == newItem
    }
}

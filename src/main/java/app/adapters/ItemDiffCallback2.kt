/*
 * Tells DiffUtil how an old and a new list of lab test category entries differ, so a RecyclerView
 * adapter can update only the rows that changed. Title rows are matched by their string resource
 * id, and category rows by name for identity and by full equality for content. Note that the
 * constructor takes the new list first and the old list second.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import app.lab.model.LabTestCategoryEntry
import app.lab.model.LabTestCategoryItem
import app.lab.model.LabTestCategoryTitleItem

class ItemDiffCallback2(
    private val newList: List<LabTestCategoryEntry>,
    private val oldList: List<LabTestCategoryEntry>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * An out-of-range position on either side gives false rather than throwing. A title row is
     * never the same item as a category row, so a row that changes kind is treated as a removal
     * plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList.getOrNull(newItemPosition) ?: return false
        val oldItem = oldList.getOrNull(oldItemPosition) ?: return false

        return when {
            oldItem is LabTestCategoryTitleItem && newItem is LabTestCategoryTitleItem -> oldItem.nameResId == newItem.nameResId
            oldItem is LabTestCategoryItem && newItem is LabTestCategoryItem -> oldItem.name == newItem.name
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList.getOrNull(newItemPosition) ?: return false
        val oldItem = oldList.getOrNull(oldItemPosition) ?: return false

        return when {
            oldItem is LabTestCategoryTitleItem && newItem is LabTestCategoryTitleItem -> oldItem.nameResId == newItem.nameResId
            // Uses whole-object equality, so a category whose name is unchanged but whose other
            // fields differ counts as the same row with changed content and is rebound in place.
            oldItem is LabTestCategoryItem && newItem is LabTestCategoryItem -> oldItem == newItem
            else -> false
        }
    }
}

package app.adapters

import androidx.recyclerview.widget.DiffUtil
import app.lab.model.LabReportItem
import app.lab.model.LabReportItem2

/**
 * A callback class for calculating the difference between two lists of [LabReportItem2] objects,
 * used in the [DiffUtil.calculateDiff] method to update list in recyclerview.
 *
 * @property newList The new list of [LabReportItem2] objects to be displayed.
 * @property oldList The old list of [LabReportItem2] objects that was previously displayed.
 */
class ItemDiffCallback(
    private val newList: List<LabReportItem2>,
    private val oldList: List<LabReportItem2>
) : DiffUtil.Callback() {

    /**
     * Returns the size of the old list.
     */
    override fun getOldListSize() = oldList.size

    /**
     * Returns the size of the new list.
     */
    override fun getNewListSize() = newList.size

    /**
     * Returns whether or not two items in the old and new list represent the same item.
     *
     * @param oldItemPosition The position of the item in the old list.
     * @param newItemPosition The position of the item in the new list.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Out-of-range positions count as different items. Two LabReportItems match by name only.
        // Any other pair counts as the same item only when both are of the same class. For
        // example, a header and a note at the same spot would not match.
        return newList.getOrNull(newItemPosition)?.let { newItem ->
            oldList.getOrNull(oldItemPosition)
                ?.let { oldItem ->
                    if (newItem is LabReportItem && oldItem is LabReportItem) {
                        newItem.name == oldItem.name
                    } else {
                        newItem.javaClass == oldItem.javaClass
                    }
                }
        } ?: false
    }

    /**
     * Returns whether or not two items in the old and new list have the same contents.
     *
     * @param oldItemPosition The position of the item in the old list.
     * @param newItemPosition The position of the item in the new list.
     * @return A boolean value indicating whether or not the two items have the same contents.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList.getOrNull(newItemPosition)?.let { newItem ->
            oldList.getOrNull(oldItemPosition)?.let { oldItem ->
                if (newItem is LabReportItem && oldItem is LabReportItem) {
                    // This uses equals, so a changed field other than the name still triggers a
                    // rebind of that row.
                    newItem == oldItem
                } else {
                    // Headers, notes and mixed pairs are compared with equals as well, so a
                    // changed header or note is rebound through this diff.
                    newItem == oldItem
                }
            }
        } ?: false
    }
}

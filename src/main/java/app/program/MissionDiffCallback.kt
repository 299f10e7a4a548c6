/*
 * Diff callback tied to one mission adapter. updateLists snapshots the old and new lists and
 * computes the diff with move detection. It then sends the resulting insert, remove, move and
 * change notifications straight to that adapter.
 */
package app.program

import androidx.recyclerview.widget.DiffUtil
import com.h2.program.model.item.ProgramMissionItem

/**
 * @Description: MissionDiffCallback
 */
class MissionDiffCallback(
    private val adapter: ProgramMissionAdapter
) : DiffUtil.Callback() {
    /**
     * Holds copies of the caller's lists, so later changes to those lists do not alter a diff
     * already in progress.
     */
    private val oldItems: MutableList<ProgramMissionItem> = mutableListOf()
    private val newItems: MutableList<ProgramMissionItem> = mutableListOf()

    fun updateLists(oldList: List<ProgramMissionItem>, newList: List<ProgramMissionItem>) {
        oldItems.clear()
        oldItems.addAll(oldList)

        newItems.clear()
        newItems.addAll(newList)

        val diffResult = DiffUtil.calculateDiff(this, true)
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Out-of-range positions yield null and count as different rows.
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)
        if (oldItem != null && newItem != null) {
            // Rows are treated as the same item when both itemType and ids are equal.
            return oldItem.itemType == newItem.itemType && oldItem.ids.equals(newItem.ids)
        }
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)
        if (oldItem != null && newItem != null) {
            // Content equality uses the item's equals; a false result makes DiffUtil send a change
            // notification for that row.
            return oldItem.equals(newItem)
        }
        return false
    }
}

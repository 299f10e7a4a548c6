/*
 * Applies the same diffing as for list items to diary table items and the second adapter:
 * updateItems buffers copies of the current and new lists, computes the diff synchronously and
 * dispatches the updates.
 */
package diary.convert

import androidx.recyclerview.widget.DiffUtil
import app.diary.list2.DiaryListAdapter2
import com.h2.diary.data.item.DiaryTableItem

class DiaryTableDiffCallback(private val adapter: DiaryListAdapter2): DiffUtil.Callback() {
    private val oldItems = mutableListOf<DiaryTableItem>()
    private val newItems = mutableListOf<DiaryTableItem>()

    fun updateItems(current: List<DiaryTableItem>, new: List<DiaryTableItem>) {
        oldItems.clear()
        oldItems.addAll(current)
        newItems.clear()
        newItems.addAll(new)
        // Move detection is on, so reordered rows are reported as moves; both buffers must already
        // be filled when this runs.
        DiffUtil.calculateDiff(this, true).dispatchUpdatesTo(adapter)
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean =
        oldItems.getOrNull(oldPosition)
            ?.let { old ->
                val new = newItems.getOrNull(newPosition)
                // Out-of-range positions count as unequal.
                new != null && old.areContentsTheSame(new)
            }
            ?: false

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean =
        oldItems.getOrNull(oldPosition)
            ?.let { old ->
                val new = newItems.getOrNull(newPosition)
                // Identity is decided by the item's own areItemsTheSame.
                new != null && old.areItemsTheSame(new)
            }
            ?: false

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}

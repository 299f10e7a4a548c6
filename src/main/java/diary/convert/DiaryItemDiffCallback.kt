/*
 * Turns two snapshots of diary list items into RecyclerView change notifications for the list
 * adapter. updateItems copies both lists into the callback's own buffers and then runs the diff on
 * the calling thread. The comparison overrides read those buffers, so they see consistent data
 * only during that call, and the next call replaces it.
 */
package diary.convert

import androidx.recyclerview.widget.DiffUtil
import app.diary.list2.DiaryListAdapter
import com.h2.diary.data.item.DiaryListItem

class DiaryItemDiffCallback(private val adapter: DiaryListAdapter): DiffUtil.Callback() {
    private val oldItems = mutableListOf<DiaryListItem>()
    private val newItems = mutableListOf<DiaryListItem>()

    fun updateItems(current: List<DiaryListItem>, new: List<DiaryListItem>) {
        oldItems.clear()
        oldItems.addAll(current)
        newItems.clear()
        newItems.addAll(new)
        DiffUtil.calculateDiff(this, true).dispatchUpdatesTo(adapter)
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean =
        oldItems.getOrNull(oldPosition)
            ?.let { old ->
                val new = newItems.getOrNull(newPosition)
                // A position missing from either buffer compares as different instead of throwing.
                new != null && old.areContentsTheSame(new)
            }
            ?: false

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean =
        oldItems.getOrNull(oldPosition)
            ?.let { old ->
                val new = newItems.getOrNull(newPosition)
                new != null && old.areItemsTheSame(new)
            }
            ?: false

    override fun getNewListSize(): Int =
        newItems.size

    override fun getOldListSize(): Int =
        oldItems.size
}

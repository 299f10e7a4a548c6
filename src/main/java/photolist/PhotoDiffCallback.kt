/*
 * Computes RecyclerView updates between two photo-list snapshots. updateList copies both lists
 * into private buffers, runs DiffUtil with move detection, and dispatches the changes straight to
 * the adapter. Items pair up by itemType, and paired items count as unchanged when they are equal.
 */
package photolist

import androidx.recyclerview.widget.DiffUtil
import app.diary3.DiaryListItem2

class PhotoDiffCallback(private val adapter: PhotoListAdapter) : DiffUtil.Callback() {

    private val oldList = mutableListOf<DiaryListItem2>()
    private val newList = mutableListOf<DiaryListItem2>()

    /**
     * Both lists are copied into the callback's own buffers, so later edits to the caller's lists
     * do not shift the sizes or items that DiffUtil reads during calculateDiff.
     */
    fun updateList(oldList: List<DiaryListItem2>, newList: List<DiaryListItem2>) {
        this.oldList.clear()
        this.oldList.addAll(oldList)

        this.newList.clear()
        this.newList.addAll(newList)

        val diffResult = DiffUtil.calculateDiff(this, true)
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Identity is itemType only, so any two items of the same type pair up and areContentsTheSame
     * then decides whether they changed. Out-of-range positions give false.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = this.oldList.getOrNull(oldItemPosition)
        val newItem = this.newList.getOrNull(newItemPosition)
        return if (oldItem != null && newItem != null) oldItem.itemType == newItem.itemType else false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = this.oldList.getOrNull(oldItemPosition)
        val newItem = this.newList.getOrNull(newItemPosition)
        return if (oldItem != null && newItem != null) oldItem == newItem else false
    }
}

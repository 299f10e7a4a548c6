/*
 * Tells DiffUtil that two entries match when they share the same isBasic value, and treats matched
 * entries as unchanged.
 */
package recommend.adapter

import androidx.recyclerview.widget.DiffUtil
import app.diary.items.DiaryListItem2

/**
 * Diff callback that matches items by their basic flag
 */

class SuggestionDiffCallback(
    private val oldList: List<DiaryListItem2>,
    private val newList: List<DiaryListItem2>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull turns an out-of-range position into a non-match instead of an exception.
        val newItem = newList.getOrNull(newItemPosition)
        val oldItem = oldList.getOrNull(oldItemPosition)
        return newItem != null && oldItem != null && newItem.isBasic == oldItem.isBasic
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Returning true here means no change notification is sent for matched items.
        return true
    }
}

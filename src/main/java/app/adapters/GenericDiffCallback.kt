/*
 * Supplies DiffUtil with a comparison of two LabEditItem lists. Two rows count as the same item
 * when they share a runtime class, and as unchanged when they are also equal. The constructor
 * takes the new list first and the old list second.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import app.lab.model.LabEditItem

class GenericDiffCallback(
    private val newList: List<LabEditItem>,
    private val oldList: List<LabEditItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull turns an out-of-range position into a false result instead of an exception.
        val newItem = newList.getOrNull(newItemPosition)
        val oldItem = oldList.getOrNull(oldItemPosition)
        return newItem != null && oldItem != null && newItem.javaClass == oldItem.javaClass
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList.getOrNull(newItemPosition)
        val oldItem = oldList.getOrNull(oldItemPosition)
        return newItem != null && oldItem != null && newItem.javaClass == oldItem.javaClass && oldItem == newItem
    }
}

/*
 * Compares two snapshots of country items for RecyclerView, matching rows by country id and
 * sending the resulting insert, remove and move notifications to the adapter.
 */
package country.ui

import androidx.recyclerview.widget.DiffUtil
import app.country4.CountryItem

class CountryDiffCallback(private val adapter: CountryAdapter) : DiffUtil.Callback() {
    private val oldList = mutableListOf<CountryItem>()
    private val newList = mutableListOf<CountryItem>()

    fun updateList(oldList: List<CountryItem>, newList: List<CountryItem>) {
        this.oldList.clear()
        // Copies both lists, so the diff runs on snapshots that later changes to the caller's
        // lists cannot affect.
        this.oldList.addAll(oldList)
        this.newList.clear()
        this.newList.addAll(newList)
        DiffUtil.calculateDiff(this, true).dispatchUpdatesTo(adapter)
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }


    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)

        // A position outside either list counts as a different row instead of throwing.
        return if (oldItem == null || newItem == null) false
        else oldItem.country.id == newItem.country.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Every matched pair is reported as changed, so each surviving row is rebound.
        return false
    }

}

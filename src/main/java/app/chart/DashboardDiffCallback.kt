/*
 * Drives RecyclerView updates for a DashboardAdapter by diffing two snapshots of Dashboard items.
 * updateItems copies both lists into its own fields, runs DiffUtil with move detection and sends
 * the result to the adapter. Items match when their type is equal, and matched items are always
 * reported as changed.
 */
package app.chart

import androidx.recyclerview.widget.DiffUtil
import com.h2.dashboard.model.overview.Dashboard
import dashboard.adapter.DashboardAdapter

internal class DashboardDiffCallback(private val adapter: DashboardAdapter) : DiffUtil.Callback() {
    private val oldList = mutableListOf<Dashboard>()
    private val newList = mutableListOf<Dashboard>()

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList.getOrNull(oldItemPosition)
        val new = newList.getOrNull(newItemPosition)
        return old != null && new != null && old.type == new.type
    }

    // Contents are always treated as changed so matching items get rebound
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }

    fun updateItems(oldList: List<Dashboard>, newList: List<Dashboard>) {
        this.oldList.clear()
        this.oldList.addAll(oldList)
        this.newList.clear()
        this.newList.addAll(newList)
        // DiffUtil reads the list fields during calculateDiff, which runs synchronously on the
        // calling thread, so both lists must be filled before this call.
        DiffUtil.calculateDiff(this, true).dispatchUpdatesTo(adapter)
    }
}

/*
 * Computes RecyclerView updates for a SliderAdapter from two snapshots of Slide items. updateItems
 * copies both lists, runs DiffUtil with move detection and dispatches the result. Slides match by
 * id, and a matched slide counts as unchanged only when equals reports the old and new values
 * equal.
 */
package app.chart

import androidx.recyclerview.widget.DiffUtil
import com.h2.dashboard.model.slider.Slide
import dashboard.adapter.SliderAdapter

internal class SlideDiffCallback(private val adapter: SliderAdapter) : DiffUtil.Callback() {
    private val oldList = mutableListOf<Slide>()
    private val newList = mutableListOf<Slide>()

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList.getOrNull(oldItemPosition)
        val new = newList.getOrNull(newItemPosition)
        return old != null && new != null && old.id == new.id
    }

    /**
     * A slide that keeps its id but fails equality is reported as a change, so only edited slides
     * get rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList.getOrNull(oldItemPosition)
        val new = newList.getOrNull(newItemPosition)
        return old != null && new != null && old == new
    }

    fun updateItems(oldList: List<Slide>, newList: List<Slide>) {
        this.oldList.clear()
        this.oldList.addAll(oldList)
        this.newList.clear()
        this.newList.addAll(newList)
        DiffUtil.calculateDiff(this, true).dispatchUpdatesTo(adapter)
    }
}

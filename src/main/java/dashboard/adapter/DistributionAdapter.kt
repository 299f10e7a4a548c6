/*
 * Lists glucose distribution entries, inflating ItemGlucoseDistributionBinding into one
 * DistributionViewHolder per row and binding the item at each position to it.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemGlucoseDistributionBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.glucose.Distribution
import com.h2.dashboard.model.glucose.DistributionItem
import dashboard.viewholder.DistributionViewHolder
import app.ui.base.BaseListAdapter

/**
 * dashboard adapter used to manage distribution items
 */
internal class DistributionAdapter(
    private val onClickListener: (distribution: Distribution) -> Unit
) : BaseListAdapter<DistributionItem>() {

    /**
     * Bind data model to view holder
     */
    override fun onBindItem(viewHolder: ItemViewHolder<DistributionItem>, position: Int) {
        // A null item is skipped, and the holder keeps whatever it showed before.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    /**
     * Inflate layout and create view holder
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DistributionItem> {
        val binding = ItemGlucoseDistributionBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the same onClickListener. It takes a Distribution rather than the
        // DistributionItem being listed, so the holder supplies that value when it calls it.
        return DistributionViewHolder(binding, onClickListener)
    }
}

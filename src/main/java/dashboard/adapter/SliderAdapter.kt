/*
 * Shows dashboard slides, with one DashboardSlideItemBinding and SlideViewHolder per item, all
 * sharing sliderListener. submitItems gives the old and new lists to SlideDiffCallback, then
 * stores the new list.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DashboardSlideItemBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.slider.Slide
import dashboard.viewholder.SlideViewHolder
import dashboard.viewholder.SliderViewHolder
import app.chart.SlideDiffCallback
import app.ui.base.BaseListAdapter

internal class SliderAdapter(
    private val sliderListener: SliderViewHolder.SliderListener,
) : BaseListAdapter<Slide>() {

    /**
     * Holds this adapter from construction, and only submitItems calls it.
     */
    private val differ = SlideDiffCallback(this)

    /**
     * Binds the passed data at [position] to [viewHolder]
     */
    override fun onBindItem(viewHolder: ItemViewHolder<Slide>, position: Int) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    /**
     * Inflates the layout and creates the ViewHolder for this data item
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<Slide> =
        DashboardSlideItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { SlideViewHolder(binding = it, listener = sliderListener) }

    fun submitItems(list: List<Slide>) {
        // The current items are read before setItems(list) runs, so the differ sees the previous
        // list beside the new one.
        differ.updateItems(getItems(), list)
        setItems(list)
    }
}

package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter
import com.h2.dashboard.model.overview.Dashboard
import dashboard.viewholder.SliderViewHolder
import app.binding.DashboardSliderBinding

/**
 * Slider list adapter. Every row inflates the same slide layout, and all rows share one listener.
 */
class SliderAdapter2( private val sliderListener: SliderViewHolder.SliderListener) : BaseListAdapter<Dashboard>() {

    // Always reports at least one item, even while the list is empty
    override fun getItemCount(): Int = getItems().size.coerceAtLeast(1)

    override fun onBindItem(holder: ItemViewHolder<Dashboard>, position: Int) {
        // Binds only when the list holds an item at the position: the row counted for an empty
        // list stays unbound.
        getItems().getOrNull(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Dashboard> {
        val binding = DashboardSliderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
               return SliderViewHolder(binding, sliderListener)
    }

}

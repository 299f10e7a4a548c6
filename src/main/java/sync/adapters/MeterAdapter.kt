/*
 * Shows Meter rows: each row's ItemMeterBinding is inflated here and wrapped in a MeterViewHolder
 * that reports taps as the Meter itself; binding goes through the base bind, so no cast is needed.
 */
package sync.adapters

import app.ui.base.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.sync.itemview.MeterViewHolder
import app.ui.base.ItemViewHolder
import app.binding.ItemMeterBinding
import h2.com.basemodule.sync.data.model.Meter

internal class MeterAdapter(
    private val onMeterClicked: (Meter) -> Unit,
) : BaseListAdapter<Meter>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<Meter> {
        // attachToParent stays false because the list attaches the row itself; the parent only
        // supplies layout params.
        val binding = ItemMeterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return MeterViewHolder(binding, onMeterClicked)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<Meter>, position: Int) {
        val data = getItem(position)
        if (data != null) {
            viewHolder.bind(data)
        }
    }
}

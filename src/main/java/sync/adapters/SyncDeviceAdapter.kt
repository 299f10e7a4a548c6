/*
 * Shows SyncDeviceItem rows with one click callback that receives the item; it uses the same
 * SyncDeviceItemBinding layout as SyncDeviceListAdapter but SyncDeviceViewHolder instead of the
 * listener-based holder.
 */
package sync.adapters

import app.ui.base.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.sync.itemview.SyncDeviceViewHolder
import app.ui.base.ItemViewHolder
import com.h2.sync.data.item.SyncDeviceItem
import app.binding.SyncDeviceItemBinding

internal class SyncDeviceAdapter(
    private val onClicked: (SyncDeviceItem) -> Unit,
) : BaseListAdapter<SyncDeviceItem>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<SyncDeviceItem> {
        val binding = SyncDeviceItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false,
        )
        return SyncDeviceViewHolder(binding, onClicked)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<SyncDeviceItem>, position: Int) {
        val data = getItem(position)
        // Rows whose item is null are left unbound.
        if (data != null) {
            viewHolder.bind(data)
        }
    }
}

/*
 * Shows SyncDeviceItem rows like SyncDeviceAdapter, but routes events through a SyncDeviceListener
 * with separate click, long-click and action callbacks, all handed to SyncDeviceViewHolder2.
 */
package sync.adapters

import app.ui.base.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.sync.itemview.SyncDeviceViewHolder2
import app.ui.base.ItemViewHolder
import com.h2.sync.data.item.SyncDeviceItem
import app.binding.SyncDeviceItemBinding

internal class SyncDeviceListAdapter(
    private val listener: SyncDeviceListener,
) : BaseListAdapter<SyncDeviceItem>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<SyncDeviceItem> {
        val binding = SyncDeviceItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return SyncDeviceViewHolder2(binding, listener)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<SyncDeviceItem>, position: Int) {
        val data = getItem(position)
        if (data != null) {
            viewHolder.bind(data)
        }
    }

    /**
     * Each callback receives the bound item, not a position; which views fire which callback is up
     * to SyncDeviceViewHolder2.
     */
    interface SyncDeviceListener {
        fun onItemClick(item: SyncDeviceItem)
        fun onItemLongClick(item: SyncDeviceItem)

        fun onItemAction(item: SyncDeviceItem)
    }
}

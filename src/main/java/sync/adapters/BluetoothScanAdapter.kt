/*
 * Feeds BluetoothScanInfo entries into a list, creating one BluetoothScanViewHolder per row and
 * handing it the click callback, which receives the tapped entry itself.
 */
package sync.adapters

import app.ui.base.BaseListAdapter
import android.view.ViewGroup
import app.sync.itemview.BluetoothScanViewHolder
import app.ui.base.ItemViewHolder
import h2.com.basemodule.sync.data.model.BluetoothScanInfo

internal class BluetoothScanAdapter(
    private val onItemClicked: (BluetoothScanInfo) -> Unit,
) : BaseListAdapter<BluetoothScanInfo>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<BluetoothScanInfo> {
        return BluetoothScanViewHolder(viewGroup, onItemClicked)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<BluetoothScanInfo>, position: Int) {
        val data = getItem(position)
        // The cast holds only because onCreateViewHolder creates nothing but
        // BluetoothScanViewHolder; a null item leaves the holder unbound.
        if (data != null) {
            (viewHolder as BluetoothScanViewHolder).bind(data)
        }
    }
}

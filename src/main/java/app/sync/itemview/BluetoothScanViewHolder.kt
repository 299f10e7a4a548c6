/*
 * Renders one scanned Bluetooth entry as an ItemMeterSettingsView row, with its name, MAC address
 * and pair text, and reports a title action on it through onItemClicked.
 */
package app.sync.itemview

import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.sync.view.ItemMeterSettingsView
import h2.com.basemodule.sync.data.model.BluetoothScanInfo

class BluetoothScanViewHolder constructor(
    parent: ViewGroup,
    private val onItemClicked: (BluetoothScanInfo) -> Unit
) : ItemViewHolder<BluetoothScanInfo>(ItemMeterSettingsView(parent.context)) {


    override fun bind(data: BluetoothScanInfo) {
        val meterSearchItemView = itemView as ItemMeterSettingsView
        meterSearchItemView.setTitle(data.name)
            .setSubTitle(data.macAddress)
            .showPairText()
            .setTitleActionListener {
                // Captures this bind's entry, so each rebind installs a listener for the new one.
                onItemClicked(data)
            }
    }
}

/*
 * Renders one H2Product row with its name and MAC address, and shows the check action according to
 * isSelected.
 */
package app.sync.itemview

import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.sync.data.model.H2Product
import com.h2.sync.view.ItemMeterSettingsView

class H2ProductViewHolder constructor(
    parent: ViewGroup,
    private val onItemClicked: (H2Product) -> Unit
) : ItemViewHolder<H2Product>(ItemMeterSettingsView(parent.context)) {


    override fun bind(data: H2Product) {
        val meterSearchItemView = (itemView as ItemMeterSettingsView).setTitle(data.name)
            .setSubTitle(data.macAddress)

        // Both branches set the check state, so it always matches this item.
        if (data.isSelected) {
            meterSearchItemView.showCheckAction()
        } else {
            meterSearchItemView.hideCheckAction()
        }

        meterSearchItemView.setTitleActionListener {
            // Marks the item selected before onItemClicked runs, but the check mark only changes
            // on a later bind.
            data.isSelected = true
            onItemClicked(data)
        }
    }
}

/*
 * Holds one connectable app or device row. bind stores the ConnectItem and sets its icon and
 * title. It shows the connected status only when the item is both connected and enabled. The click
 * listener is set once at construction and reads the item stored by the latest bind, so a recycled
 * holder reports its current item.
 */
package app.viewholder

import app.binding.ConnectTypeBinding
import app.item.ConnectItem
import app.item.ListItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R

internal class AppItemViewHolder(
    private val binding: ConnectTypeBinding,
    private val onItemClicked: (ConnectItem) -> Unit
) : ItemViewHolder<ListItem>(binding.root) {

    private var boundItem: ConnectItem? = null

    init {
        itemView.setOnClickListener { handleItemClick(boundItem) }
    }

    private fun handleItemClick(connectItem: ConnectItem?) {
        // Clicks before any bind, or on a disabled item, are ignored.
        if (connectItem == null || !connectItem.isEnabled) return
        onItemClicked.invoke(connectItem)
    }

    /**
     * Binds the specified data to the ViewHolder.
     *
     * @param data The data to bind.
     */
    override fun bind(data: ListItem) {
        // Other item types return early, so boundItem and the views keep their earlier state.
        val connectItem = data as? ConnectItem ?: return
        boundItem = connectItem

        with(binding) {
            imageConnect.setImageResource(connectItem.connectType.iconRes)
            textConnectName.setText(connectItem.connectType.titleRes)

            // Example: an item that is connected but disabled hides the status text.
            if (connectItem.isConnected && connectItem.isEnabled) {
                textConnectStatus.setText(R.string.connect_apps_devices_connected)
                textConnectStatus.showWithTransition()
            } else {
                textConnectStatus.hideWithTransition()
            }
        }
    }
}

/*
 * Renders a UserMeterInsulinItem.Content as an insulin row without a divider, checked when
 * isSelected, and reports clicks through onItemClicked.
 */
package app.sync.itemview

import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.sync.data.item.UserMeterInsulinItem
import com.h2.sync.view.ItemMeterSettingsView

class InsulinContentViewHolder constructor(
    parent: ViewGroup,
    private val onItemClicked: (UserMeterInsulinItem.Content) -> Unit
) : ItemViewHolder<UserMeterInsulinItem>(ItemMeterSettingsView(parent.context)) {

    private var selectedContent: UserMeterInsulinItem.Content? = null

    /**
     * The listener is set once here and reads selectedContent at click time, so it reports the
     * last bound Content; before any such bind, a click does nothing.
     */
    init {
        val itemMeterSettingsView = itemView as ItemMeterSettingsView
        itemMeterSettingsView.hideDivider()
            .setOnClickListener {
                selectedContent?.let {
                    onItemClicked(it)
                }
            }
    }

    override fun bind(data: UserMeterInsulinItem) {
        // Other item kinds leave the view and selectedContent unchanged, and a null insulin name
        // shows an empty title.
        if (data is UserMeterInsulinItem.Content) {
            selectedContent = data
            val meterSettingsView = (itemView as ItemMeterSettingsView).setTitle(data.safeInsulin.name ?: "")
            if (data.isSelected) {
                meterSettingsView.showCheckAction()
            } else {
                meterSettingsView.hideCheckAction()
            }
        }
    }
}

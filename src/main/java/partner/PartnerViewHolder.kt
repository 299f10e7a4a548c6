/*
 * Renders a partner row with Compose inside a ComposeView, forwarding row clicks, long clicks and
 * activate-program clicks to the constructor callbacks.
 */
package partner

import androidx.compose.ui.platform.ComposeView
import app.ui.base.ItemViewHolder
import com.h2.partner.model.data.Partner
import com.h2.partner.model.item.PartnerListItem
import compose.partnerItemView

class PartnerViewHolder(
    private val composeView: ComposeView,
    private val onItemClicked: (PartnerListItem.PartnerItem) -> Unit,
    private val onItemLongClicked: (Partner) -> Unit,
    private val onActivateProgramClicked: (Partner.Clinic) -> Unit
) : ItemViewHolder<PartnerListItem.PartnerItem>(composeView) {

    override fun bind(data: PartnerListItem.PartnerItem) {
        // Each bind replaces the view's composition content with one built for the new item, so a
        // recycled holder shows the latest data.
        composeView.setContent {
            partnerItemView(
                item = data,
                onItemClick = { onItemClicked.invoke(it) },
                onItemLongClick = { onItemLongClicked.invoke(it) },
                onActiveProgramClick = { onActivateProgramClicked.invoke(it) }
            )
        }
    }
}

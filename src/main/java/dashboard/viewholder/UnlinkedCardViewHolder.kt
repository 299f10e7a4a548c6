/*
 * Binds the card for an unlinked item, whose connect button forwards taps to the callback given at
 * construction.
 */
package dashboard.viewholder

import app.binding.CgmUnlinkedCardBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.UnlinkedCardItem

class UnlinkedCardViewHolder(
    private val binding: CgmUnlinkedCardBinding,
    private val onConnectClicked: () -> Unit
) : ItemViewHolder<CGMDailyItem >(binding.root) {

    override fun bind(data: CGMDailyItem) {
        if (data is UnlinkedCardItem) {
            // The listener is set again on each bind, replacing the earlier one. Items of other
            // types leave it as it was.
            binding.buttonConnectLibre.setOnClickListener {
                onConnectClicked()
            }
        }
    }
}

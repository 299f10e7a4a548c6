/*
 * Shows one peer entry of the partner list: bind keeps the item and shows or hides the
 * notification image, and a single tap on the row hands the last bound item to the callback.
 */
package partner

import android.view.View
import app.binding.PartnerPeerItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.h2.partner.model.item.PartnerListItem.PeerItem

class PeerItemViewHolder(
    private val viewBinding: PartnerPeerItemBinding,
    private val onItemClicked: (PeerItem) -> Unit
) : ItemViewHolder<PeerItem>(viewBinding.root) {

    /**
     * Stays null until the first bind, so a tap before that calls nothing.
     */
    private var peerItem: PeerItem? = null

    init {
        itemView.setOnSingleTapListener { onRootClick(it) }
    }

    private fun onRootClick(view: View) {
        peerItem?.let { onItemClicked(it) }
    }

    override fun bind(data: PeerItem) {
        peerItem = data
        if (data.isShowBadge) {
            viewBinding.imageNotification.showWithTransition()
        } else {
            viewBinding.imageNotification.hideWithTransition()
        }
    }
}

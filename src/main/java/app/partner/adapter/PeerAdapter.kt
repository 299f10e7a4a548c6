/*
 * Shows a peer entry through PeerItemViewHolder, inflating the peer binding and passing taps to
 * onItemClicked.
 */
package app.partner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.partner.model.item.PartnerListItem
import app.binding.PartnerPeerItemBinding
import app.ui.base.BaseListAdapter
import partner.PeerItemViewHolder

class PeerAdapter(
    private val onItemClicked: (PartnerListItem.PeerItem) -> Unit
) : BaseListAdapter<PartnerListItem.PeerItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PartnerListItem.PeerItem> {
        val rootLayoutInflater = LayoutInflater.from(parent.context)
        val binding =
            PartnerPeerItemBinding.inflate(rootLayoutInflater, parent, false)
        return PeerItemViewHolder(binding, onItemClicked)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<PartnerListItem.PeerItem>,
        position: Int
    ) {
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    /**
     * Pinned at one row, so only position 0 is ever bound and later items in the base list never
     * appear. With an empty list the row is created but left unbound.
     */
    override fun getItemCount(): Int = 1
}

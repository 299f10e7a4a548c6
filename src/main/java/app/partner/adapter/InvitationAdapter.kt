/*
 * Lists partner invitations, inflating one invitation binding per row. The three click callbacks
 * go straight to each InvitationViewHolder, so taps on a row, its accept control or its decline
 * control reach the owner. Rows are filled from the base list by position.
 */
package app.partner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.partner.model.item.PartnerListItem
import app.binding.PartnerInvitationBinding
import app.ui.base.BaseListAdapter
import partner.InvitationViewHolder

class InvitationAdapter(
    private val onItemClicked: (String) -> Unit,
    private val onAcceptClicked: (PartnerListItem.InvitationItem) -> Unit,
    private val onDeclineClicked: (String) -> Unit
) : BaseListAdapter<PartnerListItem.InvitationItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PartnerListItem.InvitationItem> {
        val rootLayoutInflater = LayoutInflater.from(parent.context)
        val binding =
            PartnerInvitationBinding.inflate(rootLayoutInflater, parent, false)
        return InvitationViewHolder(binding, onItemClicked, onAcceptClicked, onDeclineClicked)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<PartnerListItem.InvitationItem>,
        position: Int
    ) {
        // If no item is found for this position, bind is skipped rather than failing.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }
}

/*
 * Shows the empty state of the partner list as a single NoPartnerViewHolder row whose add-partner
 * action calls the given callback.
 */
package app.partner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.partner.model.item.PartnerListItem
import app.binding.NoPartnerBinding
import app.ui.base.BaseListAdapter
import partner.NoPartnerViewHolder

class NoPartnerAdapter(
    private val onAddPartnerClicked: () -> Unit
) : BaseListAdapter<PartnerListItem.NoPartnerItem>() {

    /**
     * Always one row, even when the base list holds no item.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PartnerListItem.NoPartnerItem> {
        val rootLayoutInflater = LayoutInflater.from(parent.context)
        val binding =
            NoPartnerBinding.inflate(rootLayoutInflater, parent, false)
        return NoPartnerViewHolder(binding, onAddPartnerClicked)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<PartnerListItem.NoPartnerItem>,
        position: Int
    ) {
        // When getItem gives null, for example with an empty base list, the single row is created
        // but never bound.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }
}

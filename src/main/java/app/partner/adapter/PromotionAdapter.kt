/*
 * Lists promotion items: each row inflates a promotion binding and wraps it in a
 * PromotionItemViewHolder, which reports taps through onItemClicked. HeaderAdapter passes an
 * instance of this adapter into its own row holder.
 */
package app.partner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.partner.model.item.PartnerListItem
import app.binding.PartnerPromotionItemBinding
import app.ui.base.BaseListAdapter
import partner.PromotionItemViewHolder

class PromotionAdapter(
    private val onItemClicked: (PartnerListItem.PromotionItem) -> Unit
) : BaseListAdapter<PartnerListItem.PromotionItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PartnerListItem.PromotionItem> {
        val rootLayoutInflater = LayoutInflater.from(parent.context)
        val binding =
            PartnerPromotionItemBinding.inflate(rootLayoutInflater, parent, false)
        return PromotionItemViewHolder(binding, onItemClicked)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<PartnerListItem.PromotionItem>,
        position: Int
    ) {
        // Positions that yield no item are skipped without binding.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }
}

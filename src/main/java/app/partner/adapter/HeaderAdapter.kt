/*
 * A one-row header adapter: its row is a PromotionListViewHolder built from the shared
 * PromotionAdapter and a freshly inflated binding. The row is bound with Unit because it carries
 * no item data of its own.
 */
package app.partner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import app.binding.PartnerPromotionItemBinding2
import app.ui.base.BaseListAdapter
import partner.PromotionListViewHolder

class HeaderAdapter(
    private val adapter: PromotionAdapter
) : BaseListAdapter<Unit>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Unit> {
        val rootLayoutInflater = LayoutInflater.from(parent.context)
        val binding =
            PartnerPromotionItemBinding2.inflate(rootLayoutInflater, parent, false)
        return PromotionListViewHolder(adapter, binding)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<Unit>,
        position: Int
    ) {
        viewHolder.bind(Unit)
    }

    /**
     * Fixed at one row whatever the base list holds.
     */
    override fun getItemCount(): Int = 1
}

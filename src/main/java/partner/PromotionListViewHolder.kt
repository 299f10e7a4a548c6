/*
 * Hosts the promotions as a nested list: init attaches the given adapter once, so bind has nothing
 * to set for this row.
 */
package partner

import app.partner.adapter.PromotionAdapter
import app.binding.PartnerPromotionItemBinding2
import app.ui.base.ItemViewHolder

class PromotionListViewHolder(
    promotionAdapter: PromotionAdapter,
    viewBinding: PartnerPromotionItemBinding2
) : ItemViewHolder<Unit>(viewBinding.root) {

    init {
        viewBinding.recyclerView.setHasFixedSize(true)
        viewBinding.recyclerView.adapter = promotionAdapter
    }

    override fun bind(data: Unit) {
        // Content comes from the nested adapter; nothing to bind here.
    }
}

package app.adapters2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemPremiumBenefitBinding
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import premium.model2.BenefitItem
import subscription.ui.BenefitItemViewHolder

/**
 * The premium benefit rows: one BenefitItemViewHolder each, reporting a tap with the item's type.
 */
class BenefitItemAdapter(
    private val onBenefitItemClicked: (type: String) -> Unit,
) : BaseListAdapter<BenefitItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<BenefitItem> {
        val binding = ItemPremiumBenefitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BenefitItemViewHolder(binding, onBenefitItemClicked)
    }
}

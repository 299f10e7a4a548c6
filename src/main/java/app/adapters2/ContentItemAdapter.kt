package app.adapters2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SubscriptionCategoryTitleBinding
import app.binding.SubscriptionHistoryBinding
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import premium.model2.PremiumSelection
import subscription.ui.SubscriptionViewHolder
import subscription.ui.TitleViewHolder

/**
 * The subscription history rows: a category title row, or a subscription row whose tap is
 * reported with its selection.
 */
class ContentItemAdapter(
    private val onSubscriptionClicked: (item: PremiumSelection.SubscriptionSelection) -> Unit,
) : BaseListAdapter<PremiumSelection>() {

    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is PremiumSelection.CategorySelection -> TYPE_TITLE
            is PremiumSelection.SubscriptionSelection -> TYPE_SUBSCRIPTION
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PremiumSelection> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TITLE) {
            TitleViewHolder(SubscriptionCategoryTitleBinding.inflate(inflater, parent, false))
        } else {
            SubscriptionViewHolder(SubscriptionHistoryBinding.inflate(inflater, parent, false), onSubscriptionClicked)
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_SUBSCRIPTION = 1
    }
}

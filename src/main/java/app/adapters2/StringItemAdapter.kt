package app.adapters2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SubscriptionDetailBinding
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import subscription.ui.TextViewHolder

/**
 * The detail lines of a subscription: one TextViewHolder row per string.
 */
class StringItemAdapter : BaseListAdapter<String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<String> {
        val binding = SubscriptionDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextViewHolder(binding)
    }
}

/*
 * Binds a plain string into the detail text view of one list row.
 */
package subscription.ui

import app.ui.base.ItemViewHolder
import app.binding.SubscriptionDetailBinding

class TextViewHolder(private val viewBinding: SubscriptionDetailBinding) :
    ItemViewHolder<String>(viewBinding.root) {
    override fun bind(data: String) {
        viewBinding.textDetail.text = data
    }
}

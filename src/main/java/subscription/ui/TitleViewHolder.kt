/*
 * Shows a category title row. Only a CategorySelection sets the text; any other selection leaves
 * the previous text in place.
 */
package subscription.ui

import app.ui.base.ItemViewHolder
import app.binding.SubscriptionCategoryTitleBinding
import premium.model2.PremiumSelection

class TitleViewHolder(private val viewBinding: SubscriptionCategoryTitleBinding) :
    ItemViewHolder<PremiumSelection>(viewBinding.root) {
    override fun bind(data: PremiumSelection) {
        if (data is PremiumSelection.CategorySelection) {
            viewBinding.titleText.text = data.category.getDisplayName()
        }

    }
}

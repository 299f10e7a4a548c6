/*
 * Binds the insurance header item: the background and icon drawables are resolved from resource
 * ids with the row's context, and the description is set from a string resource.
 */
package app.ui.insurance

import androidx.core.content.ContextCompat
import app.binding.InsuranceHeadBinding
import app.ui.base.ItemViewHolder
import insurance2.InsuranceHeadItem

class LogoTextViewHolder(
    private val binding: InsuranceHeadBinding
): ItemViewHolder<InsuranceHeadItem>(binding.root) {
    override fun bind(data: InsuranceHeadItem) {
        binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, data.backgroundResId))
        binding.iconImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, data.iconResId))
        binding.descriptionText.setText(data.descriptionResId)
    }
}

/*
 * Shows one insurance product row with its texts and company icon, and reports clicks on the whole
 * row. bind stores the item, and the click listener registered once in init forwards that item's
 * InsuranceInfo to the callback.
 */
package app.ui.insurance

import android.view.View
import app.binding.InsuranceItemBinding
import app.ui.base.ItemViewHolder
import imageloader.ImageLoader
import insurance.InsuranceInfo
import insurance2.InsuranceItem

class InsuranceViewHolder(
    private val binding: InsuranceItemBinding,
    private val onInsuranceItemClick: (InsuranceInfo) -> Unit
): ItemViewHolder<InsuranceItem>(binding.root) {

    /**
     * Null until the first bind, so a click before any bind does nothing.
     */
    private var boundItem: InsuranceItem? = null

    init {
        itemView.setOnClickListener {
            onItemClicked(it)
        }
    }

    private fun onItemClicked(it: View) {
        boundItem?.insurance?.let {
            onInsuranceItemClick(it)
        }
    }

    override fun bind(data: InsuranceItem) {
        this.boundItem = data
        val insuranceInfo = data.insurance
        with(insuranceInfo) {
            binding.textCompanyName.setText(companyNameResId)
            binding.textProductName.setText(productNameResId)
            binding.textIntro.setText(introResId)
            binding.textNext.setText(nextTextResId)
            val imageLoader = ImageLoader.from(itemView.context)
            // The icon is loaded again from its resource id every time the row is rebound.
            imageLoader.loadResource(iconResId)
                .into(binding.imageCompanyIcon)
        }
    }
}

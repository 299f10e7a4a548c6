package app.adapters2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.PremiumPackageBinding
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import premium.model2.PackageItem
import subscription.ui.PremiumPackageViewHolder

/**
 * The premium package rows: one PremiumPackageViewHolder each (in the style showLogo picks),
 * reporting the tapped package.
 */
class PackageAdapter(
    private val showLogo: Boolean,
    private val clickListener: (item: PackageItem) -> Unit,
) : BaseListAdapter<PackageItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PackageItem> {
        val binding = PremiumPackageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PremiumPackageViewHolder(binding, showLogo, clickListener)
    }
}

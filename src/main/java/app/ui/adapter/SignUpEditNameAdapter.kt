/*
 * Shows a list of LicenseInfo items: each row is inflated from OpenSourceLicenseItemBinding into a
 * LicenseViewHolder, then given the item at its position.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.OpenSourceLicenseItemBinding
import app.license.LicenseInfo
import app.license2.LicenseViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder

class SignUpEditNameAdapter : BaseListAdapter<LicenseInfo>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<LicenseInfo> {
        val binding =
            OpenSourceLicenseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LicenseViewHolder(binding)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<LicenseInfo>, position: Int) {
        val info = getItem(position)
        // A null item leaves the holder unbound, so it keeps whatever it showed before.
        info?.let {
            viewHolder.bind(it)
        }
    }
}

/*
 * Adapter that shows a single head row through a LogoTextViewHolder, inflating the head binding
 * for it.
 */
package insurance.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.ui.insurance.LogoTextViewHolder
import app.binding.InsuranceHeadBinding
import insurance2.InsuranceHeadItem

class PlaceholderAdapter : BaseListAdapter<InsuranceHeadItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<InsuranceHeadItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = InsuranceHeadBinding.inflate(layoutInflater, parent, false)
        return LogoTextViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Reports exactly one row no matter how long the backing list is, so only the head item at
        // position zero is ever bound.
        return 1
    }

    override fun onBindViewHolder(holder: ItemViewHolder<InsuranceHeadItem>, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }
}

/*
 * List adapter that inflates one insurance item binding per row and wraps it in an
 * InsuranceViewHolder. That holder is handed the click callback, which receives an InsuranceInfo
 * or null. Binding is skipped for positions whose item is null, leaving the holder's earlier
 * content in place.
 */
package insurance.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.ui.insurance.InsuranceViewHolder
import app.binding.InsuranceItemBinding
import insurance.InsuranceInfo
import insurance2.InsuranceItem

class InsuranceItemAdapter(private val onInsuranceItemClick: (InsuranceInfo?) -> Unit) :
    BaseListAdapter<InsuranceItem>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<InsuranceItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = InsuranceItemBinding.inflate(layoutInflater, parent, false)
        return InsuranceViewHolder(binding, onInsuranceItemClick)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<InsuranceItem>, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }
}

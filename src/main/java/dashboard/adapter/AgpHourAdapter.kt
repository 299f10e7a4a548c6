/*
 * Displays a list of AGPHourItem rows: each row is inflated from AgpHourInfoBinding into an
 * AgpHourViewHolder, and on bind the item at that position, when getItem returns one, is passed to
 * that holder's bind.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.AGPHourItem
import dashboard.viewholder.AgpHourViewHolder
import app.binding.AgpHourInfoBinding
import app.ui.base.BaseListAdapter

class AgpHourAdapter : BaseListAdapter<AGPHourItem>() {

    override fun onBindItem(viewHolder: ItemViewHolder<AGPHourItem>, position: Int) {
        getItem(position)?.let(viewHolder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<AGPHourItem> {
        val binding = AgpHourInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AgpHourViewHolder(binding)
    }
}

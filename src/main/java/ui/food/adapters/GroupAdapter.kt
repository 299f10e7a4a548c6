/*
 * Lists food groups and gives every row holder the same GroupMode and GroupItemListener, so all
 * rows share one display mode and one selection callback.
 */
package ui.food.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.food.model.enums.GroupMode
import com.h2.food.model.item.GroupItem
import app.binding.FoodGroupItemBinding
import app.ui.base.BaseListAdapter
import food.viewholder.GroupItemViewHolder

class GroupAdapter(private val mode: GroupMode, private val listener: GroupItemListener) : BaseListAdapter<GroupItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<GroupItem>
            = GroupItemViewHolder(FoodGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), mode, listener)

    override fun onBindItem(viewHolder: ItemViewHolder<GroupItem>, position: Int) {
        // A null item from getItem leaves the holder unbound.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    /**
     * Callback that takes the selected GroupItem.
     */
    interface GroupItemListener {
        fun onGroupSelected(item: GroupItem)
    }
}

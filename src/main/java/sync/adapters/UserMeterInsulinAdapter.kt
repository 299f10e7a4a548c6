/*
 * Mixes section titles and insulin entries in one list: getItemViewType reads each item's itemType
 * and onCreateViewHolder picks the holder from it, so the two methods must agree that 0 means a
 * title.
 */
package sync.adapters

import app.ui.base.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.sync.itemview.InsulinContentViewHolder
import app.sync.itemview.TitleViewHolder
import app.ui.base.ItemViewHolder
import com.h2.sync.data.item.UserMeterInsulinItem
import app.binding.ItemSectionTitleBinding

internal class UserMeterInsulinAdapter(
    private val onItemClicked: (UserMeterInsulinItem.Content) -> Unit,
) : BaseListAdapter<UserMeterInsulinItem>() {

    override fun getItemViewType(position: Int): Int {
        // A null item reports type 1 and so gets a content holder; itemType 0 gives
        // TitleViewHolder, while 1 or 2 give InsulinContentViewHolder.
        return getItem(position)?.itemType ?: 1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<UserMeterInsulinItem> {
        // View type 0 is the section title, anything else is an insulin entry
        return if (viewType == 0) {
            val binding = ItemSectionTitleBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            TitleViewHolder(binding)
        } else {
            // Only content rows get the click callback; title holders receive none.
            InsulinContentViewHolder(viewGroup, onItemClicked)
        }
    }

    override fun onBindItem(viewHolder: ItemViewHolder<UserMeterInsulinItem>, position: Int) {
        val data = getItem(position)
        if (data != null) viewHolder.bind(data)
    }
}

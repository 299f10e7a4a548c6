/*
 * Shows MountingIdChangeItem rows, inflating each row's binding here and passing it with the Int
 * callback to MountingIdChangeViewHolder, which decides when onClicked fires and with what value.
 */
package sync.adapters

import app.ui.base.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.sync.itemview.MountingIdChangeViewHolder
import app.ui.base.ItemViewHolder
import com.h2.sync.data.item.MountingIdChangeItem
import app.binding.ItemMountingIdChangeBinding

internal class MountingIdChangeAdapter(
    private val onClicked: (Int) -> Unit,
) : BaseListAdapter<MountingIdChangeItem>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<MountingIdChangeItem> {
        // Inflated against the parent for layout params but not attached, since the list adds the
        // row itself.
        val view =
            ItemMountingIdChangeBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false,
            )
        return MountingIdChangeViewHolder(view, onClicked)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<MountingIdChangeItem>,
        position: Int,
    ) {
        val data = getItem(position)
        if (data != null) {
            viewHolder.bind(data)
        }
    }
}

/*
 * Same shape as the Bluetooth scan list but for H2Product rows: each H2ProductViewHolder is built
 * from the parent and given the click callback.
 */
package sync.adapters

import app.ui.base.BaseListAdapter
import android.view.ViewGroup
import app.sync.itemview.H2ProductViewHolder
import app.ui.base.ItemViewHolder
import com.h2.sync.data.model.H2Product

internal class H2ProductAdapter(
    private val onItemClicked: (H2Product) -> Unit,
) : BaseListAdapter<H2Product>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<H2Product> {
        return H2ProductViewHolder(viewGroup, onItemClicked)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<H2Product>, position: Int) {
        val data = getItem(position)
        // A null item skips bind, so a reused holder is not refreshed.
        if (data != null) {
            (viewHolder as H2ProductViewHolder).bind(data)
        }
    }
}

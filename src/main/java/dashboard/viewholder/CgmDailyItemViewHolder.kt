/*
 * Shows the connection type's title on the data-source label when the bound daily item is a
 * DataSourceLabelItem; any other item leaves the label unchanged.
 */
package dashboard.viewholder

import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.DataSourceLabelItem
import app.binding.DataSourceLabelBinding

class CgmDailyItemViewHolder(private val binding: DataSourceLabelBinding) : ItemViewHolder<CGMDailyItem>(binding.root) {

    override fun bind(data: CGMDailyItem) {
       if (data is DataSourceLabelItem) {
           binding.dataSourceLabel.setText(data.connectType.titleRes)
       }
    }
}

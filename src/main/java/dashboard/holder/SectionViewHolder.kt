/*
 * Shows a dashboard section header by setting its title from a string resource id. Other Dashboard
 * variants leave the text unchanged.
 */
package dashboard.holder

import app.binding.DashboardSectionBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.overview.Dashboard

class SectionViewHolder(
    private val binding: DashboardSectionBinding
) : ItemViewHolder<Dashboard>(binding.root) {

    override fun bind(data: Dashboard) {
        if (data is Dashboard.Section) {
            binding.textView.setText(data.titleResId)
        }
    }
}

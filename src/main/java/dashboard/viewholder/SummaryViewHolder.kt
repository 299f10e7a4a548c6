/*
 * Holds the dashboard footer view; bind makes no changes, so the footer is displayed as inflated.
 */
package dashboard.viewholder

import androidx.compose.runtime.internal.StabilityInferred
import app.binding.ItemDashboardFooterBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.overview.Dashboard

@StabilityInferred(parameters = 0)
class SummaryViewHolder(binding: ItemDashboardFooterBinding) :
    ItemViewHolder<Dashboard>(binding.root) {
    override fun bind(data: Dashboard) {
    }
}

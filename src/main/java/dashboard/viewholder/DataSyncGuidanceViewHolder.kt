/*
 * Shows a guidance card in a dashboard list row by putting a themed Compose card into the bound
 * layout and passing its close and FAQ taps to the listener given at construction.
 */
package dashboard.viewholder

import app.binding.CgmDataSyncGuidanceBinding
import app.common.AppTheme
import app.dashboard.compose.CGMDataSyncGuidanceCard
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.DataSyncGuidanceItem

class DataSyncGuidanceViewHolder(
    private val viewBinding: CgmDataSyncGuidanceBinding,
    private val dataSyncGuidanceListener: DataSyncGuidanceListener
) : ItemViewHolder<CGMDailyItem>(viewBinding.root) {

    interface DataSyncGuidanceListener {
        fun onCloseClicked()

        fun onFaqClicked()
    }

    override fun bind(data: CGMDailyItem) {
        // Any other item type returns without touching the view, so the row keeps whatever it last
        // showed.
        if (data !is DataSyncGuidanceItem) {
            return
        }

        viewBinding.composeDataSyncGuidance.setContent {
            AppTheme.Theme {
                CGMDataSyncGuidanceCard(
                    onCloseClick = dataSyncGuidanceListener::onCloseClicked,
                    onFaqLinkClick = dataSyncGuidanceListener::onFaqClicked
                )
            }
        }
    }
}

/*
 * Hosts a Compose CGM card inside a list row. Bind stores the latest Dashboard.CGM in observable
 * state, and the composition set up once in init redraws the card from that state. Card and chart
 * taps pass the stored item to the click listener and log an analytics event, while header taps
 * call the connect callback.
 */
package dashboard.viewholder

import app.analytics2.logEventWithParams
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.core.os.bundleOf
import app.common.AppTheme
import app.dashboard.compose.DashboardCGMCard
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.overview.Dashboard
import app.compose.ComposeViewSetup
import app.binding.DashboardCgmItemBinding

class CgmViewHolder(
    viewBinding: DashboardCgmItemBinding,
    itemClickedListener: (Dashboard) -> Unit,
    onConnectCGMClicked: () -> Unit
) : ItemViewHolder<Dashboard>(viewBinding.root) {

    /**
     * neverEqualPolicy makes every assignment trigger recomposition, even when the new item equals
     * the previous one.
     */
    private val cgmState = mutableStateOf<Dashboard.CGM?>(null, neverEqualPolicy())

    private val onCardClicked = {
        cgmState.value?.let(itemClickedListener)
        logEventWithParams(
            eventName = "tap_dashboard_home_card",
            params = bundleOf(
                "dashboard_home_card" to "CGM"
            ))
    }

    init {
        viewBinding.composeView.apply {
            ComposeViewSetup.setup(this)
            setContent {
                AppTheme() {
                    // Until the first CGM item is bound, the state is null and the card draws
                    // nothing.
                    cgmState.value?.let {
                        DashboardCGMCard(
                            data = it,
                            onClick = onCardClicked,
                            onChartClick = onCardClicked,
                            onHeaderClick = onConnectCGMClicked
                        )
                    }
                }
            }
        }
    }

    override fun bind(data: Dashboard) {
        // Items of other Dashboard types are ignored, so the previously bound card stays on
        // screen.
        if (data !is Dashboard.CGM) return
        cgmState.value = data
    }
}

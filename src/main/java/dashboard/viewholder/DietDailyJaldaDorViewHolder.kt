/*
 * Shows a Compose card list for DietJaldaDorItem rows inside a ComposeView. Card taps are
 * forwarded to AdClickListener.onAdClicked. The hide action fades the view to transparent, then
 * reports onAdClosed and removes the composed children. Bind undoes both effects: it cancels any
 * running fade, restores full opacity, and disposes the old composition before setContent when the
 * children were removed.
 */
package dashboard.viewholder

import ad.view.compose.JaldaDorView
import androidx.compose.ui.platform.ComposeView
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.diet.DietJaldaDorItem
import com.h2.dashboard.model.diet.DietDailyItem
import app.common.AppTheme
import app.binding.DietJaldaDorBinding

class DietDailyJaldaDorViewHolder(
    private val binding: DietJaldaDorBinding,
    private val clickListener: AdClickListener
) : ItemViewHolder<DietDailyItem>(binding.root) {

    override fun bind(data: DietDailyItem) {
        if (data is DietJaldaDorItem) {
            val viewAd: ComposeView = binding.viewAd
            // Cancelling stops a fade started for an earlier item from later running its end
            // action, which would close and clear this newly bound row.
            viewAd.animate().cancel()
            viewAd.alpha = 1f
            // hideAd removed the composed view; a new composition brings it back.
            if (viewAd.childCount == 0) {
                // Disposing first lets the following setContent start a fresh composition, which
                // brings the removed children back.
                viewAd.disposeComposition()
            }

            viewAd.setContent {
                AppTheme {
                    JaldaDorView(
                        cardList = data.list,
                        onViewClicked = { screen, external ->
                            clickListener.onAdClicked(
                                screen,
                                external
                            )
                        },
                        onHideClicked = { hideAd(viewAd) }
                    )
                }
            }
        }
    }

    private fun hideAd(view: ComposeView) {
        // No duration is set, so the view animator's default length applies before the end action
        // runs.
        view.animate()
            .alpha(0f)
            .withEndAction { onAdDismissed(view) }
    }

    interface AdClickListener {
        fun onAdClosed()

        fun onAdClicked(linkUrl: String, isExternalBrowser: Boolean)
    }

    /**
     * onAdClosed is reported before the children are removed, so the listener runs while the
     * content is still attached.
     */
    private fun onAdDismissed(view: ComposeView) {
        clickListener.onAdClosed()
        view.removeAllViews()
    }
}

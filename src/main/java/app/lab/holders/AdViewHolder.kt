/*
 * Renders an ad item inside a list row with a Compose view. The card list is drawn by
 * JaldaDorView, and card clicks go straight to AdClickListener. Hiding the ad first fades the view
 * to transparent, then notifies the listener and clears the view's children.
 */
package app.lab.holders

import ad.view.compose.JaldaDorView
import androidx.compose.ui.platform.ComposeView
import app.common.AppTheme
import app.lab.model.LabTestDetailsJaldaDorItem
import app.lab.model.LabTestDetailsItem
import app.ui.base.ItemViewHolder
import app.binding.LabtestJaldaDorBinding

class AdViewHolder(
    private val binding: LabtestJaldaDorBinding,
    private val clickListener: AdClickListener
) : ItemViewHolder<LabTestDetailsItem>(binding.root) {

    interface AdClickListener {
        fun onAdClosed()
        fun onAdClicked(linkUrl: String, isExternalBrowser: Boolean)
    }

    override fun bind(data: LabTestDetailsItem) {
        if (data is LabTestDetailsJaldaDorItem) {
            binding.viewAd.apply {
                // Alpha goes back to 1 on every bind because a recycled holder may still be at 0
                // from an earlier fade-out.
                alpha = 1f
                setContent {
                    AppTheme.Theme {
                        JaldaDorView(
                            cardList = data.list,
                            onViewClicked = { link, isExternalBrowser ->
                                clickListener.onAdClicked(link, isExternalBrowser)
                            },
                            onHideClicked = { this@apply.fadeOutAd() }
                        )
                    }
                }
            }
        }
    }

    private fun ComposeView.fadeOutAd() {
        animate()
            .alpha(0f)
            .withEndAction { removeAd() }
    }

    private fun ComposeView.removeAd() {
        clickListener.onAdClosed()
        removeAllViews()
    }
}

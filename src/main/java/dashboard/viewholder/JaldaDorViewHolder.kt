/*
 * Renders a JaldaDorItem's card list in a Compose view inside a list row and forwards card clicks
 * to the listener. Hiding fades the view out, and only once the fade ends does it notify the
 * listener and remove the child views. Bind cancels pending animations and restores alpha, so a
 * recycled row becomes visible again.
 */
package dashboard.viewholder

import androidx.compose.ui.platform.ComposeView
import ad.view.compose.JaldaDorView
import app.jaldador.JaldaDorClickListener
import app.binding.ItemCgmJaldaDorBinding
import app.common.AppTheme
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.JaldaDorItem
import com.h2.dashboard.model.cgm.item.CGMDailyItem

class JaldaDorViewHolder(
    private val viewBinding: ItemCgmJaldaDorBinding,
    private val jaldaDorClickListener: JaldaDorClickListener
) : ItemViewHolder<CGMDailyItem>(viewBinding.root) {

    /**
     * Fade out content view
     */
    private fun ComposeView.fadeOut() {
        // The end action runs only if the fade completes; the cancel() in bind stops it from
        // firing, so rebinding mid-fade reports no removal.
        animate().alpha(0f).withEndAction { clearContent() }
    }

    /**
     * Notify the listener and clear the current view
     */
    private fun ComposeView.clearContent() {
        jaldaDorClickListener.onJaldaDorRemoved()
        removeAllViews()
    }

    /**
     * Items other than JaldaDorItem are ignored.
     */
    override fun bind(data: CGMDailyItem) {
        when (data) {
            is JaldaDorItem -> {
                // Restore the view in case a previous item on this recycled holder was hidden.
                viewBinding.composeJaldaDor.animate().cancel()
                viewBinding.composeJaldaDor.alpha = 1f
                // When clearContent has removed the child views, the old composition is disposed
                // so that setContent builds a fresh one.
                if (viewBinding.composeJaldaDor.childCount == 0) {
                    viewBinding.composeJaldaDor.disposeComposition()
                }
                viewBinding.composeJaldaDor.setContent {
                    val composeView = viewBinding.composeJaldaDor
                    AppTheme {
                        JaldaDorView(
                            cardList = data.list,
                            onViewClicked = { s, d ->
                                jaldaDorClickListener.onAdClicked(s, d)
                            },
                            onHideClicked = { composeView.fadeOut() }
                        )
                    }
                }
            }
            else -> {}
        }
    }
}

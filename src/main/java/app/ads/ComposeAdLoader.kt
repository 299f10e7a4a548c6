package app.ads

import ad.view.compose.JaldaDorView
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.AppTheme
import app.jaldador.JaldaDorRepository
import app.jaldador.JaldaDorType
import app.util3.openLink
import kotlinx.coroutines.launch

/**
 * Loads a dashboard section's ad cards into the screen's compose view. Nothing is shown when the
 * section has no cards; hiding fades the block out and stores the section's next display time.
 */
class ComposeAdLoader(
    private val type: JaldaDorType,
    private val composeView: ComposeView,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val fragment: Fragment,
) {
    fun load() {
        val repository = JaldaDorRepository.getInstance2(context)
        lifecycleOwner.lifecycleScope.launch {
            val cards = repository.getJaldaDorCards(type) ?: return@launch
            composeView.setContent {
                AppTheme.Theme {
                    JaldaDorView(
                        cardList = cards,
                        onViewClicked = { link, isExternalBrowser ->
                            fragment.activity?.openLink(link, isExternalBrowser)
                        },
                        onHideClicked = {
                            composeView.animate().alpha(0f).withEndAction {
                                repository.persistSectionCount(type)
                                composeView.removeAllViews()
                            }
                        }
                    )
                }
            }
        }
    }
}

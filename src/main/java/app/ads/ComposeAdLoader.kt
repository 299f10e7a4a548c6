package app.ads

import ad.view.compose.JaldaDorView
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.activity.result.ActivityResultCaller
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
    private val adType: JaldaDorType,
    private val adView: ComposeView,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    activityResultCaller: ActivityResultCaller,
) {
    fun load() {
        val repository = JaldaDorRepository.getInstance2(context)
        lifecycleOwner.lifecycleScope.launch {
            val cards = repository.getJaldaDorCards(adType) ?: return@launch
            adView.setContent {
                AppTheme.Theme {
                    JaldaDorView(
                        cardList = cards,
                        onViewClicked = { link, isExternalBrowser ->
                            context.openLink(link, isExternalBrowser)
                        },
                        onHideClicked = {
                            adView.animate().alpha(0f).withEndAction {
                                repository.persistSectionCount(adType)
                                adView.removeAllViews()
                            }
                        }
                    )
                }
            }
        }
    }
}

package app.compose

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Prepares a ComposeView that a fragment or a list row holds: its composition is disposed when
 * the view tree's lifecycle owner (the fragment's view) is destroyed, not when the view is
 * detached, so a row scrolled off and back keeps its state.
 */
object ComposeViewSetup {
    fun setup(view: ComposeView) {
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
}

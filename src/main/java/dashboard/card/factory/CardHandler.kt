package dashboard.card.factory

import app.dashboard.CardParameter
import app.dashboard.DashboardState

/**
 * Both inherited callbacks are emptied here; onResult never fires unless a subclass overrides
 * them.
 */
abstract class CardHandler : DataCreator() {

    // No-op: subclasses deliver results themselves
    override fun fetchCards(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {

    }

    // No-op: subclasses deliver results themselves
    override fun createPlaceholder(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {

    }
}

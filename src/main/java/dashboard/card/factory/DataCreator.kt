/*
 * Base class for creators whose last shown cards can be sent again without fetching. create routes
 * every state through handleState, which stores the cards of each Show before forwarding the
 * state, and deliver replays that stored list as a new Show.
 */
package dashboard.card.factory

import androidx.compose.runtime.internal.StabilityInferred
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import com.h2.dashboard.model.overview.Dashboard

@StabilityInferred(parameters = 0)
abstract class DataCreator : CardCreator() {

    private var cards: List<Dashboard> = emptyList()

    private fun handleState(
        state: DashboardState,
        onResult: (DashboardState) -> Unit,
    ) {
        if (state is DashboardState.Show) {
            // Only a Show replaces the stored cards; other states leave the previous cards in
            // place.
            cards = state.cards
        }
        onResult(state)
    }

    abstract fun fetchCards(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit,
    )

    override fun create(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit,
    ) {
        super.create(cardParameter) {
            handleState(it, onResult)
        }
    }

    protected fun deliver(onResult: (DashboardState) -> Unit) {
        onResult(DashboardState.Show(cards))
    }
}

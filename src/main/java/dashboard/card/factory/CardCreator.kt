/*
 * Base for card creators. create sends the request to createPlaceholder while the database is
 * upgrading and to createCard otherwise. Subclasses report their cards through onResult.
 */
package dashboard.card.factory

import androidx.annotation.CallSuper
import app.dashboard.CardParameter
import app.dashboard.DashboardState

abstract class CardCreator {

    /**
     * Overrides must call super, or the upgrade check and the routing are lost.
     */
    @CallSuper
    open fun create(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        if (cardParameter.isUpgradingDatabase) {
            createPlaceholder(cardParameter, onResult)
        } else {
            createCard(cardParameter, onResult)
        }
    }

    abstract protected fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    )

    abstract protected fun createPlaceholder(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    )

}

/*
 * Supplies the steps card, always reported as supported; createCard passes the steps repository,
 * the wearable repository and the ShareEligibility to a new StepsCreator, in that order.
 */
package app.card

import app.cards.CardType
import app.connect.repository.WearableRepository
import app.dashboard.usecase.ShareEligibility
import app.cgm.repository.StepsRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.StepsCreator

data class StepsCardUseCase(
    private val stepsRepository: StepsRepository,
    private val connectRepository: WearableRepository,
    private val stepsConnection: ShareEligibility,
    private var itemType: CardType = CardType.STEPS,
) : CardUseCase {
    /**
     * Returns true unconditionally; no connection state is checked here.
     */
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        return StepsCreator(stepsRepository, connectRepository, stepsConnection)
    }
}

/*
 * Offers the A1C card unconditionally and, on each createCard call, builds a new A1cCreator from
 * the lab data repository and the lab sync use case.
 */
package app.card

import app.cards.CardType
import app.labdata.repository.LabDataRepository
import dashboard.card.factory.A1cCreator
import dashboard.card.factory.CardCreator
import sync.SyncLabDataUseCase

data class A1cCardUseCase(
    private val labDataRepository: LabDataRepository,
    private val syncLabDataUseCase: SyncLabDataUseCase,
    private var itemType: CardType = CardType.A1C,
): CardUseCase {
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        // Named arguments tie each dependency to its parameter.
        return A1cCreator(
            labDataRepository = labDataRepository,
            syncLabDataUseCase = syncLabDataUseCase,
        )
    }

}

/*
 * Supplies the program supplements card, always reported as supported and built by a
 * ProgramSupplementCreator over the expandable supplements repository.
 */
package app.card

import app.cards.CardType
import app.cgm.repository.ExpandableSupplements
import dashboard.card.factory.CardCreator
import dashboard.card.factory.ProgramSupplementCreator

class ProgramSupplementCardUseCase(
    private val programSupplementRepository: ExpandableSupplements,
    private var itemType: CardType = CardType.PROGRAM_SUPPLEMENTS,
    ) : CardUseCase {

    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        // Each call returns a new creator instance.
        return ProgramSupplementCreator(programSupplementRepository)
    }
}

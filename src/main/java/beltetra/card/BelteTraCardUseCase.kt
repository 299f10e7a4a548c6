/*
 * Card use case that is always supported and creates a new BelteTraCard on each createCard call,
 * so each card keeps its own retry state; equality rests on the repository and itemType.
 */
package beltetra.card

import app.card.CardUseCase
import app.cards.CardType
import dashboard.card.factory.CardCreator
import retry.TitrationRepository

class BelteTraCardUseCase(
    private val titrationRepository: TitrationRepository,
    private var itemType: CardType = CardType.SELF_TITRATION
) : CardUseCase {
    override fun isSupported(): Boolean = true

    override fun createCard(): CardCreator {
        return BelteTraCard(titrationRepository)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BelteTraCardUseCase) return false

        if (titrationRepository != other.titrationRepository) return false

        return itemType == other.itemType
    }

    override fun hashCode(): Int {
        // Example: a repository hash of 2 and an itemType hash of 5 give 2 * 31 + 5 = 67.
        return titrationRepository.hashCode() * 31 + itemType.hashCode()
    }

    override fun toString(): String {
        return "BelteTraCardUseCase(titrationRepository=$titrationRepository, itemType=$itemType)"
    }
}

/*
 * Supplies the slider card, always supported and built by a SliderCardCreator over the slider
 * repository.
 */
package app.card

import app.cards.CardType
import app.cgm.repository.SliderRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.SliderCardCreator

/**
 * Being a data class, equality compares the repository and the item type.
 */
data class SliderCardUseCase(
    private val sliderRepository: SliderRepository,
    private var itemType: CardType = CardType.SLIDER,
    ) : CardUseCase {

    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        return SliderCardCreator(sliderRepository)
    }
}

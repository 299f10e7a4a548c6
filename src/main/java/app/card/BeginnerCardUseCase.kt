/*
 * Shows the beginner card based on stored progress and a registration flag, and builds a
 * BeginnerCardCreator over that same progress object.
 */
package app.card

import app.cgm.repository.BeginnerProgress
import app.cards.CardType
import dashboard.card.factory.BeginnerCardCreator
import dashboard.card.factory.CardCreator

class BeginnerCardUseCase(
    private var itemType: CardType = CardType.BEGINNER_CARD,
    private val beginnerRepository: BeginnerProgress,
    private val isRegisteredWithin14Days: Boolean,
): CardUseCase {

     override fun isSupported(): Boolean {
         // All three must hold; for example, step four done but the beginner flow complete yields
         // false.
         return beginnerRepository.isStepFourDone && !beginnerRepository.isBeginnerComplete && isRegisteredWithin14Days
    }

    override fun createCard(): CardCreator {
        return BeginnerCardCreator(beginnerRepository)
    }
}

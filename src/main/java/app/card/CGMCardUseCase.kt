/*
 * Shows the user's CGM card only when CGM is reported as available, and builds a new CgmCreator
 * from the CGM and wearable repositories.
 */
package app.card

import app.cgm.repository.CgmRepository
import app.cards.CardType
import app.connect.repository.WearableRepository
import feature.FeatureAvailabilityRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.CgmCreator

data class CGMCardUseCase (
    private val cgmRepository: CgmRepository,
    private val connectRepository: WearableRepository,
    private val featureAvailabilityRepository: FeatureAvailabilityRepository,
    private var itemType: CardType = CardType.CGM,
): CardUseCase {
    override fun isSupported(): Boolean {
        return featureAvailabilityRepository.isCgmAvailable()
    }

    override fun createCard(): CardCreator {
        // The wearable repository, held as connectRepository, goes in as the second argument; the
        // availability repository is used only by isSupported.
        return CgmCreator(cgmRepository, connectRepository)
    }
}

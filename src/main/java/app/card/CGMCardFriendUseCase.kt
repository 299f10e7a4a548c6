/*
 * Shows the friend's CGM card only when the feature availability repository reports CGM as
 * available, and builds a new CgmFriendCreator over the friend repository.
 */
package app.card

import app.cards.CardType
import feature.FeatureAvailabilityRepository
import com.h2.diary.data.repository.FriendRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.CgmFriendCreator

data class CGMCardFriendUseCase (
    private val friendRepository: FriendRepository,
    private val featureAvailabilityRepository: FeatureAvailabilityRepository,
    private var itemType: CardType = CardType.CGM,
): CardUseCase {
    override fun isSupported(): Boolean {
        return featureAvailabilityRepository.isCgmAvailable()
    }

    override fun createCard(): CardCreator {
        // The availability repository serves only the isSupported check and is not passed to the
        // creator.
        return CgmFriendCreator(friendRepository)
    }
}

/*
 * Offers the friend's blood pressure card unconditionally and returns a new DiaryFriendCreator
 * over the friend repository on each createCard call.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.FriendRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.DiaryFriendCreator

data class BloodPressureFriendCardUseCase (
    private val friendRepository: FriendRepository,
    private var itemType: CardType = CardType.BLOOD_PRESSURE,
): CardUseCase {
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        // Identical to the blood glucose friend use case apart from the itemType default.
        return DiaryFriendCreator(friendRepository)
    }
}

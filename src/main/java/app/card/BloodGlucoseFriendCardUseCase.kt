/*
 * Offers the friend's blood glucose card unconditionally and returns a new DiaryFriendCreator over
 * the friend repository on each createCard call.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.FriendRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.DiaryFriendCreator

data class BloodGlucoseFriendCardUseCase(
    private val friendRepository: FriendRepository,
    private var itemType: CardType = CardType.BLOOD_GLUCOSE,
): CardUseCase {
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        // The diet, exercise and blood pressure friend cards build this creator type too.
        return DiaryFriendCreator(friendRepository)
    }
}

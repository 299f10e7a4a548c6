/*
 * Offers the friend's diet card unconditionally and returns a new DiaryFriendCreator over the
 * friend repository on each createCard call.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.FriendRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.DiaryFriendCreator

/**
 * As a plain class, two instances with the same repository are still unequal.
 */
class DietFriendCardUseCase(
    private val friendRepository: FriendRepository,
    private var itemType: CardType = CardType.DIET,
): CardUseCase {
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        return DiaryFriendCreator(friendRepository)
    }
}

/*
 * Supplies a weight card built by DiaryFriendCreator from the friend repository, always reported
 * as supported.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.FriendRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.DiaryFriendCreator

/**
 * The item type defaults to CardType.WEIGHT, the same type WeightCardUseCase uses.
 */
data class WeightFriendCardUseCase(
    private val friendRepository: FriendRepository,
    private var itemType : CardType = CardType.WEIGHT,
    ) : CardUseCase {

    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        return DiaryFriendCreator(friendRepository)
    }
}

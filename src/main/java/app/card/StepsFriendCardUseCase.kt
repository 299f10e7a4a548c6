/*
 * Supplies a steps card built by StepsCreator2 from the friend repository and always reported as
 * supported.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.FriendRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.StepsCreator2

/**
 * The item type defaults to CardType.STEPS, the same type StepsCardUseCase uses.
 */
data class StepsFriendCardUseCase(
    private val friendRepository: FriendRepository,
    private var itemType : CardType = CardType.STEPS
) : CardUseCase {

    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        return StepsCreator2(friendRepository)
    }
}

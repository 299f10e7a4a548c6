/*
 * Offers the friend-side A1C card unconditionally and, on each createCard call, builds a new
 * A1cFriendCreator from the lab data and friend repositories.
 */
package app.card

import app.cards.CardType
import app.labdata.repository.LabDataRepository
import com.h2.diary.data.repository.FriendRepository
import dashboard.card.factory.A1cFriendCreator
import dashboard.card.factory.CardCreator

/**
 * As a data class, equality compares both repositories and itemType.
 */
data class A1cFriendCardUseCase(
    private val labDataRepository: LabDataRepository,
    private val friendRepository: FriendRepository,


    private var itemType: CardType = CardType.A1C,
): CardUseCase {
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        return A1cFriendCreator(labDataRepository, friendRepository)
    }

}

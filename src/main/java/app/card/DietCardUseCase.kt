/*
 * Offers the diet card unconditionally and returns a new DiaryCreator over the diary repository on
 * each createCard call.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.DiaryRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.DiaryCreator

/**
 * Unlike most sibling use cases, this is not a data class, so equality is by identity.
 */
class DietCardUseCase (
    private val diaryRepository: DiaryRepository,
    private var itemType: CardType = CardType.DIET,
): CardUseCase {
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        return DiaryCreator(diaryRepository)
    }
}

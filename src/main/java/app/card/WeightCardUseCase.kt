/*
 * Supplies the weight card, always reported as supported, by returning a new DiaryCreator over the
 * diary repository.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.DiaryRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.DiaryCreator

data class WeightCardUseCase(
    private val diaryRepository: DiaryRepository,
    private var itemType : CardType = CardType.WEIGHT,
) : CardUseCase {


    override fun isSupported(): Boolean {
        return true
    }

    /**
     * Each call builds a separate creator.
     */
    override fun createCard(): CardCreator {
        return DiaryCreator(diaryRepository)
    }
}

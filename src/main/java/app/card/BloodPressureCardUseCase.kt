/*
 * Offers the blood pressure card unconditionally and returns a new DiaryCreator over the diary
 * repository on each createCard call.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.DiaryRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.DiaryCreator

data class BloodPressureCardUseCase (
    private val diaryRepository: DiaryRepository,
    private var itemType: CardType = CardType.BLOOD_PRESSURE,
): CardUseCase {
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        // Identical to the blood glucose use case apart from the itemType default.
        return DiaryCreator(diaryRepository)
    }
}

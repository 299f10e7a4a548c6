/*
 * Offers the blood glucose card unconditionally and returns a new DiaryCreator over the diary
 * repository on each createCard call.
 */
package app.card

import app.cards.CardType
import com.h2.diary.data.repository.DiaryRepository
import dashboard.card.factory.CardCreator
import dashboard.card.factory.DiaryCreator

data class BloodGlucoseCardUseCase (
    private val diaryRepository: DiaryRepository,

    private var itemType: CardType = CardType.BLOOD_GLUCOSE,
): CardUseCase {
    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        // Blood pressure, diet and exercise build the same creator type.
        return DiaryCreator(diaryRepository)
    }
}

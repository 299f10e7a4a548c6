/*
 * Replaces each BolusCalculatorItem inside the item returned by findDiaryItem(5) with one built
 * from the current touch-limit check, then refreshes the diary items.
 */
package diary.presenter

import com.h2.diary.data.item.BolusCalculatorItem
import com.h2.diary.data.item.DiaryMedicationItem

internal class ApplyBolusResultCoroutine(val presenter: DiaryDetailPresenter) {
    suspend operator fun invoke() {
        val touchLimitReached = presenter.checkBolusCalculatorTouchLimitUseCase()
        (presenter.findDiaryItem(5) as? DiaryMedicationItem)?.let { mealItem ->
            mealItem.itemList = mealItem.itemList?.map { item ->
                if (item is BolusCalculatorItem) {
                    BolusCalculatorItem(touchLimitReached)
                } else item
            }?.toList()
        }
        // Runs even when no DiaryMedicationItem was found, so the refresh always happens.
        presenter.refreshDiaryItems()
    }
}

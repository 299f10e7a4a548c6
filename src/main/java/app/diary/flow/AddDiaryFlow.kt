/*
 * Turns a set of add-entry options into an AddDiaryUseCase, building item cards either from
 * numeric item types or from ready-made cards, and dropping abdominal circumference entries when
 * that feature is off. Item types take priority: the card list is used only when no type survives
 * filtering.
 */
package app.diary.flow

import app.diary.builder.ItemCardFactory
import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryEntryFlow
import app.diary.usecase.DiaryUseCase
import com.h2.diary.data.itemcard.AbdominalCircumferenceItemCard
import com.h2.diary.data.itemcard.BaseItemCard

class AddDiaryFlow(
    private val finishWithResult: Boolean = false,
    private val switchToDiaryList: Boolean = true,
    private val itemTypeList: List<Int> = emptyList(),
    private val itemCardList: List<BaseItemCard> = emptyList(),
    private val abdominalCircumferenceSupported: Boolean = false,
    private val diaryEntryFlow: DiaryEntryFlow = DiaryEntryFlow.Default,
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        // Type 4 is kept only when abdominalCircumferenceSupported is true. For example, [4] with
        // the flag off filters to an empty list, so the code falls back to itemCardList.
        val filterItemTypeList = itemTypeList.filter { itemType ->
            when (itemType) {
                // abdominal circumference item type
                4 -> abdominalCircumferenceSupported
                else -> true
            }
        }
        return AddDiaryUseCase(
            diaryEntryFlow = diaryEntryFlow,
            isFinishWithResult = finishWithResult,
            isSwitchToDiaryList = switchToDiaryList,
            itemCards = if (filterItemTypeList.isNotEmpty()) {
                ItemCardFactory.createCards(filterItemTypeList)
            } else {
                itemCardList.filter { itemCard ->
                    when (itemCard) {
                        is AbdominalCircumferenceItemCard -> abdominalCircumferenceSupported
                        else -> true
                    }
                }
            }
        )
    }
}

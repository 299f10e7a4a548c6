/*
 * Creates cards for the given item types and wraps them in a default add use case that switches to
 * the diary list afterwards, with no filtering of types.
 */
package app.diary.flow

import app.diary.builder.ItemCardFactory
import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryEntryFlow
import app.diary.usecase.DiaryUseCase

class ItemTypesFlow(
    private val itemTypeList: List<Int>
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        val itemCardList = ItemCardFactory.createCards(itemTypeList)
        return AddDiaryUseCase(
            diaryEntryFlow = DiaryEntryFlow.Default,
            isSwitchToDiaryList = true,
            itemCards = itemCardList
        )
    }
}

/*
 * Collects navigation and feature options through chained setters, then hands them to a new
 * AddDiaryFlow for either a single item type or a single item card. Call the setters before
 * forItemType or forItemCard, because those copy the current values into the flow and later
 * changes do not reach it.
 */
package app.diary.flow

import app.diary.usecase.DiaryEntryFlow
import com.h2.diary.data.itemcard.BaseItemCard

class AddDiaryFlowBuilder {
    private var finishWithResult: Boolean = false
    private var switchToDiaryList: Boolean = true
    private var abdominalCircumferenceSupported: Boolean = false
    private var diaryEntryFlow: DiaryEntryFlow = DiaryEntryFlow.Default
    /**
     * Passes only the type list, so AddDiaryFlow builds the cards through ItemCardFactory and the
     * card list stays empty.
     */
    fun forItemType(diaryItemType: Int): AddDiaryFlow {
        return AddDiaryFlow(
            itemTypeList = listOf(diaryItemType),
            abdominalCircumferenceSupported = abdominalCircumferenceSupported,
            diaryEntryFlow = diaryEntryFlow,
            switchToDiaryList = switchToDiaryList,
            finishWithResult = finishWithResult,
        )
    }

    /**
     * Leaves the type list empty so AddDiaryFlow uses this card directly; it is still dropped if
     * it is an abdominal circumference card and support is off.
     */
    fun forItemCard(itemCard: BaseItemCard): AddDiaryFlow {
        return AddDiaryFlow(
            itemCardList = listOf(itemCard),
            abdominalCircumferenceSupported = abdominalCircumferenceSupported,
            diaryEntryFlow = diaryEntryFlow,
            switchToDiaryList = switchToDiaryList,
            finishWithResult = finishWithResult,
        )
    }

    fun disableSwitchToDiaryList(): AddDiaryFlowBuilder {
        this.switchToDiaryList = false
        return this
    }

    fun setDiaryEntryFlow(diaryEntryFlow: DiaryEntryFlow): AddDiaryFlowBuilder {
        this.diaryEntryFlow = diaryEntryFlow
        return this
    }

    fun setAbdominalCircumferenceSupported(isAbdominalCircumferenceSupported: Boolean): AddDiaryFlowBuilder {
        abdominalCircumferenceSupported = isAbdominalCircumferenceSupported
        return this
    }

    fun setFinishWithResult(isFinishWithResult: Boolean): AddDiaryFlowBuilder {
        finishWithResult = isFinishWithResult
        return this
    }

    fun setSwitchToDiaryList(isSwitchToDiaryList: Boolean): AddDiaryFlowBuilder {
        switchToDiaryList = isSwitchToDiaryList
        return this
    }
}

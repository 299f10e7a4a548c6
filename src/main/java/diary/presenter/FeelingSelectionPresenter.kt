/*
 * Tracks which feelings are selected for the diary being edited, with a limit of six, and mirrors
 * each selection into the items shown in the list. The starting selection comes from the edit
 * diary's feelings, and showFeelingList writes the final ids back into that same list.
 */
package diary.presenter

import com.h2.diary.data.config.DiaryConfig
import com.h2.diary.data.item.DiaryFeelingListItem
import com.h2.diary.data.item.FeelingHeaderItem
import com.h2.diary.data.item.FeelingItem
import com.h2.diary.data.model.EditDiaryInfoData
import diary.convert.DiaryConverter
import sellatia.FeelingListView
import sellatia.FeelingView

/**
 * This presenter handles feeling selection and view update.
 * Adds [FeelingItem] or [FeelingHeaderItem] to [feelingItems] for the view to display the list.
 */
class FeelingSelectionPresenter(
    private val editDiaryInfoData: EditDiaryInfoData,
    private val view: FeelingListView
) : FeelingView {
    private val maxSelectable = 6

    /**
     * Seeded from the diary being edited; if there is no edit diary or it has no feelings, the
     * selection starts empty.
     */
    private val selectedIds = ArrayList<Int>().apply {
        editDiaryInfoData.editDiary?.feelingList?.map { it.id }?.let { ids ->
            addAll(ids)
        }
    }

    /**
     * This must stay declared below selectedIds, because buildFeelingList reads selectedIds while
     * the object is being constructed.
     */
    private val feelingItems = buildFeelingList()

    private fun getFeelingItem(position: Int): FeelingItem? {
        // Returns null for header rows and out-of-range positions, so only the id set changes for
        // them.
        return feelingItems.getOrNull(position) as? FeelingItem
    }

    private fun isFeelingSelected(feelingId: Int): Boolean {
        return selectedIds.contains(feelingId)
    }

    private fun updateView() {
        view.showFeelingCount(selectedIds.size)
        view.showFeelings(feelingItems)
        view.setFeelingEnabled(selectedIds.size <= maxSelectable)
    }

    /**
     * Build a [DiaryFeelingListItem] list from [DiaryConfig.FEELINGS].
     */
    private fun buildFeelingList(): ArrayList<DiaryFeelingListItem> {
        val feelingList = ArrayList<DiaryFeelingListItem>()
        DiaryConfig.FEELINGS.forEach { feeling ->
            if (feeling.isHeader) {
                val headerItem = FeelingHeaderItem(feeling.stringResId)
                feelingList.add(headerItem)
            } else {
                val feelingItem = FeelingItem(feeling, isSelected = isFeelingSelected(feeling.id))
                feelingList.add(feelingItem)
            }
        }
        return feelingList
    }

    /**
     * This toggles the feeling: a selected one is removed, and a new one is added only while fewer
     * than six are selected, so a seventh tap changes nothing but still refreshes the view.
     */
    override fun selectFeeling(feelingId: Int, position: Int) {
        if (isFeelingSelected(feelingId)) {
            selectedIds.remove(feelingId)
            getFeelingItem(position)?.isSelected = false
        } else if (selectedIds.size < maxSelectable) {
            selectedIds.add(feelingId)
            getFeelingItem(position)?.isSelected = true
        }

        updateView()
    }

    override fun showFeelingList() {
        // The edit diary's feeling list is replaced in place, and nothing is written when there is
        // no edit diary.
        editDiaryInfoData.editDiary?.feelingList?.clear()
        editDiaryInfoData.editDiary?.feelingList?.addAll(DiaryConverter.toFeelings(selectedIds))
    }

    override fun start() {
        updateView()
    }
}

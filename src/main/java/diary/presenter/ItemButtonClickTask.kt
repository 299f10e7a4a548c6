/*
 * Refreshes diary items, then removes the view entry at the last selected-type index.
 */
package diary.presenter

internal class ItemButtonClickTask(private val presenter: DiaryDetailPresenter) {
    fun run() {
        presenter.refreshDiaryItems()
        presenter.detailView.removeEntryAt(presenter.selectedItemTypes.size - 1)
    }
}

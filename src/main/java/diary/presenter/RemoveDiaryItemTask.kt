/*
 * Only asks the presenter to refresh its diary items.
 */
package diary.presenter

internal class RemoveDiaryItemTask(private val presenter: DiaryDetailPresenter) {
    fun run() {
        presenter.refreshDiaryItems()
    }
}

/*
 * Only refreshes the presenter's diary items, the same as DeleteFoodUiCoroutine.
 */
package diary.presenter

internal class FetchSpikeUiCoroutine(val presenter: DiaryDetailPresenter) {
    operator fun invoke() {
        presenter.refreshDiaryItems()
    }
}

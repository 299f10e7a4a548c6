/*
 * Only refreshes the presenter's diary items and holds no other state.
 */
package diary.presenter

internal class UpdateFoodUiCoroutine(
    val presenter: DiaryDetailPresenter
) {
    operator fun invoke() {
        presenter.refreshDiaryItems()
    }
}

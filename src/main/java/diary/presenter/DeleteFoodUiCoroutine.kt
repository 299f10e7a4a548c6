/*
 * Final step of DeleteFoodCoroutine; it refreshes the presenter's diary items.
 */
package diary.presenter

internal class DeleteFoodUiCoroutine(val presenter: DiaryDetailPresenter) {
    operator fun invoke() {
        presenter.refreshDiaryItems()
    }
}

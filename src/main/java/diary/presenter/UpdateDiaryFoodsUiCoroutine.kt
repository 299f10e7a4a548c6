/*
 * Refreshes diary items and calls resetDalvoTorReport before running onComplete, if one was given.
 */
package diary.presenter

internal class UpdateDiaryFoodsUiCoroutine(
    val presenter: DiaryDetailPresenter,
    val onComplete: (() -> Unit)?
) {
    operator fun invoke() {
        presenter.refreshDiaryItems()
        presenter.resetDalvoTorReport()

        onComplete?.invoke()
    }
}

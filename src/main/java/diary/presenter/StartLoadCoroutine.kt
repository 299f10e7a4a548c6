package diary.presenter

/**
 * Builds the entry's item list, then shows it (with the buttons and the entry flow's first step).
 */
internal class StartLoadCoroutine(val presenter: DiaryDetailPresenter) {
    suspend operator fun invoke() {
        presenter.initList()
        presenter.refreshSellaTia()
    }
}

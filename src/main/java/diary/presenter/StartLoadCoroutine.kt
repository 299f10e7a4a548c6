package diary.presenter

/**
 * Runs only the presenter's start reset; nothing else happens here.
 */
internal class StartLoadCoroutine(val presenter: DiaryDetailPresenter) {
    suspend operator fun invoke() {
        presenter.initList()
    }
}

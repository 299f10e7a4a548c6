package diary.presenter

/**
 * Only redraws; this class removes nothing itself.
 */
private class RemoveDiaryItemTask(private val presenter: DiaryDetailPresenter) {
    fun run() {
        presenter.refreshView()
    }
}

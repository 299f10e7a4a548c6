/*
 * Refreshes diary items; being private, the class is visible only within this file.
 */
package diary.presenter

private class NotifyExerciseChangedTask(private val presenter: DiaryDetailPresenter) {
    fun run() {
        presenter.refreshDiaryItems()
    }
}

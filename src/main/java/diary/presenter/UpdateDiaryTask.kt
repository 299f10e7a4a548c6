/*
 * Updates the presenter's diary through the repository; its callback reports the diary as
 * selected, updates the prediction passing refreshView, and re-filters events while keeping the
 * current filter.
 */
package diary.presenter

internal class UpdateDiaryTask(private val presenter: DiaryDetailPresenter) {
    private fun onUpdateSuccess(n: DiaryDetailPresenter) {
        n.diaryEventController.onDiarySelected(diary = n.diary)
        onUpdateFinished(n)
    }

    private fun onUpdateFinished(n: DiaryDetailPresenter) {
        n.updateElleViaPrediction(n::refreshView)
        n.diaryEventController.onFilterChanged(needResetFilter = false)
    }

    fun run() {
        presenter.diaryRepository.updateDiary(presenter.diary) {
            onUpdateSuccess(presenter)
        }
    }
}

/*
 * Creates the presenter's diary through its repository; the completion callback refreshes
 * presenter state, updates the prediction with refreshView as callback, resets the event filter
 * and shows the prediction.
 */
package diary.presenter

internal class CreateDiaryTask(private val presenter: DiaryDetailPresenter) {
    private fun onCreateSuccess(n: DiaryDetailPresenter) {
        n.refreshSellaTia()
        onCreateFinished(n)
        n.isEditing()
        // The prediction is shown as successful only when elleViaSuccess is set.
        n.detailView.showPrediction(n.getElleViaPredictionSuccess() != null, n.editDiaryInfoData.entryPoint)
    }

    private fun onCreateFinished(n: DiaryDetailPresenter) {
        n.updateElleViaPrediction(n::refreshView)
        // True here, unlike the update path, which keeps the current filter.
        n.diaryEventController.onFilterChanged(needResetFilter = true)
    }

    fun run() {
        presenter.diaryRepository.createDiary(presenter.diary) {
            onCreateSuccess(presenter)
        }
    }
}

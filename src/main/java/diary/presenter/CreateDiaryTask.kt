package diary.presenter

internal class CreateDiaryTask(private val presenter: DiaryDetailPresenter) {
    private fun onCreateSuccess(n: DiaryDetailPresenter) {
        n.reloadAllItems()
        // The prediction and saving flag wait for runAfterSave, not just for createDiary.
        n.runAfterSave { onCreateFinished(n) }
        n.diaryEditor.isEditing
        // The prediction is shown as successful only when elleViaSuccess is set.
        n.diaryView.showPrediction(n.elleViaSuccess != null, n.editDiaryInfo.entryPoint)
    }

    private fun onCreateFinished(n: DiaryDetailPresenter) {
        n.triggerElleViaPrediction()
        n.medicationRepository.setSaving(true)
    }

    fun run() {
        presenter.diaryRepository.createDiary(presenter.diary) {
            onCreateSuccess(presenter)
        }
    }
}

package diary.presenter

internal class UpdateDiaryTask(private val presenter: DiaryDetailPresenter) {
    private fun onUpdateSuccess(n: DiaryDetailPresenter) {
        n.medicationRepository.showDiary(n.diary)
        // The prediction and clearing the saving flag wait for runAfterSave, after the diary is
        // shown.
        n.runAfterSave { onUpdateFinished(n) }
    }

    private fun onUpdateFinished(n: DiaryDetailPresenter) {
        n.triggerElleViaPrediction()
        n.medicationRepository.setSaving(false)
    }

    fun run() {
        presenter.diaryRepository.updateDiary(presenter.diary) {
            onUpdateSuccess(presenter)
        }
    }
}

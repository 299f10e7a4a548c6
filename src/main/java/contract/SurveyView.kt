package contract

/**
 * The dose survey screen.
 */
interface SurveyView {
    fun setPresenter(presenter: SurveyPresenter)
    fun showRecommendedDose(recommendedDose: Int)
    fun openDiaryRecord(reasonType: String, diaryRecordId: Long, diaryId: Long)
    fun dismissSurvey()
}

package contract

/**
 * The dose survey asked when the logged dose differs from the recommended one.
 */
interface SurveyPresenter {
    fun start()
    fun selectReasonType(type: String)
    fun submitSurvey(reasonContent: String)
}

package contract

/**
 * The dose survey host: [run] leaves the survey, [onSurveyConfirmed] opens the diary entry the
 * chosen reason points at.
 */
interface SurveyDialogListener {
    fun run()
    fun onSurveyConfirmed(diaryRecordId: Long, diaryId: Long)
}

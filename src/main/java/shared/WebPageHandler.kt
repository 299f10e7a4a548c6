package shared

import com.h2.models.titration.SurveyDoseInfo

/**
 * Opens the dose survey page for a logged dose (the diary entry screen opens it after saving).
 */
interface WebPageHandler {
    fun applySurveyDose(info: SurveyDoseInfo)
}

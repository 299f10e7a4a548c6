package app.survey

import com.h2.models.titration.SurveyDoseInfo

/**
 * A sync page that can show the dose survey for synced insulin and says whether back leaves it.
 */
interface WebPageHandler {
    fun isBackNavigable(): Boolean
    fun showDoseInfo(surveyDoseInfo: SurveyDoseInfo)
}

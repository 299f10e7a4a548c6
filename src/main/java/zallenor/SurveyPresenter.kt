/*
 * Collects the user's reason why the recorded dose differs from the recommended one, and submits
 * it. The reason defaults to "other" until selectReasonType is called. Submitting sends the survey
 * when online and saves it otherwise. It then opens the matching diary record, or dismisses the
 * survey for "other".
 */
package zallenor

import com.h2.models.titration.Survey
import com.h2.models.titration.SurveyDoseInfo
import com.h2.models.titration.annotation.SurveyReasonType
import app.files3.NetworkMonitor
import retry.TitrationRepository
import contract.SurveyView

class SurveyPresenter(
    private val surveyDoseInfo: SurveyDoseInfo,
    private val repository: TitrationRepository,
    private val view: SurveyView
): contract.SurveyPresenter {

    private var reasonType = "other"

    init {
        view.setPresenter(this)
    }

    override fun start() {
        view.showRecommendedDose(surveyDoseInfo.recommendedDose)
    }

    override fun selectReasonType(@SurveyReasonType.Type type: String) {
        reasonType = type
    }

    override fun submitSurvey(reasonContent: String) {
        // Free text is kept only for the "other" reason. Any other reason sends null.
        val survey = Survey(surveyDoseInfo.recommendedDose, surveyDoseInfo.recordedDose, reasonType,
            if("other" != reasonType) null else reasonContent)

        // Uses showSurvey when the device is online, and saveSurvey when it is offline.
        if (NetworkMonitor.instance.isConnected) {
            repository.showSurvey(survey)
        } else {
            repository.saveSurvey(survey)
        }

        // Any reason other than "other" opens the diary record linked to this dose.
        if ("other" != reasonType) {
            view.openDiaryRecord(reasonType,
                surveyDoseInfo.diaryRecordId, surveyDoseInfo.diaryId)
        } else {
            view.dismissSurvey()
        }
    }
}

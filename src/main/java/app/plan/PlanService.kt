/*
 * Wraps the titration-plan server calls in callback-style methods, and each chain registers its
 * success and fail handlers before calling start(). Server payloads become app models: the status
 * string picks a TitrationPlan subtype, history entries become two lists of day-start dates, and
 * dose data becomes a RecommendedDose. A survey goes out as two chained requests, because the
 * survey must be created first to get the id that the reason update needs. Recommended-dose
 * failures reach the caller as a "failed" RecommendedDose instead of a separate error callback,
 * and are also sent to CrashReporter.
 */
package app.plan

import app.analytics2.CrashReporter
import app.calendar2.TitrationCardHelper
import app.datetime.parseDateDashOrSlash
import app.datetime.setStartOfDay
import app.galbevik.CreateSurveyEntity
import app.galbevik.HistoryEntity
import app.galbevik.RecommendedDoseDataEntity
import app.galbevik.SurveyReasonEntity
import app.diary.titration.RecommendedDose
import app.diary.titration.RecommendedDoseData
import app.diary.titration.TitrationPlan
import app.titration.CreateSurveyRequest
import app.titration.DismissPlanRequest
import app.titration.GetPlanRequest
import app.titration.PlanHistoryRequest
import app.titration.RecommendDoseRequest
import app.titration.StartPlanRequest
import app.titration.UpdateSurveyRequest
import com.h2.models.titration.LogHistory
import com.h2.models.titration.Survey
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Sends the titration plan, log history, recommended dose and survey requests
 */
class PlanService {

    fun startPlan(planId: Long, onSuccess: () -> Unit, onFailed: () -> Unit) {
        StartPlanRequest(planId)
            .success {
                onSuccess.invoke()
            }
            .fail { errorCode, _ ->
                onFailed.invoke()
            }
            .start()
    }

    fun prefetchPlan(planId: Long, onFinished: () -> Unit) {
        // Dismisses the plan; onFinished runs once the server has answered, whatever the answer.
        DismissPlanRequest(planId).success { onFinished.invoke() }.fail { _, _ -> onFinished.invoke() }.start()
    }

    fun getPlanStatus(onSuccess: (TitrationPlan?) -> Unit, onFailed: () -> Unit) {
        GetPlanRequest().success {
            // Any status other than the three known ones, or a null response, maps to null, so
            // onSuccess can receive null even though the request succeeded; for example a status
            // of "finished" gives onSuccess(null).
            val plan = when (it?.status) {
                "pending" -> TitrationPlan.PendingPlan(it)
                "started" -> TitrationPlan.ActivePlan(it)
                "stopped" -> TitrationPlan.StoppedPlan(it)
                else -> null
            }
            onSuccess.invoke(plan)
        }.fail { _, _ ->
            onFailed.invoke()
        }.start()
    }

    fun getLogHistory(planId: Long, onSuccess: (LogHistory) -> Unit, onFailed: () -> Unit) {
        PlanHistoryRequest(planId)
            .success { historyModels ->
                val logHistory = convertLogHistory(historyModels)
                onSuccess.invoke(logHistory)
            }.fail { _, _ ->
                onFailed.invoke()
            }.start()
    }

    /**
     * onResult is the only callback and is invoked on both success and failure; callers tell them
     * apart by the result's status, such as "failed" with reasonType "server_error".
     */
    fun getRecommendedDose(planId: Long, todayStartDate: Date, onResult: (RecommendedDose) -> Unit) {
        RecommendDoseRequest(planId, todayStartDate)
            .success {
                handleRecommendedDose(onResult, it)
            }
            .fail { errorCode, errorMessage ->
                onRecommendedDoseFailed(onResult, errorCode, errorMessage)

            }
            .start()
    }

    fun submitSurvey(planId: Long, survey: Survey, onResult: (Boolean) -> Unit) {
        val entity = CreateSurveyEntity(
            planId = planId,
            recommendDose = survey.recommendedDose,
            recordDose = survey.recordedDose
        )

        // The created survey's id is passed on to the reason update, so the reason can only be
        // sent after this request succeeds; onResult is invoked once, by whichever step ends the
        // chain.
        CreateSurveyRequest(entity)
            .success { surveyId ->
                submitReasonSurvey(survey, onResult, surveyId)
            }
            .fail { errorCode, message ->
                reportSurveyRecordFailure(onResult, errorCode, message)
            }
            .start()
    }

    /**
     * Builds two lists of day-start dates, one for days with a glucose (FBG) record and one for
     * days with a dose record. Entries with a null date are skipped entirely, and a flag counts
     * only when it is exactly true, so null means no record. An entry with both flags true adds
     * the same date to both lists, and duplicate days in the response stay duplicated.
     */
    private fun convertLogHistory(response: List<HistoryEntity>): LogHistory {
        val fbgDateList = ArrayList<Date>()
        val doseDateList = ArrayList<Date>()

        for (item in response) {
            item.date?.let {
                // Calendar.getInstance uses the device's default time zone, so the day boundary
                // follows local time.
                val calendar = Calendar.getInstance()
                calendar.time = it.parseDateDashOrSlash()
                calendar.setStartOfDay()
                val startOfDay = calendar.time
                if (item.hasFBGRecord == true) {
                    fbgDateList.add(startOfDay)
                }
                if (item.hasDoseRecord == true) {
                    doseDateList.add(startOfDay)
                }
            }
        }
        return LogHistory(fbgDateList, doseDateList)
    }

    private fun handleRecommendedDose(onGetRecommendedDose: (RecommendedDose) -> Unit, response: RecommendedDoseDataEntity?) {
        val entity = RecommendedDoseData(response)

        // The selection of which dose to show is delegated to TitrationCardHelper; the value it
        // picks is what the caller receives.
        val finalPlanDose = TitrationCardHelper.pickRecommendedDose(entity)
        // A "retry" result is still delivered to the caller; it is only logged, together with the
        // full entity, so the bad server data can be inspected.
        if ("retry" == finalPlanDose.status) {
            CrashReporter.reportError(Exception("Get invalid recommended dose: $entity"))
        }
        onGetRecommendedDose.invoke(finalPlanDose)
    }

    private fun onRecommendedDoseFailed(onGetRecommendedDose: (RecommendedDose) -> Unit, errorCode: Int, errorMessage: String) {
        // A made-up result stamped with the current time, so the caller gets a RecommendedDose
        // even when the request fails.
        val entity = RecommendedDose(
            status = "failed",
            reasonType = "server_error",
            updatedAt = Date()
        )
        CrashReporter.reportError(Exception("Get recommended dose fail ($errorCode): $errorMessage"))
        onGetRecommendedDose.invoke(entity)
    }

    private fun reportSurveyRecordFailure(onSubmitResult: (Boolean) -> Unit, errorCode: Int, message: String) {
        onSubmitResult.invoke(false)
    }

    /**
     * Second step of the survey chain, run only after creation succeeded; if this request fails
     * the caller gets false although the survey record already exists on the server.
     */
    private fun submitReasonSurvey(survey: Survey, onSubmitResult: (Boolean) -> Unit, surveyId: Long) {
        val entity = SurveyReasonEntity(
            surveyId = surveyId,
            reasonType = survey.reasonType,
            reasonContent = survey.reasonContent
        )

        UpdateSurveyRequest(entity)
            .success {
                onReasonSubmitted(onSubmitResult, it)
            }
            .fail { errorCode, errorMessage ->
                onReasonSubmitFailed(onSubmitResult, errorCode, errorMessage)
            }
            .start()
    }

    /**
     * The server's reply message is not inspected; any success counts as true.
     */
    private fun onReasonSubmitted(onSubmitResult: (Boolean) -> Unit, msg: String) {
        onSubmitResult.invoke(true)
    }

    private fun onReasonSubmitFailed(onSubmitResult: (Boolean) -> Unit, errorCode: Int, errorMessage: String) {
        onSubmitResult.invoke(false)
    }
}

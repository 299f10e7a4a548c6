package retry

import app.datetime.setStartOfDay
import app.diary.titration.FastingBloodGlucoseDiary
import app.diary.titration.InsulinDiary
import app.diary.titration.RecommendedDose
import app.diary.titration.TitrationPlan
import app.plan.PlanService
import app.profile2.MedicineRepository
import app.settings3.SettingsRepository
import app.titration.local.TitrationLocalDataSource
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.medication.model.data.Medicine
import com.h2.models.titration.LogHistory
import com.h2.models.titration.Survey
import com.h2.models.titration.SurveyDoseInfo
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import medication3.MedicineAlertHandler
import preferences.TitrationPreferences

/**
 * Titration plan, recommended dose and dose survey: the server through [PlanService], the stored
 * plan through [TitrationLocalDataSource], unsent survey answers in [TitrationPreferences].
 */
class TitrationRepository(
    private val planService: PlanService,
    private val localDataSource: TitrationLocalDataSource,
    private val preferences: TitrationPreferences,
    private val settingsRepository: SettingsRepository,
    private val medicineRepository: MedicineRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val medicineAlertHandler: MedicineAlertHandler,
) : SurveyPrompt, Cancellable, DataListener {

    private var plan: TitrationPlan? = null
    private var recommendedDose: RecommendedDose? = null
    private var loggedDiaries: List<Diary> = emptyList()
    private val retryTimer = RetryTimer()

    /**
     * Fetch the plan from the server and store it. When the request fails the stored plan is
     * given instead.
     */
    fun refreshPlan(onResult: (TitrationPlan?) -> Unit) {
        planService.getPlanStatus(
            onSuccess = { newPlan ->
                plan = newPlan
                localDataSource.updatePlanDetail(newPlan)
                loadDetails(newPlan, onResult)
            },
            onFailed = {
                localDataSource.getPlanDetail { stored ->
                    plan = stored
                    loadDetails(stored, onResult)
                }
            }
        )
    }

    /**
     * "Got it" on a stopped plan's card: the plan is dismissed on the server, then fetched again.
     */
    fun fetch(onFinished: () -> Unit) {
        val stopped = plan as? TitrationPlan.StoppedPlan
        if (stopped == null) refreshPlan { onFinished.invoke() }
        else planService.prefetchPlan(stopped.planId) { refreshPlan { onFinished.invoke() } }
    }

    /**
     * The plan held in memory, else the stored one, else the one from the server.
     */
    fun getPlanOrLoad(onPlanReceived: (TitrationPlan?) -> Unit) {
        plan?.let {
            onPlanReceived.invoke(it)
            return
        }
        localDataSource.getPlanDetail { stored ->
            if (stored != null) {
                plan = stored
                loadDetails(stored, onPlanReceived)
            } else {
                refreshPlan(onPlanReceived)
            }
        }
    }

    /**
     * Reads the plan's insulin from the medicine store and, for an active plan, today's fasting
     * glucose and titration insulin entries; the result is given on the main thread.
     */
    private fun loadDetails(loaded: TitrationPlan?, onResult: (TitrationPlan?) -> Unit) {
        if (loaded == null) {
            onResult.invoke(null)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val insulinId = loaded.insulin.id
            val insulin = medicineRepository.getInsulinFromDB(insulinId)
                ?: medicineRepository.getInsulinFromJson(insulinId)
            loaded.insulin.medicine = insulin
            if (loaded is TitrationPlan.ActivePlan) {
                val start = Calendar.getInstance().apply { setStartOfDay() }.time
                val end = Date()
                val glucoseUnit = settingsRepository.getLocalSettings().glucoseUnit
                val fbgDiary = diaryLocalRepository.getFastingGlucoseDiaryList(start, end)
                    .maxByOrNull { it.recordedAt }
                    ?.let { FastingBloodGlucoseDiary(it, glucoseUnit) }
                val insulinDiary = diaryLocalRepository.getInsulinDiaryListWithoutPriming(start, end, insulinId)
                    .maxByOrNull { it.recordedAt }
                    ?.let { diary ->
                        diary.insulinList.firstOrNull { it.uid == insulinId }?.let { InsulinDiary(it, diary) }
                    }
                loaded.loggingStatus = TitrationPlan.LoggingStatus(fbgDiary, insulinDiary)
            }
            withContext(Dispatchers.Main) {
                onResult.invoke(loaded)
            }
        }
    }

    suspend fun getPlanStatus(): String? = suspendCoroutine { continuation ->
        getPlanOrLoad { continuation.resume(it?.state) }
    }

    fun clearPlan() {
        plan = null
        recommendedDose = null
        loggedDiaries = emptyList()
        retryTimer.cancelTimer()
        localDataSource.updatePlanDetail(null)
        preferences.clearSurvey()
    }

    /**
     * Logged dates of the active plan, from its start date on; an empty history without one.
     */
    fun getLogHistory(onResult: (LogHistory) -> Unit) {
        getPlanOrLoad { current ->
            if (current is TitrationPlan.ActivePlan) {
                localDataSource.getLogHistory(
                    current.planStartDate,
                    current.insulin.medicine?.uid ?: -1,
                    onResult
                )
            } else {
                onResult.invoke(LogHistory(emptyList(), emptyList()))
            }
        }
    }

    /**
     * Start the pending plan; on success the titration insulin's reminder is switched as wanted
     * and the plan is fetched again.
     */
    fun saveOrUpdateReminder(
        plan: TitrationPlan.PendingPlan,
        wanted: Boolean,
        completed: () -> Unit,
        failed: () -> Unit,
    ) {
        planService.startPlan(
            plan.planId,
            onSuccess = {
                val insulin = plan.insulin.medicine
                if (insulin != null && insulin.reminder.enabled != wanted) {
                    CoroutineScope(Dispatchers.IO).launch {
                        updateInsulin(insulin.copy(reminder = insulin.reminder.copy(enabled = wanted)))
                    }
                }
                refreshPlan { completed.invoke() }
            },
            onFailed = failed
        )
    }

    suspend fun updateInsulin(insulin: Medicine.Insulin) {
        medicineRepository.updateReminder(insulin)
        medicineAlertHandler.updateTakeTime()
        // The plan in memory still holds the old reminder; the next read loads it again.
        plan = null
    }

    fun fetchRecommendedDose(onResult: (RecommendedDose) -> Unit) {
        val current = plan
        if (current == null) {
            onResult.invoke(RecommendedDose(status = "failed", reasonType = "server_error"))
            return
        }
        val today = Calendar.getInstance()
        today.setStartOfDay()
        planService.getRecommendedDose(current.planId, today.time) { dose ->
            recommendedDose = dose
            onResult.invoke(dose)
            retryTimer.onData(dose)
        }
    }

    fun scheduleRecommendedDoseRetry(retryCount: Int) {
        retryTimer.startTimer(retryCount)
    }

    /** A recommended dose that came by push goes to the listener like a fetched one. */
    override fun onData(data: RecommendedDose) = retryTimer.onData(data)

    fun addRecommendedDoseListener(listener: DataListener.RetryListener?) {
        retryTimer.setListener(listener)
    }

    /**
     * Stops a pending retry of the recommended dose.
     */
    override fun cancel() {
        retryTimer.cancelTimer()
    }

    fun clearRecommendedDose() {
        recommendedDose = null
        retryTimer.cancelTimer()
    }

    /**
     * Send the survey; a failed send keeps it for [retrySurvey].
     */
    fun showSurvey(survey: Survey) {
        val planId = plan?.planId
        if (planId == null) {
            saveSurvey(survey)
            return
        }
        planService.submitSurvey(planId, survey) { sent ->
            if (sent) preferences.clearSurvey() else preferences.saveSurveyAttempt(survey)
        }
    }

    fun saveSurvey(survey: Survey) {
        preferences.saveSurveyAttempt(survey)
    }

    /**
     * Send again the survey answers kept while offline or after a failed send.
     */
    fun retrySurvey() {
        val survey = preferences.getGalbeVik() ?: return
        getPlanOrLoad { showSurvey(survey) }
    }

    override fun showDiaries(diaries: List<Diary>) {
        loggedDiaries = diaries
    }

    /**
     * The survey opens when a logged diary holds the plan's titration insulin at a dose other
     * than the recommended one.
     */
    override fun openSurveyIfNeed(onOpen: (SurveyDoseInfo) -> Unit, onIgnore: (() -> Unit)?) {
        val dose = recommendedDose?.takeIf { "success" == it.status }?.value
        val diaries = loggedDiaries
        loggedDiaries = emptyList()
        if (plan !is TitrationPlan.ActivePlan || dose == null) {
            onIgnore?.invoke()
            return
        }
        for (diary in diaries) {
            val insulin = diary.insulinList.firstOrNull { it.isTitrationInsulin && !it.isPriming }
            val recorded = insulin?.serving ?: continue
            if (recorded != dose.toFloat()) {
                onOpen.invoke(SurveyDoseInfo(recommendedDose = dose, recordedDose = recorded, diaryId = diary.diaryId))
                return
            }
        }
        onIgnore?.invoke()
    }
}

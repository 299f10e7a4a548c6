/*
 * Keeps one titration plan in the local database through the DAO, and reads the dates on which
 * fasting glucose and insulin were logged from the diary repository. Each public method starts its
 * own coroutine on the injected dispatcher, which is IO by default. The database work runs there,
 * and the clean and read methods then switch to the main dispatcher to hand back their result
 * through a callback. Plans are written as a PlanRecord whose status text, "pending", "active" or
 * "stopped", getPlanDetail later maps back to the matching TitrationPlan subtype.
 */
package app.titration.local

import app.datetime.DateUtils2
import app.datetime.setStartOfDay
import app.calendar.CalendarBuilder
import app.titration2.TitrationPlanDao
import app.diary.titration.TitrationPlan
import com.h2.db.H2RoomDb
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.models.titration.LogHistory
import com.h2.models.titration.annotation.PlanState
import com.h2.models.titration.annotation.StoppedReasonType
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.core.database.records.titration.PlanRecord
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Local storage of the titration plan and of the logged dates used by it.
class TitrationLocalDataSource(
    private val titrationPlanDao: TitrationPlanDao = H2RoomDb.getInstance().titrationPlanDao(),
    private val diaryLocalRepository: DiaryLocalRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Distinct only removes entries with exactly the same timestamp, so two readings on the same
     * day at different times both stay in the list.
     */
    private suspend fun getDatesWithFBGLogged(startDate: Date, endDate: Date): List<Date> =
        diaryLocalRepository.getFastingGlucoseDiaryList(startDate, endDate)
            .map { it.recordedAt }
            .distinct()

    /**
     * Works like the fasting glucose lookup, but only for records of the given insulinId, taken
     * from the repository's query that leaves out priming entries.
     */
    private suspend fun getDatesWithInsulinLogged(startDate: Date, endDate: Date, insulinId: Long): List<Date> =
        diaryLocalRepository.getInsulinDiaryListWithoutPriming(startDate, endDate, insulinId)
            .map { it.recordedAt }
            .distinct()

    private fun toPlanRecord(plan: TitrationPlan): PlanRecord {
        // Every date in the record is stored as UTC text to the second, with no zone suffix, so
        // milliseconds are dropped.
        val dateFormat = DateUtils2().englishUtcDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        return PlanRecord().apply {
            // Common params.
            planId = plan.planId
            clinicName = plan.clinicName
            status = PlanState.toString(plan.state)
            insulinId = plan.insulin.id
            lowerBoundOfTarget = plan.target.low
            upperBoundOfTarget = plan.target.high
            glucoseUnit = GlucoseUnitType.toString(plan.glucoseUnit)

            // Duration type params.
            stopOption = plan.durationGoal?.let {
                // With a duration goal, the weeks are copied and stopOption becomes
                // "fixed_duration". The lambda always returns a non-null string, so the elvis
                // branch runs only when durationGoal is null; it sets "goal_achieve" and leaves
                // fixedDurationWeeks unset.
                fixedDurationWeeks = it.durationWeeks
                "fixed_duration"
            } ?: "goal_achieve"

            // Observation period params.
            suggestedPeriod = plan.suggestedPeriod.value
            observationPeriod = plan.observationPeriod
            minimumFbgDays = plan.minimumFbgDays
            minimumInsulinDays = plan.minimumInsulinDays

            // State params.
            updatedAt = dateFormat.format(plan.updatedAt)
            // Only the fields of the plan's own subtype are filled in. For example, a StoppedPlan
            // writes no start dose or start date, and a PendingPlan writes no start date.
            when (plan) {
                is TitrationPlan.PendingPlan -> {
                    startDose = plan.startingDose
                }

                is TitrationPlan.ActivePlan -> {
                    planStartDate = dateFormat.format(plan.planStartDate)
                    startDose = plan.startingDose
                    // A null expiration date leaves planExpirationDate unset in the record.
                    plan.planExpirationDate?.let {
                        planExpirationDate = dateFormat.format(it)
                    }
                }

                is TitrationPlan.StoppedPlan -> {
                    stoppedReasonType = StoppedReasonType.toString(plan.reasonType)
                }
            }
        }
    }

    /**
     * Clean existing plan.
     */
    fun cleanPlan(onResult: () -> Unit) {
        // A new scope is created on each call and is not tied to any lifecycle. The callback runs
        // on Main only after deleteAll has returned.
        CoroutineScope(dispatcher).launch {
            titrationPlanDao.deleteAll()

            withContext(Dispatchers.Main) {
                onResult.invoke()
            }
        }
    }

    /**
     * Get log history by given params.
     *
     * @param insulinId fetch the insulin records belong to the insulinId only.
     */
    fun getLogHistory(
        startDate: Date,
        insulinId: Long,
        onResult: (LogHistory) -> Unit
    ) {
        CoroutineScope(dispatcher).launch {
            // Generate params.
            val calendarStartDate = Calendar.getInstance().apply { time = startDate }
            // The start is moved back to the beginning of its day, so logs made earlier that day
            // still fall inside the query range.
            calendarStartDate.setStartOfDay()
            val queryStartDate = calendarStartDate.time
            val queryEndDate = CalendarBuilder.getTodayDate()

            // Fetch logged dates.
            val fbgDates = getDatesWithFBGLogged(queryStartDate, queryEndDate)
            val insulinDates = getDatesWithInsulinLogged(queryStartDate, queryEndDate, insulinId)

            withContext(Dispatchers.Main) {
                onResult.invoke(
                    LogHistory(
                        fbgDates,
                        insulinDates
                    )
                )
            }
        }
    }

    /**
     * Get existing plan detail.
     */
    fun getPlanDetail(onResult: (TitrationPlan?) -> Unit) {
        CoroutineScope(dispatcher).launch {
            val planRecord = titrationPlanDao.getRecord()
            val data = planRecord?.let {
                // A status outside the three known values gives null, the same result as having no
                // stored record.
                when (it.status) {
                    "pending" -> TitrationPlan.PendingPlan(it)
                    "active" -> TitrationPlan.ActivePlan(it)
                    "stopped" -> TitrationPlan.StoppedPlan(it)
                    else -> null
                }
            }

            withContext(Dispatchers.Main) {
                onResult.invoke(data)
            }
        }
    }

    /**
     * Replace the existing plan with a updated/new plan.
     * If data is null, clean existing plan.
     */
    fun updatePlanDetail(data: TitrationPlan?) {
        // This call does not wait for the write and has no callback. A getPlanDetail or cleanPlan
        // called right after it runs in its own coroutine, so the order in which they finish is
        // not guaranteed.
        CoroutineScope(dispatcher).launch {
            if (data != null) {
                titrationPlanDao.savePlanDetail(toPlanRecord(data))
            } else {
                titrationPlanDao.deleteAll()
            }
        }
    }
}

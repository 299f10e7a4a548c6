package app.diary.titration

import app.datetime.parseInstantOffset
import app.galbevik.PlanDetailEntity
import com.h2.core.database.records.titration.PlanRecord
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.TakeTimeType
import com.h2.models.titration.annotation.PlanState
import com.h2.models.titration.annotation.StoppedReasonType
import com.h2.models.unit.annotation.GlucoseUnitType
import java.util.Date

/**
 * The user's insulin titration plan in one of its three states. A plan is built from the server's
 * [PlanDetailEntity] or from the stored [PlanRecord]; [state] is "pending", "active" or "stopped".
 * Dates of both sources are read with [parseInstantOffset] (the record keeps them in UTC without
 * a zone suffix).
 */
sealed class TitrationPlan(
    val planId: Long,
    val clinicName: String,
    @PlanState.Type val state: String,
    val insulin: Insulin,
    val target: TargetRange,
    @GlucoseUnitType.Type val glucoseUnit: Int,
    val durationGoal: DurationGoal?,
    val suggestedPeriod: TakeTimeType,
    val observationPeriod: Int,
    val minimumFbgDays: Int,
    val minimumInsulinDays: Int,
    val updatedAt: Date,
) {
    protected constructor(@PlanState.Type state: String, entity: PlanDetailEntity) : this(
        planId = entity.planId ?: -1L,
        clinicName = entity.clinicName.orEmpty(),
        state = state,
        insulin = Insulin(entity.insulinId ?: -1L),
        target = TargetRange(entity.targetRangeLow ?: 0f, entity.targetRangeHigh ?: 0f),
        glucoseUnit = GlucoseUnitType.stringOf(entity.bgUnit.orEmpty()),
        durationGoal = DurationGoal.of(entity.stopOption, entity.fixedDurationWeeks ?: 0),
        suggestedPeriod = TakeTimeType.fromValue(entity.injectTimeType.orEmpty()),
        observationPeriod = entity.minDoseAdjustObservationDays ?: 0,
        minimumFbgDays = entity.minFBGRecordDays ?: 0,
        minimumInsulinDays = entity.minInsulinDoseRecordDays ?: 0,
        updatedAt = entity.updatedAt.orEmpty().parseInstantOffset(),
    )

    protected constructor(@PlanState.Type state: String, record: PlanRecord) : this(
        planId = record.planId ?: -1L,
        clinicName = record.clinicName.orEmpty(),
        state = state,
        insulin = Insulin(record.insulinId ?: -1L),
        target = TargetRange(record.lowerBoundOfTarget, record.upperBoundOfTarget),
        glucoseUnit = GlucoseUnitType.stringOf(record.glucoseUnit.orEmpty()),
        durationGoal = DurationGoal.of(record.stopOption, record.fixedDurationWeeks),
        suggestedPeriod = TakeTimeType.fromValue(record.suggestedPeriod.orEmpty()),
        observationPeriod = record.observationPeriod,
        minimumFbgDays = record.minimumFbgDays,
        minimumInsulinDays = record.minimumInsulinDays,
        updatedAt = record.updatedAt.orEmpty().parseInstantOffset(),
    )

    /**
     * The plan's insulin by its id; [medicine] is filled once the insulin is read from the
     * medicine store (null until then or when the id is unknown).
     */
    class Insulin(val id: Long, var medicine: Medicine.Insulin? = null)

    /**
     * Fasting glucose target, in the plan's [glucoseUnit].
     */
    class TargetRange(val low: Float, val high: Float)

    /**
     * Set for a plan that runs a fixed number of weeks ("fixed_duration"); a plan that runs until
     * the goal is reached ("goal_achieve") has none.
     */
    class DurationGoal(val durationWeeks: Int) {
        companion object {
            const val FIXED_DURATION = "fixed_duration"
            const val GOAL_ACHIEVE = "goal_achieve"

            fun of(stopOption: String?, weeks: Int): DurationGoal? =
                if (stopOption == FIXED_DURATION) DurationGoal(weeks) else null
        }
    }

    /**
     * Today's fasting glucose and titration insulin entries of an active plan.
     */
    class LoggingStatus(
        val fbgDiary: FastingBloodGlucoseDiary? = null,
        val insulinDiary: InsulinDiary? = null,
    )

    class PendingPlan : TitrationPlan {
        val startingDose: Int

        constructor(entity: PlanDetailEntity) : super(PlanState.PENDING, entity) {
            startingDose = entity.startDose ?: 0
        }

        constructor(record: PlanRecord) : super(PlanState.PENDING, record) {
            startingDose = record.startDose
        }
    }

    class ActivePlan : TitrationPlan {
        val planStartDate: Date
        val startingDose: Int
        val planExpirationDate: Date?

        /**
         * The day the dose reminder is for; null means today.
         */
        var reminderDate: Date? = null

        /**
         * Today's recommended dose; the titration card fills it in place ([RecommendedDose.copyFrom]).
         */
        val recommendedDose: RecommendedDose = RecommendedDose()

        var loggingStatus: LoggingStatus = LoggingStatus()

        constructor(entity: PlanDetailEntity) : super(PlanState.ACTIVE, entity) {
            planStartDate = entity.startedAt.orEmpty().parseInstantOffset()
            startingDose = entity.startDose ?: 0
            planExpirationDate = entity.expiredAt?.takeIf { it.isNotEmpty() }?.parseInstantOffset()
        }

        constructor(record: PlanRecord) : super(PlanState.ACTIVE, record) {
            planStartDate = record.planStartDate.orEmpty().parseInstantOffset()
            startingDose = record.startDose
            planExpirationDate = record.planExpirationDate?.takeIf { it.isNotEmpty() }?.parseInstantOffset()
        }

        fun hasFbgDiary(): Boolean = loggingStatus.fbgDiary != null

        /**
         * True when today's titration insulin entry holds a dose.
         */
        fun hasValidInsulinDose(): Boolean = loggingStatus.insulinDiary?.insulin?.serving != null
    }

    class StoppedPlan : TitrationPlan {
        val reasonType: @StoppedReasonType.Type String

        constructor(entity: PlanDetailEntity) : super(PlanState.STOPPED, entity) {
            reasonType = entity.stoppedReason ?: StoppedReasonType.OTHER
        }

        /**
         * The record keeps the reason in its "stop_from_" form (StoppedReasonType.toString).
         */
        constructor(record: PlanRecord) : super(PlanState.STOPPED, record) {
            reasonType = StoppedReasonType.valueOf(record.stoppedReasonType)
        }
    }
}

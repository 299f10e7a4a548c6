/*
 * Turns one batch of synced device readings (glucose, blood pressure, weight and insulin) into
 * Diary entries. execute looks at each optional group in Params. It converts each non-empty group
 * with that group's converter, sorts the group by recordedAt and appends it in a fixed order.
 * Every converter stamps createdAt, updatedAt and syncTime with the batch syncTime. Every
 * converter then passes each diary through applyCommonFields, which reads HealthSyncSettings and
 * AccountManager to fill meal, timezone and height fields.
 */
package app.sync.usecase

import user.account.AccountManager
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryData
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine
import com.h2.sync.data.model.SyncedInjection
import app.hardware.InsulinUtils
import app.datetime.DateUtils2
import diary.convert.MealPeriodUtils
import h2.com.basemodule.sync.data.annotation.MealType
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Weight
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.analytics2.AppLogger
import format.number.NumberFormatter
import app.settings.data.HealthSyncSettings
import app.common2.UseCase
import java.util.Date

/**
 * diaryUtils and dateTimeUtils have defaults, so callers need to supply only settings and account;
 * the dispatcher goes to the UseCase base class.
 */
class SyncedRecordsToDiariesUseCase(
    private val settingsLocalSource: HealthSyncSettings,
    private val accountManager: AccountManager,
    private val diaryUtils: MealPeriodUtils = MealPeriodUtils,
    private val dateTimeUtils: DateUtils2 = DateUtils2(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<SyncedRecordsToDiariesUseCase.Params, List<Diary>>(dispatcher) {
    /**
     * Sorting happens only within each group, so the result is ordered by type first (glucose,
     * blood pressure, weight, insulin) and by time second. For example, a 10:00 glucose reading
     * comes before a 09:00 weight reading. If every group is null or empty, the result is an empty
     * list.
     */
    override suspend fun execute(value: Params): List<Diary> {
        val result = mutableListOf<Diary>()

        // The `?.isEmpty() == false` test passes only when the group is non-null and its list is
        // non-empty, because a null group yields null, which is not equal to false.
        if (value.glucoseParams?.glucoseList?.isEmpty() == false) {
            val glucoseDiaries =
                convertGlucoses(
                    value.glucoseParams.referNumber,
                    value.glucoseParams.glucoseList,
                    value.syncTime
                ).sortedBy { it.recordedAt }
            result.addAll(glucoseDiaries)
        }

        if (value.bloodPressureParams?.bloodPressureList?.isEmpty() == false) {
            val bpDiaries =
                convertBloodPressures(
                    value.bloodPressureParams.referNumber,
                    value.bloodPressureParams.bloodPressureList,
                    value.syncTime
                ).sortedBy { it.recordedAt }
            result.addAll(bpDiaries)
        }

        if (value.weightParams?.weightList?.isEmpty() == false) {
            val weightDiaries =
                convertWeights(
                    value.weightParams.weightList,
                    value.syncTime
                ).sortedBy { it.recordedAt }
            result.addAll(weightDiaries)
        }

        if (value.insulinParams?.insulinList?.isEmpty() == false) {
            val insulinDiaries =
                convertInsulins(
                    value.insulinParams.selectedInjector,
                    value.insulinParams.selectedInsulin,
                    value.insulinParams.insulinList,
                    value.syncTime
                ).sortedBy { it.recordedAt }
            result.addAll(insulinDiaries)
        }
        return result
    }

    /**
     * Mutates the diary in place. Meal fields are derived from the user's routine only while
     * isFirstLaunch() is true. tzoffset and height are set on every call.
     */
    private fun applyCommonFields(diary: Diary) {
        if (settingsLocalSource.isFirstLaunch()) {
            val routine = settingsLocalSource.getUserSettings().routine
            when (diary.state) {
                "before_meal" -> {
                    diary.mealType = diaryUtils.getClosestMeal(routine, diary.recordedAt)
                }

                "after_meal" -> {
                    diary.mealType = diaryUtils.resolveMealName(routine, diary.recordedAt)
                }

                else -> {
                    val mealPeriod = diaryUtils.getMealPeriodGroup(routine, diary.recordedAt)
                    diary.state = mealPeriod
                    diary.mealType = diaryUtils.getMealNameFor(routine, diary.recordedAt)
                }
            }
        }
        // The offset is computed for the reading's own recordedAt rather than for syncTime.
        diary.tzoffset = dateTimeUtils.minutesBehindUtc(diary.recordedAt)
        // The current user is fetched once per diary, so every diary in the batch gets that user's
        // height.
        diary.height = diaryUtils.getHeightInCentimeters(accountManager.getUser())
    }

    private fun convertGlucoses(
        referNumber: Long,
        glucoseList: List<Glucose>,
        syncTime: Date
    ): List<Diary> {
        val diaries = mutableListOf<Diary>()
        // Each reading's value is converted using the meter's referNumber and the reading's own
        // unit. The meal code is mapped to a DiaryStateType through its MealType string, so that
        // applyCommonFields can branch on it.
        glucoseList.forEach { glucose ->
            val diary = Diary(
                recordedAt = glucose.date,
                createdAt = syncTime,
                updatedAt = syncTime,
                syncTime = syncTime,
                glucose = InsulinUtils.convertGlucose(referNumber, glucose.unit, glucose.value),
                syncedList = mutableListOf("bg"),
                state = DiaryStateType.valueOf(MealType.toString(glucose.meal))
            )
            applyCommonFields(diary)
            diaries.add(diary)
        }
        return diaries
    }

    private fun convertBloodPressures(
        referNumber: Long,
        bloodPressureList: List<BloodPressure>,
        syncTime: Date
    ): List<Diary> {
        val diaries = mutableListOf<Diary>()
        // Only readings with unit 0 are kept. Readings in any other unit are dropped without
        // conversion, and the check below notices the drop.
        val mmBloodPressureList = bloodPressureList.filter { it.unit == 0 }
        mmBloodPressureList.forEach { bloodPressure ->
            val diary = Diary(
                recordedAt = bloodPressure.date,
                createdAt = syncTime,
                updatedAt = syncTime,
                syncTime = syncTime,
                hasIhb = bloodPressure.irregularPulse == 1,
                hasAfib = bloodPressure.afib == 1,
            )

            // Both pressures must be positive for "bp" to be recorded. The diary is still added
            // when they are not, carrying only pulse and flags, or nothing at all if heartRate is
            // also 0.
            if (bloodPressure.systolic > 0 && bloodPressure.diastolic > 0) {
                diary.systolic = bloodPressure.systolic
                diary.diastolic = bloodPressure.diastolic
                diary.syncedList.add("bp")
            }

            if (bloodPressure.heartRate > 0) {
                diary.pulse = bloodPressure.heartRate
                diary.syncedList.add("hr")
            }

            applyCommonFields(diary)

            diaries.add(diary)
        }
        // The sizes differ only when the filter dropped readings. Only the first dropped reading
        // is logged, once per batch.
        if (bloodPressureList.size != diaries.size) {
            // Report the first record that was skipped because of its unit
            val invalidBp = bloodPressureList.find { it.unit != 0 }
            invalidBp?.let {
                val userId = accountManager.userId
                val user = accountManager.getUser()
                // The log includes the user id, the user email (null when there is no user), the
                // meter referNumber and the offending unit.
                AppLogger.error(
                    "ConvertSyncedRecordsToDiariesUseCase",
                    "Sync BP_INCLUDE_OTHERS record not using mmHg unit," +
                        "user id: $userId, user email: ${user?.email}, " +
                        "meter: $referNumber, unit: ${it.unit}"
                )
            }
        }

        return diaries
    }

    private fun convertWeights(weightList: List<Weight>, syncTime: Date): List<Diary> {
        val diaries = mutableListOf<Diary>()
        weightList.forEach { weight ->
            val diary = Diary(
                recordedAt = weight.date,
                createdAt = syncTime,
                updatedAt = syncTime,
                syncTime = syncTime
            )

            // The weight is rounded half up to one decimal, for example 70.25 becomes 70.3. A
            // non-positive result leaves the weight unset and adds no "bw".
            var convertedWeight = NumberFormatter.roundHalfUp(weight.weight.toDouble(), 1).toFloat()
            if (convertedWeight > 0) {
                // The value is rounded before conversion and rounded again after it, so the stored
                // value always has one decimal.
                if (1 == weight.unit) {
                    // Convert readings taken in unit 1 to unit 0 before storing them
                    convertedWeight =
                        NumberFormatter.roundHalfUp(
                            InsulinUtils.convertUnits(
                                0,
                                1,
                                convertedWeight
                            ).toDouble(),
                            1
                        ).toFloat()
                }
                diary.weight = convertedWeight
                diary.syncedList.add("bw")
            }

            // Body fat is handled independently of weight, so a diary can carry either, both or
            // neither and is still added.
            val convertedBodyFat = NumberFormatter.roundHalfUp(weight.fat.toDouble(), 1).toFloat()
            if (convertedBodyFat > 0) {
                diary.bodyFat = convertedBodyFat
                diary.syncedList.add("bf")
            }

            applyCommonFields(diary)
            diaries.add(diary)
        }

        return diaries
    }

    private fun convertInsulins(
        selectedInjector: InsulinInjector?,
        selectedInsulin: Medicine.Insulin?,
        insulinList: List<SyncedInjection>,
        syncTime: Date
    ): List<Diary> {
        val diaries = mutableListOf<Diary>()
        // The dose is the synced value multiplied by the injector's unitIncrementRatio, or by 1
        // when no injector is selected. For example, 4 with a ratio of 0.5 gives a serving of 2.0.
        insulinList.forEach { syncedInjection ->
            var unitIncrementRatio = 1f
            selectedInjector?.let {
                unitIncrementRatio = selectedInjector.unitIncrementRatio
            }
            val unitInput =
                syncedInjection.syncedInsulin.value.times(
                    unitIncrementRatio
                )

            // Copying the selected insulin keeps its other fields while overriding serving,
            // isManually and isPriming. Without a selection, a bare Insulin carries only those
            // three fields.
            val insulin =
                selectedInsulin?.copy(
                    serving = unitInput,
                    isManually = false,
                    isPriming = syncedInjection.syncedInsulin.isPriming
                )
                    ?: Medicine.Insulin(
                        serving = unitInput,
                        isManually = false,
                        isPriming = syncedInjection.syncedInsulin.isPriming
                    )

            val diary: Diary = Diary(
                recordedAt = syncedInjection.syncedInsulin.date,
                createdAt = syncTime,
                updatedAt = syncTime,
                syncTime = syncTime,
                insulinList = mutableListOf(insulin),
                syncedList = mutableListOf("insulin"),
                mountingIdChangedInfoRecordId = syncedInjection.mountingIdChangedInfo?.recordId
            )
            val penStatuses = syncedInjection.syncedInsulin.penStatuses
            val statusReporter = syncedInjection.syncedInsulin.statusReporter
            // Extra data and isSkipDiary are set only when both pen statuses and a reporter are
            // present. Otherwise both keep the Diary defaults. isSkipDiary is true when the
            // statuses contain error records.
            if (penStatuses != null && statusReporter != null) {
                diary.extra = DiaryData.Extra(
                    statusReporter = statusReporter.toInt(),
                    penStatuses = penStatuses
                )
                diary.isSkipDiary = RalneNexStatus.hasErrorRecords(penStatuses)
            }
            applyCommonFields(diary)
            diaries.add(diary)
        }
        return diaries
    }

    /**
     * syncTime is required. Each group is optional, and a null group is skipped by execute.
     */
    data class Params(
        val syncTime: Date,
        val glucoseParams: GlucoseParams? = null,
        val bloodPressureParams: BloodPressureParams? = null,
        val weightParams: WeightParams? = null,
        val insulinParams: InsulinParams? = null
    )

    /**
     * referNumber identifies the meter and drives the glucose unit conversion.
     */
    data class GlucoseParams(
        val glucoseList: List<Glucose>,
        val referNumber: Long,
    )

    /**
     * referNumber is used here only in the log message for readings dropped because of their unit.
     */
    data class BloodPressureParams(
        val bloodPressureList: List<BloodPressure>,
        val referNumber: Long
    )

    data class WeightParams(
        val weightList: List<Weight>
    )

    /**
     * selectedInjector and selectedInsulin may be null. In that case the ratio defaults to 1 and a
     * bare Insulin is built.
     */
    data class InsulinParams(
        val insulinList: List<SyncedInjection>,
        val selectedInjector: InsulinInjector?,
        val selectedInsulin: Medicine.Insulin?,
        val serialNumber: String,
    )

    companion object
}

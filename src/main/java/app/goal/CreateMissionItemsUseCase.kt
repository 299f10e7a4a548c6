/*
 * Turns a program's task list into the display items for its mission screen, and collects the task
 * records whose computed values should be uploaded. execute first runs prepareData to reset the
 * per-run state and reload the settings. It then loads diary and steps data for the whole program
 * period and sends each task to a converter that matches its subtype. The log-data converter
 * recomputes actual results from steps, diary or CGM statistics, updates goals, and adds upload
 * entries to the shared uploadDataList. The sorted items and a copy of that list are returned
 * together.
 */
package app.goal

import app.cgm.repository.CgmRepository
import app.cgm.repository.StepsRepository
import app.common2.UseCase
import app.connect.repository.WearableRepository
import app.datetime.startOfDayFromLocalDate
import app.datetime.toEndOfDayDate
import app.food.FoodItemModel
import app.protocol.ToolboxProgramProtocol
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import app.task.calc.TaskUtils
import com.h2.dashboard.model.steps.Steps
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.program.model.annotation.DataNeededType
import com.h2.program.model.calculator.ActualResultCalculatorFactory
import com.h2.program.model.data.ActualResult
import com.h2.program.model.data.CGMFilter
import com.h2.program.model.data.MissionIds
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskGoalState
import com.h2.program.model.data.TaskRecord
import com.h2.program.model.data.TaskUploadData
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.item.ProgramMissionItem
import app.files3.NetworkMonitor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext
import program.hasDiaryTasks
import program.hasStepsTasks
import statistics.CgmStatistics
import statistics.CgmStatisticsParams
import glucose.settings.CgmSettings
import nutrition.NutritionCalculator
import java.time.LocalDate
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds mutable state between calls. The settings, the CGM flag, uploadDataList and cgmResultCache
 * are reset on each execute, but previousValueCache is not. Change detection for a record
 * therefore compares against the value seen on an earlier execute of the same instance.
 */
class CreateMissionItemsUseCase(
    private val diaryLocalRepository: DiaryLocalRepository,
    private val stepsRepository: StepsRepository,
    private val cgmRepository: CgmRepository,
    private val connectRepository: WearableRepository,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val localizationContent: FoodItemModel,
    private val foodCalculateUtils: NutritionCalculator = GlobalContext.get().get(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<CreateMissionItemsUseCase.Params, CreateMissionItemsUseCase.Result>(dispatcher) {
    /**
     * These are loaded by prepareData and read by unitLabel and the calculators, so they are only
     * meaningful after execute has started.
     */
    private var userSettings: UserSettings? = null
    private var cgmSettings: CgmSettings? = null
    private var cgmEnabled: Boolean = false

    /**
     * The helpers are built on first use. A run that contains no matching task never creates them.
     */
    private val stepsUseCase by lazy { createStepsUseCase() }
    private val goalUseCase by lazy { createGoalUseCase() }
    private val diaryUseCase by lazy { createDiaryUseCase() }
    private val calculatorFactory by lazy { createCalculatorFactory() }
    /**
     * Maps a record id to the record value last seen for it. isValueChanged uses it to detect
     * edits between runs.
     */
    private val previousValueCache = mutableMapOf<Long, Float>()
    /**
     * Filled by toLogDiaryDataItem while items are built. execute returns a copy of it, so
     * clearing it at the next run leaves earlier results unchanged.
     */
    private val uploadDataList = mutableListOf<TaskUploadData>()

    /**
     * Keyed by date range plus the in-range bounds. Several CGM tasks with identical parameters in
     * one run therefore share a single repository fetch.
     */
    private val cgmResultCache = mutableMapOf<CgmStatisticsParams, CgmStatistics>()

    private fun createStepsUseCase(): StepsFilterUseCase = StepsFilterUseCase()

    private fun createGoalUseCase(): GoalStateEvaluator = GoalStateEvaluator()

    private fun createDiaryUseCase(): DiaryFilterUseCase = DiaryFilterUseCase(foodCalculateUtils)

    private fun createCalculatorFactory(): ActualResultCalculatorFactory = ActualResultCalculatorFactory(foodCalculateUtils)

    /**
     * Glucose and weight labels come from the user settings, while CGM labels come from the CGM
     * settings. When those settings are missing, the fallback constant is used. Any other data
     * type gets an empty label.
     */
    private fun unitLabel(dataType: LogDiaryDataType): String =
        when (dataType) {
            LogDiaryDataType.BLOOD_GLUCOSE -> GlucoseUnitType.toString(userSettings?.glucoseUnit ?: 8)
            LogDiaryDataType.WEIGHT -> WeightUnitType.toString(userSettings?.weightUnit ?: 8)
            LogDiaryDataType.CGM -> GlucoseUnitType.toString(cgmSettings?.unit ?: 8)
            else -> ""
        }

    /**
     * Must run before any item is built, since the converters read the fields it sets and append
     * to the lists it clears.
     */
    private suspend fun prepareData() {
        uploadDataList.clear()
        cgmResultCache.clear()
        userSettings = settingsLocalDataSource.getUserSettings()
        cgmSettings = cgmRepository.getSettingsFromLocal()
        cgmEnabled = connectRepository.hasCGMConnected()
    }

    /**
     * A custom task shows progress only when it has a goal and its protocol URL is not a
     * confirmation URL. Its actual result is the stored record value, not a recomputed one, and it
     * never adds upload data.
     */
    private suspend fun toCustomItem(
        custom: Task.Custom,
        isEnabled: Boolean,
    ): ProgramMissionItem {
        val protocolAvailable = ToolboxProgramProtocol.isConfirmationUrl(custom.protocolUrl)
        // This is evaluated before the branch, so the change cache is updated for both kinds of
        // custom item.
        val valueChanged = isValueChanged(custom)
        val goal = custom.goal
        return if (protocolAvailable || goal == null) {
            ProgramMissionItem.CustomNoProgressItem(custom, isEnabled, valueChanged)
        } else {
            val actualResult = ActualResult(custom.record.recordValue)
            val newGoal =
                TaskUtils.updateGoalWithResult(
                    goal,
                    actualResult,
                )
            val ids = MissionIds(custom.taskId, custom.record.recordId)
            // The goal state is evaluated on the goal after it has been updated with the record
            // value, with a fixed template type and no minus relationship.
            val state =
                goalUseCase.invoke(
                    GoalStateEvaluator.Params(
                        templateType = 2,
                        goal = newGoal,
                        isMinusRelationship = false,
                    ),
                )
            ProgramMissionItem.CustomProgressItem(
                ids = ids,
                taskContent = custom.taskContent,
                durationUnit = custom.durationUnit,
                isEnabled = isEnabled,
                isRecordChanged = valueChanged,
                protocolUrl = custom.protocolUrl,
                actionEntry = custom.actionEntry.copy(),
                taskGoal = newGoal,
                taskGoalState = state,
                thumbnailResId = custom.thumbnailResId,
                thumbnail = custom.thumbnail,
            )
        }
    }

    /**
     * When the record is locked, the stored record is reused as is. Otherwise the result is
     * recomputed from the data model type: steps and diary data are filtered to the task's date
     * range and filter and then passed to a calculator, while CGM goes through
     * getActualResultOfCgm. An unknown type falls back to the stored record.
     */
    private suspend fun toLogDiaryDataItem(
        data: Task.LogDiaryData,
        isRecordLocked: Boolean,
        programDiaryList: List<Diary>,
        programStepsList: List<Steps>,
    ): ProgramMissionItem.LogDiaryDataItem {
        val actualResult =
            if (isRecordLocked) {
                ActualResult(data.record)
            } else {
                when (data.dataType.dataModelType) {
                    "steps" -> {
                        // Filter the steps within the date range and filter condition
                        val filteredStepsList =
                            stepsUseCase.invoke(
                                parameters =
                                    StepsFilterUseCase.Params(
                                        programStepsList = programStepsList,
                                        dateRange = data.dateRange,
                                        dataType = data.dataType,
                                        filter = data.filter,
                                    ),
                            )

                        // Calculate the actual result
                        calculatorFactory
                            .create(
                                params =
                                    ActualResultCalculatorFactory.StepsParams(
                                        dataNeededType = data.dataNeededType,
                                        filterStepsList = filteredStepsList,
                                        userSettings = userSettings,
                                    ),
                            ).apply {
                                // A result only needs uploading if the computed value differs from
                                // the stored one. For example, computing 5000 against a stored
                                // 4200 marks the item as changed.
                                isNeedUpdate = (value != data.record.recordValue)
                            }
                    }

                    "diary" -> {
                        val filteredDiaryList =
                            diaryUseCase.invoke(
                                parameters =
                                    DiaryFilterUseCase.Params(
                                        programDiaryList = programDiaryList,
                                        dateRange = data.dateRange,
                                        dataType = data.dataType,
                                        filter = data.filter,
                                    ),
                            )
                        // Calculate the actual result
                        calculatorFactory
                            .create(
                                params =
                                    ActualResultCalculatorFactory.DiaryParams(
                                        dataType = data.dataType,
                                        dataNeededType = data.dataNeededType,
                                        programDiaryList = programDiaryList,
                                        filterDiaryList = filteredDiaryList,
                                        userSettings = userSettings,
                                    ),
                            ).apply {
                                // The diary calculator receives both the full program diary list
                                // and the filtered list.
                                isNeedUpdate = (value != data.record.recordValue)
                            }
                    }

                    "cgm" -> getActualResultOfCgm(data.dateRange, data.filter as? CGMFilter, data.dataNeededType, data.record)

                    else -> ActualResult(data.record)
                }
            }

        val unit = unitLabel(data.dataType)
        // Update the goal with the actual result
        val updateGoal = TaskUtils.updateGoalWithResult(data.goal, actualResult)
        // Range goals receive display values formatted with the same unit label that the item
        // shows.
        val goalValue = updateGoal.comparisonValue
        if (goalValue is TaskGoal.InRangeValue) {
            goalValue.setDisplayValues(data.dataType, data.dataNeededType, unit)
        }
        // Locked records produce a disabled goal, which matches the item's isEnabled flag.
        updateGoal.isEnabled = !isRecordLocked

        // Upload entries are built from the task's original goal and the new actual result. They
        // are added only for unlocked records whose value changed, or for fresh CGM results.
        if (!isRecordLocked && actualResult.isNeedUpdate) {
            uploadDataList.add(
                TaskUtils.buildTaskUploadData(
                    taskId = data.taskId,
                    recordId = data.record.recordId,
                    goal = data.goal,
                    actualResult = actualResult,
                ),
            )
        }

        return ProgramMissionItem.LogDiaryDataItem(
            ids = MissionIds(taskId = data.taskId, recordId = data.record.recordId),
            taskContent = data.taskContent,
            durationUnit = data.durationUnit,
            isEnabled = !isRecordLocked,
            isRecordChanged = actualResult.isNeedUpdate,
            dataType = data.dataType,
            dataNeededType = data.dataNeededType,
            userPreferenceUnit = unit,
            taskTemplateType = data.templateType,
            taskGoal = updateGoal,
            taskGoalState =
                goalUseCase.invoke(
                    GoalStateEvaluator.Params(
                        data.templateType,
                        updateGoal,
                        DataNeededType.isMinusRelationship(data.dataNeededType),
                    ),
                ),
            isAbdominalCircumferenceSupported = localizationContent.isReadOnly,
        )
    }

    /**
     * View-content items have no goal to evaluate. Their state depends only on whether the record
     * value is positive.
     */
    private fun toViewContentPageItem(page: Task.ViewContentPage): ProgramMissionItem.ViewContentPageItem {
        val valueChanged = isValueChanged(page)
        val ids = MissionIds(taskId = page.taskId, recordId = page.record.recordId)
        // A value of 0f gives "empty", while any positive value such as 1f gives "achieved".
        val newState = TaskGoalState(if (page.record.recordValue > 0f) "achieved" else "empty")
        return ProgramMissionItem.ViewContentPageItem(
            ids = ids,
            taskContent = page.taskContent,
            durationUnit = page.durationUnit,
            isRecordChanged = valueChanged,
            dataType = page.dataType,
            linkUrl = page.linkUrl,
            taskGoalState = newState,
            thumbnailResId = page.thumbnailResId,
            thumbnail = page.thumbnail,
        )
    }

    // Check if the value has changed
    private fun isValueChanged(task: Task): Boolean {
        // The first time a record id is seen, no previous value exists, so the method reports no
        // change. It then stores the current value for the next comparison.
        val previous = previousValueCache[task.record.recordId]
        val modified = (previous != null && previous != task.record.recordValue)
        previousValueCache[task.record.recordId] = task.record.recordValue
        return modified
    }

    /**
     * Falls back to the stored record when CGM is not connected, when the record was updated
     * within the last 15 minutes, or when no statistics can be obtained.
     */
    private suspend fun getActualResultOfCgm(
        dateRange: Pair<LocalDate, LocalDate>,
        filter: CGMFilter?,
        dataNeededType: String,
        record: TaskRecord,
    ): ActualResult {
        if (!cgmEnabled) return ActualResult(record)

        val updatedAt = record.updatedAt
        // For example, a record updated 10 minutes ago is reused without querying. One updated 20
        // minutes ago is recomputed.
        if (updatedAt != null && (Date().time - updatedAt.time) < TimeUnit.MINUTES.toMillis(15)) {
            return ActualResult(record)
        }

        val statisticsParams =
            CgmStatisticsParams(dateRange.first, dateRange.second, filter?.inRange?.lowerValue, filter?.inRange?.upperValue)
        // The cache is checked first. A cache miss fetches only while the network is connected,
        // and only non-null results are cached. Offline without a cached value, the result is
        // null, which leads to the record fallback.
        val cgmStatics =
            cgmResultCache[statisticsParams]
                ?: if (NetworkMonitor.instance.isConnected) {
                    cgmRepository.getStatisticsData(statisticsParams)?.also { cgmResultCache[statisticsParams] = it }
                } else {
                    null
                }

        return cgmStatics
            ?.let {
                calculatorFactory.create(
                    ActualResultCalculatorFactory.CGMParams(
                        dataNeededType,
                        it,
                    ),
                )
            }?.apply {
                // A freshly computed CGM result is always marked for upload, even when its value
                // equals the stored one.
                this.isNeedUpdate = true
            } ?: ActualResult(record)
    }

    /**
     * prepareData must come first, because the converters below depend on the state it resets.
     */
    override suspend fun execute(params: Params): Result {
        prepareData()
        val programStartTime = params.programDateRange.first.startOfDayFromLocalDate()
        val programEndTime = params.programDateRange.second.toEndOfDayDate()
        // Diary and steps data are read once for the full program period, from the start of its
        // first day to the end of its last day. Each query runs only if some task needs that data.
        val programDiaryList =
            if (params.taskList.hasDiaryTasks()) {
                diaryLocalRepository.getDiaryListByDateRange(programStartTime, programEndTime)
            } else {
                emptyList()
            }
        // Steps entries with a value of zero or less are dropped before any task filters them.
        val programStepsList =
            if (params.taskList.hasStepsTasks()) {
                stepsRepository.getStepsFromLocal(programStartTime, programEndTime, true)
            } else {
                listOf()
            }.filter { it.value > 0 }

        // Items are sorted by their order, and ties are broken by data type order and then
        // template type. Kotlin's compareBy places null keys first, so items that are not of the
        // matching subtype come before those that are within a tie.
        val missionItemList =
            params.taskList
                .map {
                    // For a task range ending on day D, the record stays editable through D plus 2
                    // and is locked from D plus 3 onward.
                    val isRecordLocked = it.dateRange.second.plusDays(2) < params.today // to lock(un-editable)
                    when (it) {
                        is Task.LogDiaryData -> {
                            toLogDiaryDataItem(it, isRecordLocked, programDiaryList, programStepsList)
                        }

                        is Task.ViewContentPage -> {
                            toViewContentPageItem(it)
                        }

                        is Task.Custom -> {
                            // Custom items take an enabled flag, so the lock status is inverted
                            // here.
                            toCustomItem(it, !isRecordLocked)
                        }
                    }
                }.sortedWith(
                    compareBy<ProgramMissionItem>(
                        { it.order },
                        { (it as? ProgramMissionItem.LogDiaryDataItem)?.dataType?.order },
                        { (it as? ProgramMissionItem.ViewContentPageItem)?.dataType?.order },
                        { (it as? ProgramMissionItem.LogDiaryDataItem)?.taskTemplateType },
                    ),
                )

        // The upload list is copied because the same mutable list is cleared at the start of the
        // next execute.
        return Result(
            missionItemList = missionItemList,
            uploadDataList = uploadDataList.toList(),
        )
    }

    /**
     * today defaults to the current date, which is used for lock checks. Passing it explicitly
     * makes locking deterministic.
     */
    data class Params(
        val programId: Long,
        val programDateRange: Pair<LocalDate, LocalDate>,
        val taskList: List<Task>,
        val today: LocalDate = LocalDate.now(),
    )

    /**
     * Pairs the sorted display items with the uploads that were gathered while building them.
     */
    data class Result(
        val missionItemList: List<ProgramMissionItem>,
        val uploadDataList: List<TaskUploadData>,
    )
}

/*
 * Builds the dashboard's program cards by loading every program and turning today's tasks of each
 * into a flat list of mission items grouped under section titles, then reporting the outcome
 * through a callback. createCard drives the flow, and the day, week and month helpers each filter
 * today's tasks, prepend a title item and delegate to toMissionItems. toMissionItems runs the
 * mission use case and writes the upload data it returns to the repository, so building cards also
 * persists task records. An empty program list yields Hide, a program needing a forced upgrade
 * yields ForceUpgrade, and otherwise Show carries one card per program.
 */
package dashboard.card.factory

import app.dashboard.CardParameter
import app.dashboard.DashboardState
import app.goal.CreateMissionItemsUseCase
import app.goal.EncourageModalUseCase
import com.h2.dashboard.model.overview.Dashboard
import com.h2.program.model.data.Task
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.item.ProgramMissionItem
import com.h2.program.model.repository.ProgramRepository
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import program.filterDayTasks
import program.filterMonthTasks
import program.filterWeekTasks
import program.hasChangedMissionItems

/**
 * The today parameter is evaluated once, when the factory is constructed, so every createCard call
 * on the same instance looks up tasks for that one date.
 */
internal class ProgramCardFactory(
    private val programRepository: ProgramRepository,
    private val createMissionItemsUseCase: CreateMissionItemsUseCase,
    private val encourageModalUseCase: EncourageModalUseCase,
    private val today : LocalDate = LocalDate.now()
) : CardCreator() {

    private suspend fun toDayMissionItems(
        tasks: List<Task>,
        programId: Long,
        programDateRange: Pair<LocalDate, LocalDate>
    ): List<ProgramMissionItem> {
        val dayTasks = tasks.filterDayTasks(true)
        // Returning early keeps a section title from appearing with no items under it.
        if (dayTasks.isEmpty()) {
            return emptyList()
        }

        return buildList {
            add(ProgramMissionItem.CardSectionTitleItem(DurationUnit.DAY))
            addAll(toMissionItems(dayTasks, programId, programDateRange))
        }
    }

    private suspend fun toMissionItems(
        tasks: List<Task>,
        programId: Long,
        programDateRange: Pair<LocalDate, LocalDate>
    ): List<ProgramMissionItem> {
        // The use case yields both the display items and the record data to upload; only the items
        // are returned to callers.
        val (missionItemList, uploadDataList) = createMissionItemsUseCase(
            CreateMissionItemsUseCase.Params(programId, programDateRange, tasks)
        )
        // Runs once per non-empty section, so a week program with day and week tasks triggers two
        // repository writes, day first.
        programRepository.updateTaskRecords(uploadDataList)

        return missionItemList
    }

    private suspend fun toMonthMissionItems(
        tasks: List<Task>,
        programId: Long,
        programDateRange: Pair<LocalDate, LocalDate>,
        dateRangeIndex: Int
    ): List<ProgramMissionItem> {
        val monthTasks = tasks.filterMonthTasks(true)
        if (monthTasks.isEmpty()) {
            return emptyList()
        }

        return buildList {
            // Month and week titles carry the program's dateRangeIndex, while the day title is
            // built without one.
            add(ProgramMissionItem.CardSectionTitleItem(DurationUnit.MONTH, dateRangeIndex))
            addAll(toMissionItems(monthTasks, programId, programDateRange))
        }
    }

    private suspend fun toWeekMissionItems(
        tasks: List<Task>,
        programId: Long,
        programDateRange: Pair<LocalDate, LocalDate>,
        dateRangeIndex: Int
    ): List<ProgramMissionItem> {
        val weekTasks = tasks.filterWeekTasks(true)
        if (weekTasks.isEmpty()) {
            return emptyList()
        }

        return buildList {
            add(ProgramMissionItem.CardSectionTitleItem(DurationUnit.WEEK, dateRangeIndex))
            addAll(toMissionItems(weekTasks, programId, programDateRange))
        }
    }

    override fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        // Work runs on the Main dispatcher, so onResult is invoked on the main thread, and
        // createCard returns before any result is delivered.
        CoroutineScope(Dispatchers.Main).launch {
            val programs = programRepository.getProgramList()

            if (programs.isEmpty()) {
                createPlaceholder(cardParameter, onResult)
            } else {
                when {
                    // Checked before any card is built, so one program needing an upgrade
                    // suppresses every card and skips all repository writes.
                    programs.any { it.isNeedForceUpgrade } -> {
                        onResult(DashboardState.ForceUpgrade)
                    }
                    else -> {
                        val cards = programs.map { program ->
                            val programDateRange = program.startDate to program.endDate
                            val programDurationInfo = program.toProgramDurationInfo()
                            // A date with no entry gives an empty list, which produces no sections
                            // and an empty mission item list for that program.
                            val todayTasks = program.tasksByDate[today] ?: emptyList()
                            val programId = program.programId
                            val missionItemList = buildList {
                                addAll(
                                    toDayMissionItems(
                                        todayTasks,
                                        programId,
                                        programDateRange
                                    )
                                )

                                // Week and month programs add a second section from the same today
                                // tasks; for example, a WEEK program yields the DAY title and its
                                // items followed by the WEEK title and its items.
                                when (program.durationUnit) {
                                    DurationUnit.WEEK -> addAll(
                                        toWeekMissionItems(
                                            todayTasks,
                                            programId,
                                            programDateRange,
                                            programDurationInfo.dateRangeIndex
                                        )
                                    )
                                    DurationUnit.MONTH -> addAll(
                                        toMonthMissionItems(
                                            todayTasks,
                                            programId,
                                            programDateRange,
                                            programDurationInfo.dateRangeIndex
                                        )
                                    )
                                    DurationUnit.DAY -> {}
                                }
                            }
                            // The modal is only computed when the item list reports changed
                            // mission items; otherwise the card gets null.
                            val encourageModal =
                                if (missionItemList.hasChangedMissionItems()) {
                                    encourageModalUseCase(
                                        EncourageModalUseCase.Params(
                                            programId = program.programId,
                                            programDateRange = programDateRange,
                                            programDurationInfo = programDurationInfo,
                                            missionItems = missionItemList
                                        )
                                    )
                                } else {
                                    null
                                }
                            // startDate comes from the range pair, which holds program.startDate.
                            Dashboard.ProgramCard(
                                programId = program.programId,
                                programName = program.displayName,
                                startDate = programDateRange.first,
                                isEnded = program.isEnded(),
                                isEndedPrematurely = program.isEndedPrematurely,
                                endMessage = program.endMessage,
                                missionItemList = missionItemList,
                                encourageModal = encourageModal
                            )
                        }
                        // Programs are processed one after another inside map, and the callback
                        // fires once with all cards at the end.
                        onResult(DashboardState.Show(cards))
                    }
                }

            }
        }
    }

    override fun createPlaceholder(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        // With no programs the card is hidden rather than shown empty.
        onResult(DashboardState.Hide)
    }
}

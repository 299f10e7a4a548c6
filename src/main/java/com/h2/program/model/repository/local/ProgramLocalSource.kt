/*
 * Room-backed local store for programs and their tasks. Programs are kept as rows whose
 * taskIdsByDate maps date strings to lists of (taskId, recordId) pairs, and tasks are kept as
 * separate rows per program. Reads rebuild each Program's tasksByDate by parsing those keys and
 * matching each pair against the program's task rows. Writes flatten tasksByDate back into string
 * keys, then merge into the stored row or create one. Task saves compare record timestamps to
 * choose between the incoming and stored record, and every DAO call runs on the injected
 * dispatcher.
 */
package com.h2.program.model.repository.local

import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred
import com.h2.core.database.records.program.MissionIdsRecord
import com.h2.core.database.records.program.ProgramRecord
import com.h2.core.database.records.program.TaskResultRecord
import com.h2.db.H2RoomDb
import com.h2.program.model.annotation.ProgramStatusType
import com.h2.program.model.data.MissionIds
import com.h2.program.model.data.Program
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskRecord
import com.h2.program.model.repository.source.ProgramLocalDataSource
import app.program.dao.ProgramDao
import app.program.dao.ProgramTaskDao
import app.datetime.formatIsoLocalDate
import app.datetime.formatIsoSecondsLocal
import app.datetime.parseDateDashOrSlash
import app.datetime.toLocalDate2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import program.toCustomActionEntryRecord
import program.toCustomProgramTaskRecord
import program.toLogDiaryProgramTaskRecord
import program.toMissionIdsRecordMap
import program.toProgram
import program.toProgramRecord
import program.toTask
import program.toTaskRecord
import program.toTaskResultRecord
import program.toViewContentProgramTaskRecord
import java.time.LocalDate
import java.util.Date
import java.util.HashMap

/**
 * The constructor is private, so instances come only from the companion; the defaults take both
 * DAOs from the shared database singleton and use the IO dispatcher.
 */
@StabilityInferred(parameters = 0)
class ProgramLocalSource private constructor(
    private val programDao: ProgramDao = H2RoomDb.getInstance().programDao(),
    private val programTaskDao: ProgramTaskDao = H2RoomDb.getInstance().programTaskDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ProgramLocalDataSource {

    companion object {
        fun newInstance(): ProgramLocalDataSource = ProgramLocalSource()

        /**
         * Lets tests supply both DAOs and a dispatcher instead of the database singleton.
         */
        @RestrictTo(RestrictTo.Scope.TESTS)
        fun newTestInstance(
            programDao: ProgramDao,
            programTaskDao: ProgramTaskDao,
            dispatcher: CoroutineDispatcher,
        ): ProgramLocalSource = ProgramLocalSource(
            programDao = programDao,
            programTaskDao = programTaskDao,
            dispatcher = dispatcher
        )
    }

    /**
     * Loads the program's tasks once, then resolves every mission id under each date against that
     * list. Ids with no matching task are dropped, so a date can map to an empty list. If two
     * string keys parse to the same LocalDate, mapKeys keeps the later entry.
     */
    private suspend fun toTaskMap(
        taskIdsByDate: Map<String, List<MissionIdsRecord>>,
        programId: Long,
    ): Map<LocalDate, List<Task>> {
        // Task rows whose toTask() returns null are excluded, so any mission id pointing at them
        // disappears from the result.
        val allTasks = programTaskDao.findByProgram(programId).mapNotNull { it.toTask() }
        return taskIdsByDate
            .mapKeys { (key, _) -> key.parseDateDashOrSlash().toLocalDate2() }
            .mapValues { (_, massionsIds) ->
                massionsIds.mapNotNull { missionIdRecord ->
                    allTasks.find {
                        // A task matches only when both taskId and recordId agree, and the first
                        // match is taken. Each id triggers a linear scan of allTasks.
                        missionIdRecord.taskId == it.taskId
                                && missionIdRecord.recordId == it.record.recordId
                    }
                }
            }
    }

    /**
     * Returns a copy of the stored row, so fields Program does not carry survive. A null updatedAt
     * or endMessageReadAt on the program keeps the stored value. An empty new task map keeps the
     * old taskIdsByDate, so an empty tasksByDate can never clear a stored schedule.
     */
    internal fun ProgramRecord.updatedWith(
        program: Program,
        newTaskIdsByDate: Map<String, List<MissionIds>>
    ): ProgramRecord {
        val taskIdsByDate = newTaskIdsByDate.toMissionIdsRecordMap()
        return copy(
            programId = program.programId,
            createdAt = program.createdAt.formatIsoSecondsLocal(),
            displayName = program.displayName,
            durationUnit = program.durationUnit.value,
            status = ProgramStatusType.toString(program.status),
            updatedAt = program.updatedAt?.formatIsoSecondsLocal() ?: this.updatedAt,
            durationQuantity = program.durationQuantity,
            endMessage = program.endMessage,
            endMessageReadAt = program.endMessageReadAt?.formatIsoSecondsLocal() ?: this.endMessageReadAt,
            androidVersion = program.lowestSupportedAppVersion,
            clinicId = program.clinicId,
            taskIdsByDate = if (taskIdsByDate.isEmpty()) this.taskIdsByDate else taskIdsByDate,
            customFeatures = program.customFeatures
        )
    }

    /**
     * Returns null when there is no row or toProgram() fails. A row without taskIdsByDate yields
     * an empty tasksByDate instead of null.
     */
    override suspend fun getProgram(programId: Long): Program? = withContext(dispatcher) {
        val program = programDao.getProgram(programId)
        val data = program?.toProgram() ?: return@withContext null
        val exTaskIdsByDate = program.taskIdsByDate ?: return@withContext data.apply {
            tasksByDate = emptyMap()
        }
        data.apply {
            tasksByDate = toTaskMap(exTaskIdsByDate, programId)
        }
    }

    /**
     * Covers unfinished programs only, silently skips rows that fail conversion, and sorts by
     * createdAt with the newest first.
     */
    override suspend fun getProgramList(): List<Program> = withContext(dispatcher) {
        val allProgram = programDao.getUnfinishedPrograms()
        allProgram.mapNotNull { program ->
            val data = program.toProgram() ?: return@mapNotNull null
            val exTaskIdsByDate = program.taskIdsByDate
            data.apply {
                tasksByDate =
                    if (exTaskIdsByDate != null) toTaskMap(exTaskIdsByDate, data.programId) else emptyMap()
            }
        }.sortedByDescending { it.createdAt }
    }

    /**
     * True when at least one unfinished program is neither ended prematurely nor reports
     * isEnded().
     */
    override suspend fun isProgramActive(): Boolean = withContext(dispatcher) {
        programDao.getUnfinishedPrograms()
            .mapNotNull { it.toProgram() }
            .any { program -> !(program.isEndedPrematurely || program.isEnded()) }
    }

    override suspend fun isTaskNeedToUpload(): Boolean = withContext(dispatcher) {
        programTaskDao.findPendingUpload().isNotEmpty()
    }

    /**
     * Each program triggers its own lookup, but all resulting rows are written in a single upsert
     * after the loop.
     */
    override suspend fun saveOrUpdateProgramList(list: List<Program>) {
        withContext(dispatcher) {
            val programRecords = list.map { program ->
                val taskIdsByDate = program.tasksByDate
                // Keys are written with formatIsoLocalDate and read back through
                // parseDateDashOrSlash in toTaskMap. Changing either side affects whether stored
                // schedules can be read.
                val newExTaskIdsByDate = taskIdsByDate
                    .mapKeys { (key, _) -> key.formatIsoLocalDate() }
                    .mapValues { (_, massionsIds) ->
                        massionsIds.map { task ->
                            MissionIds(
                                taskId = task.taskId,
                                recordId = task.record.recordId
                            )
                        }
                    }
                // If a row exists, it is merged so unrelated stored fields are kept; otherwise a
                // fresh record is built from the program.
                var programRecord = programDao.getProgram(program.programId)
                    ?.updatedWith(program, newExTaskIdsByDate)
                if (programRecord == null) {
                    programRecord = program.toProgramRecord(newExTaskIdsByDate)
                }
                return@map programRecord
            }
            programDao.upsertRecords(programRecords)
        }
    }

    /**
     * Returns every task whose stored record was kept over the incoming one. Each entry is keyed
     * by taskId and stored recordId, and its value is that kept record, so the caller can act on
     * local results that were not overwritten.
     */
    override suspend fun saveOrUpdateTaskList(
        programId: Long,
        list: List<Task>
    ): HashMap<MissionIds, TaskRecord> = withContext(dispatcher) {
        // local taskId and remote recordId
        val previousTaskIdAndRecordIdMap = HashMap<MissionIds, TaskRecord>()
        val programTasks = list.map { newTask ->
            val currentTask =
                programTaskDao.findTask(newTask.taskId, newTask.record.recordId)
            val newCreatedTask = when {
                // Unknown tasks are inserted with the incoming record and are not marked for
                // upload.
                currentTask == null -> {
                    when (newTask) {
                        is Task.LogDiaryData -> newTask.toLogDiaryProgramTaskRecord(programId)
                        is Task.ViewContentPage -> newTask.toViewContentProgramTaskRecord(programId)
                        is Task.Custom -> newTask.toCustomProgramTaskRecord(programId)
                    }.copy(isNeedToUpload = false)
                }

                else -> {
                    /**
                     * 同 task record 以最後更新時間最新的為主
                     */
                    val currentRecord = currentTask.taskRecord
                    // A stored record without updatedAt always yields to the incoming one. A
                    // stored timestamp against an incoming null keeps the stored record. When both
                    // exist, the incoming record wins if it is newer or older by under one second.
                    // For example, stored 5000 ms and incoming 4500 ms gives a difference of 500,
                    // so the incoming record wins; at 3000 ms the difference is 2000, so the
                    // stored record is kept.
                    val updateWithNewTask =
                        if (currentRecord?.updatedAt != null) {
                            if (newTask.record.updatedAt != null) {
                                val cu = currentTask.taskRecord?.updatedAt?.time ?: 0L
                                val nu = newTask.record.updatedAt?.time ?: 0L
                                nu >= cu || cu - nu < 1000
                            } else {
                                false
                            }
                        } else {
                            true
                        }

                    // Only Custom tasks replace the action entry. Other task types keep the stored
                    // one.
                    val taskEntry =
                        if (newTask is Task.Custom) newTask.actionEntry.toCustomActionEntryRecord()
                        else currentTask.actionEntry

                    when {
                        // When the incoming record wins, it replaces the stored one and the upload
                        // flag is cleared.
                        updateWithNewTask -> currentTask.copy(
                            content = newTask.taskContent,
                            actionEntry = taskEntry,
                            taskRecord = newTask.record.toTaskResultRecord(),
                            isNeedToUpload = false
                        )

                        else -> {
                            // When the stored record wins, it is reported to the caller. Content
                            // and action entry still come from the incoming task, but the stored
                            // record stays and the row is flagged for upload.
                            previousTaskIdAndRecordIdMap[MissionIds(
                                currentTask.taskId,
                                currentTask.taskRecordId
                            )] = currentTask.taskRecord.toTaskRecord()
                            currentTask.copy(
                                content = newTask.taskContent,
                                actionEntry = taskEntry,
                                isNeedToUpload = true
                            )
                        }
                    }
                }
            }
            return@map newCreatedTask
        }
        // All rows are written together after every comparison has been made.
        programTaskDao.upsertTasks(programTasks)
        previousTaskIdAndRecordIdMap
    }

    /**
     * Does nothing when no row matches. Otherwise it stamps the caller's TaskRecord with the
     * current time, which also changes that object for the caller, and flags the row for upload.
     */
    override suspend fun updateTaskRecord(taskId: Long, taskRecord: TaskRecord) {
        withContext(dispatcher) {
            // always use same record
            val entity = programTaskDao.findTask(taskId, taskRecord.recordId) ?: return@withContext null
            taskRecord.updatedAt = Date()
            programTaskDao.updateTask(
                entity.copy(
                    taskRecord = taskRecord.toTaskResultRecord(),
                    isNeedToUpload = true
                )
            )
        }
    }

    /**
     * Returns null when no row matches. An existing record is copied with the new value and
     * current time; a missing one is created with only recordId, value and time. The row is always
     * flagged for upload.
     */
    override suspend fun updateTaskRecordValue(taskId: Long, recordId: Long, value: Float): TaskRecord? =
        withContext(dispatcher) {
            val entity = programTaskDao.findTask(taskId, recordId) ?: return@withContext null
            val currentRecord = entity.taskRecord
            val newRecord = when {
                currentRecord != null -> currentRecord.copy(
                    recordValue = value,
                    updatedAt = Date()
                )

                else -> TaskResultRecord(
                    recordId = recordId,
                    recordValue = value,
                    updatedAt = Date()
                )
            }
            programTaskDao.updateTask(
                entity.copy(
                    taskRecord = newRecord,
                    isNeedToUpload = true
                )
            )
            return@withContext newRecord.toTaskRecord()
        }

    /**
     * Like the other lookups, this identifies the task by both taskId and recordId, so a task with
     * several records is updated only for the one given.
     */
    override suspend fun updateTaskToUploaded(taskId: Long, recordId: Long) {
        withContext(dispatcher) {
            programTaskDao.markUploaded(taskId, recordId)
        }
    }
}

/*
 * Declares suspend operations over locally stored programs, their tasks and task records: reading
 * and saving program and task lists, updating a record or its value, marking a record uploaded,
 * and checking whether uploads are pending or a program is active.
 */
package com.h2.program.model.repository.source

import com.h2.program.model.data.MissionIds
import com.h2.program.model.data.Program
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskRecord

interface ProgramLocalDataSource {
    suspend fun getProgramList(): List<Program>

    suspend fun getProgram(programId: Long): Program?

    suspend fun updateTaskRecord(taskId: Long, taskRecord: TaskRecord)

    suspend fun saveOrUpdateProgramList(list: List<Program>)

    suspend fun saveOrUpdateTaskList(programId: Long, list: List<Task>): HashMap<MissionIds, TaskRecord>

    suspend fun updateTaskRecordValue(taskId: Long, recordId: Long, value: Float): TaskRecord?

    suspend fun isTaskNeedToUpload(): Boolean

    suspend fun isProgramActive(): Boolean

    suspend fun updateTaskToUploaded(taskId: Long, recordId: Long)
}

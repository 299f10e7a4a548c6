package com.h2.program.model.repository

import android.content.Context
import androidx.annotation.RestrictTo
import app.ui.util.VersionComparator
import app.datetime.parseDateDashOrSlash
import app.datetime.toLocalDate2
import com.h2.program.model.data.MissionIds
import com.h2.program.model.data.Program
import com.h2.program.model.data.ProgramResult
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskRecord
import com.h2.program.model.data.TaskUploadData
import com.h2.program.model.data.TopLevelCollection
import com.h2.program.model.repository.local.ProgramLocalSource
import com.h2.program.model.repository.remote.ProgramRemoteSource
import com.h2.program.model.repository.source.ProgramLocalDataSource
import com.h2.program.model.repository.source.ProgramRemoteDataSource
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Data Repository for Programs and Tasks.
 * Provides the interface for fetching and saving data between [ProgramRemoteDataSource] and
 * [ProgramLocalDataSource].
 */
class ProgramRepository private constructor(
  private val programRemoteSource: ProgramRemoteDataSource,
  private val programLocalSource: ProgramLocalDataSource,
  private val appVersion: String,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  // MARK: Public Method

  suspend fun getProgram(programId: Long): Program? =
    programLocalSource.getProgram(programId)

  /**
   * Any result other than a collection maps to null.
   */
  suspend fun getProgramCollection(programId: Long): TopLevelCollection? {
    return when (val result = programRemoteSource.getProgramCollection(programId)) {
      is ProgramResult.GetProgramCollectionResult -> TopLevelCollection(result.entity)
      else -> null
    }
  }


  suspend fun getProgramList(): List<Program> {
    when (val result = programRemoteSource.getProgramList()) {
      is ProgramResult.GetProgramsResult -> {
        val programs: MutableList<Program> = mutableListOf()
        result.entities.forEach {
          // Entities that fail to convert are dropped.
          it.toProgram()?.run {
            programs.add(this)
          }
        }
        // fetch and update task list only if program isn't completed and read
        programs.forEach {
          it.setIsNeedForceUpgrade(appVersion) // update force upgrade status
          // Programs that are completed and read skip the task fetch and keep whatever tasksByDate
          // they came with.
          if (!it.isCompletedAndRead) {
            it.tasksByDate = getTasksFromRemote(
              programId = it.programId,
              fromDate = it.startDate,
              toDate = it.endDate
            )
          }
        }
        programLocalSource.saveOrUpdateProgramList(programs)
      }
      else -> {}
    }
    // Whatever the remote call returned, the caller always gets the list read back from the local
    // source, and the force-upgrade flag is set again on these objects because they are the ones
    // returned, not the ones saved above.
    return getProgramListFromLocal().also { list ->
      list.forEach {
        it.setIsNeedForceUpgrade(appVersion) // update force upgrade status of the local list
      }
    }
  }

  suspend fun getProgramListFromLocal(): List<Program> =
    programLocalSource.getProgramList()

  suspend fun getProgramMessageCollection(
    collectionId: Long,
    programId: Long?,
    campaignId: Long?
  ): ProgramResult {
    val result =
      programRemoteSource.getProgramMessageCollection(collectionId, programId, campaignId)
    // An empty collection list becomes EmptyResult; every other result, including failures, is
    // passed through unchanged.
    return if (result is ProgramResult.GetProgramMessageCollectionResult && result.data.collectionList.isEmpty()) {
      ProgramResult.EmptyResult
    } else {
      result
    }
  }

  /**
   * Perform this steps:
   * 1. Set "endMessageReadAt" and "updatedAt" of the local program.
   * 2. Post the program's read content to remote source.
   */
  suspend fun updateEndMessageReadAt(programId: Long) {
    // This does nothing if the program is not stored locally. The local save comes before the
    // post, so the local timestamps persist even when the post fails.
    getProgram(programId)?.let { program ->
      program.endMessageReadAt = Date()
      program.updatedAt = Date()
      programLocalSource.saveOrUpdateProgramList(listOf(program))

      programRemoteSource.postProgramReadContent(programId)
    }
  }

  /**
   * 1. Update Task's "value" to local.
   * 2. Upload Task Record to remote. (if succeeds then update [TaskRecord.isUploaded] to local)
   */
  suspend fun updateTaskRecordValue(ids: MissionIds, value: Float) {
    // A null result means no record was updated, so nothing is uploaded.
    programLocalSource.updateTaskRecordValue(
      taskId = ids.taskId, recordId = ids.recordId, value = value
    )?.let { taskRecord ->
      CoroutineScope(dispatcher).launch {
        uploadTaskRecordsAndUpdateLocal(
          recordList = listOf(taskRecord),
          idsList = listOf(ids.taskId to ids.recordId)
        )
      }
    }
  }

  /**
   * 1. Update Task Records to local.
   * 2. Upload Task Records to remote. (if succeeds then update [TaskRecord.isUploaded] to local)
   */
  suspend fun updateTaskRecords(list: List<TaskUploadData>) {
    // An empty list writes nothing and starts no upload.
    if (list.isEmpty()) return

    // step 1. update local
    list.forEach { item ->
      programLocalSource.updateTaskRecord(taskId = item.taskId, taskRecord = item.taskRecord)
    }

    // step 2. upload records
    CoroutineScope(dispatcher).launch {
      uploadTaskRecordsAndUpdateLocal(
        recordList = list.map { it.taskRecord },
        idsList = list.map { it.taskId to it.taskRecord.recordId }
      )
    }
  }


  // MARK: Private Method
  private suspend fun getTasksFromRemote(
    programId: Long,
    fromDate: LocalDate,
    toDate: LocalDate
  ): Map<LocalDate, List<Task>> {

    val result = mutableMapOf<LocalDate, List<Task>>()
    val uploadMap = hashMapOf<MissionIds, TaskRecord>()

    when (val res = programRemoteSource.getTaskList(programId, fromDate, toDate)) {
      is ProgramResult.GetProgramTasksResult -> {
        // save locally
        res.entities.forEach { serverTaskList ->
          val date = serverTaskList.date?.run {
            this.parseDateDashOrSlash()?.toLocalDate2()
          }
          val tasks = serverTaskList.taskList?.mapNotNull { it.toTask() }

          // A day whose date fails to parse or has no valid tasks is neither saved nor put in the
          // result.
          if (date != null && !tasks.isNullOrEmpty()) {
            // The records returned here are collected and handed to one upload batch after every
            // date has been processed.
            val map = programLocalSource.saveOrUpdateTaskList(programId, tasks)
            uploadMap.putAll(map)

            result[date] = tasks
          }
        }
      }
      else -> {
        retryUploadTaskRecords(uploadMap)
        return result
      }
    }

    retryUploadTaskRecords(uploadMap)

    return result
  }

  /**
   * Try upload data by ids to remote.
   * And then update [TaskRecord.isUploaded] if uploading succeeds.
   */
  private fun retryUploadTaskRecords(uploadMap: HashMap<MissionIds, TaskRecord>) {
    if (uploadMap.isEmpty()) return

    CoroutineScope(dispatcher).launch {
      uploadTaskRecordsAndUpdateLocal(
        recordList = uploadMap.values.toList(),
        idsList = uploadMap.keys.map { it.taskId to it.recordId }
      )
    }
  }

  /**
   * 1. Upload Task Record to remote.
   * 2. Update [TaskRecord.isUploaded] if uploading succeeds.
   */
  private suspend fun uploadTaskRecordsAndUpdateLocal(
    recordList: List<TaskRecord>,
    idsList: List<Pair<Long, Long>>
  ) {
    when (programRemoteSource.putTaskRecords(recordList)) {
      is ProgramResult.PutRecordsSuccess -> {
        // Every (taskId, recordId) pair is marked, also when several records share one task.
        idsList.forEach { (taskId, recordId) ->
          programLocalSource.updateTaskToUploaded(taskId, recordId)
        }
      }
      else -> {}
    }
  }

  companion object {
    fun newInstance(context: Context): ProgramRepository =
      ProgramRepository(
        programRemoteSource = ProgramRemoteSource(),
        programLocalSource = ProgramLocalSource.newInstance(),
        appVersion = VersionComparator.appVersionName(context),
      )

    /**
     * This lets tests inject both sources and a dispatcher for the background uploads.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    fun newTestInstance(
      programRemoteSource: ProgramRemoteDataSource,
      programLocalSource: ProgramLocalDataSource,
      appVersion: String,
      dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) = ProgramRepository(
        programRemoteSource = programRemoteSource,
        programLocalSource = programLocalSource,
        appVersion = appVersion,
        dispatcher = dispatcher
    )
  }
}

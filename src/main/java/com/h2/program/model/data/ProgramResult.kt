/*
 * Outcomes a program data call can report: a server error, an empty result, a write success, or
 * one of four results carrying data. Being sealed, it lets a when cover every case without an else
 * branch.
 */
package com.h2.program.model.data

import com.h2.program.model.entity.ProgramEntity
import com.h2.program.model.entity.TasksEntity
import com.h2.program.model.entity.TopLevelCollectionEntity

sealed interface ProgramResult {

    data object ServerError : ProgramResult

    data object EmptyResult : ProgramResult

    data class GetProgramsResult(
        val entities: List<ProgramEntity>
    ) : ProgramResult

    data class GetProgramTasksResult(
        val entities: List<TasksEntity>
    ) : ProgramResult

    data class GetProgramCollectionResult(
        val entity: TopLevelCollectionEntity
    ) : ProgramResult

    data class GetProgramMessageCollectionResult(
        val data: Collection
    ) : ProgramResult

    data object PutRecordsSuccess : ProgramResult
}

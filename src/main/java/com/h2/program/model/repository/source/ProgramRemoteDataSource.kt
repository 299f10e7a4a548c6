/*
 * Declares the network operations for programs: fetching program lists, collections, message
 * collections and tasks within a date range, uploading task records, activating a subscription,
 * reading clinic consent, and reporting that program content was read.
 */
package com.h2.program.model.repository.source

import com.h2.program.model.data.ActivateProgramApiResponse
import com.h2.program.model.data.ActivateProgramResult
import com.h2.program.model.data.ProgramResult
import com.h2.program.model.data.TaskRecord
import java.time.LocalDate

/**
 * DataSource for Program
 */
interface ProgramRemoteDataSource {
    suspend fun getProgramList(): ProgramResult?
    suspend fun getProgramCollection(programId: Long): ProgramResult?
    suspend fun getProgramMessageCollection(collectionId: Long, programId: Long?, campaignId: Long?): ProgramResult
    suspend fun getTaskList(programId: Long, fromDate: LocalDate, toDate: LocalDate): ProgramResult?
    suspend fun putTaskRecords(recordList: List<TaskRecord>): ProgramResult?

    suspend fun postActivateSubscription(subscriptionId: Long, identify: String?):
            ActivateProgramResult<ActivateProgramApiResponse.ActivateSubscriptionResponse>
    suspend fun getClinicConsent(clinicId: Long):
            ActivateProgramResult<ActivateProgramApiResponse.ClinicConsentResponse>
    /**
     * Not suspend and returns nothing, so callers get no result back from it.
     */
    fun postProgramReadContent(programId: Long)
}

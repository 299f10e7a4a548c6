/*
 * Turns callback-based API request objects into suspend functions that return result types for the
 * program repository. Each suspending method builds a request, registers a success and a fail
 * callback, then calls start(), and suspendCoroutine keeps the caller suspended until one of those
 * callbacks resumes it. Failures become ActivateProgramResult.Error(statusCode) for the
 * clinic-consent and subscription-activation calls, and ProgramResult.ServerError for the rest;
 * errMsg is always dropped. If neither callback ever fires, the caller stays suspended.
 * postProgramReadContent is the exception: it starts its request without waiting for or reporting
 * any outcome.
 */
package com.h2.program.model.repository.remote

import com.h2.partner.model.api.GetClinicConsentApi
import com.h2.partner.model.data.ClinicConsent
import com.h2.program.model.api.GetProgramTasksApi
import com.h2.program.model.api.GetProgramsApi
import com.h2.program.model.api.PostProgramReadContentApi
import com.h2.program.model.api.ProgramCollectionApi
import com.h2.program.model.api.ProgramMessageCollectionApi
import com.h2.program.model.api.PutTaskRecordsApi
import com.h2.program.model.data.ActivateProgramApiResponse
import com.h2.program.model.data.ActivateProgramResult
import com.h2.program.model.data.Collection
import com.h2.program.model.data.ProgramResult
import com.h2.program.model.data.TaskRecord
import com.h2.program.model.repository.source.ProgramRemoteDataSource
import com.h2.subscription.model.api.ActivateSubscriptionApi
import app.billing.model.ActivateSubscription
import java.time.LocalDate
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Has no fields, so it keeps no state between calls and any instance behaves the same.
 */
class ProgramRemoteSource : ProgramRemoteDataSource {

    /**
     * 取得治療單位同意書
     * @param clinicId 治療單位 ID
     * @return ActivateProgramResult.Success -> ActivateProgramApiResponse.ClinicConsentResponse
     *         ActivateProgramResult.Error(statusCode) -> 失敗
     */
    override suspend fun getClinicConsent(clinicId: Long): ActivateProgramResult<ActivateProgramApiResponse.ClinicConsentResponse> = suspendCoroutine { continuation ->
        GetClinicConsentApi(clinicId)
            .success { clinicConsentEntity ->
                val clinicConsent = ClinicConsent(clinicConsentEntity)
                // Wrapping the consent in the ClinicConsentResponse subtype makes Success match
                // the declared generic return type, so callers get the consent without a cast.
                val response = ActivateProgramApiResponse.ClinicConsentResponse(clinicConsent)
                // A continuation from suspendCoroutine must be resumed exactly once, because a
                // second resume throws IllegalStateException. Success and fail are therefore
                // treated as exclusive outcomes of one request.
                continuation.resume(ActivateProgramResult.Success(response))
            }
            .fail { statusCode, errMsg ->
                continuation.resume(ActivateProgramResult.Error(statusCode))
            }
            .start()
    }

    /**
     * 取得已啟用方案內容
     * @param programId 方案 ID
     * @return ProgramResult.GetProgramCollectionResult
     */
    override suspend fun getProgramCollection(programId: Long): ProgramResult = suspendCoroutine { continuation ->
        ProgramCollectionApi(programId)
            .success { topLevelCollection ->
                if (topLevelCollection != null) {
                    // The non-null top-level collection goes straight into the result without
                    // conversion. getProgramMessageCollection instead wraps its entity in
                    // Collection first.
                    continuation.resume(ProgramResult.GetProgramCollectionResult(topLevelCollection))
                } else {
                    // A null body gives EmptyResult here, while a failed request gives
                    // ServerError, so callers can tell "no collection" from a server failure.
                    // getProgramMessageCollection also maps failure to ServerError.
                    continuation.resume(ProgramResult.EmptyResult)
                }
            }
            .fail { statusCode, errMsg ->
                continuation.resume(ProgramResult.ServerError)
            }
            .start()
    }

    /**
     * 取得方案列表
     * @return ProgramResult.GetProgramsResult
     */
    override suspend fun getProgramList(): ProgramResult = suspendCoroutine { continuation ->
        GetProgramsApi()
            .success { programEntities ->
                continuation.resume(ProgramResult.GetProgramsResult(programEntities))
            }
            .fail { statusCode, errMsg ->
                continuation.resume(ProgramResult.ServerError)
            }
            .start()
    }

    /**
     * 取得方案訊息集合
     * @return ProgramResult.GetProgramMessageCollectionResult
     */
    override suspend fun getProgramMessageCollection(collectionId: Long, programId: Long?, campaignId: Long?): ProgramResult = suspendCoroutine { continuation ->
        ProgramMessageCollectionApi(collectionId, programId, campaignId)
            .success { collectionEntity ->
                if (collectionEntity != null) {
                    // Converts the raw entity into the Collection model before it is wrapped, so
                    // callers of GetProgramMessageCollectionResult never handle the entity type.
                    val programCollection = Collection(collectionEntity)
                    // Only a non-null body reaches this branch, so the result always carries a
                    // built Collection.
                    continuation.resume(ProgramResult.GetProgramMessageCollectionResult(programCollection))
                } else {
                    // A null body counts as an empty result rather than an error, the same rule
                    // getProgramCollection follows.
                    continuation.resume(ProgramResult.EmptyResult)
                }
            }
            .fail { statusCode, errMsg ->
                continuation.resume(ProgramResult.ServerError)
            }
            .start()
    }

    /**
     * 取得方案任務列表
     * @return ProgramResult.GetProgramTasksResult
     */
    override suspend fun getTaskList(programId: Long, fromDate: LocalDate, toDate: LocalDate): ProgramResult = suspendCoroutine { continuation ->
        GetProgramTasksApi(programId, fromDate, toDate)
            .success { tasksEntity ->
                continuation.resume(ProgramResult.GetProgramTasksResult(tasksEntity))
            }
            .fail { statusCode, errMsg ->
                continuation.resume(ProgramResult.ServerError)
            }
            .start()
    }

    /**
     * 啟用方案
     * @param subscriptionId 訂閱方案 ID
     * @param identify 識別碼
     * @return ActivateProgramResult.Success -> ActivateProgramApiResponse.ActivateSubscriptionResponse
     *         ActivateProgramResult.Error(statusCode) -> 失敗
     */
    override suspend fun postActivateSubscription(subscriptionId: Long, identify: String?): ActivateProgramResult<ActivateProgramApiResponse.ActivateSubscriptionResponse> = suspendCoroutine { continuation ->
        ActivateSubscriptionApi(subscriptionId, identify)
            .success { activateSubscriptionEntity ->
                val activateSubscription = ActivateSubscription(activateSubscriptionEntity)
                // Same wrapping as in getClinicConsent: the mapped ActivateSubscription goes into
                // the response subtype that Success<ActivateSubscriptionResponse> needs.
                val response = ActivateProgramApiResponse.ActivateSubscriptionResponse(activateSubscription)

                // Success is only reached from the success callback. The fail callback instead
                // gives Error carrying the HTTP status code, so callers can branch on that code.
                continuation.resume(ActivateProgramResult.Success(response))
            }
            .fail { statusCode, errMsg ->
                continuation.resume(ActivateProgramResult.Error(statusCode))
            }
            .start()
    }

    /**
     * 已讀方案
     * @param programId 方案 ID
     */
    override fun postProgramReadContent(programId: Long) {
        // This method does not suspend and registers no callbacks, so it returns as soon as
        // start() is called and the caller never learns whether the read mark was saved.
        PostProgramReadContentApi(programId)
            .start()
    }

    /**
     * 更新方案(task)任務清單
     * @param recordList 存放記錄的陣列
     * @return ProgramResult.PutRecordsSuccess or ServerError
     */
    override suspend fun putTaskRecords(recordList: List<TaskRecord>): ProgramResult = suspendCoroutine { continuation ->
        PutTaskRecordsApi(recordList)
            .success {
                // The success payload is ignored. PutRecordsSuccess only signals that the request
                // finished without failing and carries no data back.
                continuation.resume(ProgramResult.PutRecordsSuccess)
            }
            .fail { statusCode, errMsg ->
                continuation.resume(ProgramResult.ServerError)
            }
            .start()
    }
}

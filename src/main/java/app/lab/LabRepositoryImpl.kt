/*
 * Implements the results repository on top of callback-style exam API requests. Each method either
 * goes through the shared call helper, which returns an ApiResult, or wraps a request in
 * suspendCoroutine. In the second case, success and fail handlers that resume the coroutine are
 * registered before start() sends the request. Summary and page failures become bare exceptions,
 * while unit, lab-data and delete failures keep the server's code and message.
 */
package app.lab

import app.api.exam.ExamDataByIdApi
import app.api.exam.ExamUnitApi
import app.api.exam.LabDataSyncApi
import app.api.exam.SaveExamUnitApi
import app.api.exam.SaveLabDataApi
import app.api.exam.SaveSatisfactionApi
import app.api.exam.UploadExamImageApi
import app.common.result.ApiResult
import app.common.result.call
import app.lab.data.LabData
import app.lab.entity.LabDataEntity
import app.lab.entity.LabImageEntity
import app.lab.entity.LabInfo
import app.lab.entity.SatisfactionEntity
import app.labtest.OcrScanResult
import labdata2.ResultsRepository
import lab.test.LabDataUnit
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class LabRepositoryImpl : ResultsRepository {

    /**
     * Returns the ApiResult from call instead of suspending on callbacks directly.
     */
    override suspend fun uploadPhoto(photoFile: File): ApiResult<LabImageEntity?> =
        call(UploadExamImageApi(photoFile))

    override suspend fun getSummary(): LabInfo = suspendCoroutine { continuation ->
        ExamUnitApi()
            .success {
                // A successful response with a null body is treated as an error.
                it?.let { info -> continuation.resume(info) }
                    ?: continuation.resumeWithException(Exception())
            }
            .fail(LoadLabInfoFailure(continuation))
            .start()
    }

    override suspend fun fetchPage(
        date: Date?,
        page: Int?
    ): LabDataEntity = suspendCoroutine { continuation ->
        LabDataSyncApi(date, page)
            .success {
                // As with getSummary, a null page body resumes with a plain Exception; date and
                // page may be null and are passed through unchanged.
                it?.let { data -> continuation.resume(data) }
                    ?: continuation.resumeWithException(Exception())
            }
            .fail(LoadLabPageFailure(continuation))
            .start()
    }

    override suspend fun saveUnit(labDataUnit: LabDataUnit) {
        // The Unit type argument is spelled out because this block body gives suspendCoroutine no
        // expected type to infer from.
        suspendCoroutine<Unit> { continuation ->
            SaveExamUnitApi(labDataUnit)
                .success(SaveLabUnitSuccess(continuation))
                .fail(SaveLabUnitFailure(continuation))
                .start()
        }
    }

    override suspend fun saveLabData(labData: LabData) {
        suspendCoroutine<Unit> { continuation ->
            SaveLabDataApi(labData)
                .success(SubmitLabDataSuccess(continuation))
                .fail(SubmitLabDataFailure(continuation))
                .start()
        }
    }

    override suspend fun submitSatisfaction(
        satisfaction: SatisfactionEntity,
        results: List<OcrScanResult>
    ) {
        // The ApiResult from call is not inspected here.
        call(SaveSatisfactionApi(satisfaction, results))
    }

    override suspend fun deleteRecord(id: Long) {
        // Deletes by id through ExamDataByIdApi; a failure surfaces as an H2Api.ApiException
        // carrying the server code and message.
        suspendCoroutine<Unit> { continuation ->
            ExamDataByIdApi(id)
                .success(DeleteLabSuccess(continuation))
                .fail(DeleteLabFailure(continuation))
                .start()
        }
    }
}

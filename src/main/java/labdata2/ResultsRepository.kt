/*
 * Declares the remote operations for lab results: paged fetching, a summary, photo upload,
 * satisfaction feedback, deleting records, and saving data and units. All are suspend calls.
 */
package labdata2

import java.io.File
import java.util.Date
import app.lab.data.LabData
import app.lab.entity.LabDataEntity
import app.lab.entity.LabImageEntity
import app.lab.entity.LabInfo
import app.lab.entity.SatisfactionEntity
import app.labtest.OcrScanResult
import lab.test.LabDataUnit
import app.common.result.ApiResult

interface ResultsRepository {

    /**
     * Both the date and the page are nullable, so a caller may fetch without either.
     */
    suspend fun fetchPage(date: Date?, page: Int?): LabDataEntity

    suspend fun getSummary(): LabInfo

    /**
     * The only call that wraps its result in ApiResult, and the entity inside may be null.
     */
    suspend fun uploadPhoto(photoFile: File): ApiResult<LabImageEntity?>

    /**
     * 总结页反馈
     */
    suspend fun submitSatisfaction(
        satisfaction: SatisfactionEntity,
        results: List<OcrScanResult>
    )

    /**
     * 记录删除
     */
    suspend fun deleteRecord(id: Long)

    /**
     * 保存检验数据
     */
    suspend fun saveLabData(labData: LabData)

    suspend fun saveUnit(labDataUnit: LabDataUnit)
}

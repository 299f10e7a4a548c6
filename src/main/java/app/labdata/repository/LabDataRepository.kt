/*
 * Declares the lab-data operations that callers use: lab tests and their dates, saving data,
 * ranges and units, photo upload, sync, reminder and notification state. Suspend members must be
 * called from a coroutine, while the plain members such as the new-data, notification, unit and
 * gender accessors can be called directly.
 */
package app.labdata.repository

import app.common.result.ApiResult
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import app.lab.entity.SatisfactionEntity
import app.labtest.LabImageData
import app.labtest.LabReport
import app.labtest.LabTestDetails
import app.labtest.OcrScanResult
import com.h2.models.user.enums.GenderType
import lab.test.LabDataUnit
import lab.test.LabTest
import java.io.File
import java.util.Date

interface LabDataRepository {
    suspend fun deleteAllLabData()
    suspend fun getLabTests(): List<LabTest>
    suspend fun getTestDates(labTest: LabTest): List<Date>
    suspend fun getAvailableDates(): List<Date>
    fun isNewDataAvailable(): Boolean
    /**
     * The upload outcome comes back wrapped in ApiResult, which the caller must inspect for
     * success or failure.
     */
    suspend fun uploadPhoto(photoFile: File): ApiResult<LabImageData>
    fun getLastSyncDate(): Date?
    fun setNewDataAvailable(hasNewData: Boolean)
    suspend fun isFirstLaunch(): Boolean
    /**
     * Nullable, so callers must handle the case where no reminder date is returned.
     */
    suspend fun getNextReminderDate(): Date?
    fun isShowNotification(): Boolean
    fun setShowNotification(isShowNotification: Boolean)
    suspend fun saveLabDataRange(labTest: LabTest, labDataRangeType: LabDataRangeType)
    suspend fun saveLabData(labData: LabData)
    suspend fun saveSatisfactionResults(satisfaction: SatisfactionEntity, results: List<OcrScanResult>)
    fun getLabDataUnitInfo(): LabDataUnit
    fun getLabDataRangeType(labTest: LabTest): LabDataRangeType
    suspend fun resetLabTest(labTest: LabTest)
    /**
     * The date parameter is nullable, so callers may ask for a summary without naming a date.
     */
    suspend fun getDailySummary(date: Date?): LabReport
    suspend fun refreshLabData()
    /**
     * Nullable result, so callers must handle the case where nothing is returned for that date.
     */
    suspend fun getLabDataByDiagnosisDate(diagnosedAt: Date): LabData?
    suspend fun getLabTestResults(labTest: LabTest): List<LabTestDetails>?
    suspend fun deleteLabTestById(id: Long)
    fun getGenderType(): GenderType
    suspend fun saveLabDataUnit(labDataUnit: LabDataUnit)
    suspend fun removeLabTest(labTest: LabTest)
    fun getLabTestDisplayName(labTest: LabTest): String
    suspend fun updateLabTestUnit(labTest: LabTest, unit: String)
}

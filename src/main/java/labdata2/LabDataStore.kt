/*
 * Declares the local store for lab results. It has suspend calls for listing dates, finding and
 * loading records, saving, deleting and checking pending uploads. It also has plain getters and
 * setters for the sync date, the notification and new-data flags, the display unit, the cached
 * test list and the normal ranges.
 */
package labdata2

import java.util.Date
import app.lab.data.LabData
import app.lab.data.LabDataRange
import lab.test.LabDataUnit
import lab.test.LabTest

interface LabDataStore {
    suspend fun fetchAllDates(): List<Date>
    suspend fun fetchDatesForTest(labTest: LabTest): List<Date>
    /**
     * The nullable result covers a date that has no record.
     */
    suspend fun findLabData(date: Date): LabData?

    suspend fun getLastUpdateDate(): Date?

    suspend fun loadLabDataSince(date: Date): List<LabData>
    suspend fun loadLabData(labTest: LabTest): List<LabData>

    suspend fun saveOrUpdate(list: List<LabData>)

    suspend fun delete(list: List<LabData>)

    suspend fun hasPendingUpload(): Boolean
    /**
     * Nullable, while setLastSyncDate takes a non-null Date, so the sync date cannot be cleared
     * through this interface.
     */
    val lastSyncDate: Date?

    fun setLastSyncDate(date: Date)

    fun isSynced(): Boolean

    fun isNotificationEnabled(): Boolean

    fun setShowNotification(isShowNotification: Boolean)

    fun setHasNewData(hasNewData: Boolean)

    fun getLabDataUnit(): LabDataUnit

    fun setLabDataUnit(unit: LabDataUnit)

    /**
     * 检验名检验项缓存
     */
    fun getLabTests(): List<LabTest>

    fun setLabTests(list: List<LabTest>)

    /**
     * 缓存检验项的正常范围
     */
    fun getLabDataRange(): LabDataRange
    fun setLabDataRange(labDataRange: LabDataRange)
}

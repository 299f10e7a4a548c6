/*
 * Implements LabDataStore over two backends: AppConfig preferences hold settings such as sync
 * date, chosen tests, unit and range, while LabDataDao holds the lab records. Writes convert each
 * LabData into a LabDataRecord before reaching the DAO, and reads convert records back through
 * toLabData.
 */
package labdata

import app.datetime.startOfDay
import app.lab.data.LabData
import app.lab.data.LabDataRange
import app.labdata.LabDataDao
import velsavel.LabDataRecord
import com.h2.db.H2RoomDb
import labdata2.LabDataStore
import lab.test.LabDataUnit
import lab.test.LabTest
import app.prefs.AppConfig
import java.util.Date

class LabDataLocalSourceImpl(
  private val prefs: AppConfig,
  private val labDataDao: LabDataDao = H2RoomDb.getInstance().labDataDao()
) : LabDataStore {

  override fun isSynced(): Boolean =
    prefs.isShowNotification()
  override val lastSyncDate: Date?
    get() = prefs.getLatestUpdatedAt()

  override fun setLastSyncDate(date: Date) {
    prefs.setLatestUpdatedAt(date)
  }

  override fun isNotificationEnabled(): Boolean =
    prefs.hasNewData()
  override fun getLabTests(): List<LabTest> =
    prefs.getFavoriteCategories()
  override fun setLabTests(value: List<LabTest>) {
      prefs.setFavoriteCategories(value)
    }
  override fun getLabDataUnit(): LabDataUnit =
    prefs.getLabUnit()
  override fun setLabDataUnit(value: LabDataUnit) {
      prefs.setLabUnit(value)
    }
  override fun getLabDataRange(): LabDataRange =
    prefs.getPreferRange()
  override fun setLabDataRange(value: LabDataRange) {
      prefs.setPreferRange(value)
    }

  override fun setShowNotification(isOn: Boolean) {
    prefs.setShowNotification(isOn)
  }

  override fun setHasNewData(hasNewData: Boolean) {
    prefs.setHasNewData(hasNewData)
  }

  override suspend fun saveOrUpdate(labData: List<LabData>) {
    // Each item is wrapped one by one, so the DAO receives a list of the same size.
    labDataDao.saveOrUpdate(labData.map { LabDataRecord(it) })
  }

  override suspend fun delete(labData: List<LabData>) {
    labDataDao.delete(labData.map { LabDataRecord(it) })
  }

  // True when at least one lab data date is stored locally.
  override suspend fun hasPendingUpload(): Boolean {
    // Any stored record counts, since fetchAllDates returns every date the DAO holds.
    return fetchAllDates().isNotEmpty()
  }

  override suspend fun loadLabData(test: LabTest): List<LabData> {
    // Each record supplies its own diagnosedAt, which toLabData truncates to the start of that
    // day.
    return labDataDao.getSpecificLabDataList(test).map { toLabData(it, it.diagnosedAt) }
  }

  override suspend fun findLabData(diagnoseDate: Date): LabData? {
    // The returned item takes the queried date, not a date read from the record.
    return labDataDao.getRecordByDate(diagnoseDate)?.let { toLabData(it, diagnoseDate) }
  }

  override suspend fun getLastUpdateDate(): Date? {
    return labDataDao.getLatestRecord()?.createdAt
  }

  override suspend fun fetchAllDates(): List<Date> {
    return labDataDao.getAllDates()
  }

  override suspend fun fetchDatesForTest(test: LabTest): List<Date> {
    return labDataDao.getLabTestDates(test)
  }

  override suspend fun loadLabDataSince(sinceTime: Date): List<LabData> {
    // Every returned item takes sinceTime, cut to the start of day, as its diagnosedAt.
    return labDataDao.getRecordsByDate(sinceTime).map { toLabData(it, sinceTime) }
  }

  /**
   * Copies both value maps into new mutable maps and widens recordId to Long.
   */
  private fun toLabData(labDataRecord: LabDataRecord, diagnosedDate: Date): LabData =
    LabData(
      id = labDataRecord.recordId.toLong(),
      diagnosedAt = diagnosedDate.startOfDay(),
      createdAt = labDataRecord.createdAt,
      updatedAt = labDataRecord.updatedAt,
      clinicName = labDataRecord.clinicName,
      note = labDataRecord.note,
      sourceId = labDataRecord.sourceId,
      doubleLabTests = labDataRecord.numericValues.toMutableMap<String, Double?>(),
      stringLabTests = labDataRecord.textValues.toMutableMap<String, String?>()
    )
}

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

/**
 * Settings live in AppConfig; lab records go through LabDataDao.
 */
class LabDataLocalSourceImpl(
  private val prefs: AppConfig,
  private val labDataDao: LabDataDao = H2RoomDb.instance.labDataDao
) : LabDataStore {

  /**
   * Reads the same pref that setShowNotification writes.
   */
  override val isSynced: Boolean
    get() = prefs.isShowNotification
  override val lastSyncDate: Date?
    get() = prefs.latestUpdatedAt

  override fun updateLastSyncDate(date: Date) {
    prefs.latestUpdatedAt = date
  }

  /**
   * Reads the same pref that setHasNewData writes.
   */
  override val isNotificationEnabled: Boolean
    get() = prefs.hasNewData
  override var labTests: List<LabTest>
    get() = prefs.favoriteCategories
    set(value) {
      prefs.favoriteCategories = value
    }
  override var labDataUnit: LabDataUnit
    get() = prefs.labUnit
    set(value) {
      prefs.labUnit = value
    }
  override var labDataRange: LabDataRange
    get() = prefs.preferRange
    set(value) {
      prefs.preferRange = value
    }

  override fun setShowNotification(isOn: Boolean) {
    prefs.isShowNotification = isOn
  }

  override fun setHasNewData(hasNewData: Boolean) {
    prefs.hasNewData = hasNewData
  }

  override suspend fun saveOrUpdate(labData: List<LabData>) {
    // Each LabData is wrapped in a LabDataRecord before reaching the DAO.
    labDataDao.saveOrUpdate(labData.map { LabDataRecord(it) })
  }

  override suspend fun delete(labData: List<LabData>) {
    labDataDao.delete(labData.map { LabDataRecord(it) })
  }

  // True when at least one lab data date is stored locally.
  override suspend fun hasPendingUpload(): Boolean {
    return fetchAllDates().isNotEmpty()
  }

  override suspend fun loadLabData(test: LabTest): List<LabData> {
    // Each record keeps its own diagnosedAt.
    return labDataDao.findRecordsByLabTest(test).map { toLabData(it, it.diagnosedAt) }
  }

  override suspend fun findLabData(diagnoseDate: Date): LabData? {
    // Null when the DAO has no record for that date.
    return labDataDao.findLabData(diagnoseDate)?.let { toLabData(it, diagnoseDate) }
  }

  override suspend fun getLastUpdateDate(): Date? {
    return labDataDao.findLatestRecord()?.createdAt
  }

  override suspend fun fetchAllDates(): List<Date> {
    return labDataDao.fetchAllDates()
  }

  override suspend fun fetchDatesForTest(test: LabTest): List<Date> {
    return labDataDao.fetchDatesForTest(test)
  }

  override suspend fun loadLabDataSince(sinceTime: Date): List<LabData> {
    // Every returned item gets sinceTime as its diagnosed date, not the record's own.
    return labDataDao.findRecordsByDiagnosedDate(sinceTime).map { toLabData(it, sinceTime) }
  }

  /**
   * diagnosedAt is cut to the start of its day; examinationId becomes the Long id.
   */
  private fun toLabData(labDataRecord: LabDataRecord, diagnosedDate: Date): LabData =
    LabData(
      id = labDataRecord.examinationId.toLong(),
      diagnosedAt = diagnosedDate.startOfDay(),
      createdAt = labDataRecord.createdAt,
      updatedAt = labDataRecord.updatedAt,
      clinicName = labDataRecord.clinicName,
      note = labDataRecord.note,
      sourceId = labDataRecord.sourceId,
      labTests = labDataRecord.toDoubleMutableMap(),
      labStrings = labDataRecord.toStringMutableMap()
    )
}

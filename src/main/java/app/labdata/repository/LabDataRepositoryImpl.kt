/*
 * Syncs lab records from a remote results service into a local store, and builds per-test
 * histories and dated reports from the local copy. Sync runs through fetchLabData: it fetches one
 * page, splits records into ones to keep and ones to delete, writes both to the local store, moves
 * the stored last-sync date forward, then recurses for the next page. Reads order records with
 * sortComparator, which ranks them by mapped source priority and then by newest updatedAt, so the
 * first record in a sorted group is the preferred one. Unit preferences and range types live in
 * the local store and are re-read on every call. Most suspend methods switch to the injected
 * dispatcher, which is IO by default.
 */
package app.labdata.repository

import android.content.Context
import app.analytics2.AppLogger
import app.common.result.ApiResult
import app.datetime.parseDateFlexible
import app.datetime.startOfDay
import app.lab.LabRepositoryImpl
import app.labtest.LabImageData
import app.labtest.LabReport
import app.labtest.LabTestDetails
import app.labtest.OcrScanResult
import app.prefs.AppConfig
import app.ui.ext.normalizeNfkc
import app.units.SpecimenTypeMapper
import com.h2.models.user.enums.GenderType
import format.number.formatDouble
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import labdata.LabDataLocalSourceImpl
import labdata2.LabDataStore
import labdata2.ResultsRepository
import lab.test.DerivedLabTest
import lab.test.LabTest
import lab.test.LabDataUnit
import lab.test.QuantitativeLabTest
import lab.test.RangeAware
import lab.test.SingleRangeSource
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import user.account.AccountManager
import app.lab.entity.SatisfactionEntity

/**
 * 檢查數據倉庫實現類
 * 協調本地和遠程數據源
 * 
 * @property localSource 本地存儲數據源
 * @property remoteSource 遠程API數據源
 * @property accountManager 帳戶管理服務
 * @property dispatcher 協程調度器
 */
class LabDataRepositoryImpl private constructor(
  private val localSource: LabDataStore,
  private val remoteSource: ResultsRepository,
  private val accountManager: AccountManager,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : LabDataRepository {
  
  /**
   * 排序比較器
   * 結合了來源類型優先級和日期排序
   */
  private val sortComparator: Comparator<LabData> = run {
    // 1. 來源類型優先級降序比較
    val sourcePriority = compareByDescending<LabData> { data ->
      SpecimenTypeMapper.mapToSourceId(
        SpecimenTypeMapper.toSourceCategory(data.sourceId ?: 1)
      )
    }
    
    // 2. 日期降序比較（最新的在前）
    val dateComparator = compareByDescending<LabData> { it.updatedAt }
    
    // 3. 組合比較器：先按來源優先級，再按日期
    sourcePriority.thenComparing(dateComparator)
  }


  /**
   * 從服務器獲取並同步檢查數據
   * @param updatedAt 增量同步起始日期
   * @param page 頁碼
   */
  private suspend fun fetchLabData(updatedAt: Date?, page: Int?): Unit = withContext(dispatcher) {
    // 調用同步API獲取數據
    val syncExamination = remoteSource.fetchPage(updatedAt, page)
    // Records that are neither soft-deleted nor empty are saved locally.
    val validEntities = mutableListOf<LabData>()
    // Records flagged deleted or judged empty are removed from the local store instead.
    val emptyEntities = mutableListOf<LabData>()

    // A null entity list skips this loop, so both lists stay empty and nothing is written.
    syncExamination.examinationEntities?.forEach { entity ->
      val diagnosisDate = entity.diagnosedAt?.let { diagnosedAt ->
        diagnosedAt.parseDateFlexible()
      }

      if (diagnosisDate != null) {
        val labData = entity.toLabData(diagnosisDate)
        if (labData.deletedAt == null && !labData.isEmptyLabData()) {
          validEntities += labData
        } else emptyEntities += labData
      } else {
        // Records without a usable diagnosis date are only logged; they are neither saved nor
        // deleted.
        AppLogger.error(TAG, "Examination diagnosedAt should be not null from server!")
      }
    }

    // Each store call is skipped when its list is empty, and saving always runs before deleting.
    if (validEntities.isNotEmpty()) localSource.saveOrUpdate(validEntities)
    if (emptyEntities.isNotEmpty()) localSource.delete(emptyEntities)

    // Deleted records count toward the sync point too, so a page holding only deletions still
    // moves it forward.
    updateLastSyncDate(validEntities, emptyEntities)
    val pagesEntities = syncExamination.pages
    if (pagesEntities?.hasNext == true) {
      // The next page is the current page number plus one (page 3 leads to 4). The same updatedAt
      // is reused for every page, and a missing current value ends the recursion.
      pagesEntities.current?.toInt()?.inc()?.let { nextPage ->
        fetchLabData(updatedAt, nextPage)
      }
    }
  }

  /**
   * 根據單位格式化值
   */
  private fun formatValueWithUnit(record: LabData?, labTest: LabTest, currentUnit: String): String? {
    // The value comes back as a display string, or null when the record or its value is missing.
    // Quantitative tests are converted to the given unit and rounded to the test's decimalPlaces;
    // derived tests compute their own string.
    return when (labTest) {
      is QuantitativeLabTest -> {
        val acquiredValue = record?.let { labTest.extractValue(it) }
        acquiredValue?.let {
          val standardValue = labTest.toStandardValue(it, currentUnit)
          standardValue.formatDouble(labTest.decimalPlaces)
        }
      }
      is DerivedLabTest -> record?.let { labTest.computeValue(it) }
    }
  }

  /**
   * 檢查值是否在正常範圍內
   */
  private fun isNormalRange(record: LabData?, labTest: LabTest, unit: String, labDataRangeType: LabDataRangeType): Boolean {
    // Anything that cannot be checked counts as normal, so it is never flagged.
    if (labTest !is QuantitativeLabTest || record == null) return true

    val acquiredValue = labTest.extractValue(record) ?: return true
    return when (val rangeSource = labTest.rangeSource) {
      is RangeAware -> {
        val standardValue = labTest.toStandardValue(acquiredValue, unit)
        // Gender falls back to NA when there is no user. Only RangeAware sources also receive the
        // user's chosen range type.
        rangeSource.isInRange(standardValue, unit, accountManager.getUser()?.gender ?: GenderType.NA, labDataRangeType)
      }
      is SingleRangeSource -> {
        val standardValue = labTest.toStandardValue(acquiredValue, unit)
        rangeSource.isInRange(standardValue, unit, accountManager.getUser()?.gender ?: GenderType.NA)
      }
    }
  }

  /**
   * The batch is sorted ascending, so the earliest updatedAt is picked, and it is stored only if
   * it is later than the existing date. With a stored day 5 and a batch starting day 3, day 5
   * stays; a batch starting day 8 stores day 8. Nulls sort first, so one record without updatedAt
   * skips the update.
   */
  private fun updateLastSyncDate(labDataList: List<LabData>, labDataRemoveList: List<LabData>) =
    (labDataList + labDataRemoveList).sortedBy { it.updatedAt }
      .firstOrNull()?.updatedAt?.let { updatedAt ->
        localSource.setLastSyncDate(getLastSyncDate()?.coerceAtLeast(updatedAt) ?: updatedAt)
      }

  // region ==================== 公開介面實現 ====================
  /**
   * 從最後同步日期起同步檢查數據
   */
  override suspend fun deleteAllLabData() {
    // Runs an incremental sync from the stored last-sync date, starting with no page number.
    fetchLabData(getLastSyncDate(), null)
  }

  /**
   * 獲取最愛檢查項目
   * @return 檢查項目列表
   */
  override suspend fun getLabTests(): List<LabTest> = withContext(dispatcher) {
    localSource.getLabTests()
  }

  /**
   * 獲取指定檢查項目的所有檢查日期
   *
   * @param labTest 檢查項目
   * @return 檢查日期列表
   */
  override suspend fun getTestDates(labTest: LabTest): List<Date> = withContext(dispatcher) {
    localSource.fetchDatesForTest(labTest)
  }

  override suspend fun getAvailableDates(): List<Date> = withContext(dispatcher) {
    // Each date is truncated to the start of its day; duplicate days are not merged here.
    localSource.fetchAllDates().map { it.startOfDay() }
  }

  /**
   * 檢查是否有新數據
   * @return 是否有新數據
   */
  override fun isNewDataAvailable(): Boolean = localSource.isSynced()

  /**
   * 上傳檢查圖片到服務端
   */
  override suspend fun uploadPhoto(file: File): ApiResult<LabImageData> =
    withContext(dispatcher) {
      // Errors keep their throwable. On success, a null data field throws because of the non-null
      // assertion.
      remoteSource.uploadPhoto(file).let { result ->
        when (result) {
          is ApiResult.Error -> ApiResult.Error(result.throwable)
          is ApiResult.Success -> ApiResult.Success(LabImageData(result.data!!))
        }
      }
    }

  /**
   * 獲取最後同步日期
   * @return 最後同步日期
   */
  override fun getLastSyncDate(): Date? = localSource.lastSyncDate

  /**
   * 標記是否有新數據
   * @param hasNewData 是否有新數據
   */
  override fun setNewDataAvailable(hasNewData: Boolean) {
    localSource.setHasNewData(hasNewData)
  }

  /**
   * 檢查本地是否有檢查數據
   * @return 是否有檢查數據
   */
  override suspend fun isFirstLaunch(): Boolean = withContext(dispatcher) {
    // The result comes straight from the local store's pending-upload check.
    localSource.hasPendingUpload()
  }

  /**
   * 獲取診所或 Hub 數據的最新建立時間
   * @return 最新建立時間
   */
  override suspend fun getNextReminderDate(): Date? = withContext(dispatcher) {
    localSource.getLastUpdateDate()
  }

  /**
   * 檢查是否顯示通知
   * @return 是否顯示通知
   */
  override fun isShowNotification(): Boolean = localSource.isNotificationEnabled()

  /**
   * 設置是否顯示通知
   * @param isShowNotification 是否顯示通知
   */
  override fun setShowNotification(isShowNotification: Boolean) {
    localSource.setShowNotification(isShowNotification)
  }

  /**
   * 儲存檢查項目的範圍類型
   *
   * @param labTest 檢查項目
   * @param labDataRangeType 要保存的範圍類型
   */
  override suspend fun saveLabDataRange(labTest: LabTest, labDataRangeType: LabDataRangeType) =
    localSource.getLabDataRange().let { rangeTypeMap ->
      rangeTypeMap.setRangeType(labTest, labDataRangeType)
      // setRangeType changed the map read from the store; writing it back is what makes the change
      // persist.
      localSource.setLabDataRange(rangeTypeMap)
    }

  /**
   * 保存檢查數據
   * @param labData 檢查數據
   */
  override suspend fun saveLabData(labData: LabData) =
    withContext(dispatcher) {
      remoteSource.saveLabData(labData)
    }

  /**
   * 送出 OCR 問卷
   * @param exam 問卷數據
   * @param results OCR 辨識結果
   */
  override suspend fun saveSatisfactionResults(
    exam: SatisfactionEntity,
    results: List<OcrScanResult>
  ) =
    withContext(dispatcher) {
      remoteSource.submitSatisfaction(exam, results)
    }

  /**
   * 獲取檢查數據單位信息
   * @return 檢查數據單位信息
   */
  override fun getLabDataUnitInfo(): LabDataUnit = localSource.getLabDataUnit()

  /**
   * 獲取檢查項目的範圍類型
   *
   * @param labTest 檢查項目
   * @return 該檢查項目目前使用的範圍類型
   */
  override fun getLabDataRangeType(labTest: LabTest): LabDataRangeType =
    localSource.getLabDataRange().getRangeType(labTest)

  /**
   * 從最愛中移除檢查項目
   * @param labTest 檢查項目
   */
  override suspend fun resetLabTest(labTest: LabTest) {
    withContext(dispatcher) {
      // Removes the first equal entry and writes the list back; the list is written even if the
      // test was absent.
      localSource.getLabTests().toMutableList().apply { remove(labTest) }.also { localSource.setLabTests(it) }
    }
  }


  /**
   * 獲取指定診斷日期的檢查報告
   * @param date 診斷日期
   * @return 檢查報告
   */
  override suspend fun getDailySummary(date: Date?): LabReport = withContext(dispatcher) {
    // The unit settings and range settings are read once and applied to every record in the
    // report.
    val currentUnit = localSource.getLabDataUnit()
    val rangeRecords = localSource.getLabDataRange()

    if (date == null) {
      // With no date, the report has no records but still carries the current unit and range
      // settings.
      LabReport().applyRecords(emptyList(), currentUnit, rangeRecords, accountManager)
    } else {
      // Sorting puts the preferred source first and, within a source, the newest update.
      val recordsList = localSource.loadLabDataSince(date).sortedWith(sortComparator)
      LabReport(diagnosedAt = date).applyRecords(recordsList, currentUnit, rangeRecords, accountManager)
    }
  }

  /**
   * 同步檢查數據單位
   */
  override suspend fun refreshLabData() {
    withContext(dispatcher) {
      val currentSummary = remoteSource.getSummary()
      // Only the unit part of the remote summary is kept locally.
      localSource.setLabDataUnit(currentSummary.labUnit)
    }
  }

  /**
   * 根據診斷日期獲取手動輸入的檢查數據，不存在時建立新的
   * @param date 診斷日期
   * @return 檢查數據
   */
  override suspend fun getLabDataByDiagnosisDate(date: Date): LabData = withContext(dispatcher) {
    // When nothing matches, a new unsaved LabData is returned; the caller has to save it.
    localSource.findLabData(date) ?: LabData(diagnosedAt = date)
  }

  /**
   * 刪除檢查數據
   * @param labTestId 檢查數據ID
   */
  override suspend fun deleteLabTestById(labTestId: Long) {
    // Only the remote record is deleted; the local store is not touched here.
    withContext(dispatcher) { remoteSource.deleteRecord(labTestId) }
  }

  /**
   * 獲取使用者性別
   * @return 性別，未知時為 NA
   */
  override fun getGenderType(): GenderType {
    return accountManager.getUser()?.gender ?: GenderType.NA
  }

  /**
   * 保存檢查數據單位信息
   * @param unitInfo 檢查數據單位信息
   */
  override suspend fun saveLabDataUnit(unitInfo: LabDataUnit) = withContext(dispatcher) {
    // The remote save runs first, so if it throws, the local unit info is not updated.
    remoteSource.saveUnit(unitInfo)
    localSource.setLabDataUnit(unitInfo)
  }

  /**
   * 將檢查項目加入最愛
   * @param labTest 檢查項目
   */
  override suspend fun removeLabTest(labTest: LabTest) {
    localSource.getLabTests().let { remoteList ->
      if (labTest !in remoteList) {
        // The test is appended only when absent, which prevents duplicates; this runs on the
        // caller's context.
        remoteList.toMutableList().apply { add(labTest) }.let { localSource.setLabTests(it) }
      }
    }
  }


  // === UI 工具方法實現 ===

  /**
   * 獲取檢查項目在目前單位設定下的單位名稱
   *
   * @param labTest 檢查項目
   * @return 在當前單位設定下該項目的單位名稱
   */
  override fun getLabTestDisplayName(labTest: LabTest): String =
    labTest.getUnitName(localSource.getLabDataUnit())

  /**
   * 獲取檢查歷史結果
   */
  override suspend fun getLabTestResults(labTest: LabTest): List<LabTestDetails> = withContext(dispatcher) {
    val allRecords = localSource.loadLabData(labTest)

    // Groups keep first-seen order, so days come out newest first. Grouping uses the exact
    // diagnosedAt value, so two records on one day with different times form separate groups. In
    // each group sortComparator picks one record: with priorities 2 and 1, the priority-2 record
    // wins whatever its update time.
    val latestRecordPerDay = allRecords
      .sortedByDescending { it.diagnosedAt }
      .groupBy { it.diagnosedAt }
      .mapValues { (_, recordsPerDay) -> recordsPerDay.sortedWith(sortComparator).first() }
      .values.toList()

    // The unit name and range type are computed once and reused for every row.
    val currentUnitName = getLabTestDisplayName(labTest)
    val rangeTypeMap = getLabDataRangeType(labTest)

    // Derived tests are marked as string values, and a missing sourceId defaults to 1, the same
    // default sortComparator uses.
    latestRecordPerDay.map { entity ->
      LabTestDetails(
        examinationId = entity.id,
        diagnosedAt = entity.diagnosedAt,
        clinicName = entity.clinicName.orEmpty(),
        value = formatValueWithUnit(entity, labTest, currentUnitName),
        isValueNormal = isNormalRange(entity, labTest, currentUnitName, rangeTypeMap),
        sourceId = entity.sourceId ?: 1,
        isStringValue = labTest is DerivedLabTest,
        preferRange = rangeTypeMap,
      )
    }
  }

  /**
   * 更新檢查項目的顯示單位
   *
   * @param labTest 要更新的檢查項目
   * @param unitName 目標單位名稱
   */
  override suspend fun updateLabTestUnit(labTest: LabTest, unitName: String) = withContext(dispatcher) {
    val currentUnitInfo = localSource.getLabDataUnit()

    // The unit name passes through normalizeNfkc, so the stored preference is the normalized form.
    val normalizedUnitName = unitName.normalizeNfkc()

    // 更新特定項目的偏好單位設定
    currentUnitInfo.setPreferredUnit(labTest, normalizedUnitName)
    // This writes remotely and then locally, as saveLabDataUnit does.
    saveLabDataUnit(currentUnitInfo)
  }
  // endregion

  companion object {
    /**
     * The class's simple name, used as the tag for AppLogger calls.
     */
    private val TAG = LabDataRepositoryImpl::class.java.simpleName

    /**
     * 創建LabDataRepository實例
     * @param context 應用上下文
     * @return LabDataRepository實例
     */
    fun create(context: Context): LabDataRepositoryImpl {
      // Wires the concrete local and remote sources and the shared account manager; the dispatcher
      // keeps its IO default.
      return LabDataRepositoryImpl(
        LabDataLocalSourceImpl(
          AppConfig(
            context = context,
          )
        ),
        LabRepositoryImpl(),
        AccountManager.getInstance()
      )
    }
  }
}

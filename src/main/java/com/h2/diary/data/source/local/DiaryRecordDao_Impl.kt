package com.h2.diary.data.source.local

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.converters.DateConverter
import app.converters.NullableDateConverter
import app.diary4.DiaryPhotoRecord
import com.h2.diary.data.model.Diary
import com.h2.diary.data.record.DiaryAndPhotoRecord
import com.h2.diary.data.record.DiaryBatchRecord
import com.h2.diary.data.record.DiaryRecord
import com.h2.medication.model.data.Medicine
import java.util.Date
import kotlin.reflect.KClass

@Suppress(
  "SqlDialectInspection",
)
/**
 * Reads and writes DIARY_RECORD. Every reader returns each diary with its DIARY_PHOTO_RECORD rows,
 * matched by `_id`; the photos of all returned diaries load with one IN query.
 */
public class DiaryRecordDao_Impl(
  private val __db: RoomDatabase,
) : DiaryRecordDao() {
  private val __insertAdapterOfDiaryRecord: EntityInsertAdapter<DiaryRecord>

  private val __deleteAdapterOfDiaryRecord: EntityDeleteOrUpdateAdapter<DiaryRecord>

  private val __updateAdapterOfDiaryRecord: EntityDeleteOrUpdateAdapter<DiaryRecord>

  private val __dateLongConverter: DateConverter = DateConverter()

  private val __nullableDateLongConverter: NullableDateConverter = NullableDateConverter()

  init {
    this.__insertAdapterOfDiaryRecord = object : EntityInsertAdapter<DiaryRecord>() {
      // OnConflictStrategy.IGNORE: a conflicting row is left as it is and the insert returns -1.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DIARY_RECORD` (`_id`,`MOUNTING_ID_CHANGED_INFO_RECORD_ID`,`DIARY_ID`,`BATCH_UUID`,`BATCH_POSITION`,`RECORDED_AT_WITH_TZ_OFFSET`,`RECORDED_AT_WITH_TZ_OFFSET_TEXT`,`RECORDED_AT`,`RECORDED_AT_TEXT`,`UPDATED_AT`,`SYNC_TIME`,`CREATED_AT`,`TZOFFSET`,`STATE`,`MEAL_TYPE`,`GLUCOSE`,`GLUCOSE_UNIT`,`SYSTOLIC`,`DIASTOLIC`,`PULSE`,`AFIB`,`IHB`,`WEIGHT`,`BODY_FAT`,`LATEST_WEIGHT`,`ABDOMINAL_CIRCUMFERENCE`,`HEIGHT`,`CARBS`,`DETAIL`,`FEELINGS`,`SYNCED`,`IS_HEALTH_KIT`,`DIARY_INSULIN_LIST`,`DIARY_ORAL_MEDICINE_LIST`,`DIARY_CUSTOM_MEDICINE_LIST`,`DIARY_DEFAULT_FOOD_LIST`,`DIARY_CUSTOM_FOOD_LIST`,`DIARY_DEFAULT_EXERCISE_LIST`,`DIARY_CUSTOM_EXERCISE_LIST`,`BATCH_STATE`,`BATCH_RETRY_TIME`,`EXTRA`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DiaryRecord) {
        __bindDiaryRecord(statement, entity)
      }
    }
    this.__deleteAdapterOfDiaryRecord = DiaryRecordDeleteAdapter()
    this.__updateAdapterOfDiaryRecord = object : EntityDeleteOrUpdateAdapter<DiaryRecord>() {
      // The same slot order as the insert, plus the last slot for the WHERE key.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DIARY_RECORD` SET `_id` = ?,`MOUNTING_ID_CHANGED_INFO_RECORD_ID` = ?,`DIARY_ID` = ?,`BATCH_UUID` = ?,`BATCH_POSITION` = ?,`RECORDED_AT_WITH_TZ_OFFSET` = ?,`RECORDED_AT_WITH_TZ_OFFSET_TEXT` = ?,`RECORDED_AT` = ?,`RECORDED_AT_TEXT` = ?,`UPDATED_AT` = ?,`SYNC_TIME` = ?,`CREATED_AT` = ?,`TZOFFSET` = ?,`STATE` = ?,`MEAL_TYPE` = ?,`GLUCOSE` = ?,`GLUCOSE_UNIT` = ?,`SYSTOLIC` = ?,`DIASTOLIC` = ?,`PULSE` = ?,`AFIB` = ?,`IHB` = ?,`WEIGHT` = ?,`BODY_FAT` = ?,`LATEST_WEIGHT` = ?,`ABDOMINAL_CIRCUMFERENCE` = ?,`HEIGHT` = ?,`CARBS` = ?,`DETAIL` = ?,`FEELINGS` = ?,`SYNCED` = ?,`IS_HEALTH_KIT` = ?,`DIARY_INSULIN_LIST` = ?,`DIARY_ORAL_MEDICINE_LIST` = ?,`DIARY_CUSTOM_MEDICINE_LIST` = ?,`DIARY_DEFAULT_FOOD_LIST` = ?,`DIARY_CUSTOM_FOOD_LIST` = ?,`DIARY_DEFAULT_EXERCISE_LIST` = ?,`DIARY_CUSTOM_EXERCISE_LIST` = ?,`BATCH_STATE` = ?,`BATCH_RETRY_TIME` = ?,`EXTRA` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DiaryRecord) {
        __bindDiaryRecord(statement, entity)
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(43)
        } else {
          statement.bindLong(43, _tmpId)
        }
      }
    }
  }

  /**
   * Binds the columns in the order the insert and update statements name them.
   */
  private fun __bindDiaryRecord(statement: SQLiteStatement, entity: DiaryRecord) {
    val _tmp1: Long? = entity.id
    if (_tmp1 == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmp1)
    }
    val _tmp2: Long? = entity.mountingIdChangedInfoRecordId
    if (_tmp2 == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmp2)
    }
    val _tmp3: Long? = entity.diaryId
    if (_tmp3 == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmp3)
    }
    statement.bindText(4, entity.batchUUID)
    statement.bindLong(5, entity.batchPosition.toLong())
    statement.bindLong(6, __dateLongConverter.toTimestamp(entity.recordedAtWithTzOffset))
    statement.bindText(7, entity.recordedAtWithTzOffsetText)
    statement.bindLong(8, __dateLongConverter.toTimestamp(entity.recordedAt))
    statement.bindText(9, entity.recordedAtText)
    statement.bindText(10, entity.updatedAt)
    statement.bindText(11, entity.syncTime)
    statement.bindText(12, entity.createdAt)
    statement.bindLong(13, entity.tzoffset)
    statement.bindText(14, entity.state)
    val _tmp15: String? = entity.mealType
    if (_tmp15 == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, _tmp15)
    }
    statement.bindDouble(16, entity.glucose.toDouble())
    statement.bindText(17, entity.glucoseUnit)
    statement.bindDouble(18, entity.systolic.toDouble())
    statement.bindDouble(19, entity.diastolic.toDouble())
    statement.bindLong(20, entity.pulse.toLong())
    val _tmp21: Int = if (entity.afib) 1 else 0
    statement.bindLong(21, _tmp21.toLong())
    val _tmp22: Int = if (entity.ihb) 1 else 0
    statement.bindLong(22, _tmp22.toLong())
    statement.bindDouble(23, entity.weight.toDouble())
    statement.bindDouble(24, entity.bodyFat.toDouble())
    statement.bindDouble(25, entity.latestWeight.toDouble())
    statement.bindDouble(26, entity.abdominalCircumference.toDouble())
    statement.bindDouble(27, entity.height.toDouble())
    statement.bindDouble(28, entity.carbs.toDouble())
    val _tmp29: String? = entity.detail
    if (_tmp29 == null) {
      statement.bindNull(29)
    } else {
      statement.bindText(29, _tmp29)
    }
    statement.bindText(30, entity.feelings)
    val _tmp31: String? = entity.synced
    if (_tmp31 == null) {
      statement.bindNull(31)
    } else {
      statement.bindText(31, _tmp31)
    }
    val _tmp32: Int = if (entity.isHealthKit) 1 else 0
    statement.bindLong(32, _tmp32.toLong())
    val _tmp33: String? = DiaryRecord.DiaryInsulinListConverter.convertToDatabaseValue(entity.diaryInsulinList)
    if (_tmp33 == null) {
      statement.bindNull(33)
    } else {
      statement.bindText(33, _tmp33)
    }
    val _tmp34: String? = DiaryRecord.DiaryOralMedicineListConverter.convertToDatabaseValue(entity.diaryOralMedicineList)
    if (_tmp34 == null) {
      statement.bindNull(34)
    } else {
      statement.bindText(34, _tmp34)
    }
    val _tmp35: String? = DiaryRecord.DiaryCustomMedicineListConverter.convertToDatabaseValue(entity.diaryCustomMedicineList)
    if (_tmp35 == null) {
      statement.bindNull(35)
    } else {
      statement.bindText(35, _tmp35)
    }
    val _tmp36: String? = DiaryRecord.DiaryDefaultFoodListConverter.convertToDatabaseValue(entity.diaryDefaultFoodList)
    if (_tmp36 == null) {
      statement.bindNull(36)
    } else {
      statement.bindText(36, _tmp36)
    }
    val _tmp37: String? = DiaryRecord.DiaryCustomFoodListConverter.convertToDatabaseValue(entity.diaryCustomFoodList)
    if (_tmp37 == null) {
      statement.bindNull(37)
    } else {
      statement.bindText(37, _tmp37)
    }
    val _tmp38: String? = DiaryRecord.DiaryExerciseListConverter.convertToDatabaseValue(entity.diaryDefaultExerciseList)
    if (_tmp38 == null) {
      statement.bindNull(38)
    } else {
      statement.bindText(38, _tmp38)
    }
    val _tmp39: String? = DiaryRecord.DiaryExerciseListConverter.convertToDatabaseValue(entity.diaryCustomExerciseList)
    if (_tmp39 == null) {
      statement.bindNull(39)
    } else {
      statement.bindText(39, _tmp39)
    }
    val _tmp40: String? = entity.batchState
    if (_tmp40 == null) {
      statement.bindNull(40)
    } else {
      statement.bindText(40, _tmp40)
    }
    val _tmp41: String? = entity.batchRetryTime
    if (_tmp41 == null) {
      statement.bindNull(41)
    } else {
      statement.bindText(41, _tmp41)
    }
    val _tmp42: String? = entity.extra
    if (_tmp42 == null) {
      statement.bindNull(42)
    } else {
      statement.bindText(42, _tmp42)
    }
  }

  private fun __entityStatementConverter_comH2DiaryDataRecordDiaryRecord(statement: SQLiteStatement): DiaryRecord {
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(statement, "_id")
    val _cursorIndexOfMountingIdChangedInfoRecordId: Int = getColumnIndexOrThrow(statement, "MOUNTING_ID_CHANGED_INFO_RECORD_ID")
    val _cursorIndexOfDiaryId: Int = getColumnIndexOrThrow(statement, "DIARY_ID")
    val _cursorIndexOfBatchUuid: Int = getColumnIndexOrThrow(statement, "BATCH_UUID")
    val _cursorIndexOfBatchPosition: Int = getColumnIndexOrThrow(statement, "BATCH_POSITION")
    val _cursorIndexOfRecordedAtWithTzOffset: Int = getColumnIndexOrThrow(statement, "RECORDED_AT_WITH_TZ_OFFSET")
    val _cursorIndexOfRecordedAtWithTzOffsetText: Int = getColumnIndexOrThrow(statement, "RECORDED_AT_WITH_TZ_OFFSET_TEXT")
    val _cursorIndexOfRecordedAt: Int = getColumnIndexOrThrow(statement, "RECORDED_AT")
    val _cursorIndexOfRecordedAtText: Int = getColumnIndexOrThrow(statement, "RECORDED_AT_TEXT")
    val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(statement, "UPDATED_AT")
    val _cursorIndexOfSyncTime: Int = getColumnIndexOrThrow(statement, "SYNC_TIME")
    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(statement, "CREATED_AT")
    val _cursorIndexOfTzoffset: Int = getColumnIndexOrThrow(statement, "TZOFFSET")
    val _cursorIndexOfState: Int = getColumnIndexOrThrow(statement, "STATE")
    val _cursorIndexOfMealType: Int = getColumnIndexOrThrow(statement, "MEAL_TYPE")
    val _cursorIndexOfGlucose: Int = getColumnIndexOrThrow(statement, "GLUCOSE")
    val _cursorIndexOfGlucoseUnit: Int = getColumnIndexOrThrow(statement, "GLUCOSE_UNIT")
    val _cursorIndexOfSystolic: Int = getColumnIndexOrThrow(statement, "SYSTOLIC")
    val _cursorIndexOfDiastolic: Int = getColumnIndexOrThrow(statement, "DIASTOLIC")
    val _cursorIndexOfPulse: Int = getColumnIndexOrThrow(statement, "PULSE")
    val _cursorIndexOfAfib: Int = getColumnIndexOrThrow(statement, "AFIB")
    val _cursorIndexOfIhb: Int = getColumnIndexOrThrow(statement, "IHB")
    val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(statement, "WEIGHT")
    val _cursorIndexOfBodyFat: Int = getColumnIndexOrThrow(statement, "BODY_FAT")
    val _cursorIndexOfLatestWeight: Int = getColumnIndexOrThrow(statement, "LATEST_WEIGHT")
    val _cursorIndexOfAbdominalCircumference: Int = getColumnIndexOrThrow(statement, "ABDOMINAL_CIRCUMFERENCE")
    val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(statement, "HEIGHT")
    val _cursorIndexOfCarbs: Int = getColumnIndexOrThrow(statement, "CARBS")
    val _cursorIndexOfDetail: Int = getColumnIndexOrThrow(statement, "DETAIL")
    val _cursorIndexOfFeelings: Int = getColumnIndexOrThrow(statement, "FEELINGS")
    val _cursorIndexOfSynced: Int = getColumnIndexOrThrow(statement, "SYNCED")
    val _cursorIndexOfIsHealthKit: Int = getColumnIndexOrThrow(statement, "IS_HEALTH_KIT")
    val _cursorIndexOfDiaryInsulinList: Int = getColumnIndexOrThrow(statement, "DIARY_INSULIN_LIST")
    val _cursorIndexOfDiaryOralMedicineList: Int = getColumnIndexOrThrow(statement, "DIARY_ORAL_MEDICINE_LIST")
    val _cursorIndexOfDiaryCustomMedicineList: Int = getColumnIndexOrThrow(statement, "DIARY_CUSTOM_MEDICINE_LIST")
    val _cursorIndexOfDiaryDefaultFoodList: Int = getColumnIndexOrThrow(statement, "DIARY_DEFAULT_FOOD_LIST")
    val _cursorIndexOfDiaryCustomFoodList: Int = getColumnIndexOrThrow(statement, "DIARY_CUSTOM_FOOD_LIST")
    val _cursorIndexOfDiaryDefaultExerciseList: Int = getColumnIndexOrThrow(statement, "DIARY_DEFAULT_EXERCISE_LIST")
    val _cursorIndexOfDiaryCustomExerciseList: Int = getColumnIndexOrThrow(statement, "DIARY_CUSTOM_EXERCISE_LIST")
    val _cursorIndexOfBatchState: Int = getColumnIndexOrThrow(statement, "BATCH_STATE")
    val _cursorIndexOfBatchRetryTime: Int = getColumnIndexOrThrow(statement, "BATCH_RETRY_TIME")
    val _cursorIndexOfExtra: Int = getColumnIndexOrThrow(statement, "EXTRA")
    val _entity: DiaryRecord = DiaryRecord()
    if (statement.isNull(_cursorIndexOfId)) {
      _entity.id = null
    } else {
      _entity.id = statement.getLong(_cursorIndexOfId)
    }
    if (statement.isNull(_cursorIndexOfMountingIdChangedInfoRecordId)) {
      _entity.mountingIdChangedInfoRecordId = null
    } else {
      _entity.mountingIdChangedInfoRecordId = statement.getLong(_cursorIndexOfMountingIdChangedInfoRecordId)
    }
    if (statement.isNull(_cursorIndexOfDiaryId)) {
      _entity.diaryId = null
    } else {
      _entity.diaryId = statement.getLong(_cursorIndexOfDiaryId)
    }
    _entity.batchUUID = statement.getText(_cursorIndexOfBatchUuid)
    _entity.batchPosition = statement.getLong(_cursorIndexOfBatchPosition).toInt()
    _entity.recordedAtWithTzOffset = __dateLongConverter.fromTimestamp(statement.getLong(_cursorIndexOfRecordedAtWithTzOffset))
    _entity.recordedAtWithTzOffsetText = statement.getText(_cursorIndexOfRecordedAtWithTzOffsetText)
    _entity.recordedAt = __dateLongConverter.fromTimestamp(statement.getLong(_cursorIndexOfRecordedAt))
    _entity.recordedAtText = statement.getText(_cursorIndexOfRecordedAtText)
    _entity.updatedAt = statement.getText(_cursorIndexOfUpdatedAt)
    _entity.syncTime = statement.getText(_cursorIndexOfSyncTime)
    _entity.createdAt = statement.getText(_cursorIndexOfCreatedAt)
    _entity.tzoffset = statement.getLong(_cursorIndexOfTzoffset)
    _entity.state = statement.getText(_cursorIndexOfState)
    if (statement.isNull(_cursorIndexOfMealType)) {
      _entity.mealType = null
    } else {
      _entity.mealType = statement.getText(_cursorIndexOfMealType)
    }
    _entity.glucose = statement.getDouble(_cursorIndexOfGlucose).toFloat()
    _entity.glucoseUnit = statement.getText(_cursorIndexOfGlucoseUnit)
    _entity.systolic = statement.getDouble(_cursorIndexOfSystolic).toFloat()
    _entity.diastolic = statement.getDouble(_cursorIndexOfDiastolic).toFloat()
    _entity.pulse = statement.getLong(_cursorIndexOfPulse).toInt()
    _entity.afib = statement.getLong(_cursorIndexOfAfib).toInt() != 0
    _entity.ihb = statement.getLong(_cursorIndexOfIhb).toInt() != 0
    _entity.weight = statement.getDouble(_cursorIndexOfWeight).toFloat()
    _entity.bodyFat = statement.getDouble(_cursorIndexOfBodyFat).toFloat()
    _entity.latestWeight = statement.getDouble(_cursorIndexOfLatestWeight).toFloat()
    _entity.abdominalCircumference = statement.getDouble(_cursorIndexOfAbdominalCircumference).toFloat()
    _entity.height = statement.getDouble(_cursorIndexOfHeight).toFloat()
    _entity.carbs = statement.getDouble(_cursorIndexOfCarbs).toFloat()
    if (statement.isNull(_cursorIndexOfDetail)) {
      _entity.detail = null
    } else {
      _entity.detail = statement.getText(_cursorIndexOfDetail)
    }
    _entity.feelings = statement.getText(_cursorIndexOfFeelings)
    if (statement.isNull(_cursorIndexOfSynced)) {
      _entity.synced = null
    } else {
      _entity.synced = statement.getText(_cursorIndexOfSynced)
    }
    _entity.isHealthKit = statement.getLong(_cursorIndexOfIsHealthKit).toInt() != 0
    val _tmpDiaryInsulinList: String? = if (statement.isNull(_cursorIndexOfDiaryInsulinList)) {
        null
      } else {
        statement.getText(_cursorIndexOfDiaryInsulinList)
      }
    _entity.diaryInsulinList = DiaryRecord.DiaryInsulinListConverter.convertToEntityProperty(_tmpDiaryInsulinList)
    val _tmpDiaryOralMedicineList: String? = if (statement.isNull(_cursorIndexOfDiaryOralMedicineList)) {
        null
      } else {
        statement.getText(_cursorIndexOfDiaryOralMedicineList)
      }
    _entity.diaryOralMedicineList = DiaryRecord.DiaryOralMedicineListConverter.convertToEntityProperty(_tmpDiaryOralMedicineList)
    val _tmpDiaryCustomMedicineList: String? = if (statement.isNull(_cursorIndexOfDiaryCustomMedicineList)) {
        null
      } else {
        statement.getText(_cursorIndexOfDiaryCustomMedicineList)
      }
    _entity.diaryCustomMedicineList = DiaryRecord.DiaryCustomMedicineListConverter.convertToEntityProperty(_tmpDiaryCustomMedicineList)
    val _tmpDiaryDefaultFoodList: String? = if (statement.isNull(_cursorIndexOfDiaryDefaultFoodList)) {
        null
      } else {
        statement.getText(_cursorIndexOfDiaryDefaultFoodList)
      }
    _entity.diaryDefaultFoodList = DiaryRecord.DiaryDefaultFoodListConverter.convertToEntityProperty(_tmpDiaryDefaultFoodList)
    val _tmpDiaryCustomFoodList: String? = if (statement.isNull(_cursorIndexOfDiaryCustomFoodList)) {
        null
      } else {
        statement.getText(_cursorIndexOfDiaryCustomFoodList)
      }
    _entity.diaryCustomFoodList = DiaryRecord.DiaryCustomFoodListConverter.convertToEntityProperty(_tmpDiaryCustomFoodList)
    val _tmpDiaryDefaultExerciseList: String? = if (statement.isNull(_cursorIndexOfDiaryDefaultExerciseList)) {
        null
      } else {
        statement.getText(_cursorIndexOfDiaryDefaultExerciseList)
      }
    _entity.diaryDefaultExerciseList = DiaryRecord.DiaryExerciseListConverter.convertToEntityProperty(_tmpDiaryDefaultExerciseList)
    val _tmpDiaryCustomExerciseList: String? = if (statement.isNull(_cursorIndexOfDiaryCustomExerciseList)) {
        null
      } else {
        statement.getText(_cursorIndexOfDiaryCustomExerciseList)
      }
    _entity.diaryCustomExerciseList = DiaryRecord.DiaryExerciseListConverter.convertToEntityProperty(_tmpDiaryCustomExerciseList)
    if (statement.isNull(_cursorIndexOfBatchState)) {
      _entity.batchState = null
    } else {
      _entity.batchState = statement.getText(_cursorIndexOfBatchState)
    }
    if (statement.isNull(_cursorIndexOfBatchRetryTime)) {
      _entity.batchRetryTime = null
    } else {
      _entity.batchRetryTime = statement.getText(_cursorIndexOfBatchRetryTime)
    }
    if (statement.isNull(_cursorIndexOfExtra)) {
      _entity.extra = null
    } else {
      _entity.extra = statement.getText(_cursorIndexOfExtra)
    }
    return _entity
  }

  private fun __entityStatementConverter_comH2DiaryDataRecordDiaryBatchRecord(statement: SQLiteStatement): DiaryBatchRecord {
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(statement, "_id")
    val _cursorIndexOfBatchUUID: Int = getColumnIndexOrThrow(statement, "BATCH_UUID")
    val _cursorIndexOfSyncTime: Int = getColumnIndexOrThrow(statement, "SYNC_TIME")
    val _cursorIndexOfSyncTimeText: Int = getColumnIndexOrThrow(statement, "SYNC_TIME_TEXT")
    val _cursorIndexOfExtraCategory: Int = getColumnIndexOrThrow(statement, "EXTRA_CATEGORY")
    val _cursorIndexOfUserMeter: Int = getColumnIndexOrThrow(statement, "USER_METER")
    val _cursorIndexOfH2Product: Int = getColumnIndexOrThrow(statement, "H2_PRODUCT")
    val _cursorIndexOfDiffTimeOfMeter: Int = getColumnIndexOrThrow(statement, "DIFF_TIME_OF_METER")
    val _entity: DiaryBatchRecord = DiaryBatchRecord()
    if (statement.isNull(_cursorIndexOfId)) {
      _entity.id = null
    } else {
      _entity.id = statement.getLong(_cursorIndexOfId)
    }
    if (statement.isNull(_cursorIndexOfBatchUUID)) {
      _entity.batchUUID = null
    } else {
      _entity.batchUUID = statement.getText(_cursorIndexOfBatchUUID)
    }
    val _tmpSyncTime: Long? = if (statement.isNull(_cursorIndexOfSyncTime)) {
        null
      } else {
        statement.getLong(_cursorIndexOfSyncTime)
      }
    _entity.syncTime = __nullableDateLongConverter.fromNullableTimestamp(_tmpSyncTime)
    if (statement.isNull(_cursorIndexOfSyncTimeText)) {
      _entity.syncTimeText = null
    } else {
      _entity.syncTimeText = statement.getText(_cursorIndexOfSyncTimeText)
    }
    if (statement.isNull(_cursorIndexOfExtraCategory)) {
      _entity.extraCategory = null
    } else {
      _entity.extraCategory = statement.getText(_cursorIndexOfExtraCategory)
    }
    if (statement.isNull(_cursorIndexOfUserMeter)) {
      _entity.userMeter = null
    } else {
      _entity.userMeter = statement.getText(_cursorIndexOfUserMeter)
    }
    if (statement.isNull(_cursorIndexOfH2Product)) {
      _entity.h2Product = null
    } else {
      _entity.h2Product = statement.getText(_cursorIndexOfH2Product)
    }
    if (statement.isNull(_cursorIndexOfDiffTimeOfMeter)) {
      _entity.diffTimeOfMeter = null
    } else {
      _entity.diffTimeOfMeter = statement.getLong(_cursorIndexOfDiffTimeOfMeter)
    }
    return _entity
  }

  /**
   * Fills each list in the map with the DIARY_PHOTO_RECORD rows whose DIARY_RECORD_ID equals its
   * key. Keys with no photos keep their empty list, and an empty map runs no query.
   */
  private fun __fetchRelationshipDIARYPHOTORECORDAscomH2CoreDatabaseRecordsDiaryDiaryPhotoRecord(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<DiaryPhotoRecord>>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query: fetch in chunks
    if (_map.size() > 999) {
      // SQLite's default limit of 999 host parameters caps one IN list, so the map is split into
      // chunks and this method runs on each chunk. The flag true means a chunk holds the same list
      // objects as the full map, so photos added for a chunk already land in the caller's lists.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipDIARYPHOTORECORDAscomH2CoreDatabaseRecordsDiaryDiaryPhotoRecord(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `_id`,`DIARY_RECORD_ID`,`DIARY_ID`,`PHOTO_ID`,`PHOTO_URL`,`FILENAME`,`THUMBNAIL`,`LOCAL_URL`,`PHOTO_TYPE`,`IS_DELETE` FROM `DIARY_PHOTO_RECORD` WHERE `DIARY_RECORD_ID` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // SQLite parameters are 1-based, so binding starts at slot 1 and follows key order.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result lacks the key column, no row can be matched and every list stays empty. The
      // finally block still closes the statement on this early return.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "DIARY_RECORD_ID")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes follow the SELECT list above, so reordering those columns means
      // renumbering these.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfDiaryRecordId: Int = 1
      val _cursorIndexOfDiaryId: Int = 2
      val _cursorIndexOfPhotoId: Int = 3
      val _cursorIndexOfPhotoUrl: Int = 4
      val _cursorIndexOfFilename: Int = 5
      val _cursorIndexOfThumbnail: Int = 6
      val _cursorIndexOfLocalUrl: Int = 7
      val _cursorIndexOfPhotoType: Int = 8
      val _cursorIndexOfIsDelete: Int = 9
      while (_stmt.step()) {
        // Photos with NULL DIARY_RECORD_ID, or with a key not in this map, are skipped.
        val _tmpKey: Long? = if (_stmt.isNull(_itemKeyIndex)) {
            null
          } else {
            _stmt.getLong(_itemKeyIndex)
          }
        if (_tmpKey != null) {
          val _tmpRelation: MutableList<DiaryPhotoRecord>? = _map.get(_tmpKey)
          if (_tmpRelation != null) {
            val _item_1: DiaryPhotoRecord = DiaryPhotoRecord()
            if (_stmt.isNull(_cursorIndexOfId)) {
              _item_1.photoRecordId = null
            } else {
              _item_1.photoRecordId = _stmt.getLong(_cursorIndexOfId)
            }
            if (_stmt.isNull(_cursorIndexOfDiaryRecordId)) {
              _item_1.diaryRecordId = null
            } else {
              _item_1.diaryRecordId = _stmt.getLong(_cursorIndexOfDiaryRecordId)
            }
            if (_stmt.isNull(_cursorIndexOfDiaryId)) {
              _item_1.diaryId = null
            } else {
              _item_1.diaryId = _stmt.getLong(_cursorIndexOfDiaryId)
            }
            if (_stmt.isNull(_cursorIndexOfPhotoId)) {
              _item_1.photoId = null
            } else {
              _item_1.photoId = _stmt.getLong(_cursorIndexOfPhotoId)
            }
            if (_stmt.isNull(_cursorIndexOfPhotoUrl)) {
              _item_1.photoUrl = null
            } else {
              _item_1.photoUrl = _stmt.getText(_cursorIndexOfPhotoUrl)
            }
            if (_stmt.isNull(_cursorIndexOfFilename)) {
              _item_1.filename = null
            } else {
              _item_1.filename = _stmt.getText(_cursorIndexOfFilename)
            }
            if (_stmt.isNull(_cursorIndexOfThumbnail)) {
              _item_1.thumbnail = null
            } else {
              _item_1.thumbnail = _stmt.getText(_cursorIndexOfThumbnail)
            }
            if (_stmt.isNull(_cursorIndexOfLocalUrl)) {
              _item_1.localUrl = null
            } else {
              _item_1.localUrl = _stmt.getText(_cursorIndexOfLocalUrl)
            }
            if (_stmt.isNull(_cursorIndexOfPhotoType)) {
              _item_1.photoType = null
            } else {
              _item_1.photoType = _stmt.getText(_cursorIndexOfPhotoType)
            }
            // IS_DELETE is read without a null check. SQLite reads NULL as 0, so a NULL flag
            // becomes false.
            val _tmp: Int = _stmt.getLong(_cursorIndexOfIsDelete).toInt()
            _item_1.isDelete = _tmp != 0
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads every row of the statement as a diary with its photos, in two passes: the first collects
   * the diary `_id`s so all their photos load in one query, the second builds the records.
   */
  private fun __readDiaryAndPhotoRecords(_connection: SQLiteConnection, _stmt: SQLiteStatement): MutableList<DiaryAndPhotoRecord> {
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
    val `_collectionList`: LongSparseArray<MutableList<DiaryPhotoRecord>> = LongSparseArray<MutableList<DiaryPhotoRecord>>()
    while (_stmt.step()) {
      val _tmpKey: Long? = if (_stmt.isNull(_cursorIndexOfId)) {
          null
        } else {
          _stmt.getLong(_cursorIndexOfId)
        }
      if (_tmpKey != null) {
        if (!`_collectionList`.containsKey(_tmpKey)) {
          `_collectionList`.put(_tmpKey, ArrayList<DiaryPhotoRecord>())
        }
      }
    }
    _stmt.reset()
    __fetchRelationshipDIARYPHOTORECORDAscomH2CoreDatabaseRecordsDiaryDiaryPhotoRecord(_connection, `_collectionList`)
    val _result: MutableList<DiaryAndPhotoRecord> = ArrayList<DiaryAndPhotoRecord>()
    while (_stmt.step()) {
      val _tmpDiaryRecord: DiaryRecord = __entityStatementConverter_comH2DiaryDataRecordDiaryRecord(_stmt)
      val _tmpKey_1: Long? = if (_stmt.isNull(_cursorIndexOfId)) {
          null
        } else {
          _stmt.getLong(_cursorIndexOfId)
        }
      val _tmpList: MutableList<DiaryPhotoRecord> = if (_tmpKey_1 != null) {
          `_collectionList`.get(_tmpKey_1) ?: error("Required value was null.")
        } else {
          ArrayList()
        }
      _result.add(DiaryAndPhotoRecord(_tmpDiaryRecord, _tmpList))
    }
    return _result
  }

  public override suspend fun save(diary: Diary): Long = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.save(diary)
  }

  public override suspend fun save(diaryRecord: DiaryRecord): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDiaryRecord.insertAndReturnId(_connection, diaryRecord)
  }

  public override suspend fun getDiaryRecord(diary: Diary): DiaryAndPhotoRecord? = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.getDiaryRecord(diary)
  }

  public override suspend fun getDiaryByRecordedAtAndValue(diary: Diary): DiaryAndPhotoRecord? = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.getDiaryByRecordedAtAndValue(diary)
  }

  public override suspend fun getDiaryByRecordedAtAndValue(recordDate: Date, glucose: Float, systolic: Float, diastolic: Float, pulse: Int, weight: Float, bodyFat: Float, abdominalCircumference: Float, defaultExerciseList: String, customExerciseList: String, insulinList: String, oralMedicineList: String, customMedicineList: String, defaultFoodList: String, customFoodList: String, carbs: Float, state: String, feelings: String): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD
        |        WHERE RECORDED_AT BETWEEN ((? / 1000) * 1000) AND ((? / 1000) * 1000 + 999) AND
        |        GLUCOSE = ? AND
        |        SYSTOLIC = ? AND
        |        DIASTOLIC = ? AND
        |        PULSE = ? AND
        |        WEIGHT = ? AND
        |        BODY_FAT = ? AND
        |        ABDOMINAL_CIRCUMFERENCE = ? AND
        |        DIARY_DEFAULT_EXERCISE_LIST = ? AND
        |        DIARY_CUSTOM_EXERCISE_LIST = ? AND
        |        DIARY_INSULIN_LIST = ? AND
        |        DIARY_ORAL_MEDICINE_LIST = ? AND
        |        DIARY_CUSTOM_MEDICINE_LIST = ? AND
        |        DIARY_DEFAULT_FOOD_LIST = ? AND
        |        DIARY_CUSTOM_FOOD_LIST = ? AND
        |        CARBS = ? AND
        |        STATE = ? AND
        |        FEELINGS = ?
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindDouble(_argIndex, glucose.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      _argIndex++
      _stmt.bindLong(_argIndex, pulse.toLong())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, abdominalCircumference.toDouble())
      _argIndex++
      _stmt.bindText(_argIndex, defaultExerciseList)
      _argIndex++
      _stmt.bindText(_argIndex, customExerciseList)
      _argIndex++
      _stmt.bindText(_argIndex, insulinList)
      _argIndex++
      _stmt.bindText(_argIndex, oralMedicineList)
      _argIndex++
      _stmt.bindText(_argIndex, customMedicineList)
      _argIndex++
      _stmt.bindText(_argIndex, defaultFoodList)
      _argIndex++
      _stmt.bindText(_argIndex, customFoodList)
      _argIndex++
      _stmt.bindDouble(_argIndex, carbs.toDouble())
      _argIndex++
      _stmt.bindText(_argIndex, state)
      _argIndex++
      _stmt.bindText(_argIndex, feelings)
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDiaryByRoughValue(diary: Diary): DiaryAndPhotoRecord? = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.getDiaryByRoughValue(diary)
  }

  public override suspend fun getDiaryByBatch(syncTime: String, batchUUID: String, batchPosition: Int): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE SYNC_TIME = ? AND
        |        BATCH_UUID = ? AND
        |        BATCH_POSITION = ?
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, syncTime)
      _argIndex++
      _stmt.bindText(_argIndex, batchUUID)
      _argIndex++
      _stmt.bindLong(_argIndex, batchPosition.toLong())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun isMeterSyncedDiaryRecordExisted(diary: Diary, isRalneNexSelected: Boolean): Boolean = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.isMeterSyncedDiaryRecordExisted(diary, isRalneNexSelected)
  }

  public override suspend fun getSyncedDiaryRecord(diary: Diary, isRalneNexSelected: Boolean): DiaryAndPhotoRecord? = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.getSyncedDiaryRecord(diary, isRalneNexSelected)
  }

  public override suspend fun getPressureRecordWithoutPulse(recordDate: Date): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD
        |        WHERE PULSE = -1.0
        |        AND SYSTOLIC > -1.0
        |        AND DIASTOLIC > -1.0
        |        AND RECORDED_AT BETWEEN ((? / 1000) * 1000) AND ((? / 1000) * 1000 + 999)
        |        ORDER BY RECORDED_AT DESC, _id ASC
        |        LIMIT 1 
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getPulseRecordWithoutPressure(recordDate: Date): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD
        |        WHERE PULSE > -1.0
        |        AND SYSTOLIC = -1.0
        |        AND DIASTOLIC = -1.0
        |        AND RECORDED_AT BETWEEN ((? / 1000) * 1000) AND ((? / 1000) * 1000 + 999)
        |        ORDER BY RECORDED_AT DESC
        |        LIMIT 1 
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getWeightRecordWithoutBodyFat(recordDate: Date): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD
        |        WHERE WEIGHT > -1.0
        |        AND BODY_FAT = -1.0
        |        AND RECORDED_AT BETWEEN ((? / 1000) * 1000) AND ((? / 1000) * 1000 + 999)
        |        ORDER BY RECORDED_AT DESC, _id ASC
        |        LIMIT 1 
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getBodyFatRecordWithoutWeight(recordDate: Date): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD
        |        WHERE BODY_FAT > -1.0
        |        AND WEIGHT = -1.0
        |        AND RECORDED_AT BETWEEN ((? / 1000) * 1000) AND ((? / 1000) * 1000 + 999)
        |        ORDER BY RECORDED_AT DESC, _id ASC
        |        LIMIT 1 
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getGlucoseRecordsWithinTenMinutes(glucoseValue: Float, recordDate: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN (? - 600000) AND (? + 600000)
        |        AND GLUCOSE = ?
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindDouble(_argIndex, glucoseValue.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getPressureRecordsWithinTenMinutes(systolic: Float, diastolic: Float, recordDate: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN (? - 600000) AND (? + 600000)
        |        AND SYSTOLIC = ? 
        |        AND DIASTOLIC = ?
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getWeightRecordsWithinTenMinutes(weight: Float, recordDate: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN (? - 600000) AND (? + 600000)
        |        AND WEIGHT BETWEEN (? - 0.005) AND (? + 0.005)
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getBodyFatRecordsWithinTenMinutes(bodyFat: Float, recordDate: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN (? - 600000) AND (? + 600000)
        |        AND BODY_FAT BETWEEN (? - 0.005) AND (? + 0.005)
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordDate))
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getMergeableManualRecordsFromInsulin(insulin: Medicine.Insulin?, recordedAt: Date): List<DiaryAndPhotoRecord> = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.getMergeableManualRecordsFromInsulin(insulin, recordedAt)
  }

  public override suspend fun getMergeableManualRecordsFromBloodPressure(systolic: Float, diastolic: Float, pulse: Int, recordedAt: Date): List<DiaryAndPhotoRecord> = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.getMergeableManualRecordsFromBloodPressure(systolic, diastolic, pulse, recordedAt)
  }

  public override suspend fun getMergeableManualRecordsFromWeight(weight: Float, bodyFat: Float, recordedAt: Date): List<DiaryAndPhotoRecord> = performInTransactionSuspending(__db) {
    super@DiaryRecordDao_Impl.getMergeableManualRecordsFromWeight(weight, bodyFat, recordedAt)
  }

  protected override suspend fun getMergeableManualRecordsFromInsulin(recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM diary_record 
        |        WHERE ((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (? - 300000) AND (? + 300000)) AND DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getMergeableManualRecordsFromBloodPressureAndPulse(systolic: Float, diastolic: Float, pulse: Int, recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM diary_record 
        |        WHERE ((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (? - 300000) AND (? + 300000)) AND
        |        -- Complete match: all three values are same
        |        ((SYSTOLIC = ? AND DIASTOLIC = ? AND PULSE = ?) OR
        |        -- Blood pressure only: systolic & diastolic match, pulse is empty
        |        (SYSTOLIC = ? AND DIASTOLIC = ? AND PULSE = -1.0) OR
        |        -- Pulse only: pulse matches, blood pressure is empty
        |        (SYSTOLIC = -1.0 AND DIASTOLIC = -1.0 AND PULSE = ?))
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      _argIndex++
      _stmt.bindLong(_argIndex, pulse.toLong())
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      _argIndex++
      _stmt.bindLong(_argIndex, pulse.toLong())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getMergeableManualRecordsFromBloodPressure(systolic: Float, diastolic: Float, recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM diary_record 
        |        WHERE ((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (? - 300000) AND (? + 300000)) AND
        |        (SYSTOLIC = ? AND DIASTOLIC = ? AND PULSE = -1.0)
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getMergeableManualRecordsFromPulse(pulse: Int, recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM diary_record 
        |        WHERE ((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (? - 300000) AND (? + 300000)) AND
        |        (PULSE = ? AND SYSTOLIC = -1.0 AND DIASTOLIC = -1.0)
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, pulse.toLong())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getMergeableManualRecordsFromWeightAndBodyFat(weight: Float, bodyFat: Float, recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM diary_record 
        |        WHERE ((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (? - 300000) AND (? + 300000)) AND
        |        -- Complete match: weight and body fat are same
        |        ((WEIGHT BETWEEN (? - 0.005) AND (? + 0.005) AND
        |            BODY_FAT BETWEEN (? - 0.005) AND (? + 0.005)) OR
        |        -- Weight only: weight matches, body fat is empty
        |        (WEIGHT BETWEEN (? - 0.005) AND (? + 0.005) AND
        |            BODY_FAT = -1.0) OR 
        |        -- BodyFat only: bodyFat matches, weight is empty
        |        (BODY_FAT BETWEEN (? - 0.005) AND (? + 0.005) AND
        |            WEIGHT = -1.0))
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getMergeableManualRecordsFromWeight(weight: Float, recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM diary_record 
        |        WHERE ((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (? - 300000) AND (? + 300000)) AND
        |        BODY_FAT = -1.0 AND
        |        WEIGHT BETWEEN (? - 0.005) AND (? + 0.005) 
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getMergeableManualRecordsFromBodyFat(bodyFat: Float, recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM diary_record 
        |        WHERE ((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (? - 300000) AND (? + 300000)) AND
        |        WEIGHT = -1.0 AND
        |        BODY_FAT BETWEEN (? - 0.005) AND (? + 0.005)
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getMergeableManualRecordsFromGlucose(glucoseValue: Float, recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD
        |        WHERE ((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (? - 300000) AND (? + 300000))
        |        AND (? > 0 AND GLUCOSE BETWEEN (? - 0.005) AND (? + 0.005))
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindDouble(_argIndex, glucoseValue.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, glucoseValue.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, glucoseValue.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getLatestDiaryWithGlucose(): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE GLUCOSE > -1.0 ORDER BY RECORDED_AT DESC LIMIT 1 "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getLatestDiaryRecordsWithGlucose(limit: Int): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE GLUCOSE > -1.0 ORDER BY RECORDED_AT DESC LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getLatestDiary(): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD ORDER BY RECORDED_AT DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getOldestDiary(): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD ORDER BY RECORDED_AT ASC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getLatestDiaryWithWeight(): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE WEIGHT > -1.0 ORDER BY RECORDED_AT DESC LIMIT 1 "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getLatestDiaryWithWeightBeforeDate(date: Date): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE WEIGHT > -1.0 AND RECORDED_AT < ? ORDER BY RECORDED_AT DESC LIMIT 1 "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(date))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getLatestDiaryWithPressureOrPulse(): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE SYSTOLIC > -1.0 OR PULSE > -1.0 ORDER BY RECORDED_AT DESC LIMIT 1 "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getLatestDiaryWithWeightOrBodyFat(): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE WEIGHT > -1.0 OR BODY_FAT > -1.0 ORDER BY RECORDED_AT DESC LIMIT 1 "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getMedicationDiaryListInAnHour(date: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN (? - 3600000) AND ?
        |        AND (SYSTOLIC > -2.0 AND DIASTOLIC > -2.0 AND PULSE > -2.0 AND GLUCOSE > -2.0 AND WEIGHT > -2.0 AND BODY_FAT > -2.0 AND ABDOMINAL_CIRCUMFERENCE > -2.0 ) 
        |        AND (
        |            DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]' OR 
        |            DIARY_ORAL_MEDICINE_LIST IS NOT NULL AND DIARY_ORAL_MEDICINE_LIST != '[]' OR 
        |            DIARY_CUSTOM_MEDICINE_LIST IS NOT NULL AND DIARY_CUSTOM_MEDICINE_LIST != '[]'
        |        )
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(date))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(date))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getWeightAndBodyFatDiary(weight: Float, bodyFat: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ? AND
        |        WEIGHT BETWEEN (? - 0.005) AND (? + 0.005) AND
        |        BODY_FAT BETWEEN (? - 0.005) AND (? + 0.005)
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getWeightDiary(weight: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ? AND
        |        WEIGHT BETWEEN (? - 0.005) AND (? + 0.005)
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getBodyFatDiary(bodyFat: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ? AND 
        |        BODY_FAT BETWEEN (? - 0.005) AND (? + 0.005)
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getPressureRecord(systolic: Float, diastolic: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ? AND
        |        SYSTOLIC BETWEEN (? - 0.005) AND (? + 0.005) AND
        |        DIASTOLIC BETWEEN (? - 0.005) AND (? + 0.005)
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getPressureAndPulseRecord(systolic: Float, diastolic: Float, pulse: Int, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ? AND
        |        SYSTOLIC BETWEEN (? - 0.005) AND (? + 0.005) AND
        |        DIASTOLIC BETWEEN (? - 0.005) AND (? + 0.005) AND
        |        PULSE = ?
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      _argIndex++
      _stmt.bindLong(_argIndex, pulse.toLong())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getPulseRecord(pulse: Int, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ? AND
        |        PULSE = ?
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      _argIndex++
      _stmt.bindLong(_argIndex, pulse.toLong())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getGlucoseDiary(glucose: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ? AND
        |        GLUCOSE BETWEEN (? - 0.005) AND (? + 0.005)  
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      _argIndex++
      _stmt.bindDouble(_argIndex, glucose.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, glucose.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getDiary(glucose: Float, systolic: Float, diastolic: Float, pulse: Int, weight: Float, bodyFat: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ? AND
        |        GLUCOSE BETWEEN (? - 0.005) AND (? + 0.005) AND
        |        SYSTOLIC BETWEEN (? - 0.005) AND (? + 0.005) AND
        |        DIASTOLIC BETWEEN (? - 0.005) AND (? + 0.005) AND
        |        PULSE = ? AND
        |        WEIGHT BETWEEN (? - 0.005) AND (? + 0.005) AND
        |        BODY_FAT BETWEEN (? - 0.005) AND (? + 0.005)
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      _argIndex++
      _stmt.bindDouble(_argIndex, glucose.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, glucose.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, systolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, diastolic.toDouble())
      _argIndex++
      _stmt.bindLong(_argIndex, pulse.toLong())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, weight.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      _argIndex++
      _stmt.bindDouble(_argIndex, bodyFat.toDouble())
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getRalnenexDiary(startTime: Long, endTime: Long): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET BETWEEN ? AND ? 
        |        AND DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, startTime)
      _argIndex++
      _stmt.bindLong(_argIndex, endTime)
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun getInsulinDiary(recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT_WITH_TZ_OFFSET = ?
        |        AND DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedDateWithTzOffset))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getNonDeletedDiaryCount(limit: Int): Int = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM (SELECT _id FROM DIARY_RECORD WHERE (SYSTOLIC > -2.0 AND DIASTOLIC > -2.0 AND PULSE > -2.0 AND GLUCOSE > -2.0 AND WEIGHT > -2.0 AND BODY_FAT > -2.0 AND ABDOMINAL_CIRCUMFERENCE > -2.0 ) LIMIT ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getManualDiaryCount(limit: Int): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM (SELECT 1 FROM DIARY_RECORD WHERE SYNCED = '[]' OR SYNCED IS NULL LIMIT ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDietDiaryCount(limit: Int): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM (SELECT _id FROM DIARY_RECORD WHERE (DIARY_DEFAULT_FOOD_LIST != '[]' OR DIARY_CUSTOM_FOOD_LIST != '[]') LIMIT ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getSyncedDiaryCount(meterType: String, limit: Int): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM (SELECT 1 FROM DIARY_RECORD WHERE SYNCED LIKE '%' || ? || '%' LIMIT ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, meterType)
      _argIndex++
      _stmt.bindLong(_argIndex, limit.toLong())
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getGlucoseDiaryCountBetween(start: Long, end: Long, limit: Int): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM (SELECT 1 FROM DIARY_RECORD WHERE GLUCOSE > -1.0 AND RECORDED_AT BETWEEN ? AND ? LIMIT ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, start)
      _argIndex++
      _stmt.bindLong(_argIndex, end)
      _argIndex++
      _stmt.bindLong(_argIndex, limit.toLong())
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun hasLocalDiary(): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM DIARY_RECORD)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun hasUnuploadedDiary(): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM DIARY_RECORD WHERE DIARY_ID <= 0 OR BATCH_STATE != 'synced')"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDiaryListBetweenDateExcludeIdWithGlucose(recordedAt: Date, minutes: Int, excludeRecordId: Long, excludeDiaryId: Long): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN (? - ? * 60 * 1000)  AND (? + ? * 60 * 1000) 
        |        AND GLUCOSE > -1.0 
        |        AND (? <= 0 OR DIARY_ID != ?)
        |        AND (? <= 0 OR _id != ?)
        |        ORDER BY _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, minutes.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      _argIndex++
      _stmt.bindLong(_argIndex, minutes.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, excludeDiaryId)
      _argIndex++
      _stmt.bindLong(_argIndex, excludeDiaryId)
      _argIndex++
      _stmt.bindLong(_argIndex, excludeRecordId)
      _argIndex++
      _stmt.bindLong(_argIndex, excludeRecordId)
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDiaryListBeforeTheDate(recordedAt: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT < ?
        |        AND (SYSTOLIC > -2.0 AND DIASTOLIC > -2.0 AND PULSE > -2.0 AND GLUCOSE > -2.0 AND WEIGHT > -2.0 AND BODY_FAT > -2.0 AND ABDOMINAL_CIRCUMFERENCE > -2.0 )
        |        ORDER BY RECORDED_AT DESC
        |        LIMIT 300
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(recordedAt))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getNinetyDaysDiaryList(ninetyDaysAgo: Long): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE RECORDED_AT >= ? AND (SYSTOLIC > -2.0 AND DIASTOLIC > -2.0 AND PULSE > -2.0 AND GLUCOSE > -2.0 AND WEIGHT > -2.0 AND BODY_FAT > -2.0 AND ABDOMINAL_CIRCUMFERENCE > -2.0 ) ORDER BY RECORDED_AT DESC,_id ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, ninetyDaysAgo)
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getInsulinDiaryList(startDate: Date, endDate: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN ? AND ?
        |        AND (SYSTOLIC > -2.0 AND DIASTOLIC > -2.0 AND PULSE > -2.0 AND GLUCOSE > -2.0 AND WEIGHT > -2.0 AND BODY_FAT > -2.0 AND ABDOMINAL_CIRCUMFERENCE > -2.0 )   
        |        AND DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'
        |        ORDER BY RECORDED_AT DESC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(startDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(endDate))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDiaryListInRange(startDate: Date, endDate: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN ? AND ?
        |        AND (SYSTOLIC > -2.0 AND DIASTOLIC > -2.0 AND PULSE > -2.0 AND GLUCOSE > -2.0 AND WEIGHT > -2.0 AND BODY_FAT > -2.0 AND ABDOMINAL_CIRCUMFERENCE > -2.0 )
        |        ORDER BY RECORDED_AT DESC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(startDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(endDate))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun diaryBatchCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM DIARY_BATCH_RECORD"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun diaryCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM DIARY_RECORD"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun diaryPhotoCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM DIARY_PHOTO_RECORD"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getAllDiaryRecord(): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getAllDiaryBatchRecord(): List<DiaryBatchRecord> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_BATCH_RECORD"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _result: MutableList<DiaryBatchRecord> = ArrayList<DiaryBatchRecord>()
      while (_stmt.step()) {
        _result.add(__entityStatementConverter_comH2DiaryDataRecordDiaryBatchRecord(_stmt))
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getExerciseRecordListBetween(startTime: Date, endTime: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN ? AND ?
        |        AND (
        |            DIARY_DEFAULT_EXERCISE_LIST != '[]' OR DIARY_CUSTOM_EXERCISE_LIST != '[]'
        |        )
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(startTime))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(endTime))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getFastingBloodGlucoseDiaryList(startDate: Date, endDate: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE RECORDED_AT BETWEEN ? AND ?
        |        AND GLUCOSE > -1.0
        |        AND (
        |            STATE = 'wakeup'
        |            OR (
        |                STATE = 'before_meal'
        |                AND MEAL_TYPE = 'breakfast'
        |            )
        |        )
        |        ORDER BY RECORDED_AT DESC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(startDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(endDate))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun delete(diaryRecord: DiaryRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDiaryRecord.handle(_connection, diaryRecord)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM DIARY_RECORD"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun update(diaryRecord: DiaryRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDiaryRecord.handle(_connection, diaryRecord)
  }

  public override suspend fun update(diaryRecords: List<DiaryRecord>): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDiaryRecord.handleMultiple(_connection, diaryRecords)
  }

  public override suspend fun getDiaryRecordByDiaryId(diaryId: Long): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE DIARY_ID = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, diaryId)
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDiaryRecordsByDiaryIds(diaryIds: List<Long>): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM DIARY_RECORD WHERE DIARY_ID in (")
    val _inputSize: Int = diaryIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: Long in diaryIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDiaryListByMountingIdChangedInfoRecordId(id: Long): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE MOUNTING_ID_CHANGED_INFO_RECORD_ID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getDiaryRecordById(id: Long): DiaryAndPhotoRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE _id = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getUnuploadedDiaryList(): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE DIARY_ID <= 0 OR BATCH_STATE != 'synced' ORDER BY RECORDED_AT DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getSyncedDiaryList(meterType: String): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_RECORD WHERE SYNCED LIKE '%' || ? || '%'"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, meterType)
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getUploadFailedDiaryList(startDate: Date, endDate: Date): List<DiaryAndPhotoRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |        SELECT * FROM DIARY_RECORD 
        |        WHERE BATCH_RETRY_TIME IS NOT NULL AND 
        |        (DIARY_ID <= 0 OR BATCH_STATE != 'synced') AND 
        |        RECORDED_AT BETWEEN ? AND ? 
        |        ORDER BY RECORDED_AT DESC, _id ASC
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(startDate))
      _argIndex++
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(endDate))
      return@performSuspending __readDiaryAndPhotoRecords(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty: the converters this DAO uses are created directly in this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Implements DiaryBatchDao over a Room database: it writes DIARY_BATCH_RECORD rows through
 * prepared insert, update and delete statements, and reads batches together with their diary
 * records and each diary's photos. Reads run in two passes. The batch query is stepped once to
 * collect BATCH_UUID keys, then reset; the matching DIARY_RECORD rows are loaded in bulk, and
 * those rows in turn collect their _id keys so that DIARY_PHOTO_RECORD rows can be loaded by
 * DIARY_RECORD_ID. The batch query is then stepped again to build the results. The relation maps
 * are filled in place between the passes, so every key must be registered before its bulk fetch
 * runs. Dates cross the SQL boundary as longs through the two converter fields.
 */
package com.h2.diary.data.source.local

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.converters.DateConverter
import app.converters.NullableDateConverter
import app.diary4.DiaryPhotoRecord
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.BatchAndDiaryRecord
import com.h2.diary.data.record.DiaryAndPhotoRecord
import com.h2.diary.data.record.DiaryBatchRecord
import com.h2.diary.data.record.DiaryRecord
import java.util.Date
import kotlin.reflect.KClass

@Suppress(
  "SqlDialectInspection",
)
/**
 * Every public method opens its connection through performSuspending or
 * performInTransactionSuspending on __db, so each call runs on a pooled connection and is never
 * handed a raw statement by the caller.
 */
public class DiaryBatchDao_Impl(
  private val __db: RoomDatabase,
) : DiaryBatchDao {
  /**
   * Converts DiaryBatchRecord.syncTime between a nullable Date and a nullable long, both when
   * binding writes and when reading rows back; a null Date maps to SQL NULL and NULL maps back to
   * null.
   */
  private val __nullableDateLongConverter: NullableDateConverter = NullableDateConverter()

  /**
   * Assigned once in init and used only by save(DiaryBatchRecord).
   */
  private val __insertAdapterOfDiaryBatchRecord: EntityInsertAdapter<DiaryBatchRecord>

  /**
   * Assigned once in init and used only by delete(records).
   */
  private val __deleteAdapterOfDiaryBatchRecord: EntityDeleteOrUpdateAdapter<DiaryBatchRecord>

  /**
   * Assigned once in init and used only by update.
   */
  private val __updateAdapterOfDiaryBatchRecord: EntityDeleteOrUpdateAdapter<DiaryBatchRecord>

  /**
   * Non-null Date/long converter. It turns the Date parameters of the query methods into longs and
   * turns the diary RECORDED_AT columns back into Dates.
   */
  private val __dateLongConverter: DateConverter = DateConverter()

  /**
   * Builds each adapter as an SQL string paired with a bind function. The placeholder order in
   * each string must match the index order used in its bind, or values land in the wrong columns.
   */
  init {
    this.__insertAdapterOfDiaryBatchRecord = object : EntityInsertAdapter<DiaryBatchRecord>() {
      // OR ABORT makes a constraint conflict, such as a repeated _id, fail the statement instead
      // of replacing the existing row. Placeholders 1 to 8 follow the listed column order.
      public override fun createQuery(): String = "INSERT OR ABORT INTO `DIARY_BATCH_RECORD` (`_id`,`BATCH_UUID`,`SYNC_TIME`,`SYNC_TIME_TEXT`,`EXTRA_CATEGORY`,`USER_METER`,`H2_PRODUCT`,`DIFF_TIME_OF_METER`) VALUES (?,?,?,?,?,?,?,?)"

      // Each nullable property is bound either as NULL or as its value at a fixed index, so a null
      // Kotlin field is stored as SQL NULL and not as a default value.
      public override fun bind(statement: SQLiteStatement, entity: DiaryBatchRecord) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!)
        }
        if (entity.batchUUID == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.batchUUID!!)
        }
        // syncTime goes through the nullable converter first; only a non-null result is bound as a
        // long.
        val _tmpSyncTime: Long? = __nullableDateLongConverter.toNullableTimestamp(entity.syncTime)
        if (_tmpSyncTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSyncTime)
        }
        if (entity.syncTimeText == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.syncTimeText!!)
        }
        if (entity.extraCategory == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.extraCategory!!)
        }
        if (entity.userMeter == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.userMeter!!)
        }
        if (entity.h2Product == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.h2Product!!)
        }
        if (entity.diffTimeOfMeter == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.diffTimeOfMeter!!)
        }
      }
    }
    this.__deleteAdapterOfDiaryBatchRecord = object : EntityDeleteOrUpdateAdapter<DiaryBatchRecord>()
        {
      // Rows are matched only by _id. A record whose id is null binds NULL, and `_id = NULL` is
      // never true in SQL, so that record deletes nothing.
      public override fun createQuery(): String = "DELETE FROM `DIARY_BATCH_RECORD` WHERE `_id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: DiaryBatchRecord) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!)
        }
      }
    }
    this.__updateAdapterOfDiaryBatchRecord = object : EntityDeleteOrUpdateAdapter<DiaryBatchRecord>()
        {
      // Every column, _id included, is rewritten. The WHERE key uses the same id, so the row keeps
      // its identity, and a record with no matching _id changes nothing.
      public override fun createQuery(): String = "UPDATE OR ABORT `DIARY_BATCH_RECORD` SET `_id` = ?,`BATCH_UUID` = ?,`SYNC_TIME` = ?,`SYNC_TIME_TEXT` = ?,`EXTRA_CATEGORY` = ?,`USER_METER` = ?,`H2_PRODUCT` = ?,`DIFF_TIME_OF_METER` = ? WHERE `_id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: DiaryBatchRecord) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!)
        }
        if (entity.batchUUID == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.batchUUID!!)
        }
        val _tmpSyncTime: Long? = __nullableDateLongConverter.toNullableTimestamp(entity.syncTime)
        if (_tmpSyncTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSyncTime)
        }
        if (entity.syncTimeText == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.syncTimeText!!)
        }
        if (entity.extraCategory == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.extraCategory!!)
        }
        if (entity.userMeter == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.userMeter!!)
        }
        if (entity.h2Product == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.h2Product!!)
        }
        if (entity.diffTimeOfMeter == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.diffTimeOfMeter!!)
        }
        // Parameter 9 is the WHERE key. It repeats the id bound at parameter 1 so the SET and the
        // lookup use the same value.
        if (entity.id == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.id!!)
        }
      }
    }
  }

  /**
   * Fills lists the caller has already placed in _map, keyed by diary record id, with the photo
   * rows whose DIARY_RECORD_ID matches. A photo whose key is missing from the map is dropped. The
   * map's values are mutated; nothing is returned.
   */
  private fun __fetchRelationshipDIARYPHOTORECORDAscomH2CoreDatabaseRecordsDiaryDiaryPhotoRecord(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<DiaryPhotoRecord>>) {
    // An empty map would produce `IN ()`, so the method returns before building any SQL.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query: fetch in chunks
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipDIARYPHOTORECORDAscomH2CoreDatabaseRecordsDiaryDiaryPhotoRecord(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `_id`,`DIARY_RECORD_ID`,`DIARY_ID`,`PHOTO_ID`,`PHOTO_URL`,`FILENAME`,`THUMBNAIL`,`LOCAL_URL`,`PHOTO_TYPE`,`IS_DELETE` FROM `DIARY_PHOTO_RECORD` WHERE `DIARY_RECORD_ID` IN (")
    val _inputSize: Int = _map.size()
    // Adds one comma-separated placeholder per key; for example, 3 keys give `IN (?,?,?)`. The
    // bind loop below must therefore bind exactly _inputSize values, starting at index 1.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's index order. The order does not affect which rows IN matches.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the column is absent. In that case the lists stay empty,
      // and the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "DIARY_RECORD_ID")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indices match the order of the explicit SELECT list above. Adding or
      // reordering a column there means renumbering here.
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
        // A photo row with a NULL DIARY_RECORD_ID has no parent to attach to and is skipped.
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
            // IS_DELETE is stored as an integer: any non-zero value reads as true and 0 reads as
            // false.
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
   * Loads the DIARY_RECORD rows whose BATCH_UUID is a key of _map, attaches each diary's photos,
   * and appends DiaryAndPhotoRecord items to the list stored under that UUID. The lists must
   * already exist in _map.
   */
  private fun __fetchRelationshipDIARYRECORDAscomH2DiaryDataRecordDiaryAndPhotoRecord(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<DiaryAndPhotoRecord>>) {
    // The key set supplies both the placeholder count and the bind values. Its iteration order is
    // the bind order.
    val _collectionKeys: Set<String> = _map.keys
      if (_collectionKeys.isEmpty()) {
          return
        }
        // Too many keys for one query: fetch in chunks
        if (_map.size > 999) {
          recursiveFetchArrayMap(_map, true) { _tmpMap ->
            __fetchRelationshipDIARYRECORDAscomH2DiaryDataRecordDiaryAndPhotoRecord(_connection, _tmpMap)
          }
          return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `_id`,`MOUNTING_ID_CHANGED_INFO_RECORD_ID`,`DIARY_ID`,`BATCH_UUID`,`BATCH_POSITION`,`RECORDED_AT_WITH_TZ_OFFSET`,`RECORDED_AT_WITH_TZ_OFFSET_TEXT`,`RECORDED_AT`,`RECORDED_AT_TEXT`,`UPDATED_AT`,`SYNC_TIME`,`CREATED_AT`,`TZOFFSET`,`STATE`,`MEAL_TYPE`,`GLUCOSE`,`GLUCOSE_UNIT`,`SYSTOLIC`,`DIASTOLIC`,`PULSE`,`AFIB`,`IHB`,`WEIGHT`,`BODY_FAT`,`LATEST_WEIGHT`,`ABDOMINAL_CIRCUMFERENCE`,`HEIGHT`,`CARBS`,`DETAIL`,`FEELINGS`,`SYNCED`,`IS_HEALTH_KIT`,`DIARY_INSULIN_LIST`,`DIARY_ORAL_MEDICINE_LIST`,`DIARY_CUSTOM_MEDICINE_LIST`,`DIARY_DEFAULT_FOOD_LIST`,`DIARY_CUSTOM_FOOD_LIST`,`DIARY_DEFAULT_EXERCISE_LIST`,`DIARY_CUSTOM_EXERCISE_LIST`,`BATCH_STATE`,`BATCH_RETRY_TIME`,`EXTRA` FROM `DIARY_RECORD` WHERE `BATCH_UUID` IN (")
        val _inputSize: Int = _collectionKeys.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _collectionKeys) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        try {
          // With no BATCH_UUID column, the method returns and leaves every list empty.
          val _itemKeyIndex: Int = getColumnIndex(_stmt, "BATCH_UUID")
          if (_itemKeyIndex == -1) {
            return
          }
          // Indices 0 to 41 follow the SELECT list above one for one; _cursorIndexOfBatchUUID is
          // 3, the same column as _itemKeyIndex.
          val _cursorIndexOfId: Int = 0
          val _cursorIndexOfMountingIdChangedInfoRecordId: Int = 1
          val _cursorIndexOfDiaryId: Int = 2
          val _cursorIndexOfBatchUUID: Int = 3
          val _cursorIndexOfBatchPosition: Int = 4
          val _cursorIndexOfRecordedAtWithTzOffset: Int = 5
          val _cursorIndexOfRecordedAtWithTzOffsetText: Int = 6
          val _cursorIndexOfRecordedAt: Int = 7
          val _cursorIndexOfRecordedAtText: Int = 8
          val _cursorIndexOfUpdatedAt: Int = 9
          val _cursorIndexOfSyncTime: Int = 10
          val _cursorIndexOfCreatedAt: Int = 11
          val _cursorIndexOfTzoffset: Int = 12
          val _cursorIndexOfState: Int = 13
          val _cursorIndexOfMealType: Int = 14
          val _cursorIndexOfGlucose: Int = 15
          val _cursorIndexOfGlucoseUnit: Int = 16
          val _cursorIndexOfSystolic: Int = 17
          val _cursorIndexOfDiastolic: Int = 18
          val _cursorIndexOfPulse: Int = 19
          val _cursorIndexOfAfib: Int = 20
          val _cursorIndexOfIhb: Int = 21
          val _cursorIndexOfWeight: Int = 22
          val _cursorIndexOfBodyFat: Int = 23
          val _cursorIndexOfLatestWeight: Int = 24
          val _cursorIndexOfAbdominalCircumference: Int = 25
          val _cursorIndexOfHeight: Int = 26
          val _cursorIndexOfCarbs: Int = 27
          val _cursorIndexOfDetail: Int = 28
          val _cursorIndexOfFeelings: Int = 29
          val _cursorIndexOfSynced: Int = 30
          val _cursorIndexOfIsHealthKit: Int = 31
          val _cursorIndexOfDiaryInsulinList: Int = 32
          val _cursorIndexOfDiaryOralMedicineList: Int = 33
          val _cursorIndexOfDiaryCustomMedicineList: Int = 34
          val _cursorIndexOfDiaryDefaultFoodList: Int = 35
          val _cursorIndexOfDiaryCustomFoodList: Int = 36
          val _cursorIndexOfDiaryDefaultExerciseList: Int = 37
          val _cursorIndexOfDiaryCustomExerciseList: Int = 38
          val _cursorIndexOfBatchState: Int = 39
          val _cursorIndexOfBatchRetryTime: Int = 40
          val _cursorIndexOfExtra: Int = 41
          // Maps each diary _id to its photo list. The first pass fills it with empty lists, and
          // the photo fetch then fills those lists.
          val `_mapRelation`: LongSparseArray<MutableList<DiaryPhotoRecord>> = LongSparseArray<MutableList<DiaryPhotoRecord>>()
          // The first pass only registers keys. A diary id seen twice is registered once, and rows
          // with a NULL _id register nothing.
          while (_stmt.step()) {
            val _tmpKey_1: Long? = if (_stmt.isNull(_cursorIndexOfId)) {
                null
              } else {
                _stmt.getLong(_cursorIndexOfId)
              }
            if (_tmpKey_1 != null) {
              if (!`_mapRelation`.containsKey(_tmpKey_1)) {
                `_mapRelation`.put(_tmpKey_1, ArrayList<DiaryPhotoRecord>())
              }
            }
          }
          // reset rewinds the statement so the same query, with its bindings kept, can be stepped
          // again from the first row. The photo fetch has to run between the two passes so each
          // list is already filled when it is attached below.
          _stmt.reset()
          __fetchRelationshipDIARYPHOTORECORDAscomH2CoreDatabaseRecordsDiaryDiaryPhotoRecord(_connection, `_mapRelation`)
          while (_stmt.step()) {
            // No null check is needed here. Every returned row matched `BATCH_UUID IN (...)`, and
            // a NULL value never satisfies IN.
            val _tmpKey_2: String = _stmt.getText(_itemKeyIndex)
            val _tmpRelation_1: MutableList<DiaryAndPhotoRecord>? = _map.get(_tmpKey_2)
            if (_tmpRelation_1 != null) {
              val _item_1: DiaryRecord = DiaryRecord()
              if (_stmt.isNull(_cursorIndexOfId)) {
                _item_1.id = null
              } else {
                _item_1.id = _stmt.getLong(_cursorIndexOfId)
              }
              if (_stmt.isNull(_cursorIndexOfMountingIdChangedInfoRecordId)) {
                _item_1.mountingIdChangedInfoRecordId = null
              } else {
                _item_1.mountingIdChangedInfoRecordId = _stmt.getLong(_cursorIndexOfMountingIdChangedInfoRecordId)
              }
              if (_stmt.isNull(_cursorIndexOfDiaryId)) {
                _item_1.diaryId = null
              } else {
                _item_1.diaryId = _stmt.getLong(_cursorIndexOfDiaryId)
              }
              _item_1.batchUUID = _stmt.getText(_cursorIndexOfBatchUUID)
              val _tmp: Int = _stmt.getLong(_cursorIndexOfBatchPosition).toInt()
              _item_1.batchPosition = _tmp
              // Both RECORDED_AT columns are read as longs and turned into Dates by the non-null
              // converter.
              _item_1.recordedAtWithTzOffset = __dateLongConverter.fromTimestamp(_stmt.getLong(_cursorIndexOfRecordedAtWithTzOffset))
              _item_1.recordedAtWithTzOffsetText = _stmt.getText(_cursorIndexOfRecordedAtWithTzOffsetText)
              _item_1.recordedAt = __dateLongConverter.fromTimestamp(_stmt.getLong(_cursorIndexOfRecordedAt))
              _item_1.recordedAtText = _stmt.getText(_cursorIndexOfRecordedAtText)
              _item_1.updatedAt = _stmt.getText(_cursorIndexOfUpdatedAt)
              _item_1.syncTime = _stmt.getText(_cursorIndexOfSyncTime)
              _item_1.createdAt = _stmt.getText(_cursorIndexOfCreatedAt)
              _item_1.tzoffset = _stmt.getLong(_cursorIndexOfTzoffset)
              _item_1.state = _stmt.getText(_cursorIndexOfState)
              if (_stmt.isNull(_cursorIndexOfMealType)) {
                _item_1.mealType = null
              } else {
                _item_1.mealType = _stmt.getText(_cursorIndexOfMealType)
              }
              // REAL columns are read as Double and narrowed to Float. For example, 5.55 is stored
              // as the nearest float, about 5.5500002.
              _item_1.glucose = _stmt.getDouble(_cursorIndexOfGlucose).toFloat()
              _item_1.glucoseUnit = _stmt.getText(_cursorIndexOfGlucoseUnit)
              _item_1.systolic = _stmt.getDouble(_cursorIndexOfSystolic).toFloat()
              _item_1.diastolic = _stmt.getDouble(_cursorIndexOfDiastolic).toFloat()
              _item_1.pulse = _stmt.getLong(_cursorIndexOfPulse).toInt()
              // AFIB, IHB and IS_HEALTH_KIT are integer flags: non-zero means true.
              val _tmp_1: Int = _stmt.getLong(_cursorIndexOfAfib).toInt()
              _item_1.afib = _tmp_1 != 0
              val _tmp_2: Int = _stmt.getLong(_cursorIndexOfIhb).toInt()
              _item_1.ihb = _tmp_2 != 0
              _item_1.weight = _stmt.getDouble(_cursorIndexOfWeight).toFloat()
              _item_1.bodyFat = _stmt.getDouble(_cursorIndexOfBodyFat).toFloat()
              _item_1.latestWeight = _stmt.getDouble(_cursorIndexOfLatestWeight).toFloat()
              _item_1.abdominalCircumference = _stmt.getDouble(_cursorIndexOfAbdominalCircumference).toFloat()
              _item_1.height = _stmt.getDouble(_cursorIndexOfHeight).toFloat()
              _item_1.carbs = _stmt.getDouble(_cursorIndexOfCarbs).toFloat()
              if (_stmt.isNull(_cursorIndexOfDetail)) {
                _item_1.detail = null
              } else {
                _item_1.detail = _stmt.getText(_cursorIndexOfDetail)
              }
              _item_1.feelings = _stmt.getText(_cursorIndexOfFeelings)
              if (_stmt.isNull(_cursorIndexOfSynced)) {
                _item_1.synced = null
              } else {
                _item_1.synced = _stmt.getText(_cursorIndexOfSynced)
              }
              val _tmp_3: Int = _stmt.getLong(_cursorIndexOfIsHealthKit).toInt()
              _item_1.isHealthKit = _tmp_3 != 0
              // Each list column is read as nullable text and handed to the matching DiaryRecord
              // converter, which builds the list property. A NULL column is passed to the
              // converter as null.
              val _tmp_4: String? = if (_stmt.isNull(_cursorIndexOfDiaryInsulinList)) {
                  null
                } else {
                  _stmt.getText(_cursorIndexOfDiaryInsulinList)
                }
              _item_1.diaryInsulinList = DiaryRecord.DiaryInsulinListConverter.convertToEntityProperty(_tmp_4)
              val _tmp_5: String? = if (_stmt.isNull(_cursorIndexOfDiaryOralMedicineList)) {
                  null
                } else {
                  _stmt.getText(_cursorIndexOfDiaryOralMedicineList)
                }
              _item_1.diaryOralMedicineList = DiaryRecord.DiaryOralMedicineListConverter.convertToEntityProperty(_tmp_5)
              val _tmp_6: String? = if (_stmt.isNull(_cursorIndexOfDiaryCustomMedicineList)) {
                  null
                } else {
                  _stmt.getText(_cursorIndexOfDiaryCustomMedicineList)
                }
              _item_1.diaryCustomMedicineList = DiaryRecord.DiaryCustomMedicineListConverter.convertToEntityProperty(_tmp_6)
              val _tmp_7: String? = if (_stmt.isNull(_cursorIndexOfDiaryDefaultFoodList)) {
                  null
                } else {
                  _stmt.getText(_cursorIndexOfDiaryDefaultFoodList)
                }
              _item_1.diaryDefaultFoodList = DiaryRecord.DiaryDefaultFoodListConverter.convertToEntityProperty(_tmp_7)
              val _tmp_8: String? = if (_stmt.isNull(_cursorIndexOfDiaryCustomFoodList)) {
                  null
                } else {
                  _stmt.getText(_cursorIndexOfDiaryCustomFoodList)
                }
              _item_1.diaryCustomFoodList = DiaryRecord.DiaryCustomFoodListConverter.convertToEntityProperty(_tmp_8)
              val _tmp_9: String? = if (_stmt.isNull(_cursorIndexOfDiaryDefaultExerciseList)) {
                  null
                } else {
                  _stmt.getText(_cursorIndexOfDiaryDefaultExerciseList)
                }
              // The default and custom exercise columns both go through
              // DiaryExerciseListConverter, so they share one text format.
              _item_1.diaryDefaultExerciseList = DiaryRecord.DiaryExerciseListConverter.convertToEntityProperty(_tmp_9)
              val _tmp_10: String? = if (_stmt.isNull(_cursorIndexOfDiaryCustomExerciseList)) {
                  null
                } else {
                  _stmt.getText(_cursorIndexOfDiaryCustomExerciseList)
                }
              _item_1.diaryCustomExerciseList = DiaryRecord.DiaryExerciseListConverter.convertToEntityProperty(_tmp_10)
              if (_stmt.isNull(_cursorIndexOfBatchState)) {
                _item_1.batchState = null
              } else {
                _item_1.batchState = _stmt.getText(_cursorIndexOfBatchState)
              }
              if (_stmt.isNull(_cursorIndexOfBatchRetryTime)) {
                _item_1.batchRetryTime = null
              } else {
                _item_1.batchRetryTime = _stmt.getText(_cursorIndexOfBatchRetryTime)
              }
              if (_stmt.isNull(_cursorIndexOfExtra)) {
                _item_1.extra = null
              } else {
                _item_1.extra = _stmt.getText(_cursorIndexOfExtra)
              }
              // The _id is read again to find the photo list that the first pass registered for
              // this diary.
              val _tmpKey_3: Long? = if (_stmt.isNull(_cursorIndexOfId)) {
                  null
                } else {
                  _stmt.getLong(_cursorIndexOfId)
                }
              val _tmpPhotos: MutableList<DiaryPhotoRecord> = if (_tmpKey_3 != null) {
                  // Every non-null _id was registered in the first pass, so this lookup finds a
                  // list. If none were found, error throws IllegalStateException. A diary with a
                  // NULL _id gets a fresh empty list instead.
                  `_mapRelation`.get(_tmpKey_3) ?: error("Required value was null.")
                } else {
                  ArrayList()
                }
              // Diaries are appended in row order. A batch with several diaries collects all of
              // them in its single list.
              _tmpRelation_1.add(DiaryAndPhotoRecord(_item_1, _tmpPhotos))
            }
          }
        } finally {
          _stmt.close()
        }
  }

  /**
   * Runs on a writable connection inside a transaction (isReadOnly false, inTransaction true) and
   * returns the row id that insertAndReturnId reports for the new row.
   */
  override suspend fun save(diaryBatchRecord: DiaryBatchRecord): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDiaryBatchRecord.insertAndReturnId(_connection, diaryBatchRecord)
  }

  /**
   * Runs the interface's default save body inside one transaction. All DAO calls made by that body
   * then commit together, or roll back together if one of them throws.
   */
  override suspend fun save(diaryBatch: DiaryBatch): Long = performInTransactionSuspending(__db) { super@DiaryBatchDao_Impl.save(diaryBatch) }

  /**
   * handleMultiple applies the delete statement to each record in turn within this one
   * transaction. An empty list changes nothing.
   */
  override suspend fun delete(records: List<DiaryBatchRecord>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDiaryBatchRecord.handleMultiple(_connection, records)
  }

  /**
   * Removes every DIARY_BATCH_RECORD row. A single step runs the DELETE, since it yields no result
   * rows.
   */
  override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM DIARY_BATCH_RECORD")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Read-only, but run inside a transaction so the batch query and the relation queries see the
   * same data. Returns null when no batch has this UUID.
   */
  override suspend fun getRecordByBatchUUID(batchUUID: String): BatchAndDiaryRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_BATCH_RECORD WHERE BATCH_UUID = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, batchUUID)
      // getColumnIndexOrThrow fails with an exception when `SELECT *` lacks the column. It never
      // yields -1, unlike the relation helpers.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfBatchUUID: Int = getColumnIndexOrThrow(_stmt, "BATCH_UUID")
      val _cursorIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "SYNC_TIME")
      val _cursorIndexOfSyncTimeText: Int = getColumnIndexOrThrow(_stmt, "SYNC_TIME_TEXT")
      val _cursorIndexOfExtraCategory: Int = getColumnIndexOrThrow(_stmt, "EXTRA_CATEGORY")
      val _cursorIndexOfUserMeter: Int = getColumnIndexOrThrow(_stmt, "USER_METER")
      val _cursorIndexOfH2Product: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT")
      val _cursorIndexOfDiffTimeOfMeter: Int = getColumnIndexOrThrow(_stmt, "DIFF_TIME_OF_METER")
      // Maps BATCH_UUID to the diary list for that batch. It is filled by the first pass and the
      // relation fetch, then read in the second pass.
      val `_collectionDiaryRecordList`: ArrayMap<String, MutableList<DiaryAndPhotoRecord>> = ArrayMap<String, MutableList<DiaryAndPhotoRecord>>()
      // Because of LIMIT 1, this first pass registers at most one UUID.
      while (_stmt.step()) {
        val _tmpKey: String?
        _tmpKey = if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
            null
          } else {
            _stmt.getText(_cursorIndexOfBatchUUID)
          }
        if (_tmpKey != null) {
          if (!`_collectionDiaryRecordList`.containsKey(_tmpKey)) {
            `_collectionDiaryRecordList`.put(_tmpKey, ArrayList<DiaryAndPhotoRecord>())
          }
        }
      }
      // Rewinds the batch query so the second pass reads the same row that the first pass keyed.
      _stmt.reset()
      __fetchRelationshipDIARYRECORDAscomH2DiaryDataRecordDiaryAndPhotoRecord(_connection, `_collectionDiaryRecordList`)
      val _result: BatchAndDiaryRecord?
      if (_stmt.step()) {
        val _tmpBatch: DiaryBatchRecord
        _tmpBatch = DiaryBatchRecord()
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpBatch.id = null
        } else {
          _tmpBatch.id = _stmt.getLong(_cursorIndexOfId)
        }
        if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
          _tmpBatch.batchUUID = null
        } else {
          _tmpBatch.batchUUID = _stmt.getText(_cursorIndexOfBatchUUID)
        }
        val _tmp: Long? = if (_stmt.isNull(_cursorIndexOfSyncTime)) {
            null
          } else {
            _stmt.getLong(_cursorIndexOfSyncTime)
          }
        // A NULL SYNC_TIME becomes a null Date, which matches how the insert and update adapters
        // store a null syncTime.
        _tmpBatch.syncTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp)
        if (_stmt.isNull(_cursorIndexOfSyncTimeText)) {
          _tmpBatch.syncTimeText = null
        } else {
          _tmpBatch.syncTimeText = _stmt.getText(_cursorIndexOfSyncTimeText)
        }
        if (_stmt.isNull(_cursorIndexOfExtraCategory)) {
          _tmpBatch.extraCategory = null
        } else {
          _tmpBatch.extraCategory = _stmt.getText(_cursorIndexOfExtraCategory)
        }
        if (_stmt.isNull(_cursorIndexOfUserMeter)) {
          _tmpBatch.userMeter = null
        } else {
          _tmpBatch.userMeter = _stmt.getText(_cursorIndexOfUserMeter)
        }
        if (_stmt.isNull(_cursorIndexOfH2Product)) {
          _tmpBatch.h2Product = null
        } else {
          _tmpBatch.h2Product = _stmt.getText(_cursorIndexOfH2Product)
        }
        if (_stmt.isNull(_cursorIndexOfDiffTimeOfMeter)) {
          _tmpBatch.diffTimeOfMeter = null
        } else {
          _tmpBatch.diffTimeOfMeter = _stmt.getLong(_cursorIndexOfDiffTimeOfMeter)
        }
        val _tmpKey_1: String?
        _tmpKey_1 = if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
            null
          } else {
            _stmt.getText(_cursorIndexOfBatchUUID)
          }
        val _tmpDiaryRecordList: MutableList<DiaryAndPhotoRecord>
        _tmpDiaryRecordList = if (_tmpKey_1 != null) {
            // getValue throws NoSuchElementException when the key is absent. Every non-null UUID
            // was put into the map in the first pass, so it is found. A batch with a NULL UUID
            // gets an empty list.
            `_collectionDiaryRecordList`.getValue(_tmpKey_1)
          } else {
            ArrayList()
          }
        _result = BatchAndDiaryRecord(_tmpBatch, _tmpDiaryRecordList)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every batch whose SYNC_TIME is strictly before date. A batch stamped exactly at date
   * is excluded, and rows with NULL SYNC_TIME never match, because a comparison with NULL is not
   * true.
   */
  override suspend fun getRecordsBeforeTheDate(date: Date): List<BatchAndDiaryRecord> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_BATCH_RECORD WHERE SYNC_TIME < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The Date is turned into the same long form that SYNC_TIME is stored in, so the comparison
      // is numeric.
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(date))
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfBatchUUID: Int = getColumnIndexOrThrow(_stmt, "BATCH_UUID")
      val _cursorIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "SYNC_TIME")
      val _cursorIndexOfSyncTimeText: Int = getColumnIndexOrThrow(_stmt, "SYNC_TIME_TEXT")
      val _cursorIndexOfExtraCategory: Int = getColumnIndexOrThrow(_stmt, "EXTRA_CATEGORY")
      val _cursorIndexOfUserMeter: Int = getColumnIndexOrThrow(_stmt, "USER_METER")
      val _cursorIndexOfH2Product: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT")
      val _cursorIndexOfDiffTimeOfMeter: Int = getColumnIndexOrThrow(_stmt, "DIFF_TIME_OF_METER")
      // One map serves every returned batch. Two batches with the same UUID receive the same list
      // instance, so a change to one list shows in both results.
      val `_collectionDiaryRecordList`: ArrayMap<String, MutableList<DiaryAndPhotoRecord>> = ArrayMap<String, MutableList<DiaryAndPhotoRecord>>()
      while (_stmt.step()) {
        val _tmpKey: String?
        _tmpKey = if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
            null
          } else {
            _stmt.getText(_cursorIndexOfBatchUUID)
          }
        if (_tmpKey != null) {
          if (!`_collectionDiaryRecordList`.containsKey(_tmpKey)) {
            `_collectionDiaryRecordList`.put(_tmpKey, ArrayList<DiaryAndPhotoRecord>())
          }
        }
      }
      _stmt.reset()
      __fetchRelationshipDIARYRECORDAscomH2DiaryDataRecordDiaryAndPhotoRecord(_connection, `_collectionDiaryRecordList`)
      val _result: MutableList<BatchAndDiaryRecord> = ArrayList<BatchAndDiaryRecord>()
      // Builds one BatchAndDiaryRecord per row, in the order the query returns them. No matching
      // rows gives an empty list, never null.
      while (_stmt.step()) {
        val _item: BatchAndDiaryRecord
        val _tmpBatch: DiaryBatchRecord
        _tmpBatch = DiaryBatchRecord()
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpBatch.id = null
        } else {
          _tmpBatch.id = _stmt.getLong(_cursorIndexOfId)
        }
        if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
          _tmpBatch.batchUUID = null
        } else {
          _tmpBatch.batchUUID = _stmt.getText(_cursorIndexOfBatchUUID)
        }
        val _tmp: Long? = if (_stmt.isNull(_cursorIndexOfSyncTime)) {
            null
          } else {
            _stmt.getLong(_cursorIndexOfSyncTime)
          }
        _tmpBatch.syncTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp)
        if (_stmt.isNull(_cursorIndexOfSyncTimeText)) {
          _tmpBatch.syncTimeText = null
        } else {
          _tmpBatch.syncTimeText = _stmt.getText(_cursorIndexOfSyncTimeText)
        }
        if (_stmt.isNull(_cursorIndexOfExtraCategory)) {
          _tmpBatch.extraCategory = null
        } else {
          _tmpBatch.extraCategory = _stmt.getText(_cursorIndexOfExtraCategory)
        }
        if (_stmt.isNull(_cursorIndexOfUserMeter)) {
          _tmpBatch.userMeter = null
        } else {
          _tmpBatch.userMeter = _stmt.getText(_cursorIndexOfUserMeter)
        }
        if (_stmt.isNull(_cursorIndexOfH2Product)) {
          _tmpBatch.h2Product = null
        } else {
          _tmpBatch.h2Product = _stmt.getText(_cursorIndexOfH2Product)
        }
        if (_stmt.isNull(_cursorIndexOfDiffTimeOfMeter)) {
          _tmpBatch.diffTimeOfMeter = null
        } else {
          _tmpBatch.diffTimeOfMeter = _stmt.getLong(_cursorIndexOfDiffTimeOfMeter)
        }
        val _tmpKey_1: String?
        _tmpKey_1 = if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
            null
          } else {
            _stmt.getText(_cursorIndexOfBatchUUID)
          }
        val _tmpDiaryRecordList: MutableList<DiaryAndPhotoRecord>
        _tmpDiaryRecordList = if (_tmpKey_1 != null) {
            `_collectionDiaryRecordList`.getValue(_tmpKey_1)
          } else {
            ArrayList()
          }
        _item = BatchAndDiaryRecord(_tmpBatch, _tmpDiaryRecordList)
        _result.add(_item)
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Both bounds use SQLite integer division to find the block of 1000 that holds the parameter.
   * For example, 1234567 gives 1234000 to 1234999, so any SYNC_TIME in that block matches. Only
   * batches whose USER_METER is not NULL qualify. With no ORDER BY, LIMIT 1 returns whichever
   * match SQLite yields first.
   */
  override suspend fun getSyncedRecordBySyncTime(syncTime: Date): BatchAndDiaryRecord? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM DIARY_BATCH_RECORD 
        |        WHERE SYNC_TIME BETWEEN ((? / 1000)*1000) AND ((? / 1000)*1000 + 999) AND 
        |        USER_METER IS NOT NULL 
        |        LIMIT 1
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The same timestamp fills both placeholders, one for the lower bound of the window and one
      // for the upper bound.
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(syncTime))
      _argIndex = 2
      _stmt.bindLong(_argIndex, __dateLongConverter.toTimestamp(syncTime))
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfBatchUUID: Int = getColumnIndexOrThrow(_stmt, "BATCH_UUID")
      val _cursorIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "SYNC_TIME")
      val _cursorIndexOfSyncTimeText: Int = getColumnIndexOrThrow(_stmt, "SYNC_TIME_TEXT")
      val _cursorIndexOfExtraCategory: Int = getColumnIndexOrThrow(_stmt, "EXTRA_CATEGORY")
      val _cursorIndexOfUserMeter: Int = getColumnIndexOrThrow(_stmt, "USER_METER")
      val _cursorIndexOfH2Product: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT")
      val _cursorIndexOfDiffTimeOfMeter: Int = getColumnIndexOrThrow(_stmt, "DIFF_TIME_OF_METER")
      val `_collectionDiaryRecordList`: ArrayMap<String, MutableList<DiaryAndPhotoRecord>> = ArrayMap<String, MutableList<DiaryAndPhotoRecord>>()
      while (_stmt.step()) {
        val _tmpKey: String?
        _tmpKey = if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
            null
          } else {
            _stmt.getText(_cursorIndexOfBatchUUID)
          }
        if (_tmpKey != null) {
          if (!`_collectionDiaryRecordList`.containsKey(_tmpKey)) {
            `_collectionDiaryRecordList`.put(_tmpKey, ArrayList<DiaryAndPhotoRecord>())
          }
        }
      }
      _stmt.reset()
      __fetchRelationshipDIARYRECORDAscomH2DiaryDataRecordDiaryAndPhotoRecord(_connection, `_collectionDiaryRecordList`)
      val _result: BatchAndDiaryRecord?
      if (_stmt.step()) {
        val _tmpBatch: DiaryBatchRecord
        _tmpBatch = DiaryBatchRecord()
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpBatch.id = null
        } else {
          _tmpBatch.id = _stmt.getLong(_cursorIndexOfId)
        }
        if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
          _tmpBatch.batchUUID = null
        } else {
          _tmpBatch.batchUUID = _stmt.getText(_cursorIndexOfBatchUUID)
        }
        val _tmp: Long? = if (_stmt.isNull(_cursorIndexOfSyncTime)) {
            null
          } else {
            _stmt.getLong(_cursorIndexOfSyncTime)
          }
        _tmpBatch.syncTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp)
        if (_stmt.isNull(_cursorIndexOfSyncTimeText)) {
          _tmpBatch.syncTimeText = null
        } else {
          _tmpBatch.syncTimeText = _stmt.getText(_cursorIndexOfSyncTimeText)
        }
        if (_stmt.isNull(_cursorIndexOfExtraCategory)) {
          _tmpBatch.extraCategory = null
        } else {
          _tmpBatch.extraCategory = _stmt.getText(_cursorIndexOfExtraCategory)
        }
        if (_stmt.isNull(_cursorIndexOfUserMeter)) {
          _tmpBatch.userMeter = null
        } else {
          _tmpBatch.userMeter = _stmt.getText(_cursorIndexOfUserMeter)
        }
        if (_stmt.isNull(_cursorIndexOfH2Product)) {
          _tmpBatch.h2Product = null
        } else {
          _tmpBatch.h2Product = _stmt.getText(_cursorIndexOfH2Product)
        }
        if (_stmt.isNull(_cursorIndexOfDiffTimeOfMeter)) {
          _tmpBatch.diffTimeOfMeter = null
        } else {
          _tmpBatch.diffTimeOfMeter = _stmt.getLong(_cursorIndexOfDiffTimeOfMeter)
        }
        val _tmpKey_1: String?
        _tmpKey_1 = if (_stmt.isNull(_cursorIndexOfBatchUUID)) {
            null
          } else {
            _stmt.getText(_cursorIndexOfBatchUUID)
          }
        val _tmpDiaryRecordList: MutableList<DiaryAndPhotoRecord>
        _tmpDiaryRecordList = if (_tmpKey_1 != null) {
            `_collectionDiaryRecordList`.getValue(_tmpKey_1)
          } else {
            ArrayList()
          }
        _result = BatchAndDiaryRecord(_tmpBatch, _tmpDiaryRecordList)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Rewrites the row whose _id equals the record's id. If no row has that id, nothing changes and
   * no error is raised.
   */
  override suspend fun update(diaryBatchRecord: DiaryBatchRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDiaryBatchRecord.handle(_connection, diaryBatchRecord)
  }

  public companion object {
    /**
     * Returns an empty list: both converters are created here as fields, so none have to be
     * supplied to the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

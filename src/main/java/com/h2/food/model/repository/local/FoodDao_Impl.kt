/*
 * Stores and loads FoodRecord rows in the FOOD_RECORD table of a RoomDatabase through SQLite
 * statements prepared on a connection. saveOrUpdate writes through one upsert adapter, which pairs
 * an 18-column INSERT with an UPDATE keyed on `_id`. Both bind the same columns in the same order,
 * so the two statements must be changed together. Every read method prepares a `SELECT *`
 * statement, resolves the column positions by name, and rebuilds each row into a FoodRecord.
 * Booleans are stored as 0/1, the two timestamps are converted through one shared
 * NullableDateConverter, and four list-like fields are converted through converters nested in
 * FoodRecord.
 */
package com.h2.food.model.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.food.model.record.FoodRecord
import app.converters.NullableDateConverter
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class FoodDao_Impl(
    __db: RoomDatabase,
) : FoodDao {
  /**
   * Database handle passed to performSuspending by every method below; it is assigned in the init
   * block rather than at its declaration.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance shared by the write binders and all four readers, so a Date-like value
   * and its stored Long always go through the same conversion in both directions.
   */
  private val __nullableDateLongConverter: NullableDateConverter =
      NullableDateConverter()

  /**
   * Combines the insert and update adapters built in init; it is the only write path in this class
   * and is used only by saveOrUpdate.
   */
  private val __upsertAdapterOfFoodRecord: EntityUpsertAdapter<FoodRecord>

  init {
    this.__db = __db
    // The insert adapter is passed first and the update adapter second, matching the
    // EntityUpsertAdapter constructor; upsert tries the insert and runs the update when the insert
    // hits a unique-key conflict.
    this.__upsertAdapterOfFoodRecord = EntityUpsertAdapter<FoodRecord>(
        object : EntityInsertAdapter<FoodRecord>() {
          // Column list and placeholder count must stay in step: 18 names and 18 question marks,
          // bound by position in bind below.
          protected override fun createQuery(): String =
              "INSERT INTO `FOOD_RECORD` (`_id`,`NAME`,`SOURCE`,`DEFAULT_UNIT`,`DEFAULT_SERVING`,`BARCODE`,`BRAND_NAME`,`FOOD_GROUPS`,`INGREDIENTS`,`NUTRITIONS`,`IS_FAVORITE`,`IS_CUSTOMIZED`,`EXTERNAL_LINK`,`IS_SHARED`,`PHOTOS`,`IS_NEED_TO_UPLOAD`,`ADD_IN_DIARY_TIME`,`MODIFIED_TIME`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // Binds the entity by 1-based SQLite index in the exact column order of the INSERT text;
          // any null field becomes SQL NULL rather than text or a number.
          protected override fun bind(statement: SQLiteStatement, entity: FoodRecord) {
            // `_id` is bound from a non-null Long, so the row key is always set explicitly by the
            // caller's record, never left for SQLite to assign.
            statement.bindLong(1, entity.id)
            // The `!!` on the next branch only re-reads a value just checked for null; it is
            // needed because the property may change between reads, which stops Kotlin from
            // smart-casting.
            if (entity.name == null) {
              statement.bindNull(2)
            } else {
              statement.bindText(2, entity.name!!)
            }
            if (entity.source == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, entity.source!!)
            }
            if (entity.defaultUnit == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, entity.defaultUnit!!)
            }
            // The Float serving is widened to Double for the REAL column; on read it is narrowed
            // back with toFloat, so a value such as 0.1f is stored as 0.10000000149011612 and
            // returns as 0.1f unchanged.
            statement.bindDouble(5, entity.defaultServing.toDouble())
            if (entity.barcode == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, entity.barcode!!)
            }
            if (entity.brandName == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, entity.brandName!!)
            }
            // Food groups, ingredients, nutritions and photos are turned into text by FoodRecord's
            // own converters, and a null result from the converter is written as SQL NULL.
            val _tmpFoodGroups: String? = FoodRecord.FoodGroupsConverter.convertToDatabaseValue(entity.foodGroups)
            if (_tmpFoodGroups == null) {
              statement.bindNull(8)
            } else {
              statement.bindText(8, _tmpFoodGroups)
            }
            val _tmpIngredients: String? = FoodRecord.IngredientsConverter.convertToDatabaseValue(entity.ingredients)
            if (_tmpIngredients == null) {
              statement.bindNull(9)
            } else {
              statement.bindText(9, _tmpIngredients)
            }
            val _tmpNutritions: String? = FoodRecord.NutritionsConverter.convertToDatabaseValue(entity.nutritions)
            if (_tmpNutritions == null) {
              statement.bindNull(10)
            } else {
              statement.bindText(10, _tmpNutritions)
            }
            // Booleans are stored as integers: true becomes 1 and false becomes 0, which is what
            // the `= 1` filters in the queries below test against.
            val _tmp: Int = if (entity.isFavorite) 1 else 0
            statement.bindLong(11, _tmp.toLong())
            val _tmp_1: Int = if (entity.isCustomized) 1 else 0
            statement.bindLong(12, _tmp_1.toLong())
            if (entity.externalLink == null) {
              statement.bindNull(13)
            } else {
              statement.bindText(13, entity.externalLink!!)
            }
            val _tmp_2: Int = if (entity.isShared) 1 else 0
            statement.bindLong(14, _tmp_2.toLong())
            val _tmpPhotos: String? = FoodRecord.PhotosConverter.convertToDatabaseValue(entity.photos)
            if (_tmpPhotos == null) {
              statement.bindNull(15)
            } else {
              statement.bindText(15, _tmpPhotos)
            }
            val _tmp_3: Int = if (entity.isNeedToUpload) 1 else 0
            statement.bindLong(16, _tmp_3.toLong())
            // Timestamps go through the shared converter; a null Long result leaves
            // ADD_IN_DIARY_TIME as NULL, which excludes the row from
            // getFoodRecordListRecentlyUsed.
            val _tmp_4: Long? = __nullableDateLongConverter.toNullableTimestamp(entity.addInDiaryTime)
            if (_tmp_4 == null) {
              statement.bindNull(17)
            } else {
              statement.bindLong(17, _tmp_4)
            }
            val _tmp_5: Long? = __nullableDateLongConverter.toNullableTimestamp(entity.modifiedTime)
            if (_tmp_5 == null) {
              statement.bindNull(18)
            } else {
              statement.bindLong(18, _tmp_5)
            }
          }
        },
        object : EntityDeleteOrUpdateAdapter<FoodRecord>() {
          // SETs all 18 columns, including `_id` itself with the same value, and then uses a 19th
          // placeholder for the WHERE key.
          protected override fun createQuery(): String =
              "UPDATE `FOOD_RECORD` SET `_id` = ?,`NAME` = ?,`SOURCE` = ?,`DEFAULT_UNIT` = ?,`DEFAULT_SERVING` = ?,`BARCODE` = ?,`BRAND_NAME` = ?,`FOOD_GROUPS` = ?,`INGREDIENTS` = ?,`NUTRITIONS` = ?,`IS_FAVORITE` = ?,`IS_CUSTOMIZED` = ?,`EXTERNAL_LINK` = ?,`IS_SHARED` = ?,`PHOTOS` = ?,`IS_NEED_TO_UPLOAD` = ?,`ADD_IN_DIARY_TIME` = ?,`MODIFIED_TIME` = ? WHERE `_id` = ?"

          // Binding for indices 1 to 18 mirrors the insert binder line for line, so a change to
          // one must be copied into the other or the update will write values into the wrong
          // columns.
          protected override fun bind(statement: SQLiteStatement, entity: FoodRecord) {
            statement.bindLong(1, entity.id)
            if (entity.name == null) {
              statement.bindNull(2)
            } else {
              statement.bindText(2, entity.name!!)
            }
            if (entity.source == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, entity.source!!)
            }
            if (entity.defaultUnit == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, entity.defaultUnit!!)
            }
            statement.bindDouble(5, entity.defaultServing.toDouble())
            if (entity.barcode == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, entity.barcode!!)
            }
            if (entity.brandName == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, entity.brandName!!)
            }
            val _tmpFoodGroups: String? = FoodRecord.FoodGroupsConverter.convertToDatabaseValue(entity.foodGroups)
            if (_tmpFoodGroups == null) {
              statement.bindNull(8)
            } else {
              statement.bindText(8, _tmpFoodGroups)
            }
            val _tmpIngredients: String? = FoodRecord.IngredientsConverter.convertToDatabaseValue(entity.ingredients)
            if (_tmpIngredients == null) {
              statement.bindNull(9)
            } else {
              statement.bindText(9, _tmpIngredients)
            }
            val _tmpNutritions: String? = FoodRecord.NutritionsConverter.convertToDatabaseValue(entity.nutritions)
            if (_tmpNutritions == null) {
              statement.bindNull(10)
            } else {
              statement.bindText(10, _tmpNutritions)
            }
            val _tmp: Int = if (entity.isFavorite) 1 else 0
            statement.bindLong(11, _tmp.toLong())
            val _tmp_1: Int = if (entity.isCustomized) 1 else 0
            statement.bindLong(12, _tmp_1.toLong())
            if (entity.externalLink == null) {
              statement.bindNull(13)
            } else {
              statement.bindText(13, entity.externalLink!!)
            }
            val _tmp_2: Int = if (entity.isShared) 1 else 0
            statement.bindLong(14, _tmp_2.toLong())
            val _tmpPhotos: String? = FoodRecord.PhotosConverter.convertToDatabaseValue(entity.photos)
            if (_tmpPhotos == null) {
              statement.bindNull(15)
            } else {
              statement.bindText(15, _tmpPhotos)
            }
            val _tmp_3: Int = if (entity.isNeedToUpload) 1 else 0
            statement.bindLong(16, _tmp_3.toLong())
            val _tmp_4: Long? = __nullableDateLongConverter.toNullableTimestamp(entity.addInDiaryTime)
            if (_tmp_4 == null) {
              statement.bindNull(17)
            } else {
              statement.bindLong(17, _tmp_4)
            }
            val _tmp_5: Long? = __nullableDateLongConverter.toNullableTimestamp(entity.modifiedTime)
            if (_tmp_5 == null) {
              statement.bindNull(18)
            } else {
              statement.bindLong(18, _tmp_5)
            }
            // Index 19 fills the WHERE clause with the same id bound at index 1, so the update
            // targets the row whose insert just conflicted and leaves its key unchanged.
            statement.bindLong(19, entity.id)
          }
        }
    )
  }

  /**
   * Runs as a writable call (isReadOnly false) inside a transaction (inTransaction true), so the
   * insert attempt and any fallback update are applied together or not at all.
   */
  public override suspend fun saveOrUpdate(foodRecord: FoodRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFoodRecord.upsert(_connection, foodRecord)
  }

  /**
   * Returns the row whose `_id` equals foodId, or null when no row matches; only the first row
   * produced by step is read.
   */
  public override suspend fun getFoodByFoodId(foodId: Long): FoodRecord? {
    val _sql: String = "SELECT * FROM food_record WHERE _id = ?"
    // Flags are read-only true and transaction false; the same pattern is used by every query
    // method in this class.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the single placeholder at index 1; SQLite placeholders are 1-based.
        _stmt.bindLong(_argIndex, foodId)
        // Column positions are looked up by name, so the order of columns returned by `SELECT *`
        // does not matter, but a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfDefaultUnit: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_UNIT")
        val _columnIndexOfDefaultServing: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_SERVING")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "BARCODE")
        val _columnIndexOfBrandName: Int = getColumnIndexOrThrow(_stmt, "BRAND_NAME")
        val _columnIndexOfFoodGroups: Int = getColumnIndexOrThrow(_stmt, "FOOD_GROUPS")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "INGREDIENTS")
        val _columnIndexOfNutritions: Int = getColumnIndexOrThrow(_stmt, "NUTRITIONS")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "IS_FAVORITE")
        val _columnIndexOfIsCustomized: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOMIZED")
        val _columnIndexOfExternalLink: Int = getColumnIndexOrThrow(_stmt, "EXTERNAL_LINK")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "IS_SHARED")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfIsNeedToUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_TO_UPLOAD")
        val _columnIndexOfAddInDiaryTime: Int = getColumnIndexOrThrow(_stmt, "ADD_IN_DIARY_TIME")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED_TIME")
        val _result: FoodRecord?
        if (_stmt.step()) {
          // A fresh FoodRecord from the no-argument constructor is filled field by field; any
          // property not listed here keeps the constructor's default.
          _result = FoodRecord()
          _result.id = _stmt.getLong(_columnIndexOfId)
          _result.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
          _result.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
          _result.defaultUnit = if (_stmt.isNull(_columnIndexOfDefaultUnit)) null else _stmt.getText(_columnIndexOfDefaultUnit)
          // DEFAULT_SERVING is read without a null check; a NULL column is read as 0.0 by SQLite
          // and becomes 0.0f.
          _result.defaultServing = _stmt.getDouble(_columnIndexOfDefaultServing).toFloat()
          _result.barcode = if (_stmt.isNull(_columnIndexOfBarcode)) null else _stmt.getText(_columnIndexOfBarcode)
          _result.brandName = if (_stmt.isNull(_columnIndexOfBrandName)) null else _stmt.getText(_columnIndexOfBrandName)
          // A NULL text column is passed to the converter as null; what the converter returns for
          // null decides the resulting field value.
          val _tmpFoodGroups: String? = if (_stmt.isNull(_columnIndexOfFoodGroups)) null else _stmt.getText(_columnIndexOfFoodGroups)
          _result.foodGroups = FoodRecord.FoodGroupsConverter.convertToEntityProperty(_tmpFoodGroups)
          val _tmpIngredients: String? = if (_stmt.isNull(_columnIndexOfIngredients)) null else _stmt.getText(_columnIndexOfIngredients)
          _result.ingredients = FoodRecord.IngredientsConverter.convertToEntityProperty(_tmpIngredients)
          val _tmpNutritions: String? = if (_stmt.isNull(_columnIndexOfNutritions)) null else _stmt.getText(_columnIndexOfNutritions)
          _result.nutritions = FoodRecord.NutritionsConverter.convertToEntityProperty(_tmpNutritions)
          val _tmp: Int
          // Any non-zero integer reads as true, so a stored 2 would also become true; a NULL
          // column reads as 0 and becomes false.
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _result.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCustomized).toInt()
          _result.isCustomized = _tmp_1 != 0
          _result.externalLink = if (_stmt.isNull(_columnIndexOfExternalLink)) null else _stmt.getText(_columnIndexOfExternalLink)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _result.isShared = _tmp_2 != 0
          val _tmpPhotos: String? = if (_stmt.isNull(_columnIndexOfPhotos)) null else _stmt.getText(_columnIndexOfPhotos)
          _result.photos = FoodRecord.PhotosConverter.convertToEntityProperty(_tmpPhotos)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _result.isNeedToUpload = _tmp_3 != 0
          // Null is checked explicitly here because getLong on a NULL column would give 0, which
          // the converter would turn into a real timestamp instead of null.
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfAddInDiaryTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfAddInDiaryTime)
          }
          _result.addInDiaryTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_4)
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfModifiedTime)
          }
          _result.modifiedTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_5)
        } else {
          // Reached when step returns false on the first call, i.e. no row has this id.
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released even when a converter or a column
        // lookup throws.
        _stmt.close()
      }
    }
  }

  /**
   * Lists favourite or customized foods, most recently modified first, with `_id` descending as
   * the tie-breaker when MODIFIED_TIME values are equal.
   */
  public override suspend fun getFoodRecordListIsFavoriteOrCustomized(): List<FoodRecord> {
    // Rows whose SOURCE is NULL are excluded as well, because `NULL NOT IN (...)` evaluates to
    // NULL, not true; lowercase table and column names match the uppercase ones because SQLite
    // identifiers are case-insensitive.
    val _sql: String = "SELECT * FROM food_record WHERE SOURCE NOT IN ('h2ai', 'h2llmai') AND (is_favorite = 1 OR IS_CUSTOMIZED = 1) order by modified_time DESC, _id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfDefaultUnit: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_UNIT")
        val _columnIndexOfDefaultServing: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_SERVING")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "BARCODE")
        val _columnIndexOfBrandName: Int = getColumnIndexOrThrow(_stmt, "BRAND_NAME")
        val _columnIndexOfFoodGroups: Int = getColumnIndexOrThrow(_stmt, "FOOD_GROUPS")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "INGREDIENTS")
        val _columnIndexOfNutritions: Int = getColumnIndexOrThrow(_stmt, "NUTRITIONS")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "IS_FAVORITE")
        val _columnIndexOfIsCustomized: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOMIZED")
        val _columnIndexOfExternalLink: Int = getColumnIndexOrThrow(_stmt, "EXTERNAL_LINK")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "IS_SHARED")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfIsNeedToUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_TO_UPLOAD")
        val _columnIndexOfAddInDiaryTime: Int = getColumnIndexOrThrow(_stmt, "ADD_IN_DIARY_TIME")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED_TIME")
        // Starts empty, so a query with no matching rows returns an empty list rather than null.
        val _result: MutableList<FoodRecord> = mutableListOf()
        // Each step advances one row; the loop ends when step returns false, after the last row.
        while (_stmt.step()) {
          val _item: FoodRecord
          _item = FoodRecord()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
          _item.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
          _item.defaultUnit = if (_stmt.isNull(_columnIndexOfDefaultUnit)) null else _stmt.getText(_columnIndexOfDefaultUnit)
          _item.defaultServing = _stmt.getDouble(_columnIndexOfDefaultServing).toFloat()
          _item.barcode = if (_stmt.isNull(_columnIndexOfBarcode)) null else _stmt.getText(_columnIndexOfBarcode)
          _item.brandName = if (_stmt.isNull(_columnIndexOfBrandName)) null else _stmt.getText(_columnIndexOfBrandName)
          val _tmpFoodGroups: String? = if (_stmt.isNull(_columnIndexOfFoodGroups)) null else _stmt.getText(_columnIndexOfFoodGroups)
          _item.foodGroups = FoodRecord.FoodGroupsConverter.convertToEntityProperty(_tmpFoodGroups)
          val _tmpIngredients: String? = if (_stmt.isNull(_columnIndexOfIngredients)) null else _stmt.getText(_columnIndexOfIngredients)
          _item.ingredients = FoodRecord.IngredientsConverter.convertToEntityProperty(_tmpIngredients)
          val _tmpNutritions: String? = if (_stmt.isNull(_columnIndexOfNutritions)) null else _stmt.getText(_columnIndexOfNutritions)
          _item.nutritions = FoodRecord.NutritionsConverter.convertToEntityProperty(_tmpNutritions)
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCustomized).toInt()
          _item.isCustomized = _tmp_1 != 0
          _item.externalLink = if (_stmt.isNull(_columnIndexOfExternalLink)) null else _stmt.getText(_columnIndexOfExternalLink)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _item.isShared = _tmp_2 != 0
          val _tmpPhotos: String? = if (_stmt.isNull(_columnIndexOfPhotos)) null else _stmt.getText(_columnIndexOfPhotos)
          _item.photos = FoodRecord.PhotosConverter.convertToEntityProperty(_tmpPhotos)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _item.isNeedToUpload = _tmp_3 != 0
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfAddInDiaryTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfAddInDiaryTime)
          }
          _item.addInDiaryTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_4)
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfModifiedTime)
          }
          _item.modifiedTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_5)
          // Rows are appended in the order the SQL ORDER BY produced, so the list keeps that
          // order.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns at most 50 foods that have a diary time, newest first; rows with equal
   * ADD_IN_DIARY_TIME come back in no guaranteed order since there is no tie-breaker.
   */
  public override suspend fun getFoodRecordListRecentlyUsed(): List<FoodRecord> {
    // The IS NOT NULL filter means every returned record has a non-null diary timestamp column; as
    // above, a NULL SOURCE also excludes the row.
    val _sql: String = "SELECT * FROM food_record\n        WHERE SOURCE NOT IN ('h2ai', 'h2llmai') AND\n        ADD_IN_DIARY_TIME IS NOT NULL\n        ORDER BY ADD_IN_DIARY_TIME DESC LIMIT 50"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfDefaultUnit: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_UNIT")
        val _columnIndexOfDefaultServing: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_SERVING")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "BARCODE")
        val _columnIndexOfBrandName: Int = getColumnIndexOrThrow(_stmt, "BRAND_NAME")
        val _columnIndexOfFoodGroups: Int = getColumnIndexOrThrow(_stmt, "FOOD_GROUPS")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "INGREDIENTS")
        val _columnIndexOfNutritions: Int = getColumnIndexOrThrow(_stmt, "NUTRITIONS")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "IS_FAVORITE")
        val _columnIndexOfIsCustomized: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOMIZED")
        val _columnIndexOfExternalLink: Int = getColumnIndexOrThrow(_stmt, "EXTERNAL_LINK")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "IS_SHARED")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfIsNeedToUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_TO_UPLOAD")
        val _columnIndexOfAddInDiaryTime: Int = getColumnIndexOrThrow(_stmt, "ADD_IN_DIARY_TIME")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED_TIME")
        val _result: MutableList<FoodRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: FoodRecord
          _item = FoodRecord()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
          _item.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
          _item.defaultUnit = if (_stmt.isNull(_columnIndexOfDefaultUnit)) null else _stmt.getText(_columnIndexOfDefaultUnit)
          _item.defaultServing = _stmt.getDouble(_columnIndexOfDefaultServing).toFloat()
          _item.barcode = if (_stmt.isNull(_columnIndexOfBarcode)) null else _stmt.getText(_columnIndexOfBarcode)
          _item.brandName = if (_stmt.isNull(_columnIndexOfBrandName)) null else _stmt.getText(_columnIndexOfBrandName)
          val _tmpFoodGroups: String? = if (_stmt.isNull(_columnIndexOfFoodGroups)) null else _stmt.getText(_columnIndexOfFoodGroups)
          _item.foodGroups = FoodRecord.FoodGroupsConverter.convertToEntityProperty(_tmpFoodGroups)
          val _tmpIngredients: String? = if (_stmt.isNull(_columnIndexOfIngredients)) null else _stmt.getText(_columnIndexOfIngredients)
          _item.ingredients = FoodRecord.IngredientsConverter.convertToEntityProperty(_tmpIngredients)
          val _tmpNutritions: String? = if (_stmt.isNull(_columnIndexOfNutritions)) null else _stmt.getText(_columnIndexOfNutritions)
          _item.nutritions = FoodRecord.NutritionsConverter.convertToEntityProperty(_tmpNutritions)
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCustomized).toInt()
          _item.isCustomized = _tmp_1 != 0
          _item.externalLink = if (_stmt.isNull(_columnIndexOfExternalLink)) null else _stmt.getText(_columnIndexOfExternalLink)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _item.isShared = _tmp_2 != 0
          val _tmpPhotos: String? = if (_stmt.isNull(_columnIndexOfPhotos)) null else _stmt.getText(_columnIndexOfPhotos)
          _item.photos = FoodRecord.PhotosConverter.convertToEntityProperty(_tmpPhotos)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _item.isNeedToUpload = _tmp_3 != 0
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfAddInDiaryTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfAddInDiaryTime)
          }
          _item.addInDiaryTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_4)
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfModifiedTime)
          }
          _item.modifiedTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_5)
          _result.add(_item)
        }
        // With fewer than 50 qualifying rows, the list simply holds all of them.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters favourite or customized foods by a substring of the name or the brand name, ordered
   * like getFoodRecordListIsFavoriteOrCustomized.
   */
  public override suspend fun getFoodRecordListIsFavoriteWithKeyword(keyword: String):
      List<FoodRecord> {
    // Each `?` is wrapped as `'%' || ? || '%'`; for keyword "oat" this becomes `%oat%` and matches
    // "Oatmeal" too, since SQLite LIKE ignores ASCII case by default. An empty keyword becomes
    // `%%` and matches any non-NULL name or brand, and `%` or `_` inside the keyword act as
    // wildcards because there is no ESCAPE clause.
    val _sql: String = "\n        SELECT * FROM food_record\n        WHERE (is_favorite = 1 OR is_customized = 1) AND\n        source NOT IN ('h2ai', 'h2llmai') AND\n        (name LIKE '%' || ? || '%' OR brand_name LIKE '%' || ? || '%')\n        ORDER BY modified_time DESC, _id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same keyword is bound to both placeholders, index 1 for name and index 2 for
        // brand_name; removing either bind would leave that placeholder NULL, and LIKE against
        // NULL matches nothing.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 2
        _stmt.bindText(_argIndex, keyword)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfDefaultUnit: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_UNIT")
        val _columnIndexOfDefaultServing: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_SERVING")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "BARCODE")
        val _columnIndexOfBrandName: Int = getColumnIndexOrThrow(_stmt, "BRAND_NAME")
        val _columnIndexOfFoodGroups: Int = getColumnIndexOrThrow(_stmt, "FOOD_GROUPS")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "INGREDIENTS")
        val _columnIndexOfNutritions: Int = getColumnIndexOrThrow(_stmt, "NUTRITIONS")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "IS_FAVORITE")
        val _columnIndexOfIsCustomized: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOMIZED")
        val _columnIndexOfExternalLink: Int = getColumnIndexOrThrow(_stmt, "EXTERNAL_LINK")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "IS_SHARED")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfIsNeedToUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_TO_UPLOAD")
        val _columnIndexOfAddInDiaryTime: Int = getColumnIndexOrThrow(_stmt, "ADD_IN_DIARY_TIME")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED_TIME")
        val _result: MutableList<FoodRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: FoodRecord
          _item = FoodRecord()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
          _item.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
          _item.defaultUnit = if (_stmt.isNull(_columnIndexOfDefaultUnit)) null else _stmt.getText(_columnIndexOfDefaultUnit)
          _item.defaultServing = _stmt.getDouble(_columnIndexOfDefaultServing).toFloat()
          _item.barcode = if (_stmt.isNull(_columnIndexOfBarcode)) null else _stmt.getText(_columnIndexOfBarcode)
          _item.brandName = if (_stmt.isNull(_columnIndexOfBrandName)) null else _stmt.getText(_columnIndexOfBrandName)
          val _tmpFoodGroups: String? = if (_stmt.isNull(_columnIndexOfFoodGroups)) null else _stmt.getText(_columnIndexOfFoodGroups)
          _item.foodGroups = FoodRecord.FoodGroupsConverter.convertToEntityProperty(_tmpFoodGroups)
          val _tmpIngredients: String? = if (_stmt.isNull(_columnIndexOfIngredients)) null else _stmt.getText(_columnIndexOfIngredients)
          _item.ingredients = FoodRecord.IngredientsConverter.convertToEntityProperty(_tmpIngredients)
          val _tmpNutritions: String? = if (_stmt.isNull(_columnIndexOfNutritions)) null else _stmt.getText(_columnIndexOfNutritions)
          _item.nutritions = FoodRecord.NutritionsConverter.convertToEntityProperty(_tmpNutritions)
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCustomized).toInt()
          _item.isCustomized = _tmp_1 != 0
          _item.externalLink = if (_stmt.isNull(_columnIndexOfExternalLink)) null else _stmt.getText(_columnIndexOfExternalLink)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _item.isShared = _tmp_2 != 0
          val _tmpPhotos: String? = if (_stmt.isNull(_columnIndexOfPhotos)) null else _stmt.getText(_columnIndexOfPhotos)
          _item.photos = FoodRecord.PhotosConverter.convertToEntityProperty(_tmpPhotos)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _item.isNeedToUpload = _tmp_3 != 0
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfAddInDiaryTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfAddInDiaryTime)
          }
          _item.addInDiaryTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_4)
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfModifiedTime)
          }
          _item.modifiedTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_5)
          // A row appears once even when both name and brand match, since the OR is evaluated per
          // row.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row flagged for upload, with no source filter and no ORDER BY, so the order of
   * the list is not defined.
   */
  public override suspend fun getFoodRecordListNeedToUpload(): List<FoodRecord> {
    // Matches only a stored value of exactly 1; saveOrUpdate writes 1 for a true isNeedToUpload,
    // so a record leaves this list after it is saved with the flag set to false.
    val _sql: String = "SELECT * FROM food_record WHERE is_need_to_upload = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfDefaultUnit: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_UNIT")
        val _columnIndexOfDefaultServing: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_SERVING")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "BARCODE")
        val _columnIndexOfBrandName: Int = getColumnIndexOrThrow(_stmt, "BRAND_NAME")
        val _columnIndexOfFoodGroups: Int = getColumnIndexOrThrow(_stmt, "FOOD_GROUPS")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "INGREDIENTS")
        val _columnIndexOfNutritions: Int = getColumnIndexOrThrow(_stmt, "NUTRITIONS")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "IS_FAVORITE")
        val _columnIndexOfIsCustomized: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOMIZED")
        val _columnIndexOfExternalLink: Int = getColumnIndexOrThrow(_stmt, "EXTERNAL_LINK")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "IS_SHARED")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfIsNeedToUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_TO_UPLOAD")
        val _columnIndexOfAddInDiaryTime: Int = getColumnIndexOrThrow(_stmt, "ADD_IN_DIARY_TIME")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED_TIME")
        val _result: MutableList<FoodRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: FoodRecord
          _item = FoodRecord()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
          _item.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
          _item.defaultUnit = if (_stmt.isNull(_columnIndexOfDefaultUnit)) null else _stmt.getText(_columnIndexOfDefaultUnit)
          _item.defaultServing = _stmt.getDouble(_columnIndexOfDefaultServing).toFloat()
          _item.barcode = if (_stmt.isNull(_columnIndexOfBarcode)) null else _stmt.getText(_columnIndexOfBarcode)
          _item.brandName = if (_stmt.isNull(_columnIndexOfBrandName)) null else _stmt.getText(_columnIndexOfBrandName)
          val _tmpFoodGroups: String? = if (_stmt.isNull(_columnIndexOfFoodGroups)) null else _stmt.getText(_columnIndexOfFoodGroups)
          _item.foodGroups = FoodRecord.FoodGroupsConverter.convertToEntityProperty(_tmpFoodGroups)
          val _tmpIngredients: String? = if (_stmt.isNull(_columnIndexOfIngredients)) null else _stmt.getText(_columnIndexOfIngredients)
          _item.ingredients = FoodRecord.IngredientsConverter.convertToEntityProperty(_tmpIngredients)
          val _tmpNutritions: String? = if (_stmt.isNull(_columnIndexOfNutritions)) null else _stmt.getText(_columnIndexOfNutritions)
          _item.nutritions = FoodRecord.NutritionsConverter.convertToEntityProperty(_tmpNutritions)
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCustomized).toInt()
          _item.isCustomized = _tmp_1 != 0
          _item.externalLink = if (_stmt.isNull(_columnIndexOfExternalLink)) null else _stmt.getText(_columnIndexOfExternalLink)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _item.isShared = _tmp_2 != 0
          val _tmpPhotos: String? = if (_stmt.isNull(_columnIndexOfPhotos)) null else _stmt.getText(_columnIndexOfPhotos)
          _item.photos = FoodRecord.PhotosConverter.convertToEntityProperty(_tmpPhotos)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _item.isNeedToUpload = _tmp_3 != 0
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfAddInDiaryTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfAddInDiaryTime)
          }
          _item.addInDiaryTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_4)
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfModifiedTime)
          }
          _item.modifiedTime = __nullableDateLongConverter.fromNullableTimestamp(_tmp_5)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the converter classes that the database must supply to this class.
   */
  public companion object {
    /**
     * Empty because this class creates its NullableDateConverter itself and reaches the FoodRecord
     * converters through FoodRecord, so nothing has to be registered with the database builder.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

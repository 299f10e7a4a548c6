/*
 * Defines the Room-backed H2RoomDb. It holds the SQL for 29 tables and their indices, checks an
 * opened database file against that same layout, and hands out one lazily built DAO per data area.
 * Room calls createOpenDelegate while it opens the file. The returned delegate creates tables on a
 * new file and drops them for a destructive rebuild. Its onValidateSchema compares each expected
 * TableInfo with what read() finds and returns at the first mismatch. The same 29 table names
 * appear in createAllTables, dropAllTables, onValidateSchema, the invalidation tracker and
 * clearAllTables, so any table change has to be made in all five places together.
 */
package com.h2.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import app.cgm.dao.CgmEntryDao
import app.cgm.dao.CgmEntryDaoImpl
import app.cgm.dao.DateWithDataRecordDao
import app.cgm.dao.DateWithDataRecordDaoImpl

import cgmdb.CgmDao
import cgmdb.CgmDaoImpl

import com.h2.diary.data.source.local.DiaryBatchDao
import com.h2.diary.data.source.local.DiaryBatchDao_Impl
import com.h2.diary.data.source.local.DiaryRecordDao
import com.h2.diary.data.source.local.DiaryRecordDao_Impl
import com.h2.food.model.repository.local.FoodDao
import com.h2.food.model.repository.local.FoodDao_Impl

import app.labdata.LabDataDao
import app.labdata.LabDataDaoImpl

import app.medicine.db.MedicineDao
import app.medicine.db.MedicineRecordDaoImpl
import app.medicine.db.PrescriptionDao
import app.medicine.db.PrescriptionDaoImpl

import app.partner.dao.InvitationDao
import app.partner.dao.InvitationDaoImpl
import app.partner.dao.PartnerClinicRecordDao
import app.partner.dao.PartnerClinicRecordDaoImpl
import app.partner.dao.PartnerFriendDao
import app.partner.dao.PartnerFriendDaoImpl
import app.partner.dao.PromotionDao
import app.partner.dao.PromotionDaoImpl

import app.program.dao.ProgramDao
import app.program.dao.ProgramDaoImpl
import app.program.dao.ProgramTaskDao
import app.program.dao.ProgramTaskDaoImpl

import app.slide.SlideRecordDao
import slide.SlideRecordDaoImpl

import app.h2.product.MountingIdChangedInfoDao
import app.h2.product.MountingIdChangedInfoDaoImpl
import app.h2.product.H2ProductDao
import app.h2.product.MaintainConnectDeviceDaoImpl
import app.h2.product.MaintainConnectDeviceRecordDao
import app.h2.product.ProductDao
import app.h2.product.UserMeterRecordDao
import app.h2.product.UserMeterRecordDaoImpl

import app.titration2.TitrationPlanDao
import app.titration2.TitrationPlanDaoImpl

import app.ellevia.ElleViaPredictionDao
import app.ellevia.ElleViaPredictionDaoImpl

import app.message.db.MessageDao
import app.message.db.MessageDaoImpl

import app.diary.photo.DiaryPhotoDao
import app.diary.photo.DiaryPhotoDaoImpl

import app.exercise.db.ExerciseRecordDao
import app.exercise.db.ExerciseRecordDaoImpl

import com.h2.food.model.repository.local.DalvoTorReportDao
import com.h2.food.model.repository.local.DalvoTorReportDao_Impl

import app.healthconnect.database.HealthConnectMappingDao
import app.healthconnect.database.MappingRecordDaoImpl
import app.healthconnect.database.WearableDao
import app.healthconnect.database.WearableDaoImpl

import dbaccess.DeleteAllTablesDao
import dbaccess.DeleteAllTablesDaoImpl
import dbaccess.InitRecordDao
import dbaccess.InitRecordDaoImpl

import kotlin.reflect.KClass

/**
 * Concrete H2RoomDb. Each DAO field is a Kotlin lazy that builds an implementation with this
 * database as its only argument, so all DAOs share one database instance and none exists before
 * its accessor is first called. The suppressed warnings cover unchecked casts, projections and
 * deprecated or removal-flagged APIs used in the body; they do not change what the code does at
 * runtime.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class H2RoomDb_Impl : H2RoomDb() {
  /**
   * lazy uses its synchronized default mode, so two threads calling initRecordDao() for the first
   * time at once still get a single InitRecordDaoImpl. That instance then lives as long as this
   * database object, and every later call returns it.
   */
  private val initRecordDao: Lazy<InitRecordDao> = lazy {
    InitRecordDaoImpl(this)
  }

  /**
   * This DAO is separate from clearAllTables below, which empties the tables through performClear
   * and never calls into this object. Whatever this DAO deletes happens on its own path.
   */
  private val deleteAllTablesDao: Lazy<DeleteAllTablesDao> = lazy {
    DeleteAllTablesDaoImpl(this)
  }

  /**
   * Like every DAO field, it is private, so callers reach the instance only through wearableDao(),
   * and reading .value there is what triggers construction.
   */
  private val wearableDao: Lazy<WearableDao> = lazy {
    WearableDaoImpl(this)
  }

  /**
   * The implementation class here uses the _Impl suffix, as do DiaryBatchDao_Impl,
   * DalvoTorReportDao_Impl and FoodDao_Impl; the rest use Impl. getRequiredTypeConverterClasses
   * calls the same class, so a rename must update both places.
   */
  private val diaryRecordDao: Lazy<DiaryRecordDao> = lazy {
    DiaryRecordDao_Impl(this)
  }

  /**
   * Nothing is built until diaryPhotoDao() is first called. A process that never touches diary
   * photos never constructs this object.
   */
  private val diaryPhotoDao: Lazy<DiaryPhotoDao> = lazy {
    DiaryPhotoDaoImpl(this)
  }

  private val diaryBatchDao: Lazy<DiaryBatchDao> = lazy {
    DiaryBatchDao_Impl(this)
  }

  /**
   * cgmEntryDao and cgmDao below are two separate lazies with two separate implementation classes.
   * Each yields its own instance; neither shares state with the other through this class.
   */
  private val cgmEntryDao: Lazy<CgmEntryDao> = lazy {
    CgmEntryDaoImpl(this)
  }

  private val dateWithDataRecordDao: Lazy<DateWithDataRecordDao> = lazy {
    DateWithDataRecordDaoImpl(this)
  }

  private val cgmDao: Lazy<CgmDao> = lazy {
    CgmDaoImpl(this)
  }

  /**
   * The interface comes from app.slide and the implementation from package slide. The field and
   * the converter map both refer to SlideRecordDaoImpl, so they must keep naming the same class.
   */
  private val slideRecordDao: Lazy<SlideRecordDao> = lazy {
    SlideRecordDaoImpl(this)
  }

  /**
   * ProductDao is backed by H2ProductDao rather than an ...Impl class. productDao() returns this
   * value, and the converter map asks H2ProductDao for its converters under the ProductDao key.
   */
  private val productDao: Lazy<ProductDao> = lazy {
    H2ProductDao(this)
  }

  /**
   * Constructed on first use of partnerClinicRecordDao(). The accessor sits further down among the
   * partner accessors, not in field order, which has no effect on behaviour.
   */
  private val partnerClinicRecordDao: Lazy<PartnerClinicRecordDao> = lazy {
    PartnerClinicRecordDaoImpl(this)
  }

  private val partnerFriendDao: Lazy<PartnerFriendDao> = lazy {
    PartnerFriendDaoImpl(this)
  }

  private val promotionDao: Lazy<PromotionDao> = lazy {
    PromotionDaoImpl(this)
  }

  private val invitationDao: Lazy<InvitationDao> = lazy {
    InvitationDaoImpl(this)
  }

  /**
   * The field and accessor are named after the HealthConnectMappingDao interface, but the object
   * is a MappingRecordDaoImpl. The converter map uses that same implementation for the
   * HealthConnectMappingDao key.
   */
  private val healthConnectMappingDao: Lazy<HealthConnectMappingDao> = lazy {
    MappingRecordDaoImpl(this)
  }

  /**
   * programDao and programTaskDao are separate instances even though
   * PROGRAM_TASK_RECORD.PROGRAM_ID refers to programs. The schema has no foreign key between them,
   * so any consistency between the two DAOs is up to their own code.
   */
  private val programDao: Lazy<ProgramDao> = lazy {
    ProgramDaoImpl(this)
  }

  private val programTaskDao: Lazy<ProgramTaskDao> = lazy {
    ProgramTaskDaoImpl(this)
  }

  private val messageDao: Lazy<MessageDao> = lazy {
    MessageDaoImpl(this)
  }

  private val labDataDao: Lazy<LabDataDao> = lazy {
    LabDataDaoImpl(this)
  }

  /**
   * The DAO and class names use DalvoTorReport, while the table it belongs to in the schema is
   * MEAL_ANALYSIS_REPORT_RECORD.
   */
  private val dalvoTorReportDao: Lazy<DalvoTorReportDao> = lazy {
    DalvoTorReportDao_Impl(this)
  }

  /**
   * MaintainConnectDeviceRecordDao is fulfilled by MaintainConnectDeviceDaoImpl, whose name drops
   * Record. The field, the accessor and the converter entry all point at this one class.
   */
  private val maintainConnectDeviceRecordDao: Lazy<MaintainConnectDeviceRecordDao> = lazy {
    MaintainConnectDeviceDaoImpl(this)
  }

  private val userMeterRecordDao: Lazy<UserMeterRecordDao> = lazy {
    UserMeterRecordDaoImpl(this)
  }

  private val mountingIdChangedInfoDao: Lazy<MountingIdChangedInfoDao> = lazy {
    MountingIdChangedInfoDaoImpl(this)
  }

  private val exerciseRecordDao: Lazy<ExerciseRecordDao> = lazy {
    ExerciseRecordDaoImpl(this)
  }

  /**
   * Built on first call of foodDao(). FoodDao_Impl is one of the _Impl-suffixed classes referenced
   * again in the converter map.
   */
  private val foodDao: Lazy<FoodDao> = lazy {
    FoodDao_Impl(this)
  }

  private val titrationPlanDao: Lazy<TitrationPlanDao> = lazy {
    TitrationPlanDaoImpl(this)
  }

  /**
   * MedicineDao is implemented by MedicineRecordDaoImpl, which is also the class the converter map
   * queries for the MedicineDao key.
   */
  private val medicineDao: Lazy<MedicineDao> = lazy {
    MedicineRecordDaoImpl(this)
  }

  private val prescriptionDao: Lazy<PrescriptionDao> = lazy {
    PrescriptionDaoImpl(this)
  }

  /**
   * This is the last of thirty DAO fields. The count matches the thirty put calls in
   * getRequiredTypeConverterClasses and the thirty accessors at the end of the class, so a new DAO
   * needs an entry in all three.
   */
  private val elleViaPredictionDao: Lazy<ElleViaPredictionDao> = lazy {
    ElleViaPredictionDaoImpl(this)
  }

  /**
   * Room calls this while opening the database and drives every lifecycle step below through the
   * returned delegate. A new anonymous delegate is built on each call. Its onOpen reaches
   * internalInitInvalidationTracker on the enclosing database.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version 56, the identity hash and the legacy identity hash.
    // Room compares the version and hash stored in the file with these. The identity hash string
    // is the same one createAllTables writes into room_master_table, so the two must change
    // together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(56,
        "7f770a9f4a49b29fad8c2ef62b85e2f9", "98aecf4c1045c15701ec1180479afcb9") {
      // Room runs this on a new file, and again after dropAllTables when it rebuilds
      // destructively. Every statement uses IF NOT EXISTS, so a table that is already present is
      // left exactly as it is even if its columns differ. onValidateSchema is what catches such a
      // difference.
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // id has an explicit NOT NULL, a table-level key and no AUTOINCREMENT. That is why its
        // expected Column in onValidateSchema says notNull true.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `InitRoomDbRecord` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // AUTOINCREMENT makes SQLite hand out rowids larger than any used before, so ids from
        // deleted rows are never reused. SQLite keeps the counter for this in sqlite_sequence.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `WEARABLE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `NAME` TEXT, `IS_CONNECTED` INTEGER, `CATEGORY` TEXT)")
        // Of the 42 columns, 26 are NOT NULL and none has a DEFAULT, so every insert must supply
        // all 26, including numeric ones such as GLUCOSE, WEIGHT and CARBS. The other 16, counting
        // _id, may be NULL.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DIARY_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `MOUNTING_ID_CHANGED_INFO_RECORD_ID` INTEGER, `DIARY_ID` INTEGER, `BATCH_UUID` TEXT NOT NULL, `BATCH_POSITION` INTEGER NOT NULL, `RECORDED_AT_WITH_TZ_OFFSET` INTEGER NOT NULL, `RECORDED_AT_WITH_TZ_OFFSET_TEXT` TEXT NOT NULL, `RECORDED_AT` INTEGER NOT NULL, `RECORDED_AT_TEXT` TEXT NOT NULL, `UPDATED_AT` TEXT NOT NULL, `SYNC_TIME` TEXT NOT NULL, `CREATED_AT` TEXT NOT NULL, `TZOFFSET` INTEGER NOT NULL, `STATE` TEXT NOT NULL, `MEAL_TYPE` TEXT, `GLUCOSE` REAL NOT NULL, `GLUCOSE_UNIT` TEXT NOT NULL, `SYSTOLIC` REAL NOT NULL, `DIASTOLIC` REAL NOT NULL, `PULSE` INTEGER NOT NULL, `AFIB` INTEGER NOT NULL, `IHB` INTEGER NOT NULL, `WEIGHT` REAL NOT NULL, `BODY_FAT` REAL NOT NULL, `LATEST_WEIGHT` REAL NOT NULL, `ABDOMINAL_CIRCUMFERENCE` REAL NOT NULL, `HEIGHT` REAL NOT NULL, `CARBS` REAL NOT NULL, `DETAIL` TEXT, `FEELINGS` TEXT NOT NULL, `SYNCED` TEXT, `IS_HEALTH_KIT` INTEGER NOT NULL, `DIARY_INSULIN_LIST` TEXT, `DIARY_ORAL_MEDICINE_LIST` TEXT, `DIARY_CUSTOM_MEDICINE_LIST` TEXT, `DIARY_DEFAULT_FOOD_LIST` TEXT, `DIARY_CUSTOM_FOOD_LIST` TEXT, `DIARY_DEFAULT_EXERCISE_LIST` TEXT, `DIARY_CUSTOM_EXERCISE_LIST` TEXT, `BATCH_STATE` TEXT, `BATCH_RETRY_TIME` TEXT, `EXTRA` TEXT)")
        // Non-unique, so several diary rows may share one DIARY_ID. Rows whose DIARY_ID is NULL
        // are still in the index but never match an equality test.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_DIARY_RECORD_DIARY_ID` ON `DIARY_RECORD` (`DIARY_ID`)")
        // RECORDED_AT is an INTEGER, so a range filter such as RECORDED_AT BETWEEN a AND b can
        // walk this index instead of scanning the table.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_DIARY_RECORD_RECORDED_AT` ON `DIARY_RECORD` (`RECORDED_AT`)")
        // The column order is SYNC_TIME, then BATCH_UUID. A lookup on SYNC_TIME alone or on both
        // columns can use this index; one on BATCH_UUID alone cannot, because SQLite uses only a
        // leading prefix of the column list.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_DIARY_RECORD_SYNC_TIME_BATCH_UUID` ON `DIARY_RECORD` (`SYNC_TIME`, `BATCH_UUID`)")
        // GLUCOSE is NOT NULL, so every diary row appears in this index with a number, and
        // comparisons or ORDER BY on glucose can use it.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_DIARY_RECORD_GLUCOSE` ON `DIARY_RECORD` (`GLUCOSE`)")
        // Only _id and IS_DELETE are constrained. DIARY_RECORD_ID and DIARY_ID are plain nullable
        // integers with no index and no foreign key, so lookups by them scan the table, and
        // deleting a diary row leaves its photo rows in place unless code removes them.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DIARY_PHOTO_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `DIARY_RECORD_ID` INTEGER, `DIARY_ID` INTEGER, `PHOTO_ID` INTEGER, `PHOTO_URL` TEXT, `FILENAME` TEXT, `THUMBNAIL` TEXT, `LOCAL_URL` TEXT, `PHOTO_TYPE` TEXT, `IS_DELETE` INTEGER NOT NULL)")
        // Here SYNC_TIME is an INTEGER and has a separate SYNC_TIME_TEXT column, whereas
        // DIARY_RECORD.SYNC_TIME is TEXT NOT NULL. Each table's type is pinned separately by
        // validation.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DIARY_BATCH_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `BATCH_UUID` TEXT, `SYNC_TIME` INTEGER, `SYNC_TIME_TEXT` TEXT, `EXTRA_CATEGORY` TEXT, `USER_METER` TEXT, `H2_PRODUCT` TEXT, `DIFF_TIME_OF_METER` INTEGER)")
        // Non-unique, so the schema allows several batch rows with one BATCH_UUID. Lookups by
        // BATCH_UUID go through this index.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_DIARY_BATCH_RECORD_BATCH_UUID` ON `DIARY_BATCH_RECORD` (`BATCH_UUID`)")
        // TIMESTAMP, VALUE and CGM_ENTRY_RECORD_CREATED_AT are NOT NULL. SOURCE, the _STRING
        // creation time and CGM_ENTRY_RECORD_ID may be NULL, so a row can exist without any of
        // them.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `CGMENTRY_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `TIMESTAMP` INTEGER NOT NULL, `VALUE` REAL NOT NULL, `CGM_ENTRY_RECORD_CREATED_AT` INTEGER NOT NULL, `SOURCE` TEXT, `CGM_ENTRY_RECORD_CREATED_AT_STRING` TEXT, `CGM_ENTRY_RECORD_ID` INTEGER)")
        // Serves filters such as TIMESTAMP >= t AND SOURCE = s, or TIMESTAMP alone; a filter on
        // SOURCE alone cannot use it. It is not unique, so the same TIMESTAMP and SOURCE pair may
        // be stored twice.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_CGMENTRY_RECORD_TIMESTAMP_SOURCE` ON `CGMENTRY_RECORD` (`TIMESTAMP`, `SOURCE`)")
        // Five INTEGER NOT NULL counters and two REAL NOT NULL bounds. DATE is nullable TEXT with
        // no index and no unique constraint, so nothing in the schema stops two rows for the same
        // DATE.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DATE_WITH_DATA_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `DATE` TEXT, `VERY_HIGH` INTEGER NOT NULL, `HIGH` INTEGER NOT NULL, `TARGET_RANGE` INTEGER NOT NULL, `LOW` INTEGER NOT NULL, `VERY_LOW` INTEGER NOT NULL, `TARGET_RANGE_HIGH` REAL NOT NULL, `TARGET_RANGE_LOW` REAL NOT NULL)")
        // VALUE is NOT NULL. DATE is a nullable INTEGER and gets its own index in the next
        // statement.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `STEPS_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `VALUE` INTEGER NOT NULL, `DATE` INTEGER)")
        // Non-unique, so several step rows may carry one DATE, and rows with NULL DATE are indexed
        // but never match DATE = ?.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_STEPS_RECORD_DATE` ON `STEPS_RECORD` (`DATE`)")
        // Unlike the other AUTOINCREMENT keys, this _id carries an explicit NOT NULL, which is why
        // its expected Column says notNull true. ORDER is an SQL keyword and works as a column
        // name only when quoted, as the backticks do here; any query touching it must quote it the
        // same way.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `SLIDE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TYPE` TEXT, `KEY` TEXT, `TITLE` TEXT, `CONTENT` TEXT, `BACKGROUND_IMAGE_URL` TEXT, `IMAGE_URL` TEXT, `DISMISS_TEXT` TEXT, `ACTION_TEXT` TEXT, `ACTION_LINK` TEXT, `ORDER` INTEGER NOT NULL, `IS_EXTERNAL_BROWSER` INTEGER NOT NULL, `IS_DISMISSED` INTEGER NOT NULL, `IS_ACTED` INTEGER NOT NULL, `IS_SYNCED` INTEGER NOT NULL)")
        // PRODUCT_ID, IS_BLUETOOTH and IS_SELECTED are NOT NULL. Nothing in the schema limits how
        // many rows have IS_SELECTED set, so keeping a single selected product is left to the code
        // that writes this table.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `H2_PRODUCT_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PRODUCT_ID` INTEGER NOT NULL, `SERIAL_NUMBER` TEXT, `FIRMWARE` TEXT, `MAC_ADDRESS` TEXT, `NAME` TEXT, `IS_BLUETOOTH` INTEGER NOT NULL, `IS_SELECTED` INTEGER NOT NULL)")
        // IS_PAYMENT_REQUIRED, IS_ALLOW_DELETE and IS_HIDE_INPUT_BAR are NOT NULL integers. The
        // link-list and subscription columns are nullable TEXT, and PARTNER_ID may be NULL even
        // though it is indexed.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `PARTNER_CLINIC_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PARTNER_ID` INTEGER, `PICTURE_URL` TEXT, `CATEGORY` TEXT, `NAME` TEXT, `EXTRA_LINK_LIST` TEXT, `UPLOAD_PHOTO_BUTTON` TEXT, `IS_PAYMENT_REQUIRED` INTEGER NOT NULL, `IS_ALLOW_DELETE` INTEGER NOT NULL, `IS_HIDE_INPUT_BAR` INTEGER NOT NULL, `BELONGS` TEXT, `JOINED_AT` TEXT, `PENDING_SUBSCRIPTION` TEXT, `ACTIVE_SUBSCRIPTION` TEXT)")
        // Non-unique index, so the schema accepts more than one clinic row with the same
        // PARTNER_ID.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_PARTNER_CLINIC_RECORD_PARTNER_ID` ON `PARTNER_CLINIC_RECORD` (`PARTNER_ID`)")
        // Every column except _id is nullable. PARTNER_ID is indexed in the next statement but
        // carries no uniqueness.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `PARTNER_FRIEND_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PARTNER_ID` INTEGER, `PICTURE_URL` TEXT, `FIRST_NAME` TEXT, `LAST_NAME` TEXT, `GENDER` TEXT, `IDENTIFY` TEXT, `NICKNAME` TEXT)")
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_PARTNER_FRIEND_RECORD_PARTNER_ID` ON `PARTNER_FRIEND_RECORD` (`PARTNER_ID`)")
        // IS_UNREAD is the only NOT NULL column besides the key. HIGHLIGHT_TIME is stored as TEXT,
        // so ordering by it is a string comparison.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `PROMOTION_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `NAME` TEXT, `ICON_URL` TEXT, `LINK_URL` TEXT, `REDIRECT_URL` TEXT, `HIGHLIGHT_TIME` TEXT, `IS_UNREAD` INTEGER NOT NULL)")
        // All four data columns are nullable. INVITATION_ID is indexed next but not unique, so the
        // same invitation id may be stored more than once.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `INVITATION_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `INVITATION_ID` INTEGER, `STATUS` TEXT, `INVITER` TEXT, `INVITE_CODE` TEXT)")
        // Lets lookups by INVITATION_ID avoid a table scan. Rows with NULL INVITATION_ID sit in
        // the index but never match an equality lookup.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_INVITATION_RECORD_INVITATION_ID` ON `INVITATION_RECORD` (`INVITATION_ID`)")
        // This is the only table keyed by TEXT. HEALTH_CONNECT_RECORD_ID is NOT NULL and the
        // primary key, so a second plain insert with the same id raises a constraint error instead
        // of adding a row. With no INTEGER PRIMARY KEY, the hidden rowid is not this key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `HEALTH_CONNECT_MAPPING_RECORD` (`HEALTH_CONNECT_RECORD_ID` TEXT NOT NULL, `RECORD_PACKAGE_NAME` TEXT, `RECORD_LAST_MODIFIED_TIME` INTEGER, `RECORD_DATA_TYPE` TEXT, `RECORD_JSON_STRING` TEXT, `DIARY_ID` INTEGER, `DEFAULT_EXERCISE_ID` INTEGER, `CUSTOM_EXERCISE_ID` INTEGER, `DIARY_RECORD_ID` INTEGER, `IS_NEED_UPLOAD` INTEGER NOT NULL, `IS_RECORD_DELETED` INTEGER NOT NULL, `USER_ID` INTEGER, PRIMARY KEY(`HEALTH_CONNECT_RECORD_ID`))")
        // The order is DIARY_RECORD_ID, then DIARY_ID, so this index serves lookups by
        // DIARY_RECORD_ID or by both. A lookup by DIARY_ID alone cannot use it.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_HEALTH_CONNECT_MAPPING_RECORD_DIARY_RECORD_ID_DIARY_ID` ON `HEALTH_CONNECT_MAPPING_RECORD` (`DIARY_RECORD_ID`, `DIARY_ID`)")
        // Covers DIARY_ID-only lookups, which the composite index just above cannot serve because
        // DIARY_ID is its second column.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_HEALTH_CONNECT_MAPPING_RECORD_DIARY_ID` ON `HEALTH_CONNECT_MAPPING_RECORD` (`DIARY_ID`)")
        // USER_ID is nullable; rows with NULL USER_ID are indexed but never match USER_ID = ?.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_HEALTH_CONNECT_MAPPING_RECORD_USER_ID` ON `HEALTH_CONNECT_MAPPING_RECORD` (`USER_ID`)")
        // _id is INTEGER NOT NULL with a table-level key and no AUTOINCREMENT, so it is still an
        // alias for the rowid. CREATED_AT, DURATION_UNIT and DURATION_QUANTITY are the only other
        // NOT NULL columns.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `PROGRAM_RECORD` (`_id` INTEGER NOT NULL, `CREATED_AT` TEXT NOT NULL, `DISPLAY_NAME` TEXT, `DURATION_UNIT` TEXT NOT NULL, `STATUS` TEXT, `UPDATED_AT` TEXT, `DURATION_QUANTITY` INTEGER NOT NULL, `END_MESSAGE` TEXT, `END_MESSAGE_READ_AT` TEXT, `ANDROID_VERSION` TEXT, `TASK_IDS_BY_DATE` TEXT, `CLINIC_ID` INTEGER, `CUSTOM_FEATURES` TEXT, PRIMARY KEY(`_id`))")
        // PROGRAM_ID ties each task to a program but has neither a foreign key nor an index.
        // Deleting a program leaves its tasks in place, and lookups by PROGRAM_ID scan the table.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `PROGRAM_TASK_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PROGRAM_ID` INTEGER NOT NULL, `TASK_ID` INTEGER NOT NULL, `TASK_RECORD_ID` INTEGER NOT NULL, `TASK_TYPE` TEXT NOT NULL, `CONTENT` TEXT, `DURATION_UNIT` TEXT NOT NULL, `START_DATE` TEXT NOT NULL, `END_DATE` TEXT NOT NULL, `DATA_TYPE` TEXT, `FILTER` TEXT, `DATA_NEEDED` TEXT, `TEMPLATE_TYPE` INTEGER NOT NULL, `GOAL` TEXT, `THUMBNAIL_RES_ID` INTEGER NOT NULL, `THUMBNAIL` TEXT NOT NULL, `ACTION_URL` TEXT, `ACTION_ENTRY` TEXT, `IS_VISIBLE_ON_CARD` INTEGER NOT NULL, `TASK_RECORD` TEXT, `IS_NEED_TO_UPLOAD` INTEGER NOT NULL)")
        // Every column except the key is nullable, including IS_ANSWERED and IS_VALID, so NULL is
        // a possible value for those flags alongside stored integers. CREATED_AT is INTEGER here
        // but TEXT in DIARY_RECORD and PROGRAM_RECORD.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `MESSAGE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `STATUS` TEXT, `ATTRIBUTE` TEXT, `CONTENT` TEXT, `RECEIVER_ID` INTEGER, `TYPE` TEXT, `CLINIC_ID` INTEGER, `POST_BACK` TEXT, `POST_BACKS` TEXT, `SENDER_ID` INTEGER, `DATA` TEXT, `ACTION` TEXT, `QUOTE` TEXT, `REPLY_MESSAGE` TEXT, `MESSAGE_ID` INTEGER, `MOSHI_CAMPAIGN_ID` INTEGER, `URL` TEXT, `THUMBNAIL_URL` TEXT, `NUMBERS` INTEGER, `DESTINATION` TEXT, `CREATED_AT` INTEGER, `ATTACH_LOCAL_NAME` TEXT, `QUESTIONNARIE` TEXT, `IS_ANSWERED` INTEGER, `IS_VALID` INTEGER, `MESSAGE` TEXT, `LINK` TEXT, `PICTURE_URL` TEXT, `ACTION_DATA` TEXT, `REPLY_TO_MESSAGE_ID` INTEGER, `CHART_SCHEMA_VERSION` TEXT, `CHART_MIN_APP_VERSION` TEXT, `CHART_DATA` TEXT)")
        // DIAGNOSED_AT is the only NOT NULL column, so a lab record may fill any subset of the
        // measurement columns. Most results are REAL; columns such as ANTI_HBS, GLUCOSE_URINE and
        // RBC_URINE are TEXT. _id has no NOT NULL, and its key is declared at table level.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `LAB_DATA_RECORD` (`_id` INTEGER, `SOURCE_ID` INTEGER, `CLINIC_NAME` TEXT, `DIAGNOSED_AT` INTEGER NOT NULL, `CREATED_AT` INTEGER, `UPDATED_AT` INTEGER, `NOTE` TEXT, `ABDOMINAL_CIRCUMFERENCE` REAL, `ALBUMIN` REAL, `ALT` REAL, `ALP` REAL, `AMYLASE` REAL, `AST` REAL, `ANTI_HBS` TEXT, `ANTI_HCV` TEXT, `BASOPHIL_PCT` REAL, `BILIRUBIN_URINE` TEXT, `BMI` REAL, `BUN` REAL, `CALCIUM` REAL, `CHOLESTEROL` REAL, `CK` REAL, `CORTISOL` REAL, `C_PEPTIDE` REAL, `CREATININE` REAL, `CREATININE_URINE` REAL, `DIASTOLIC` REAL, `DIRECT_BILIRUBIN` REAL, `EGFR` REAL, `EOSINOPHIL_PCT` REAL, `FERRITIN` REAL, `FREE_T4` REAL, `GGT` REAL, `GLUCOSE_URINE` TEXT, `GLUCOSE2HR_PC` REAL, `GLUCOSE_AC` REAL, `GLOBULIN` REAL, `GLYCOALBUMIN` REAL, `HBA1C` REAL, `HDL_C` REAL, `HEIGHT` REAL, `HEMATOCRIT` REAL, `HEMOGLOBIN` REAL, `HBEAG` TEXT, `HBSAG` TEXT, `IRON` REAL, `LDL_C` REAL, `LDH` REAL, `LYMPHOCYTE_PCT` REAL, `MAGNESIUM` REAL, `MCH` REAL, `MCHC` REAL, `MCV` REAL, `MICROALBUMIN` REAL, `MONOCYTE_PCT` REAL, `NEUTROPHIL_PCT` REAL, `PHOSPHATE` REAL, `PLT_COUNT` REAL, `POTASSIUM` REAL, `PTH` REAL, `RBC_COUNT` REAL, `RBC_URINE` TEXT, `RDW_CV` REAL, `RDW_SD` REAL, `SODIUM` REAL, `SPECIFIC_GRAVITY` REAL, `SYSTOLIC` REAL, `TG` REAL, `T3_TRIIODOTHYRONINE` REAL, `T4_THYROXINE` REAL, `TIBC` REAL, `TOTAL_BILIRUBIN` REAL, `TOTAL_PROTEIN` REAL, `TSH` REAL, `URINE_ACR` REAL, `PROTEIN_URINE` TEXT, `URIC_ACID` REAL, `URINE_PCR` REAL, `UROBILINOGEN` TEXT, `VITAMIN_D` REAL, `WBC_URINE` TEXT, `WBC_COUNT` REAL, `WEIGHT` REAL, PRIMARY KEY(`_id`))")
        // The table name is MEAL_ANALYSIS_REPORT_RECORD, while the DAO and the validation
        // variables say DalvoTorReport. Every table list in this class uses the table name.
        // MEAL_RATING and IS_SURVEY_COMPLETED are the NOT NULL columns besides the key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `MEAL_ANALYSIS_REPORT_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `MEAL_ANALYSIS_ID` INTEGER, `MEAL_RATING` INTEGER NOT NULL, `OVERALL_FEEDBACK` TEXT, `DETAILED_FEEDBACK` TEXT, `IS_SURVEY_COMPLETED` INTEGER NOT NULL, `DIARY_RECORD_ID` INTEGER, `DIARY_ID` INTEGER, `CREATED_AT_UTC_MILLIS` INTEGER)")
        // USER_METER_ID, INTERNAL_STATUS and ERROR_CODE are NOT NULL integers.
        // USER_METER_RECORD_ID is nullable and has no foreign key to USER_METER_RECORD, so a
        // dangling value is not rejected.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `MAINTAIN_CONNECT_DEVICE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_METER_ID` INTEGER NOT NULL, `USER_METER_RECORD_ID` INTEGER, `INTERNAL_STATUS` INTEGER NOT NULL, `DEVICE_BATTERY` TEXT, `LAST_SYNC_DATE_TIME` TEXT, `LAST_SYNC_RESULT_LIST` TEXT, `HARDWARE_VERSION` TEXT, `HARDWARE_SERIAL_NUMBER` TEXT, `CONNECTION_STATUS` TEXT, `CONNECTED_DATE` TEXT, `ERROR_CODE` INTEGER NOT NULL, `ERROR_EVENT_DATE` TEXT)")
        // Eight columns besides _id are NOT NULL: USER_METER_ID, REFER_NUMBER, USER_TAG_ID,
        // IS_AUTO_SYNC, H2_PRODUCT_ID, INSULIN_ID, INSULIN_INJECTOR_ID and IS_SYNCED_TO_SERVER.
        // Each meter row therefore needs numeric INSULIN_ID and INSULIN_INJECTOR_ID, even though
        // the same names are nullable in MOUNTING_ID_CHANGED_INFO_RECORD.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `USER_METER_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_METER_ID` INTEGER NOT NULL, `REFER_NUMBER` INTEGER NOT NULL, `SERIAL_NUMBER` TEXT, `NAME` TEXT, `SOFTWARE_VERSION` TEXT, `FIRMWARE_VERSION` TEXT, `MODEL` TEXT, `LAST_DATE_TIME` TEXT, `LAST_INDEX_OF_RECORD` TEXT, `MAC_ADDRESS` TEXT, `USER_TAG_ID` INTEGER NOT NULL, `IS_AUTO_SYNC` INTEGER NOT NULL, `DATA_TYPES_OF_SETTINGS` TEXT, `SYNC_METHOD` TEXT, `H2_PRODUCT_ID` INTEGER NOT NULL, `H2_PRODUCT_SERIAL_NUMBER` TEXT, `INSULIN_ID` INTEGER NOT NULL, `INSULIN_INJECTOR_ID` INTEGER NOT NULL, `IS_SYNCED_TO_SERVER` INTEGER NOT NULL)")
        // MOUNTING_ID is the only NOT NULL column besides the key. USER_METER_RECORD_ID,
        // INSULIN_ID and INSULIN_INJECTOR_ID may all be NULL.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `MOUNTING_ID_CHANGED_INFO_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_METER_RECORD_ID` INTEGER, `MOUNTING_ID` INTEGER NOT NULL, `INSULIN_ID` INTEGER, `INSULIN_INJECTOR_ID` INTEGER)")
        // Like PROGRAM_RECORD, _id is INTEGER NOT NULL with a table-level key and no
        // AUTOINCREMENT. An id freed by deleting the highest row can be handed out again.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `EXERCISE_RECORD` (`_id` INTEGER NOT NULL, `NAME` TEXT, `INTENSITY` TEXT, `STATUS` TEXT, `PICTURE_URL` TEXT, `THUMBNAIL_URL` TEXT, `SOURCE` TEXT, `UPLOAD_TYPE` TEXT, PRIMARY KEY(`_id`))")
        // Besides _id, DEFAULT_SERVING (REAL) and the four flags IS_FAVORITE, IS_CUSTOMIZED,
        // IS_SHARED and IS_NEED_TO_UPLOAD are NOT NULL. ADD_IN_DIARY_TIME and MODIFIED_TIME are
        // nullable INTEGER. The key has no AUTOINCREMENT.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `FOOD_RECORD` (`_id` INTEGER NOT NULL, `NAME` TEXT, `SOURCE` TEXT, `DEFAULT_UNIT` TEXT, `DEFAULT_SERVING` REAL NOT NULL, `BARCODE` TEXT, `BRAND_NAME` TEXT, `FOOD_GROUPS` TEXT, `INGREDIENTS` TEXT, `NUTRITIONS` TEXT, `IS_FAVORITE` INTEGER NOT NULL, `IS_CUSTOMIZED` INTEGER NOT NULL, `EXTERNAL_LINK` TEXT, `IS_SHARED` INTEGER NOT NULL, `PHOTOS` TEXT, `IS_NEED_TO_UPLOAD` INTEGER NOT NULL, `ADD_IN_DIARY_TIME` INTEGER, `MODIFIED_TIME` INTEGER, PRIMARY KEY(`_id`))")
        // Seven columns are NOT NULL: START_DOSE, FIXED_DURATION_WEEKS, both target bounds,
        // OBSERVATION_PERIOD, MINIMUM_FBGDAYS and MINIMUM_INSULIN_DAYS. PLAN_ID is nullable with
        // no index or uniqueness, so several rows may hold one plan id.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `TITRATION_PLAN_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PLAN_ID` INTEGER, `CLINIC_NAME` TEXT, `STATUS` TEXT, `SUGGESTED_PERIOD` TEXT, `INSULIN_ID` INTEGER, `START_DOSE` INTEGER NOT NULL, `STOP_OPTION` TEXT, `FIXED_DURATION_WEEKS` INTEGER NOT NULL, `LOWER_BOUND_OF_TARGET` REAL NOT NULL, `UPPER_BOUND_OF_TARGET` REAL NOT NULL, `GLUCOSE_UNIT` TEXT, `OBSERVATION_PERIOD` INTEGER NOT NULL, `MINIMUM_FBGDAYS` INTEGER NOT NULL, `MINIMUM_INSULIN_DAYS` INTEGER NOT NULL, `STOPPED_REASON_TYPE` TEXT, `PLAN_START_DATE` TEXT, `PLAN_EXPIRATION_DATE` TEXT, `UPDATED_AT` TEXT)")
        // There are two id columns. The AUTOINCREMENT _id is the row key, while ID is a separate
        // NOT NULL integer that the next index makes unique together with TYPE.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `MEDICINE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ID` INTEGER NOT NULL, `NAME` TEXT, `IS_NEED_UPDATE_TO_SERVER` INTEGER NOT NULL, `IS_PREFERENCE` INTEGER NOT NULL, `SERVING` REAL, `TYPE` TEXT, `UNIT` TEXT, `REMINDER` TEXT, `PHOTOS` TEXT, `MEDICINE_UPLOAD_TYPES` TEXT, `IS_MANUALLY` INTEGER NOT NULL, `IS_PRIMING` INTEGER NOT NULL, `IS_ACTIVE` INTEGER NOT NULL, `CUSTOM_UNIT` TEXT, `CUSTOM_MEDICINE_CATEGORY` TEXT)")
        // Worked example: rows (ID 7, TYPE "A") and (ID 7, TYPE "B") can coexist, and a second (7,
        // "A") violates this index. Two (7, NULL) rows are still allowed, because TYPE is nullable
        // and SQLite treats NULLs as distinct in unique indexes.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `IDX_MEDICINE_RECORD_ID_TYPE` ON `MEDICINE_RECORD` (`ID`, `TYPE`)")
        // ID and IS_SYNC_TO_REMINDER are NOT NULL. The three dates are TEXT, so comparing them
        // orders by characters, not by calendar.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `PRESCRIPTION_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ID` INTEGER NOT NULL, `IS_SYNC_TO_REMINDER` INTEGER NOT NULL, `START_DATE` TEXT, `EXPIRATION_DATE` TEXT, `NEXT_REFILL_DATE` TEXT, `CLINIC_NAME` TEXT, `USER_PRESCRIPTION_QR_CODE_ID` INTEGER, `NHI_RECORD_ID` INTEGER, `PHOTOS` TEXT, `MEDICINE_LIST` TEXT)")
        // ID is NOT NULL, so this unique index allows exactly one row per ID. Inserting a second
        // prescription with ID 12 fails with a constraint error unless the statement chooses a
        // conflict strategy.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `IDX_PRESCRIPTION_RECORD_ID` ON `PRESCRIPTION_RECORD` (`ID`)")
        // _id has an explicit NOT NULL, so the expected Column says notNull true. USER_ID,
        // DIARY_RECORD_ID and DIARY_ID are all NOT NULL, so every prediction row must name all
        // three. RANGE_MIN, RANGE_MAX and LEVEL may be NULL.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `MEAL_SPIKE_PREDICTION_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `USER_ID` INTEGER NOT NULL, `DIARY_RECORD_ID` INTEGER NOT NULL, `DIARY_ID` INTEGER NOT NULL, `RANGE_MIN` INTEGER, `RANGE_MAX` INTEGER, `LEVEL` TEXT)")
        // This is one of three single-column indices on this table rather than one composite
        // index. A lookup by any one of USER_ID, DIARY_ID or DIARY_RECORD_ID can use an index on
        // its own.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_MEAL_SPIKE_PREDICTION_USER_ID` ON `MEAL_SPIKE_PREDICTION_RECORD` (`USER_ID`)")
        // Serves DIARY_ID-only filters. It is non-unique, so several predictions may point at one
        // diary.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_MEAL_SPIKE_PREDICTION_DIARY_ID` ON `MEAL_SPIKE_PREDICTION_RECORD` (`DIARY_ID`)")
        // Serves DIARY_RECORD_ID-only filters. It is not unique either, so the schema lets one
        // diary record carry several prediction rows.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `IDX_MEAL_SPIKE_PREDICTION_DIARY_RECORD_ID` ON `MEAL_SPIKE_PREDICTION_RECORD` (`DIARY_RECORD_ID`)")
        // Room's bookkeeping table, created after the entity tables. onValidateSchema does not
        // check it, and dropAllTables does not drop it.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed key 42 keeps at most one row and overwrites any older
        // hash. The stored value equals the identity hash given to the RoomOpenDelegate
        // constructor above.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f770a9f4a49b29fad8c2ef62b85e2f9')")
      }

      // Drops the same 29 tables that createAllTables makes, in the same order. IF EXISTS lets it
      // run on a partly created file, and SQLite removes each table's indices along with it, so no
      // DROP INDEX is needed. No table declares a foreign key, so the drop order does not affect
      // success.
      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        // A file missing this table is not an error here, because of IF EXISTS.
        connection.execSQL("DROP TABLE IF EXISTS `InitRoomDbRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `WEARABLE_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `DIARY_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `DIARY_PHOTO_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `DIARY_BATCH_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `CGMENTRY_RECORD`")
        connection.execSQL(
            "DROP TABLE IF EXISTS `DATE_WITH_DATA_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `STEPS_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `SLIDE_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `H2_PRODUCT_RECORD`")
        connection.execSQL(
            "DROP TABLE IF EXISTS `PARTNER_CLINIC_RECORD`")
        connection.execSQL(
            "DROP TABLE IF EXISTS `PARTNER_FRIEND_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `PROMOTION_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `INVITATION_RECORD`")
        connection.execSQL(
            "DROP TABLE IF EXISTS `HEALTH_CONNECT_MAPPING_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `PROGRAM_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `PROGRAM_TASK_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `MESSAGE_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `LAB_DATA_RECORD`")
        connection.execSQL(
            "DROP TABLE IF EXISTS `MEAL_ANALYSIS_REPORT_RECORD`")
        connection.execSQL(
            "DROP TABLE IF EXISTS `MAINTAIN_CONNECT_DEVICE_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `USER_METER_RECORD`")
        connection.execSQL(
            "DROP TABLE IF EXISTS `MOUNTING_ID_CHANGED_INFO_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `EXERCISE_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `FOOD_RECORD`")
        connection.execSQL(
            "DROP TABLE IF EXISTS `TITRATION_PLAN_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `MEDICINE_RECORD`")
        connection.execSQL("DROP TABLE IF EXISTS `PRESCRIPTION_RECORD`")
        // This is the last entity table. room_master_table is deliberately absent from the list,
        // so its single row survives.
        connection.execSQL(
            "DROP TABLE IF EXISTS `MEAL_SPIKE_PREDICTION_RECORD`")
      }

      // Left empty: creating a file runs no statements beyond createAllTables.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Runs on every open, including for an existing file, so that Room's change tracking for the
      // tables named in createInvalidationTracker is prepared on this connection.
      public override fun onOpen(connection: SQLiteConnection): Unit {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step. dropFtsSyncTriggers removes the triggers Room keeps for
      // FTS tables; the shadow-table map in createInvalidationTracker is empty, so no FTS table is
      // declared here.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // Empty: no statements run between the end of migrations and schema validation.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Checks all 29 tables in creation order. For each one it builds the expected TableInfo,
      // reads the actual one from the connection and returns an invalid result at the first
      // difference; it returns a valid result only when all 29 match. Room runs this after
      // creating or migrating the file, so a migration that leaves any column type, nullability,
      // key position or index different from createAllTables is reported here.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // The expected columns go into a map keyed by column name, and read() also keys its result
        // by name. The two maps are compared as wholes, so one extra or missing column fails the
        // check.
        val _columnsInitRoomDbRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Expected INTEGER, NOT NULL and first in the key. primaryKeyPosition counts from 1 for
        // key columns and is 0 for all others.
        _columnsInitRoomDbRecord.put("id", TableInfo.Column(name = "id", type = "INTEGER", notNull =
            true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // No table in this schema declares a foreign key, so every foreign-key set in this method
        // stays empty. A file whose table gained a REFERENCES clause would no longer compare
        // equal.
        val _foreignKeysInitRoomDbRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty because createAllTables defines no index on InitRoomDbRecord.
        val _indicesInitRoomDbRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected TableInfo combines the table name with its columns, foreign keys and
        // indices. Its text form is what the Expected part of a failure message prints.
        val _infoInitRoomDbRecord: TableInfo = TableInfo(name = "InitRoomDbRecord", columns =
            _columnsInitRoomDbRecord, foreignKeys = _foreignKeysInitRoomDbRecord, indices =
            _indicesInitRoomDbRecord)
        // read() queries SQLite over the same connection being opened, so it sees the table as
        // createAllTables or the last migration left it.
        val _existingInitRoomDbRecord: TableInfo = read(connection = connection, tableName =
            "InitRoomDbRecord")
        // A difference returns at once with isValid false. Tables after this one are not checked,
        // so only the first mismatching table appears in the message.
        if (!_infoInitRoomDbRecord.equals(_existingInitRoomDbRecord)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and found TableInfo dumps on separate lines. Comparing those two dumps shows which
          // column or index differs.
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("InitRoomDbRecord(com.h2.core.database.records.InitRoomDbRecord).\n"
                    + " Expected:\n" + _infoInitRoomDbRecord + "\n" + " Found:\n" +
                _existingInitRoomDbRecord)
          )
        }
        // WEARABLE_RECORD has four columns and no index. All three data columns are nullable.
        val _columnsWearableRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // _id is declared INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, and SQLite reports
        // such a column as nullable. That is why notNull is false here even though SQLite fills in
        // a rowid when NULL is inserted.
        _columnsWearableRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // NAME is nullable TEXT outside the key, matching its bare declaration in createAllTables.
        _columnsWearableRecord.put("NAME", TableInfo.Column(name = "NAME", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // IS_CONNECTED is a nullable INTEGER, so NULL is a possible stored state next to whatever
        // integers the writer uses.
        _columnsWearableRecord.put("IS_CONNECTED", TableInfo.Column(name = "IS_CONNECTED", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWearableRecord.put("CATEGORY", TableInfo.Column(name = "CATEGORY", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWearableRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty because WEARABLE_RECORD has no CREATE INDEX in createAllTables.
        val _indicesWearableRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWearableRecord: TableInfo = TableInfo(name = "WEARABLE_RECORD", columns =
            _columnsWearableRecord, foreignKeys = _foreignKeysWearableRecord, indices =
            _indicesWearableRecord)
        // Reads the live layout of WEARABLE_RECORD; the argument must be the SQL table name, not
        // the entity class name.
        val _existingWearableRecord: TableInfo = read(connection = connection, tableName =
            "WEARABLE_RECORD")
        // Reached only after InitRoomDbRecord matched. A failure here means the first divergent
        // table is WEARABLE_RECORD.
        if (!_infoWearableRecord.equals(_existingWearableRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("WEARABLE_RECORD(com.h2.core.database.records.connect.WearableRecord).\n" +
                " Expected:\n" + _infoWearableRecord + "\n" + " Found:\n" + _existingWearableRecord)
          )
        }
        // DIARY_RECORD expects 42 columns. A single added, dropped or retyped column anywhere
        // among them fails the whole table.
        val _columnsDiaryRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Expected as a nullable key at position 1, like every AUTOINCREMENT key here that lacks
        // an explicit NOT NULL.
        _columnsDiaryRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // Expected nullable INTEGER. There is no foreign key from it, so validation never checks
        // that the referenced MOUNTING_ID_CHANGED_INFO_RECORD row exists.
        _columnsDiaryRecord.put("MOUNTING_ID_CHANGED_INFO_RECORD_ID", TableInfo.Column(name =
            "MOUNTING_ID_CHANGED_INFO_RECORD_ID", type = "INTEGER", notNull = false,
            primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("DIARY_ID", TableInfo.Column(name = "DIARY_ID", type = "INTEGER",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // Expected TEXT NOT NULL, stricter than the nullable BATCH_UUID in DIARY_BATCH_RECORD. A
        // migration that loosens either one must also change its expected Column.
        _columnsDiaryRecord.put("BATCH_UUID", TableInfo.Column(name = "BATCH_UUID", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("BATCH_POSITION", TableInfo.Column(name = "BATCH_POSITION", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // The INTEGER form and, in the next entry, the TEXT form of the recorded time are both
        // notNull true, so every row must carry both.
        _columnsDiaryRecord.put("RECORDED_AT_WITH_TZ_OFFSET", TableInfo.Column(name =
            "RECORDED_AT_WITH_TZ_OFFSET", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("RECORDED_AT_WITH_TZ_OFFSET_TEXT", TableInfo.Column(name =
            "RECORDED_AT_WITH_TZ_OFFSET_TEXT", type = "TEXT", notNull = true, primaryKeyPosition =
            0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // RECORDED_AT is INTEGER NOT NULL and also indexed, so its expected Column and the
        // IDX_DIARY_RECORD_RECORDED_AT entry below must agree with the CREATE statement.
        _columnsDiaryRecord.put("RECORDED_AT", TableInfo.Column(name = "RECORDED_AT", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("RECORDED_AT_TEXT", TableInfo.Column(name = "RECORDED_AT_TEXT",
            type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("UPDATED_AT", TableInfo.Column(name = "UPDATED_AT", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // Expected TEXT here. Room compares column types by SQLite affinity, so a file where this
        // column had become INTEGER would fail, even though SQLite would still accept text values
        // in it.
        _columnsDiaryRecord.put("SYNC_TIME", TableInfo.Column(name = "SYNC_TIME", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("CREATED_AT", TableInfo.Column(name = "CREATED_AT", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // TZOFFSET is INTEGER NOT NULL, so a row must store a number for it even if no offset is
        // known.
        _columnsDiaryRecord.put("TZOFFSET", TableInfo.Column(name = "TZOFFSET", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("STATE", TableInfo.Column(name = "STATE", type = "TEXT", notNull =
            true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("MEAL_TYPE", TableInfo.Column(name = "MEAL_TYPE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // REAL NOT NULL. With REAL affinity, an integer written here is stored as a floating
        // value; for example, 110 is read back as 110.0.
        _columnsDiaryRecord.put("GLUCOSE", TableInfo.Column(name = "GLUCOSE", type = "REAL",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("GLUCOSE_UNIT", TableInfo.Column(name = "GLUCOSE_UNIT", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // SYSTOLIC and DIASTOLIC are REAL while PULSE, two entries on, is INTEGER. The expected
        // types mirror those declarations exactly.
        _columnsDiaryRecord.put("SYSTOLIC", TableInfo.Column(name = "SYSTOLIC", type = "REAL",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("DIASTOLIC", TableInfo.Column(name = "DIASTOLIC", type = "REAL",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("PULSE", TableInfo.Column(name = "PULSE", type = "INTEGER", notNull
            = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // AFIB and IHB are INTEGER NOT NULL, so each row stores a number for both and never NULL.
        _columnsDiaryRecord.put("AFIB", TableInfo.Column(name = "AFIB", type = "INTEGER", notNull =
            true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("IHB", TableInfo.Column(name = "IHB", type = "INTEGER", notNull =
            true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("WEIGHT", TableInfo.Column(name = "WEIGHT", type = "REAL", notNull
            = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("BODY_FAT", TableInfo.Column(name = "BODY_FAT", type = "REAL",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // LATEST_WEIGHT is REAL NOT NULL alongside WEIGHT, so writers must supply both values on
        // every insert.
        _columnsDiaryRecord.put("LATEST_WEIGHT", TableInfo.Column(name = "LATEST_WEIGHT", type =
            "REAL", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("ABDOMINAL_CIRCUMFERENCE", TableInfo.Column(name =
            "ABDOMINAL_CIRCUMFERENCE", type = "REAL", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("HEIGHT", TableInfo.Column(name = "HEIGHT", type = "REAL", notNull =
            true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("CARBS", TableInfo.Column(name = "CARBS", type = "REAL", notNull =
            true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // DETAIL may be NULL, while FEELINGS in the next entry must be present. The expected
        // notNull flags differ accordingly.
        _columnsDiaryRecord.put("DETAIL", TableInfo.Column(name = "DETAIL", type = "TEXT", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // FEELINGS is TEXT NOT NULL, one of only three NOT NULL text columns near the end of the
        // table together with STATE and GLUCOSE_UNIT.
        _columnsDiaryRecord.put("FEELINGS", TableInfo.Column(name = "FEELINGS", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("SYNCED", TableInfo.Column(name = "SYNCED", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // IS_HEALTH_KIT is INTEGER NOT NULL, so it always holds a number.
        _columnsDiaryRecord.put("IS_HEALTH_KIT", TableInfo.Column(name = "IS_HEALTH_KIT", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // First of seven list columns, running from DIARY_INSULIN_LIST to
        // DIARY_CUSTOM_EXERCISE_LIST. All are nullable TEXT, and the schema sees only their text.
        _columnsDiaryRecord.put("DIARY_INSULIN_LIST", TableInfo.Column(name = "DIARY_INSULIN_LIST",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("DIARY_ORAL_MEDICINE_LIST", TableInfo.Column(name =
            "DIARY_ORAL_MEDICINE_LIST", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("DIARY_CUSTOM_MEDICINE_LIST", TableInfo.Column(name =
            "DIARY_CUSTOM_MEDICINE_LIST", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("DIARY_DEFAULT_FOOD_LIST", TableInfo.Column(name =
            "DIARY_DEFAULT_FOOD_LIST", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("DIARY_CUSTOM_FOOD_LIST", TableInfo.Column(name =
            "DIARY_CUSTOM_FOOD_LIST", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("DIARY_DEFAULT_EXERCISE_LIST", TableInfo.Column(name =
            "DIARY_DEFAULT_EXERCISE_LIST", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("DIARY_CUSTOM_EXERCISE_LIST", TableInfo.Column(name =
            "DIARY_CUSTOM_EXERCISE_LIST", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // BATCH_STATE and BATCH_RETRY_TIME are nullable TEXT, so a row may have no batch state
        // even though BATCH_UUID is required.
        _columnsDiaryRecord.put("BATCH_STATE", TableInfo.Column(name = "BATCH_STATE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryRecord.put("BATCH_RETRY_TIME", TableInfo.Column(name = "BATCH_RETRY_TIME",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        // EXTRA is the last column. Adding a column to the entity needs a migration, a change to
        // the CREATE statement and a new put here.
        _columnsDiaryRecord.put("EXTRA", TableInfo.Column(name = "EXTRA", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // Empty like every foreign-key set in this method.
        val _foreignKeysDiaryRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDiaryRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Each Index entry carries a name, a unique flag, its columns and one sort order per
        // column. "ASC" is used because no CREATE INDEX statement gives a direction.
        _indicesDiaryRecord.add(TableInfo.Index(name = "IDX_DIARY_RECORD_DIARY_ID", unique = false,
            columns = listOf("DIARY_ID"), orders = listOf("ASC")))
        _indicesDiaryRecord.add(TableInfo.Index(name = "IDX_DIARY_RECORD_RECORDED_AT", unique =
            false, columns = listOf("RECORDED_AT"), orders = listOf("ASC")))
        // Columns and orders pair up by position: SYNC_TIME with the first "ASC", BATCH_UUID with
        // the second. Swapping the columns in the CREATE statement without changing this list
        // fails validation.
        _indicesDiaryRecord.add(TableInfo.Index(name = "IDX_DIARY_RECORD_SYNC_TIME_BATCH_UUID",
            unique = false, columns = listOf("SYNC_TIME", "BATCH_UUID"), orders = listOf("ASC",
            "ASC")))
        // Matches IDX_DIARY_RECORD_GLUCOSE. Renaming the index in SQL without renaming it here
        // also fails, because the index name is part of the comparison.
        _indicesDiaryRecord.add(TableInfo.Index(name = "IDX_DIARY_RECORD_GLUCOSE", unique = false,
            columns = listOf("GLUCOSE"), orders = listOf("ASC")))
        // Bundles the 42 columns and the four indices into the TableInfo for DIARY_RECORD.
        val _infoDiaryRecord: TableInfo = TableInfo(name = "DIARY_RECORD", columns =
            _columnsDiaryRecord, foreignKeys = _foreignKeysDiaryRecord, indices =
            _indicesDiaryRecord)
        // Reads back the current columns and indices of DIARY_RECORD for comparison.
        val _existingDiaryRecord: TableInfo = read(connection = connection, tableName =
            "DIARY_RECORD")
        // Fails if any column, any of the four indices, or the (empty) foreign-key set differs.
        if (!_infoDiaryRecord.equals(_existingDiaryRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("DIARY_RECORD(com.h2.diary.data.record.DiaryRecord).\n" + " Expected:\n" +
                _infoDiaryRecord + "\n" + " Found:\n" + _existingDiaryRecord)
          )
        }
        // DIARY_PHOTO_RECORD has ten columns and no index; only _id and IS_DELETE are constrained.
        val _columnsDiaryPhotoRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDiaryPhotoRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // Expected nullable INTEGER with no Index entry. An index added to the file on this column
        // would also need an entry here for the comparison to pass.
        _columnsDiaryPhotoRecord.put("DIARY_RECORD_ID", TableInfo.Column(name = "DIARY_RECORD_ID",
            type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryPhotoRecord.put("DIARY_ID", TableInfo.Column(name = "DIARY_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryPhotoRecord.put("PHOTO_ID", TableInfo.Column(name = "PHOTO_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryPhotoRecord.put("PHOTO_URL", TableInfo.Column(name = "PHOTO_URL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryPhotoRecord.put("FILENAME", TableInfo.Column(name = "FILENAME", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryPhotoRecord.put("THUMBNAIL", TableInfo.Column(name = "THUMBNAIL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryPhotoRecord.put("LOCAL_URL", TableInfo.Column(name = "LOCAL_URL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryPhotoRecord.put("PHOTO_TYPE", TableInfo.Column(name = "PHOTO_TYPE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // IS_DELETE is the only NOT NULL column apart from _id.
        _columnsDiaryPhotoRecord.put("IS_DELETE", TableInfo.Column(name = "IS_DELETE", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDiaryPhotoRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty index set, matching the absence of any CREATE INDEX for this table.
        val _indicesDiaryPhotoRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDiaryPhotoRecord: TableInfo = TableInfo(name = "DIARY_PHOTO_RECORD", columns =
            _columnsDiaryPhotoRecord, foreignKeys = _foreignKeysDiaryPhotoRecord, indices =
            _indicesDiaryPhotoRecord)
        val _existingDiaryPhotoRecord: TableInfo = read(connection = connection, tableName =
            "DIARY_PHOTO_RECORD")
        // A failure here means all earlier tables, DIARY_RECORD included, matched.
        if (!_infoDiaryPhotoRecord.equals(_existingDiaryPhotoRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("DIARY_PHOTO_RECORD(com.h2.core.database.records.diary.DiaryPhotoRecord).\n" +
                " Expected:\n" + _infoDiaryPhotoRecord + "\n" + " Found:\n" +
                _existingDiaryPhotoRecord)
          )
        }
        // Eight columns, all nullable except through the key, plus one index on BATCH_UUID.
        val _columnsDiaryBatchRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDiaryBatchRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryBatchRecord.put("BATCH_UUID", TableInfo.Column(name = "BATCH_UUID", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // Expected INTEGER here, although the same name is TEXT in DIARY_RECORD. Each table's type
        // is checked on its own.
        _columnsDiaryBatchRecord.put("SYNC_TIME", TableInfo.Column(name = "SYNC_TIME", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // SYNC_TIME_TEXT keeps a text form next to the integer SYNC_TIME. Both are nullable, so
        // either one may be missing independently.
        _columnsDiaryBatchRecord.put("SYNC_TIME_TEXT", TableInfo.Column(name = "SYNC_TIME_TEXT",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryBatchRecord.put("EXTRA_CATEGORY", TableInfo.Column(name = "EXTRA_CATEGORY",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryBatchRecord.put("USER_METER", TableInfo.Column(name = "USER_METER", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiaryBatchRecord.put("H2_PRODUCT", TableInfo.Column(name = "H2_PRODUCT", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // DIFF_TIME_OF_METER is a nullable INTEGER.
        _columnsDiaryBatchRecord.put("DIFF_TIME_OF_METER", TableInfo.Column(name =
            "DIFF_TIME_OF_METER", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDiaryBatchRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDiaryBatchRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // One column, one "ASC" order, not unique.
        _indicesDiaryBatchRecord.add(TableInfo.Index(name = "IDX_DIARY_BATCH_RECORD_BATCH_UUID",
            unique = false, columns = listOf("BATCH_UUID"), orders = listOf("ASC")))
        val _infoDiaryBatchRecord: TableInfo = TableInfo(name = "DIARY_BATCH_RECORD", columns =
            _columnsDiaryBatchRecord, foreignKeys = _foreignKeysDiaryBatchRecord, indices =
            _indicesDiaryBatchRecord)
        val _existingDiaryBatchRecord: TableInfo = read(connection = connection, tableName =
            "DIARY_BATCH_RECORD")
        // Compares the eight columns and the single index together.
        if (!_infoDiaryBatchRecord.equals(_existingDiaryBatchRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("DIARY_BATCH_RECORD(com.h2.diary.data.record.DiaryBatchRecord).\n" +
                " Expected:\n" + _infoDiaryBatchRecord + "\n" + " Found:\n" +
                _existingDiaryBatchRecord)
          )
        }
        // CGMENTRY_RECORD has seven columns and one composite index.
        val _columnsCgmEntryRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCgmEntryRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // TIMESTAMP is INTEGER NOT NULL and the first column of the composite index, so every row
        // is reachable through that index by time.
        _columnsCgmEntryRecord.put("TIMESTAMP", TableInfo.Column(name = "TIMESTAMP", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCgmEntryRecord.put("VALUE", TableInfo.Column(name = "VALUE", type = "REAL",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // The integer creation time is NOT NULL, while its _STRING counterpart two entries on is
        // nullable TEXT.
        _columnsCgmEntryRecord.put("CGM_ENTRY_RECORD_CREATED_AT", TableInfo.Column(name =
            "CGM_ENTRY_RECORD_CREATED_AT", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsCgmEntryRecord.put("SOURCE", TableInfo.Column(name = "SOURCE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // Nullable TEXT, so the integer column above is the one guaranteed to hold a creation
        // time.
        _columnsCgmEntryRecord.put("CGM_ENTRY_RECORD_CREATED_AT_STRING", TableInfo.Column(name =
            "CGM_ENTRY_RECORD_CREATED_AT_STRING", type = "TEXT", notNull = false,
            primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCgmEntryRecord.put("CGM_ENTRY_RECORD_ID", TableInfo.Column(name =
            "CGM_ENTRY_RECORD_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCgmEntryRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCgmEntryRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Two columns, so two "ASC" entries. Their order, TIMESTAMP then SOURCE, must match the
        // CREATE INDEX statement.
        _indicesCgmEntryRecord.add(TableInfo.Index(name = "IDX_CGMENTRY_RECORD_TIMESTAMP_SOURCE",
            unique = false, columns = listOf("TIMESTAMP", "SOURCE"), orders = listOf("ASC", "ASC")))
        val _infoCgmEntryRecord: TableInfo = TableInfo(name = "CGMENTRY_RECORD", columns =
            _columnsCgmEntryRecord, foreignKeys = _foreignKeysCgmEntryRecord, indices =
            _indicesCgmEntryRecord)
        val _existingCgmEntryRecord: TableInfo = read(connection = connection, tableName =
            "CGMENTRY_RECORD")
        // Checks the CGM entry table's seven columns and the composite index.
        if (!_infoCgmEntryRecord.equals(_existingCgmEntryRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("CGMENTRY_RECORD(com.h2.dashboard.model.cgm.record.CGMEntryRecord).\n" +
                " Expected:\n" + _infoCgmEntryRecord + "\n" + " Found:\n" + _existingCgmEntryRecord)
          )
        }
        // DATE_WITH_DATA_RECORD has nine columns and no index.
        val _columnsDateWithDataRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDateWithDataRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // DATE is the only nullable column besides _id, and it is TEXT rather than an integer
        // time.
        _columnsDateWithDataRecord.put("DATE", TableInfo.Column(name = "DATE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // First of five counters (VERY_HIGH, HIGH, TARGET_RANGE, LOW, VERY_LOW), all INTEGER NOT
        // NULL.
        _columnsDateWithDataRecord.put("VERY_HIGH", TableInfo.Column(name = "VERY_HIGH", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDateWithDataRecord.put("HIGH", TableInfo.Column(name = "HIGH", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDateWithDataRecord.put("TARGET_RANGE", TableInfo.Column(name = "TARGET_RANGE", type
            = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDateWithDataRecord.put("LOW", TableInfo.Column(name = "LOW", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDateWithDataRecord.put("VERY_LOW", TableInfo.Column(name = "VERY_LOW", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // TARGET_RANGE_HIGH and TARGET_RANGE_LOW are REAL NOT NULL, so a bound written as 180 is
        // stored and read back as 180.0.
        _columnsDateWithDataRecord.put("TARGET_RANGE_HIGH", TableInfo.Column(name =
            "TARGET_RANGE_HIGH", type = "REAL", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDateWithDataRecord.put("TARGET_RANGE_LOW", TableInfo.Column(name =
            "TARGET_RANGE_LOW", type = "REAL", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDateWithDataRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty: no CREATE INDEX targets this table.
        val _indicesDateWithDataRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDateWithDataRecord: TableInfo = TableInfo(name = "DATE_WITH_DATA_RECORD", columns =
            _columnsDateWithDataRecord, foreignKeys = _foreignKeysDateWithDataRecord, indices =
            _indicesDateWithDataRecord)
        val _existingDateWithDataRecord: TableInfo = read(connection = connection, tableName =
            "DATE_WITH_DATA_RECORD")
        // Compares the nine columns; the index and foreign-key sets are both empty.
        if (!_infoDateWithDataRecord.equals(_existingDateWithDataRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("DATE_WITH_DATA_RECORD(com.h2.dashboard.model.cgm.record.DateWithDataRecord).\n" +
                " Expected:\n" + _infoDateWithDataRecord + "\n" + " Found:\n" +
                _existingDateWithDataRecord)
          )
        }
        // STEPS_RECORD has three columns and one index.
        val _columnsStepsRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStepsRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // VALUE is INTEGER NOT NULL.
        _columnsStepsRecord.put("VALUE", TableInfo.Column(name = "VALUE", type = "INTEGER", notNull
            = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // DATE is a nullable INTEGER, yet it is the indexed column.
        _columnsStepsRecord.put("DATE", TableInfo.Column(name = "DATE", type = "INTEGER", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStepsRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStepsRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Matches IDX_STEPS_RECORD_DATE; it is not unique.
        _indicesStepsRecord.add(TableInfo.Index(name = "IDX_STEPS_RECORD_DATE", unique = false,
            columns = listOf("DATE"), orders = listOf("ASC")))
        val _infoStepsRecord: TableInfo = TableInfo(name = "STEPS_RECORD", columns =
            _columnsStepsRecord, foreignKeys = _foreignKeysStepsRecord, indices =
            _indicesStepsRecord)
        val _existingStepsRecord: TableInfo = read(connection = connection, tableName =
            "STEPS_RECORD")
        // A mismatch here means the first differing table is STEPS_RECORD.
        if (!_infoStepsRecord.equals(_existingStepsRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("STEPS_RECORD(com.h2.core.database.records.steps.StepsRecord).\n" + " Expected:\n" +
                _infoStepsRecord + "\n" + " Found:\n" + _existingStepsRecord)
          )
        }
        // SLIDE_RECORD has fifteen columns and no index.
        val _columnsSlideRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // notNull true, unlike most AUTOINCREMENT keys, because the CREATE statement adds an
        // explicit NOT NULL to _id.
        _columnsSlideRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("TYPE", TableInfo.Column(name = "TYPE", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("KEY", TableInfo.Column(name = "KEY", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("TITLE", TableInfo.Column(name = "TITLE", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("CONTENT", TableInfo.Column(name = "CONTENT", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("BACKGROUND_IMAGE_URL", TableInfo.Column(name =
            "BACKGROUND_IMAGE_URL", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("IMAGE_URL", TableInfo.Column(name = "IMAGE_URL", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("DISMISS_TEXT", TableInfo.Column(name = "DISMISS_TEXT", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("ACTION_TEXT", TableInfo.Column(name = "ACTION_TEXT", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("ACTION_LINK", TableInfo.Column(name = "ACTION_LINK", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // The map key and Column name hold ORDER without backticks, because read() reports bare
        // column names; only SQL text needs the quoting.
        _columnsSlideRecord.put("ORDER", TableInfo.Column(name = "ORDER", type = "INTEGER", notNull
            = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // First of four INTEGER NOT NULL flags: IS_EXTERNAL_BROWSER, IS_DISMISSED, IS_ACTED and
        // IS_SYNCED.
        _columnsSlideRecord.put("IS_EXTERNAL_BROWSER", TableInfo.Column(name =
            "IS_EXTERNAL_BROWSER", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("IS_DISMISSED", TableInfo.Column(name = "IS_DISMISSED", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("IS_ACTED", TableInfo.Column(name = "IS_ACTED", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlideRecord.put("IS_SYNCED", TableInfo.Column(name = "IS_SYNCED", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSlideRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSlideRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSlideRecord: TableInfo = TableInfo(name = "SLIDE_RECORD", columns =
            _columnsSlideRecord, foreignKeys = _foreignKeysSlideRecord, indices =
            _indicesSlideRecord)
        val _existingSlideRecord: TableInfo = read(connection = connection, tableName =
            "SLIDE_RECORD")
        // Checks all fifteen slide columns against the file.
        if (!_infoSlideRecord.equals(_existingSlideRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("SLIDE_RECORD(com.h2.core.database.records.slider.SlideRecord).\n" + " Expected:\n"
                + _infoSlideRecord + "\n" + " Found:\n" + _existingSlideRecord)
          )
        }
        // H2_PRODUCT_RECORD has eight columns and no index.
        val _columnsH2ProductRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsH2ProductRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull
            = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // PRODUCT_ID is INTEGER NOT NULL, while SERIAL_NUMBER, FIRMWARE, MAC_ADDRESS and NAME may
        // be NULL.
        _columnsH2ProductRecord.put("PRODUCT_ID", TableInfo.Column(name = "PRODUCT_ID", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsH2ProductRecord.put("SERIAL_NUMBER", TableInfo.Column(name = "SERIAL_NUMBER", type
            = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsH2ProductRecord.put("FIRMWARE", TableInfo.Column(name = "FIRMWARE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsH2ProductRecord.put("MAC_ADDRESS", TableInfo.Column(name = "MAC_ADDRESS", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsH2ProductRecord.put("NAME", TableInfo.Column(name = "NAME", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // IS_BLUETOOTH and, in the next entry, IS_SELECTED are INTEGER NOT NULL flags.
        _columnsH2ProductRecord.put("IS_BLUETOOTH", TableInfo.Column(name = "IS_BLUETOOTH", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsH2ProductRecord.put("IS_SELECTED", TableInfo.Column(name = "IS_SELECTED", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysH2ProductRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesH2ProductRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoH2ProductRecord: TableInfo = TableInfo(name = "H2_PRODUCT_RECORD", columns =
            _columnsH2ProductRecord, foreignKeys = _foreignKeysH2ProductRecord, indices =
            _indicesH2ProductRecord)
        val _existingH2ProductRecord: TableInfo = read(connection = connection, tableName =
            "H2_PRODUCT_RECORD")
        // Compares the product table; there is no index to compare.
        if (!_infoH2ProductRecord.equals(_existingH2ProductRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("H2_PRODUCT_RECORD(com.h2.core.database.records.sync.H2ProductRecord).\n" +
                " Expected:\n" + _infoH2ProductRecord + "\n" + " Found:\n" +
                _existingH2ProductRecord)
          )
        }
        // PARTNER_CLINIC_RECORD has fourteen columns and one index.
        val _columnsPartnerClinicRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPartnerClinicRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // PARTNER_ID is nullable INTEGER even though the index below is built on it.
        _columnsPartnerClinicRecord.put("PARTNER_ID", TableInfo.Column(name = "PARTNER_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("PICTURE_URL", TableInfo.Column(name = "PICTURE_URL", type
            = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("CATEGORY", TableInfo.Column(name = "CATEGORY", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("NAME", TableInfo.Column(name = "NAME", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // EXTRA_LINK_LIST and UPLOAD_PHOTO_BUTTON are nullable TEXT, so the schema treats them as
        // opaque text.
        _columnsPartnerClinicRecord.put("EXTRA_LINK_LIST", TableInfo.Column(name =
            "EXTRA_LINK_LIST", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("UPLOAD_PHOTO_BUTTON", TableInfo.Column(name =
            "UPLOAD_PHOTO_BUTTON", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // First of three INTEGER NOT NULL flags: IS_PAYMENT_REQUIRED, IS_ALLOW_DELETE and
        // IS_HIDE_INPUT_BAR.
        _columnsPartnerClinicRecord.put("IS_PAYMENT_REQUIRED", TableInfo.Column(name =
            "IS_PAYMENT_REQUIRED", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("IS_ALLOW_DELETE", TableInfo.Column(name =
            "IS_ALLOW_DELETE", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("IS_HIDE_INPUT_BAR", TableInfo.Column(name =
            "IS_HIDE_INPUT_BAR", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("BELONGS", TableInfo.Column(name = "BELONGS", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("JOINED_AT", TableInfo.Column(name = "JOINED_AT", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // PENDING_SUBSCRIPTION and ACTIVE_SUBSCRIPTION are nullable TEXT, so a clinic row may have
        // neither, one or both.
        _columnsPartnerClinicRecord.put("PENDING_SUBSCRIPTION", TableInfo.Column(name =
            "PENDING_SUBSCRIPTION", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerClinicRecord.put("ACTIVE_SUBSCRIPTION", TableInfo.Column(name =
            "ACTIVE_SUBSCRIPTION", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPartnerClinicRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPartnerClinicRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Non-unique, so the expected Index has unique false; a UNIQUE index in the file would
        // fail the comparison.
        _indicesPartnerClinicRecord.add(TableInfo.Index(name =
            "IDX_PARTNER_CLINIC_RECORD_PARTNER_ID", unique = false, columns = listOf("PARTNER_ID"),
            orders = listOf("ASC")))
        val _infoPartnerClinicRecord: TableInfo = TableInfo(name = "PARTNER_CLINIC_RECORD",
            columns = _columnsPartnerClinicRecord, foreignKeys = _foreignKeysPartnerClinicRecord,
            indices = _indicesPartnerClinicRecord)
        val _existingPartnerClinicRecord: TableInfo = read(connection = connection, tableName =
            "PARTNER_CLINIC_RECORD")
        // Checks the fourteen columns and the PARTNER_ID index.
        if (!_infoPartnerClinicRecord.equals(_existingPartnerClinicRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("PARTNER_CLINIC_RECORD(com.h2.core.database.records.partner.PartnerClinicRecord).\n"
                + " Expected:\n" + _infoPartnerClinicRecord + "\n" + " Found:\n" +
                _existingPartnerClinicRecord)
          )
        }
        // PARTNER_FRIEND_RECORD has eight columns and one index.
        val _columnsPartnerFriendRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPartnerFriendRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // PARTNER_ID is nullable INTEGER, indexed below.
        _columnsPartnerFriendRecord.put("PARTNER_ID", TableInfo.Column(name = "PARTNER_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerFriendRecord.put("PICTURE_URL", TableInfo.Column(name = "PICTURE_URL", type
            = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerFriendRecord.put("FIRST_NAME", TableInfo.Column(name = "FIRST_NAME", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerFriendRecord.put("LAST_NAME", TableInfo.Column(name = "LAST_NAME", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerFriendRecord.put("GENDER", TableInfo.Column(name = "GENDER", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerFriendRecord.put("IDENTIFY", TableInfo.Column(name = "IDENTIFY", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPartnerFriendRecord.put("NICKNAME", TableInfo.Column(name = "NICKNAME", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPartnerFriendRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPartnerFriendRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Non-unique, mirroring IDX_PARTNER_FRIEND_RECORD_PARTNER_ID.
        _indicesPartnerFriendRecord.add(TableInfo.Index(name =
            "IDX_PARTNER_FRIEND_RECORD_PARTNER_ID", unique = false, columns = listOf("PARTNER_ID"),
            orders = listOf("ASC")))
        val _infoPartnerFriendRecord: TableInfo = TableInfo(name = "PARTNER_FRIEND_RECORD", columns
            = _columnsPartnerFriendRecord, foreignKeys = _foreignKeysPartnerFriendRecord, indices =
            _indicesPartnerFriendRecord)
        val _existingPartnerFriendRecord: TableInfo = read(connection = connection, tableName =
            "PARTNER_FRIEND_RECORD")
        // Compares the friend table's columns and its one index.
        if (!_infoPartnerFriendRecord.equals(_existingPartnerFriendRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("PARTNER_FRIEND_RECORD(com.h2.core.database.records.partner.PartnerFriendRecord).\n"
                + " Expected:\n" + _infoPartnerFriendRecord + "\n" + " Found:\n" +
                _existingPartnerFriendRecord)
          )
        }
        // PROMOTION_RECORD has seven columns and no index.
        val _columnsPromotionRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPromotionRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull
            = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromotionRecord.put("NAME", TableInfo.Column(name = "NAME", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromotionRecord.put("ICON_URL", TableInfo.Column(name = "ICON_URL", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromotionRecord.put("LINK_URL", TableInfo.Column(name = "LINK_URL", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromotionRecord.put("REDIRECT_URL", TableInfo.Column(name = "REDIRECT_URL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromotionRecord.put("HIGHLIGHT_TIME", TableInfo.Column(name = "HIGHLIGHT_TIME",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        // IS_UNREAD is the only NOT NULL column besides the key.
        _columnsPromotionRecord.put("IS_UNREAD", TableInfo.Column(name = "IS_UNREAD", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPromotionRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPromotionRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPromotionRecord: TableInfo = TableInfo(name = "PROMOTION_RECORD", columns =
            _columnsPromotionRecord, foreignKeys = _foreignKeysPromotionRecord, indices =
            _indicesPromotionRecord)
        val _existingPromotionRecord: TableInfo = read(connection = connection, tableName =
            "PROMOTION_RECORD")
        // Checks the promotion table.
        if (!_infoPromotionRecord.equals(_existingPromotionRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("PROMOTION_RECORD(com.h2.core.database.records.partner.PromotionRecord).\n" +
                " Expected:\n" + _infoPromotionRecord + "\n" + " Found:\n" + _existingPromotionRecord)
          )
        }
        // INVITATION_RECORD has five columns and one index.
        val _columnsInvitationRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInvitationRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull
            = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // INVITATION_ID is nullable INTEGER.
        _columnsInvitationRecord.put("INVITATION_ID", TableInfo.Column(name = "INVITATION_ID", type
            = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInvitationRecord.put("STATUS", TableInfo.Column(name = "STATUS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInvitationRecord.put("INVITER", TableInfo.Column(name = "INVITER", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInvitationRecord.put("INVITE_CODE", TableInfo.Column(name = "INVITE_CODE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInvitationRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInvitationRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Non-unique, so duplicate INVITATION_ID values are accepted by the schema.
        _indicesInvitationRecord.add(TableInfo.Index(name = "IDX_INVITATION_RECORD_INVITATION_ID",
            unique = false, columns = listOf("INVITATION_ID"), orders = listOf("ASC")))
        val _infoInvitationRecord: TableInfo = TableInfo(name = "INVITATION_RECORD", columns =
            _columnsInvitationRecord, foreignKeys = _foreignKeysInvitationRecord, indices =
            _indicesInvitationRecord)
        val _existingInvitationRecord: TableInfo = read(connection = connection, tableName =
            "INVITATION_RECORD")
        // Compares the invitation table and its one index.
        if (!_infoInvitationRecord.equals(_existingInvitationRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("INVITATION_RECORD(com.h2.core.database.records.partner.InvitationRecord).\n" +
                " Expected:\n" + _infoInvitationRecord + "\n" + " Found:\n" +
                _existingInvitationRecord)
          )
        }
        // HEALTH_CONNECT_MAPPING_RECORD has twelve columns and three indices, and its key is a
        // TEXT column.
        val _columnsHealthConnectMappingRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // TEXT, NOT NULL and key position 1. This is the only expected key column in the schema
        // that is not an INTEGER.
        _columnsHealthConnectMappingRecord.put("HEALTH_CONNECT_RECORD_ID", TableInfo.Column(name =
            "HEALTH_CONNECT_RECORD_ID", type = "TEXT", notNull = true, primaryKeyPosition = 1,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("RECORD_PACKAGE_NAME", TableInfo.Column(name =
            "RECORD_PACKAGE_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // RECORD_LAST_MODIFIED_TIME is a nullable INTEGER.
        _columnsHealthConnectMappingRecord.put("RECORD_LAST_MODIFIED_TIME", TableInfo.Column(name =
            "RECORD_LAST_MODIFIED_TIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("RECORD_DATA_TYPE", TableInfo.Column(name =
            "RECORD_DATA_TYPE", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("RECORD_JSON_STRING", TableInfo.Column(name =
            "RECORD_JSON_STRING", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("DIARY_ID", TableInfo.Column(name = "DIARY_ID", type
            = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("DEFAULT_EXERCISE_ID", TableInfo.Column(name =
            "DEFAULT_EXERCISE_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("CUSTOM_EXERCISE_ID", TableInfo.Column(name =
            "CUSTOM_EXERCISE_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("DIARY_RECORD_ID", TableInfo.Column(name =
            "DIARY_RECORD_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // IS_NEED_UPLOAD and IS_RECORD_DELETED are the two INTEGER NOT NULL flags; every other
        // data column may be NULL.
        _columnsHealthConnectMappingRecord.put("IS_NEED_UPLOAD", TableInfo.Column(name =
            "IS_NEED_UPLOAD", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("IS_RECORD_DELETED", TableInfo.Column(name =
            "IS_RECORD_DELETED", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsHealthConnectMappingRecord.put("USER_ID", TableInfo.Column(name = "USER_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHealthConnectMappingRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHealthConnectMappingRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // The composite index's column list and order list both have two entries, in the same
        // order as the CREATE INDEX statement.
        _indicesHealthConnectMappingRecord.add(TableInfo.Index(name =
            "IDX_HEALTH_CONNECT_MAPPING_RECORD_DIARY_RECORD_ID_DIARY_ID", unique = false, columns =
            listOf("DIARY_RECORD_ID", "DIARY_ID"), orders = listOf("ASC", "ASC")))
        // Separate DIARY_ID index, needed because the composite index above leads with
        // DIARY_RECORD_ID.
        _indicesHealthConnectMappingRecord.add(TableInfo.Index(name =
            "IDX_HEALTH_CONNECT_MAPPING_RECORD_DIARY_ID", unique = false, columns =
            listOf("DIARY_ID"), orders = listOf("ASC")))
        // The USER_ID index is non-unique, so one user may have many mapping rows.
        _indicesHealthConnectMappingRecord.add(TableInfo.Index(name =
            "IDX_HEALTH_CONNECT_MAPPING_RECORD_USER_ID", unique = false, columns = listOf("USER_ID"),
            orders = listOf("ASC")))
        // Combines the twelve columns and three indices into the expected TableInfo.
        val _infoHealthConnectMappingRecord: TableInfo = TableInfo(name =
            "HEALTH_CONNECT_MAPPING_RECORD", columns = _columnsHealthConnectMappingRecord,
            foreignKeys = _foreignKeysHealthConnectMappingRecord, indices =
            _indicesHealthConnectMappingRecord)
        val _existingHealthConnectMappingRecord: TableInfo = read(connection = connection, tableName
            = "HEALTH_CONNECT_MAPPING_RECORD")
        // All three indices must match by name, uniqueness, columns and order for this check to
        // pass.
        if (!_infoHealthConnectMappingRecord.equals(_existingHealthConnectMappingRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("HEALTH_CONNECT_MAPPING_RECORD(com.h2.core.database.records.connect.HealthConnectMappingRecord).\n"
                + " Expected:\n" + _infoHealthConnectMappingRecord + "\n" + " Found:\n" +
                _existingHealthConnectMappingRecord)
          )
        }
        // PROGRAM_RECORD has thirteen columns and no index.
        val _columnsProgramRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // notNull true because the CREATE statement declares _id NOT NULL with a table-level key.
        _columnsProgramRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // CREATED_AT is TEXT NOT NULL here, whereas UPDATED_AT in the same table is nullable TEXT.
        _columnsProgramRecord.put("CREATED_AT", TableInfo.Column(name = "CREATED_AT", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("DISPLAY_NAME", TableInfo.Column(name = "DISPLAY_NAME", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("DURATION_UNIT", TableInfo.Column(name = "DURATION_UNIT", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("STATUS", TableInfo.Column(name = "STATUS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("UPDATED_AT", TableInfo.Column(name = "UPDATED_AT", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // DURATION_QUANTITY is INTEGER NOT NULL, paired with the NOT NULL TEXT DURATION_UNIT.
        _columnsProgramRecord.put("DURATION_QUANTITY", TableInfo.Column(name = "DURATION_QUANTITY",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("END_MESSAGE", TableInfo.Column(name = "END_MESSAGE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("END_MESSAGE_READ_AT", TableInfo.Column(name =
            "END_MESSAGE_READ_AT", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("ANDROID_VERSION", TableInfo.Column(name = "ANDROID_VERSION",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        // TASK_IDS_BY_DATE is nullable TEXT, so the schema sees it only as text.
        _columnsProgramRecord.put("TASK_IDS_BY_DATE", TableInfo.Column(name = "TASK_IDS_BY_DATE",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("CLINIC_ID", TableInfo.Column(name = "CLINIC_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramRecord.put("CUSTOM_FEATURES", TableInfo.Column(name = "CUSTOM_FEATURES",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProgramRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProgramRecord: TableInfo = TableInfo(name = "PROGRAM_RECORD", columns =
            _columnsProgramRecord, foreignKeys = _foreignKeysProgramRecord, indices =
            _indicesProgramRecord)
        val _existingProgramRecord: TableInfo = read(connection = connection, tableName =
            "PROGRAM_RECORD")
        // Checks the program table; its index and foreign-key sets are empty.
        if (!_infoProgramRecord.equals(_existingProgramRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("PROGRAM_RECORD(com.h2.core.database.records.program.ProgramRecord).\n" +
                " Expected:\n" + _infoProgramRecord + "\n" + " Found:\n" + _existingProgramRecord)
          )
        }
        // PROGRAM_TASK_RECORD has 21 columns, twelve of them NOT NULL besides the key, and no
        // index.
        val _columnsProgramTaskRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramTaskRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // PROGRAM_ID is INTEGER NOT NULL, yet it has no Index entry and no foreign key.
        _columnsProgramTaskRecord.put("PROGRAM_ID", TableInfo.Column(name = "PROGRAM_ID", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("TASK_ID", TableInfo.Column(name = "TASK_ID", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // TASK_ID and TASK_RECORD_ID are both INTEGER NOT NULL.
        _columnsProgramTaskRecord.put("TASK_RECORD_ID", TableInfo.Column(name = "TASK_RECORD_ID",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("TASK_TYPE", TableInfo.Column(name = "TASK_TYPE", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("CONTENT", TableInfo.Column(name = "CONTENT", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("DURATION_UNIT", TableInfo.Column(name = "DURATION_UNIT", type
            = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("START_DATE", TableInfo.Column(name = "START_DATE", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("END_DATE", TableInfo.Column(name = "END_DATE", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("DATA_TYPE", TableInfo.Column(name = "DATA_TYPE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("FILTER", TableInfo.Column(name = "FILTER", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("DATA_NEEDED", TableInfo.Column(name = "DATA_NEEDED", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("TEMPLATE_TYPE", TableInfo.Column(name = "TEMPLATE_TYPE",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("GOAL", TableInfo.Column(name = "GOAL", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // THUMBNAIL_RES_ID is INTEGER NOT NULL, and THUMBNAIL in the next entry is TEXT NOT NULL,
        // so a row must carry both.
        _columnsProgramTaskRecord.put("THUMBNAIL_RES_ID", TableInfo.Column(name =
            "THUMBNAIL_RES_ID", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("THUMBNAIL", TableInfo.Column(name = "THUMBNAIL", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("ACTION_URL", TableInfo.Column(name = "ACTION_URL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("ACTION_ENTRY", TableInfo.Column(name = "ACTION_ENTRY", type
            = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("IS_VISIBLE_ON_CARD", TableInfo.Column(name =
            "IS_VISIBLE_ON_CARD", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramTaskRecord.put("TASK_RECORD", TableInfo.Column(name = "TASK_RECORD", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // IS_NEED_TO_UPLOAD is INTEGER NOT NULL, the last of the table's twelve required non-key
        // columns.
        _columnsProgramTaskRecord.put("IS_NEED_TO_UPLOAD", TableInfo.Column(name =
            "IS_NEED_TO_UPLOAD", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramTaskRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty, so filtering tasks by PROGRAM_ID has no index to use.
        val _indicesProgramTaskRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProgramTaskRecord: TableInfo = TableInfo(name = "PROGRAM_TASK_RECORD", columns =
            _columnsProgramTaskRecord, foreignKeys = _foreignKeysProgramTaskRecord, indices =
            _indicesProgramTaskRecord)
        val _existingProgramTaskRecord: TableInfo = read(connection = connection, tableName =
            "PROGRAM_TASK_RECORD")
        // Compares the 21 task columns against the file.
        if (!_infoProgramTaskRecord.equals(_existingProgramTaskRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("PROGRAM_TASK_RECORD(com.h2.core.database.records.program.ProgramTaskRecord).\n" +
                " Expected:\n" + _infoProgramTaskRecord + "\n" + " Found:\n" +
                _existingProgramTaskRecord)
          )
        }
        // MESSAGE_RECORD has 33 columns; all except _id are nullable, and there is no index.
        val _columnsMessageRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMessageRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // STATUS is nullable TEXT.
        _columnsMessageRecord.put("STATUS", TableInfo.Column(name = "STATUS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("ATTRIBUTE", TableInfo.Column(name = "ATTRIBUTE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("CONTENT", TableInfo.Column(name = "CONTENT", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("RECEIVER_ID", TableInfo.Column(name = "RECEIVER_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("TYPE", TableInfo.Column(name = "TYPE", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("CLINIC_ID", TableInfo.Column(name = "CLINIC_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("POST_BACK", TableInfo.Column(name = "POST_BACK", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("POST_BACKS", TableInfo.Column(name = "POST_BACKS", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("SENDER_ID", TableInfo.Column(name = "SENDER_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("DATA", TableInfo.Column(name = "DATA", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("ACTION", TableInfo.Column(name = "ACTION", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("QUOTE", TableInfo.Column(name = "QUOTE", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("REPLY_MESSAGE", TableInfo.Column(name = "REPLY_MESSAGE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // MESSAGE_ID is a nullable INTEGER with no index or uniqueness, so the schema lets two
        // rows carry the same MESSAGE_ID.
        _columnsMessageRecord.put("MESSAGE_ID", TableInfo.Column(name = "MESSAGE_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("MOSHI_CAMPAIGN_ID", TableInfo.Column(name = "MOSHI_CAMPAIGN_ID",
            type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("URL", TableInfo.Column(name = "URL", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("THUMBNAIL_URL", TableInfo.Column(name = "THUMBNAIL_URL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("NUMBERS", TableInfo.Column(name = "NUMBERS", type = "INTEGER",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("DESTINATION", TableInfo.Column(name = "DESTINATION", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // CREATED_AT is a nullable INTEGER in this table.
        _columnsMessageRecord.put("CREATED_AT", TableInfo.Column(name = "CREATED_AT", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("ATTACH_LOCAL_NAME", TableInfo.Column(name = "ATTACH_LOCAL_NAME",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("QUESTIONNARIE", TableInfo.Column(name = "QUESTIONNARIE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // IS_ANSWERED and, in the next entry, IS_VALID are nullable INTEGER, unlike the NOT NULL
        // flags in most other tables.
        _columnsMessageRecord.put("IS_ANSWERED", TableInfo.Column(name = "IS_ANSWERED", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("IS_VALID", TableInfo.Column(name = "IS_VALID", type = "INTEGER",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("MESSAGE", TableInfo.Column(name = "MESSAGE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("LINK", TableInfo.Column(name = "LINK", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("PICTURE_URL", TableInfo.Column(name = "PICTURE_URL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("ACTION_DATA", TableInfo.Column(name = "ACTION_DATA", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // REPLY_TO_MESSAGE_ID is a nullable INTEGER with no foreign key, so it is not checked
        // against other rows.
        _columnsMessageRecord.put("REPLY_TO_MESSAGE_ID", TableInfo.Column(name =
            "REPLY_TO_MESSAGE_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // The three CHART_ columns are nullable TEXT.
        _columnsMessageRecord.put("CHART_SCHEMA_VERSION", TableInfo.Column(name =
            "CHART_SCHEMA_VERSION", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("CHART_MIN_APP_VERSION", TableInfo.Column(name =
            "CHART_MIN_APP_VERSION", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageRecord.put("CHART_DATA", TableInfo.Column(name = "CHART_DATA", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessageRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMessageRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMessageRecord: TableInfo = TableInfo(name = "MESSAGE_RECORD", columns =
            _columnsMessageRecord, foreignKeys = _foreignKeysMessageRecord, indices =
            _indicesMessageRecord)
        val _existingMessageRecord: TableInfo = read(connection = connection, tableName =
            "MESSAGE_RECORD")
        // Checks all 33 message columns.
        if (!_infoMessageRecord.equals(_existingMessageRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("MESSAGE_RECORD(com.h2.chat.model.record.MessageRecord).\n" + " Expected:\n" +
                _infoMessageRecord + "\n" + " Found:\n" + _existingMessageRecord)
          )
        }
        // LAB_DATA_RECORD has 83 columns: seven describing the record and 76 results, ten of the
        // results TEXT and the rest REAL. The order of these puts does not matter, because the
        // maps are compared by key.
        val _columnsLabDataRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // notNull false because _id lacks NOT NULL; the key is declared at table level.
        _columnsLabDataRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("SOURCE_ID", TableInfo.Column(name = "SOURCE_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("CLINIC_NAME", TableInfo.Column(name = "CLINIC_NAME", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // DIAGNOSED_AT is the one NOT NULL column in the table.
        _columnsLabDataRecord.put("DIAGNOSED_AT", TableInfo.Column(name = "DIAGNOSED_AT", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("CREATED_AT", TableInfo.Column(name = "CREATED_AT", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("UPDATED_AT", TableInfo.Column(name = "UPDATED_AT", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("NOTE", TableInfo.Column(name = "NOTE", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("ABDOMINAL_CIRCUMFERENCE", TableInfo.Column(name =
            "ABDOMINAL_CIRCUMFERENCE", type = "REAL", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("ALBUMIN", TableInfo.Column(name = "ALBUMIN", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("ALT", TableInfo.Column(name = "ALT", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("ALP", TableInfo.Column(name = "ALP", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("AMYLASE", TableInfo.Column(name = "AMYLASE", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("AST", TableInfo.Column(name = "AST", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // ANTI_HBS is expected as TEXT. Changing it to REAL in the entity would change its
        // affinity and fail validation on existing files until a migration rewrote the column.
        _columnsLabDataRecord.put("ANTI_HBS", TableInfo.Column(name = "ANTI_HBS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("ANTI_HCV", TableInfo.Column(name = "ANTI_HCV", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("BASOPHIL_PCT", TableInfo.Column(name = "BASOPHIL_PCT", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("BILIRUBIN_URINE", TableInfo.Column(name = "BILIRUBIN_URINE",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("BMI", TableInfo.Column(name = "BMI", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("BUN", TableInfo.Column(name = "BUN", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("CALCIUM", TableInfo.Column(name = "CALCIUM", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("CHOLESTEROL", TableInfo.Column(name = "CHOLESTEROL", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("CK", TableInfo.Column(name = "CK", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("CORTISOL", TableInfo.Column(name = "CORTISOL", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("C_PEPTIDE", TableInfo.Column(name = "C_PEPTIDE", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("CREATININE", TableInfo.Column(name = "CREATININE", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("CREATININE_URINE", TableInfo.Column(name = "CREATININE_URINE",
            type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("DIASTOLIC", TableInfo.Column(name = "DIASTOLIC", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("DIRECT_BILIRUBIN", TableInfo.Column(name = "DIRECT_BILIRUBIN",
            type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("EGFR", TableInfo.Column(name = "EGFR", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("EOSINOPHIL_PCT", TableInfo.Column(name = "EOSINOPHIL_PCT", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("FERRITIN", TableInfo.Column(name = "FERRITIN", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("FREE_T4", TableInfo.Column(name = "FREE_T4", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("GGT", TableInfo.Column(name = "GGT", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("GLUCOSE_URINE", TableInfo.Column(name = "GLUCOSE_URINE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // GLUCOSE2HR_PC is placed after GLUCOSE_URINE; the position has no effect since columns
        // are matched by name.
        _columnsLabDataRecord.put("GLUCOSE2HR_PC", TableInfo.Column(name = "GLUCOSE2HR_PC", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("GLUCOSE_AC", TableInfo.Column(name = "GLUCOSE_AC", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("GLOBULIN", TableInfo.Column(name = "GLOBULIN", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("GLYCOALBUMIN", TableInfo.Column(name = "GLYCOALBUMIN", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("HBA1C", TableInfo.Column(name = "HBA1C", type = "REAL", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("HDL_C", TableInfo.Column(name = "HDL_C", type = "REAL", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("HEIGHT", TableInfo.Column(name = "HEIGHT", type = "REAL", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("HEMATOCRIT", TableInfo.Column(name = "HEMATOCRIT", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("HEMOGLOBIN", TableInfo.Column(name = "HEMOGLOBIN", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("HBEAG", TableInfo.Column(name = "HBEAG", type = "TEXT", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("HBSAG", TableInfo.Column(name = "HBSAG", type = "TEXT", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("IRON", TableInfo.Column(name = "IRON", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("LDL_C", TableInfo.Column(name = "LDL_C", type = "REAL", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("LDH", TableInfo.Column(name = "LDH", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("LYMPHOCYTE_PCT", TableInfo.Column(name = "LYMPHOCYTE_PCT", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("MAGNESIUM", TableInfo.Column(name = "MAGNESIUM", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("MCH", TableInfo.Column(name = "MCH", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("MCHC", TableInfo.Column(name = "MCHC", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("MCV", TableInfo.Column(name = "MCV", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("MICROALBUMIN", TableInfo.Column(name = "MICROALBUMIN", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("MONOCYTE_PCT", TableInfo.Column(name = "MONOCYTE_PCT", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("NEUTROPHIL_PCT", TableInfo.Column(name = "NEUTROPHIL_PCT", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("PHOSPHATE", TableInfo.Column(name = "PHOSPHATE", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("PLT_COUNT", TableInfo.Column(name = "PLT_COUNT", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("POTASSIUM", TableInfo.Column(name = "POTASSIUM", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("PTH", TableInfo.Column(name = "PTH", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("RBC_COUNT", TableInfo.Column(name = "RBC_COUNT", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("RBC_URINE", TableInfo.Column(name = "RBC_URINE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("RDW_CV", TableInfo.Column(name = "RDW_CV", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("RDW_SD", TableInfo.Column(name = "RDW_SD", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("SODIUM", TableInfo.Column(name = "SODIUM", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("SPECIFIC_GRAVITY", TableInfo.Column(name = "SPECIFIC_GRAVITY",
            type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("SYSTOLIC", TableInfo.Column(name = "SYSTOLIC", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("TG", TableInfo.Column(name = "TG", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("T3_TRIIODOTHYRONINE", TableInfo.Column(name =
            "T3_TRIIODOTHYRONINE", type = "REAL", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("T4_THYROXINE", TableInfo.Column(name = "T4_THYROXINE", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("TIBC", TableInfo.Column(name = "TIBC", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("TOTAL_BILIRUBIN", TableInfo.Column(name = "TOTAL_BILIRUBIN",
            type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("TOTAL_PROTEIN", TableInfo.Column(name = "TOTAL_PROTEIN", type =
            "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("TSH", TableInfo.Column(name = "TSH", type = "REAL", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("URINE_ACR", TableInfo.Column(name = "URINE_ACR", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("PROTEIN_URINE", TableInfo.Column(name = "PROTEIN_URINE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("URIC_ACID", TableInfo.Column(name = "URIC_ACID", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("URINE_PCR", TableInfo.Column(name = "URINE_PCR", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("UROBILINOGEN", TableInfo.Column(name = "UROBILINOGEN", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("VITAMIN_D", TableInfo.Column(name = "VITAMIN_D", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("WBC_URINE", TableInfo.Column(name = "WBC_URINE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("WBC_COUNT", TableInfo.Column(name = "WBC_COUNT", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabDataRecord.put("WEIGHT", TableInfo.Column(name = "WEIGHT", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLabDataRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLabDataRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Bundles the 83 columns with empty foreign-key and index sets.
        val _infoLabDataRecord: TableInfo = TableInfo(name = "LAB_DATA_RECORD", columns =
            _columnsLabDataRecord, foreignKeys = _foreignKeysLabDataRecord, indices =
            _indicesLabDataRecord)
        val _existingLabDataRecord: TableInfo = read(connection = connection, tableName =
            "LAB_DATA_RECORD")
        // A mismatch in any of the 83 columns fails here, and the message dumps the full expected
        // and found tables.
        if (!_infoLabDataRecord.equals(_existingLabDataRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("LAB_DATA_RECORD(com.h2.core.database.records.labdata.LabDataRecord).\n" +
                " Expected:\n" + _infoLabDataRecord + "\n" + " Found:\n" + _existingLabDataRecord)
          )
        }
        // The variable names use DalvoTorReport, while the table checked is
        // MEAL_ANALYSIS_REPORT_RECORD with nine columns and no index.
        val _columnsDalvoTorReportRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDalvoTorReportRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDalvoTorReportRecord.put("MEAL_ANALYSIS_ID", TableInfo.Column(name =
            "MEAL_ANALYSIS_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // MEAL_RATING is INTEGER NOT NULL.
        _columnsDalvoTorReportRecord.put("MEAL_RATING", TableInfo.Column(name = "MEAL_RATING",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDalvoTorReportRecord.put("OVERALL_FEEDBACK", TableInfo.Column(name =
            "OVERALL_FEEDBACK", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDalvoTorReportRecord.put("DETAILED_FEEDBACK", TableInfo.Column(name =
            "DETAILED_FEEDBACK", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // IS_SURVEY_COMPLETED is INTEGER NOT NULL; every other data column may be NULL.
        _columnsDalvoTorReportRecord.put("IS_SURVEY_COMPLETED", TableInfo.Column(name =
            "IS_SURVEY_COMPLETED", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDalvoTorReportRecord.put("DIARY_RECORD_ID", TableInfo.Column(name =
            "DIARY_RECORD_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsDalvoTorReportRecord.put("DIARY_ID", TableInfo.Column(name = "DIARY_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDalvoTorReportRecord.put("CREATED_AT_UTC_MILLIS", TableInfo.Column(name =
            "CREATED_AT_UTC_MILLIS", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDalvoTorReportRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDalvoTorReportRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // The TableInfo name is the SQL table name, MEAL_ANALYSIS_REPORT_RECORD, which is also the
        // name used in create, drop, tracker and clear.
        val _infoDalvoTorReportRecord: TableInfo = TableInfo(name =
            "MEAL_ANALYSIS_REPORT_RECORD", columns = _columnsDalvoTorReportRecord, foreignKeys =
            _foreignKeysDalvoTorReportRecord, indices = _indicesDalvoTorReportRecord)
        val _existingDalvoTorReportRecord: TableInfo = read(connection = connection, tableName =
            "MEAL_ANALYSIS_REPORT_RECORD")
        // The failure message pairs the table name with the DalvoTorReportRecord class.
        if (!_infoDalvoTorReportRecord.equals(_existingDalvoTorReportRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("MEAL_ANALYSIS_REPORT_RECORD(com.h2.core.database.records.food.DalvoTorReportRecord).\n"
                + " Expected:\n" + _infoDalvoTorReportRecord + "\n" + " Found:\n" +
                _existingDalvoTorReportRecord)
          )
        }
        // MAINTAIN_CONNECT_DEVICE_RECORD has thirteen columns and no index.
        val _columnsMaintainConnectDeviceRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMaintainConnectDeviceRecord.put("_id", TableInfo.Column(name = "_id", type =
            "INTEGER", notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // USER_METER_ID is INTEGER NOT NULL.
        _columnsMaintainConnectDeviceRecord.put("USER_METER_ID", TableInfo.Column(name =
            "USER_METER_ID", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue
            = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("USER_METER_RECORD_ID", TableInfo.Column(name =
            "USER_METER_RECORD_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // INTERNAL_STATUS is INTEGER NOT NULL, and so is ERROR_CODE further down.
        _columnsMaintainConnectDeviceRecord.put("INTERNAL_STATUS", TableInfo.Column(name =
            "INTERNAL_STATUS", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("DEVICE_BATTERY", TableInfo.Column(name =
            "DEVICE_BATTERY", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue =
            null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("LAST_SYNC_DATE_TIME", TableInfo.Column(name =
            "LAST_SYNC_DATE_TIME", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("LAST_SYNC_RESULT_LIST", TableInfo.Column(name =
            "LAST_SYNC_RESULT_LIST", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("HARDWARE_VERSION", TableInfo.Column(name =
            "HARDWARE_VERSION", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue
            = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("HARDWARE_SERIAL_NUMBER", TableInfo.Column(name =
            "HARDWARE_SERIAL_NUMBER", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("CONNECTION_STATUS", TableInfo.Column(name =
            "CONNECTION_STATUS", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("CONNECTED_DATE", TableInfo.Column(name =
            "CONNECTED_DATE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue =
            null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // ERROR_CODE is NOT NULL while ERROR_EVENT_DATE in the next entry is nullable TEXT.
        _columnsMaintainConnectDeviceRecord.put("ERROR_CODE", TableInfo.Column(name = "ERROR_CODE",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMaintainConnectDeviceRecord.put("ERROR_EVENT_DATE", TableInfo.Column(name =
            "ERROR_EVENT_DATE", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMaintainConnectDeviceRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMaintainConnectDeviceRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMaintainConnectDeviceRecord: TableInfo = TableInfo(name =
            "MAINTAIN_CONNECT_DEVICE_RECORD", columns = _columnsMaintainConnectDeviceRecord,
            foreignKeys = _foreignKeysMaintainConnectDeviceRecord, indices =
            _indicesMaintainConnectDeviceRecord)
        val _existingMaintainConnectDeviceRecord: TableInfo = read(connection = connection,
            tableName = "MAINTAIN_CONNECT_DEVICE_RECORD")
        // Checks the thirteen columns of the device table.
        if (!_infoMaintainConnectDeviceRecord.equals(_existingMaintainConnectDeviceRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("MAINTAIN_CONNECT_DEVICE_RECORD(com.h2.core.database.records.sync.MaintainConnectDeviceRecord).\n"
                + " Expected:\n" + _infoMaintainConnectDeviceRecord + "\n" + " Found:\n" +
                _existingMaintainConnectDeviceRecord)
          )
        }
        // USER_METER_RECORD has twenty columns and no index.
        val _columnsUserMeterRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserMeterRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull
            = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // USER_METER_ID is INTEGER NOT NULL, with no uniqueness, so several rows may share one.
        _columnsUserMeterRecord.put("USER_METER_ID", TableInfo.Column(name = "USER_METER_ID", type
            = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // REFER_NUMBER is INTEGER NOT NULL.
        _columnsUserMeterRecord.put("REFER_NUMBER", TableInfo.Column(name = "REFER_NUMBER", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("SERIAL_NUMBER", TableInfo.Column(name = "SERIAL_NUMBER", type
            = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("NAME", TableInfo.Column(name = "NAME", type = "TEXT", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("SOFTWARE_VERSION", TableInfo.Column(name = "SOFTWARE_VERSION",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("FIRMWARE_VERSION", TableInfo.Column(name = "FIRMWARE_VERSION",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("MODEL", TableInfo.Column(name = "MODEL", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("LAST_DATE_TIME", TableInfo.Column(name = "LAST_DATE_TIME",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("LAST_INDEX_OF_RECORD", TableInfo.Column(name =
            "LAST_INDEX_OF_RECORD", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("MAC_ADDRESS", TableInfo.Column(name = "MAC_ADDRESS", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // USER_TAG_ID and IS_AUTO_SYNC in the next entry are INTEGER NOT NULL.
        _columnsUserMeterRecord.put("USER_TAG_ID", TableInfo.Column(name = "USER_TAG_ID", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("IS_AUTO_SYNC", TableInfo.Column(name = "IS_AUTO_SYNC", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("DATA_TYPES_OF_SETTINGS", TableInfo.Column(name =
            "DATA_TYPES_OF_SETTINGS", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("SYNC_METHOD", TableInfo.Column(name = "SYNC_METHOD", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // H2_PRODUCT_ID is INTEGER NOT NULL, while H2_PRODUCT_SERIAL_NUMBER next to it is nullable
        // TEXT.
        _columnsUserMeterRecord.put("H2_PRODUCT_ID", TableInfo.Column(name = "H2_PRODUCT_ID", type
            = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("H2_PRODUCT_SERIAL_NUMBER", TableInfo.Column(name =
            "H2_PRODUCT_SERIAL_NUMBER", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // INSULIN_ID and INSULIN_INJECTOR_ID are NOT NULL here, which is stricter than the same
        // names in MOUNTING_ID_CHANGED_INFO_RECORD.
        _columnsUserMeterRecord.put("INSULIN_ID", TableInfo.Column(name = "INSULIN_ID", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMeterRecord.put("INSULIN_INJECTOR_ID", TableInfo.Column(name =
            "INSULIN_INJECTOR_ID", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // IS_SYNCED_TO_SERVER is INTEGER NOT NULL, the last of the eight required data columns.
        _columnsUserMeterRecord.put("IS_SYNCED_TO_SERVER", TableInfo.Column(name =
            "IS_SYNCED_TO_SERVER", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserMeterRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserMeterRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserMeterRecord: TableInfo = TableInfo(name = "USER_METER_RECORD", columns =
            _columnsUserMeterRecord, foreignKeys = _foreignKeysUserMeterRecord, indices =
            _indicesUserMeterRecord)
        val _existingUserMeterRecord: TableInfo = read(connection = connection, tableName =
            "USER_METER_RECORD")
        // Compares the meter table's twenty columns.
        if (!_infoUserMeterRecord.equals(_existingUserMeterRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("USER_METER_RECORD(com.h2.core.database.records.sync.UserMeterRecord).\n" +
                " Expected:\n" + _infoUserMeterRecord + "\n" + " Found:\n" +
                _existingUserMeterRecord)
          )
        }
        // MOUNTING_ID_CHANGED_INFO_RECORD has five columns and no index.
        val _columnsMountingIdChangedInfoRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMountingIdChangedInfoRecord.put("_id", TableInfo.Column(name = "_id", type =
            "INTEGER", notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMountingIdChangedInfoRecord.put("USER_METER_RECORD_ID", TableInfo.Column(name =
            "USER_METER_RECORD_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // MOUNTING_ID is INTEGER NOT NULL.
        _columnsMountingIdChangedInfoRecord.put("MOUNTING_ID", TableInfo.Column(name = "MOUNTING_ID",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // INSULIN_ID is nullable here, unlike in USER_METER_RECORD.
        _columnsMountingIdChangedInfoRecord.put("INSULIN_ID", TableInfo.Column(name = "INSULIN_ID",
            type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMountingIdChangedInfoRecord.put("INSULIN_INJECTOR_ID", TableInfo.Column(name =
            "INSULIN_INJECTOR_ID", type = "INTEGER", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMountingIdChangedInfoRecord: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesMountingIdChangedInfoRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMountingIdChangedInfoRecord: TableInfo = TableInfo(name =
            "MOUNTING_ID_CHANGED_INFO_RECORD", columns = _columnsMountingIdChangedInfoRecord,
            foreignKeys = _foreignKeysMountingIdChangedInfoRecord, indices =
            _indicesMountingIdChangedInfoRecord)
        val _existingMountingIdChangedInfoRecord: TableInfo = read(connection = connection,
            tableName = "MOUNTING_ID_CHANGED_INFO_RECORD")
        // Checks the five mounting columns.
        if (!_infoMountingIdChangedInfoRecord.equals(_existingMountingIdChangedInfoRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("MOUNTING_ID_CHANGED_INFO_RECORD(com.h2.core.database.records.sync.MountingIdChangedInfoRecord).\n"
                + " Expected:\n" + _infoMountingIdChangedInfoRecord + "\n" + " Found:\n" +
                _existingMountingIdChangedInfoRecord)
          )
        }
        // EXERCISE_RECORD has eight columns and no index.
        val _columnsExerciseRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // notNull true because of the explicit NOT NULL on _id, which is declared without
        // AUTOINCREMENT.
        _columnsExerciseRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull
            = true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExerciseRecord.put("NAME", TableInfo.Column(name = "NAME", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExerciseRecord.put("INTENSITY", TableInfo.Column(name = "INTENSITY", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExerciseRecord.put("STATUS", TableInfo.Column(name = "STATUS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExerciseRecord.put("PICTURE_URL", TableInfo.Column(name = "PICTURE_URL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExerciseRecord.put("THUMBNAIL_URL", TableInfo.Column(name = "THUMBNAIL_URL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExerciseRecord.put("SOURCE", TableInfo.Column(name = "SOURCE", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExerciseRecord.put("UPLOAD_TYPE", TableInfo.Column(name = "UPLOAD_TYPE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExerciseRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExerciseRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExerciseRecord: TableInfo = TableInfo(name = "EXERCISE_RECORD", columns =
            _columnsExerciseRecord, foreignKeys = _foreignKeysExerciseRecord, indices =
            _indicesExerciseRecord)
        val _existingExerciseRecord: TableInfo = read(connection = connection, tableName =
            "EXERCISE_RECORD")
        // Compares the exercise table.
        if (!_infoExerciseRecord.equals(_existingExerciseRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("EXERCISE_RECORD(com.h2.core.database.records.exercise.ExerciseRecord).\n" +
                " Expected:\n" + _infoExerciseRecord + "\n" + " Found:\n" + _existingExerciseRecord)
          )
        }
        // FOOD_RECORD has eighteen columns and no index.
        val _columnsFoodRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Expected NOT NULL key at position 1, with no AUTOINCREMENT in the CREATE statement.
        _columnsFoodRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull =
            true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("NAME", TableInfo.Column(name = "NAME", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("SOURCE", TableInfo.Column(name = "SOURCE", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("DEFAULT_UNIT", TableInfo.Column(name = "DEFAULT_UNIT", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // DEFAULT_SERVING is REAL NOT NULL, so a serving written as 1 reads back as 1.0.
        _columnsFoodRecord.put("DEFAULT_SERVING", TableInfo.Column(name = "DEFAULT_SERVING", type =
            "REAL", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("BARCODE", TableInfo.Column(name = "BARCODE", type = "TEXT", notNull
            = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("BRAND_NAME", TableInfo.Column(name = "BRAND_NAME", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("FOOD_GROUPS", TableInfo.Column(name = "FOOD_GROUPS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("INGREDIENTS", TableInfo.Column(name = "INGREDIENTS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("NUTRITIONS", TableInfo.Column(name = "NUTRITIONS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // First of the NOT NULL flags: IS_FAVORITE, IS_CUSTOMIZED, IS_SHARED and
        // IS_NEED_TO_UPLOAD.
        _columnsFoodRecord.put("IS_FAVORITE", TableInfo.Column(name = "IS_FAVORITE", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("IS_CUSTOMIZED", TableInfo.Column(name = "IS_CUSTOMIZED", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("EXTERNAL_LINK", TableInfo.Column(name = "EXTERNAL_LINK", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("IS_SHARED", TableInfo.Column(name = "IS_SHARED", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("PHOTOS", TableInfo.Column(name = "PHOTOS", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("IS_NEED_TO_UPLOAD", TableInfo.Column(name = "IS_NEED_TO_UPLOAD",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // ADD_IN_DIARY_TIME and MODIFIED_TIME are nullable INTEGER.
        _columnsFoodRecord.put("ADD_IN_DIARY_TIME", TableInfo.Column(name = "ADD_IN_DIARY_TIME",
            type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodRecord.put("MODIFIED_TIME", TableInfo.Column(name = "MODIFIED_TIME", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFoodRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFoodRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFoodRecord: TableInfo = TableInfo(name = "FOOD_RECORD", columns =
            _columnsFoodRecord, foreignKeys = _foreignKeysFoodRecord, indices =
            _indicesFoodRecord)
        val _existingFoodRecord: TableInfo = read(connection = connection, tableName =
            "FOOD_RECORD")
        // Checks the eighteen food columns.
        if (!_infoFoodRecord.equals(_existingFoodRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("FOOD_RECORD(com.h2.food.model.record.FoodRecord).\n" + " Expected:\n" +
                _infoFoodRecord + "\n" + " Found:\n" + _existingFoodRecord)
          )
        }
        // TITRATION_PLAN_RECORD has nineteen columns and no index.
        val _columnsTitrationPlanRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTitrationPlanRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("PLAN_ID", TableInfo.Column(name = "PLAN_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("CLINIC_NAME", TableInfo.Column(name = "CLINIC_NAME", type
            = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("STATUS", TableInfo.Column(name = "STATUS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("SUGGESTED_PERIOD", TableInfo.Column(name =
            "SUGGESTED_PERIOD", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("INSULIN_ID", TableInfo.Column(name = "INSULIN_ID", type =
            "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // START_DOSE is INTEGER NOT NULL.
        _columnsTitrationPlanRecord.put("START_DOSE", TableInfo.Column(name = "START_DOSE", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("STOP_OPTION", TableInfo.Column(name = "STOP_OPTION", type
            = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("FIXED_DURATION_WEEKS", TableInfo.Column(name =
            "FIXED_DURATION_WEEKS", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // The two target bounds are REAL NOT NULL, so a bound of 130 is stored as 130.0.
        _columnsTitrationPlanRecord.put("LOWER_BOUND_OF_TARGET", TableInfo.Column(name =
            "LOWER_BOUND_OF_TARGET", type = "REAL", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("UPPER_BOUND_OF_TARGET", TableInfo.Column(name =
            "UPPER_BOUND_OF_TARGET", type = "REAL", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("GLUCOSE_UNIT", TableInfo.Column(name = "GLUCOSE_UNIT",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("OBSERVATION_PERIOD", TableInfo.Column(name =
            "OBSERVATION_PERIOD", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // MINIMUM_FBGDAYS and MINIMUM_INSULIN_DAYS are INTEGER NOT NULL.
        _columnsTitrationPlanRecord.put("MINIMUM_FBGDAYS", TableInfo.Column(name =
            "MINIMUM_FBGDAYS", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("MINIMUM_INSULIN_DAYS", TableInfo.Column(name =
            "MINIMUM_INSULIN_DAYS", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("STOPPED_REASON_TYPE", TableInfo.Column(name =
            "STOPPED_REASON_TYPE", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("PLAN_START_DATE", TableInfo.Column(name =
            "PLAN_START_DATE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue
            = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("PLAN_EXPIRATION_DATE", TableInfo.Column(name =
            "PLAN_EXPIRATION_DATE", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsTitrationPlanRecord.put("UPDATED_AT", TableInfo.Column(name = "UPDATED_AT", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTitrationPlanRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTitrationPlanRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTitrationPlanRecord: TableInfo = TableInfo(name = "TITRATION_PLAN_RECORD", columns
            = _columnsTitrationPlanRecord, foreignKeys = _foreignKeysTitrationPlanRecord, indices =
            _indicesTitrationPlanRecord)
        val _existingTitrationPlanRecord: TableInfo = read(connection = connection, tableName =
            "TITRATION_PLAN_RECORD")
        // Compares the nineteen plan columns.
        if (!_infoTitrationPlanRecord.equals(_existingTitrationPlanRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("TITRATION_PLAN_RECORD(com.h2.core.database.records.titration.TitrationPlanRecord).\n"
                + " Expected:\n" + _infoTitrationPlanRecord + "\n" + " Found:\n" +
                _existingTitrationPlanRecord)
          )
        }
        // MEDICINE_RECORD has sixteen columns and one unique composite index.
        val _columnsMedicineRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // _id is the nullable-reported AUTOINCREMENT key; ID, in the next entry, is a separate
        // column.
        _columnsMedicineRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER", notNull
            = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // ID is INTEGER NOT NULL and is not part of the primary key (position 0).
        _columnsMedicineRecord.put("ID", TableInfo.Column(name = "ID", type = "INTEGER", notNull =
            true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("NAME", TableInfo.Column(name = "NAME", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("IS_NEED_UPDATE_TO_SERVER", TableInfo.Column(name =
            "IS_NEED_UPDATE_TO_SERVER", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("IS_PREFERENCE", TableInfo.Column(name = "IS_PREFERENCE", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("SERVING", TableInfo.Column(name = "SERVING", type = "REAL",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // TYPE is nullable TEXT, and it is the second column of the unique index.
        _columnsMedicineRecord.put("TYPE", TableInfo.Column(name = "TYPE", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("UNIT", TableInfo.Column(name = "UNIT", type = "TEXT", notNull =
            false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("REMINDER", TableInfo.Column(name = "REMINDER", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("PHOTOS", TableInfo.Column(name = "PHOTOS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("MEDICINE_UPLOAD_TYPES", TableInfo.Column(name =
            "MEDICINE_UPLOAD_TYPES", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("IS_MANUALLY", TableInfo.Column(name = "IS_MANUALLY", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("IS_PRIMING", TableInfo.Column(name = "IS_PRIMING", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("IS_ACTIVE", TableInfo.Column(name = "IS_ACTIVE", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("CUSTOM_UNIT", TableInfo.Column(name = "CUSTOM_UNIT", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineRecord.put("CUSTOM_MEDICINE_CATEGORY", TableInfo.Column(name =
            "CUSTOM_MEDICINE_CATEGORY", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMedicineRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMedicineRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // unique true and two columns, ID then TYPE. The file's index must also be UNIQUE with the
        // same column order, or validation fails.
        _indicesMedicineRecord.add(TableInfo.Index(name = "IDX_MEDICINE_RECORD_ID_TYPE", unique =
            true, columns = listOf("ID", "TYPE"), orders = listOf("ASC", "ASC")))
        val _infoMedicineRecord: TableInfo = TableInfo(name = "MEDICINE_RECORD", columns =
            _columnsMedicineRecord, foreignKeys = _foreignKeysMedicineRecord, indices =
            _indicesMedicineRecord)
        val _existingMedicineRecord: TableInfo = read(connection = connection, tableName =
            "MEDICINE_RECORD")
        // Checks the medicine columns and the unique index.
        if (!_infoMedicineRecord.equals(_existingMedicineRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("MEDICINE_RECORD(com.h2.core.database.records.medicine.MedicineRecord).\n" +
                " Expected:\n" + _infoMedicineRecord + "\n" + " Found:\n" + _existingMedicineRecord)
          )
        }
        // PRESCRIPTION_RECORD has eleven columns and one unique index.
        val _columnsPrescriptionRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPrescriptionRecord.put("_id", TableInfo.Column(name = "_id", type = "INTEGER",
            notNull = false, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // ID is INTEGER NOT NULL, outside the primary key.
        _columnsPrescriptionRecord.put("ID", TableInfo.Column(name = "ID", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("IS_SYNC_TO_REMINDER", TableInfo.Column(name =
            "IS_SYNC_TO_REMINDER", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("START_DATE", TableInfo.Column(name = "START_DATE", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("EXPIRATION_DATE", TableInfo.Column(name =
            "EXPIRATION_DATE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue
            = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("NEXT_REFILL_DATE", TableInfo.Column(name =
            "NEXT_REFILL_DATE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue
            = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("CLINIC_NAME", TableInfo.Column(name = "CLINIC_NAME", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("USER_PRESCRIPTION_QR_CODE_ID", TableInfo.Column(name =
            "USER_PRESCRIPTION_QR_CODE_ID", type = "INTEGER", notNull = false, primaryKeyPosition =
            0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("NHI_RECORD_ID", TableInfo.Column(name = "NHI_RECORD_ID",
            type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("PHOTOS", TableInfo.Column(name = "PHOTOS", type = "TEXT",
            notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrescriptionRecord.put("MEDICINE_LIST", TableInfo.Column(name = "MEDICINE_LIST",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPrescriptionRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPrescriptionRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Unique single-column index. With ID NOT NULL, it allows exactly one row per ID.
        _indicesPrescriptionRecord.add(TableInfo.Index(name = "IDX_PRESCRIPTION_RECORD_ID", unique =
            true, columns = listOf("ID"), orders = listOf("ASC")))
        val _infoPrescriptionRecord: TableInfo = TableInfo(name = "PRESCRIPTION_RECORD", columns =
            _columnsPrescriptionRecord, foreignKeys = _foreignKeysPrescriptionRecord, indices =
            _indicesPrescriptionRecord)
        val _existingPrescriptionRecord: TableInfo = read(connection = connection, tableName =
            "PRESCRIPTION_RECORD")
        // Compares the prescription table.
        if (!_infoPrescriptionRecord.equals(_existingPrescriptionRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("PRESCRIPTION_RECORD(com.h2.core.database.records.medicine.PrescriptionRecord).\n"
                + " Expected:\n" + _infoPrescriptionRecord + "\n" + " Found:\n" +
                _existingPrescriptionRecord)
          )
        }
        // MEAL_SPIKE_PREDICTION_RECORD has seven columns and three indices.
        val _columnsElleViaPredictionRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // notNull true because _id is declared NOT NULL in addition to AUTOINCREMENT.
        _columnsElleViaPredictionRecord.put("_id", TableInfo.Column(name = "_id", type =
            "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsElleViaPredictionRecord.put("USER_ID", TableInfo.Column(name = "USER_ID", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // DIARY_RECORD_ID is INTEGER NOT NULL, as are USER_ID and DIARY_ID.
        _columnsElleViaPredictionRecord.put("DIARY_RECORD_ID", TableInfo.Column(name =
            "DIARY_RECORD_ID", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsElleViaPredictionRecord.put("DIARY_ID", TableInfo.Column(name = "DIARY_ID", type
            = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // RANGE_MIN and RANGE_MAX are nullable INTEGER, so a prediction may have no range.
        _columnsElleViaPredictionRecord.put("RANGE_MIN", TableInfo.Column(name = "RANGE_MIN",
            type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsElleViaPredictionRecord.put("RANGE_MAX", TableInfo.Column(name = "RANGE_MAX",
            type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsElleViaPredictionRecord.put("LEVEL", TableInfo.Column(name = "LEVEL", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysElleViaPredictionRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesElleViaPredictionRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // First of three non-unique single-column indices. Their names carry MEAL_SPIKE_PREDICTION
        // while the table is MEAL_SPIKE_PREDICTION_RECORD; only the names given here are compared.
        _indicesElleViaPredictionRecord.add(TableInfo.Index(name =
            "IDX_MEAL_SPIKE_PREDICTION_USER_ID", unique = false, columns = listOf("USER_ID"),
            orders = listOf("ASC")))
        _indicesElleViaPredictionRecord.add(TableInfo.Index(name =
            "IDX_MEAL_SPIKE_PREDICTION_DIARY_ID", unique = false, columns = listOf("DIARY_ID"),
            orders = listOf("ASC")))
        _indicesElleViaPredictionRecord.add(TableInfo.Index(name =
            "IDX_MEAL_SPIKE_PREDICTION_DIARY_RECORD_ID", unique = false, columns =
            listOf("DIARY_RECORD_ID"), orders = listOf("ASC")))
        // Combines the seven columns and the three indices.
        val _infoElleViaPredictionRecord: TableInfo = TableInfo(name =
            "MEAL_SPIKE_PREDICTION_RECORD", columns = _columnsElleViaPredictionRecord,
            foreignKeys = _foreignKeysElleViaPredictionRecord, indices =
            _indicesElleViaPredictionRecord)
        val _existingElleViaPredictionRecord: TableInfo = read(connection = connection, tableName
            = "MEAL_SPIKE_PREDICTION_RECORD")
        // This is the last table checked; passing it means all 29 matched.
        if (!_infoElleViaPredictionRecord.equals(_existingElleViaPredictionRecord)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg =
                ("MEAL_SPIKE_PREDICTION_RECORD(com.h2.diary.model.record.ElleViaPredictionRecord).\n"
                + " Expected:\n" + _infoElleViaPredictionRecord + "\n" + " Found:\n" +
                _existingElleViaPredictionRecord)
          )
        }
        // All 29 tables matched, so the result is valid and carries no message.
        return ValidationResult(true, null)
      }
    }
    // Returns the delegate built on this call; this class does not store it anywhere.
    return _openDelegate
  }

  /**
   * Room's change notifications cover only the tables named here. A table added to createAllTables
   * but missing from this list would never signal observers when it is written.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty: no FTS table is declared, so no content table maps to a shadow table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty: no database views are declared, so no view depends on these tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Passes the same 29 table names, in creation order, as the tables to watch.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "InitRoomDbRecord",
        "WEARABLE_RECORD", "DIARY_RECORD", "DIARY_PHOTO_RECORD", "DIARY_BATCH_RECORD",
        "CGMENTRY_RECORD", "DATE_WITH_DATA_RECORD", "STEPS_RECORD", "SLIDE_RECORD",
        "H2_PRODUCT_RECORD", "PARTNER_CLINIC_RECORD", "PARTNER_FRIEND_RECORD",
        "PROMOTION_RECORD", "INVITATION_RECORD", "HEALTH_CONNECT_MAPPING_RECORD",
        "PROGRAM_RECORD", "PROGRAM_TASK_RECORD", "MESSAGE_RECORD", "LAB_DATA_RECORD",
        "MEAL_ANALYSIS_REPORT_RECORD", "MAINTAIN_CONNECT_DEVICE_RECORD", "USER_METER_RECORD",
        "MOUNTING_ID_CHANGED_INFO_RECORD", "EXERCISE_RECORD", "FOOD_RECORD", "TITRATION_PLAN_RECORD",
        "MEDICINE_RECORD", "PRESCRIPTION_RECORD", "MEAL_SPIKE_PREDICTION_RECORD")
  }

  /**
   * Empties every entity table without dropping it. The false argument tells Room no foreign keys
   * are involved, which matches every foreign-key set in onValidateSchema being empty.
   */
  public override fun clearAllTables(): Unit {
    // Lists the same 29 tables. room_master_table is not included, so the stored identity hash
    // survives a clear.
    super.performClear(false, "InitRoomDbRecord", "WEARABLE_RECORD", "DIARY_RECORD",
        "DIARY_PHOTO_RECORD", "DIARY_BATCH_RECORD", "CGMENTRY_RECORD", "DATE_WITH_DATA_RECORD",
        "STEPS_RECORD", "SLIDE_RECORD", "H2_PRODUCT_RECORD", "PARTNER_CLINIC_RECORD",
        "PARTNER_FRIEND_RECORD", "PROMOTION_RECORD", "INVITATION_RECORD",
        "HEALTH_CONNECT_MAPPING_RECORD", "PROGRAM_RECORD", "PROGRAM_TASK_RECORD", "MESSAGE_RECORD",
        "LAB_DATA_RECORD", "MEAL_ANALYSIS_REPORT_RECORD", "MAINTAIN_CONNECT_DEVICE_RECORD",
        "USER_METER_RECORD", "MOUNTING_ID_CHANGED_INFO_RECORD", "EXERCISE_RECORD", "FOOD_RECORD",
        "TITRATION_PLAN_RECORD", "MEDICINE_RECORD", "PRESCRIPTION_RECORD",
        "MEAL_SPIKE_PREDICTION_RECORD")
  }

  /**
   * Tells Room which type converter classes each DAO needs, keyed by the DAO interface. Each value
   * comes from the implementation's own getRequiredConverters, so this map follows the
   * implementations rather than naming converters itself.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out
      Any>>> {
    // A new mutable map is built on every call and holds one entry per DAO.
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // The key is the interface type the accessors return; the value is the list from the matching
    // implementation class.
    _typeConvertersMap.put(InitRecordDao::class, InitRecordDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(DeleteAllTablesDao::class,
        DeleteAllTablesDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(WearableDao::class, WearableDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(DiaryRecordDao::class, DiaryRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DiaryPhotoDao::class, DiaryPhotoDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(DiaryBatchDao::class, DiaryBatchDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CgmEntryDao::class, CgmEntryDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(DateWithDataRecordDao::class,
        DateWithDataRecordDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(CgmDao::class, CgmDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(SlideRecordDao::class, SlideRecordDaoImpl.getRequiredConverters())
    // ProductDao is keyed to H2ProductDao's converters, the same class the productDao field
    // constructs.
    _typeConvertersMap.put(ProductDao::class, H2ProductDao.getRequiredConverters())
    _typeConvertersMap.put(PartnerClinicRecordDao::class,
        PartnerClinicRecordDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PartnerFriendDao::class, PartnerFriendDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PromotionDao::class, PromotionDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(InvitationDao::class, InvitationDaoImpl.getRequiredConverters())
    // HealthConnectMappingDao is keyed to MappingRecordDaoImpl's converters, matching the
    // healthConnectMappingDao field.
    _typeConvertersMap.put(HealthConnectMappingDao::class,
        MappingRecordDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(ProgramDao::class, ProgramDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(ProgramTaskDao::class, ProgramTaskDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(MessageDao::class, MessageDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(LabDataDao::class, LabDataDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(DalvoTorReportDao::class,
        DalvoTorReportDao_Impl.getRequiredConverters())
    // MaintainConnectDeviceRecordDao is keyed to MaintainConnectDeviceDaoImpl, the same class the
    // field builds.
    _typeConvertersMap.put(MaintainConnectDeviceRecordDao::class,
        MaintainConnectDeviceDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(UserMeterRecordDao::class, UserMeterRecordDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(MountingIdChangedInfoDao::class,
        MountingIdChangedInfoDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(ExerciseRecordDao::class, ExerciseRecordDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(FoodDao::class, FoodDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TitrationPlanDao::class, TitrationPlanDaoImpl.getRequiredConverters())
    // MedicineDao is keyed to MedicineRecordDaoImpl, the same pairing the medicineDao field uses.
    _typeConvertersMap.put(MedicineDao::class, MedicineRecordDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PrescriptionDao::class, PrescriptionDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(ElleViaPredictionDao::class,
        ElleViaPredictionDaoImpl.getRequiredConverters())
    // Contains thirty entries, one per DAO field.
    return _typeConvertersMap
  }

  /**
   * No automatic migration needs a spec, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list and ignores the spec map, so no automatic migration step comes from this
   * class.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading .value builds the DAO on the first call and returns the same object on every later
   * call.
   */
  public override fun initRecordDao(): InitRecordDao = initRecordDao.value

  /**
   * Returns the shared DeleteAllTablesDao instance, built on first access.
   */
  public override fun deleteAllTablesDao(): DeleteAllTablesDao = deleteAllTablesDao.value

  public override fun wearableDao(): WearableDao = wearableDao.value

  /**
   * Every call after the first returns the same DiaryRecordDao_Impl.
   */
  public override fun diaryRecordDao(): DiaryRecordDao = diaryRecordDao.value

  /**
   * Returns the MappingRecordDaoImpl held by the healthConnectMappingDao field.
   */
  public override fun healthConnectMappingDao(): HealthConnectMappingDao =
      healthConnectMappingDao.value

  public override fun diaryBatchDao(): DiaryBatchDao = diaryBatchDao.value

  public override fun cgmEntryDao(): CgmEntryDao = cgmEntryDao.value

  public override fun dateWithDataRecordDao(): DateWithDataRecordDao = dateWithDataRecordDao.value

  /**
   * Returns the H2ProductDao built by the productDao field.
   */
  public override fun productDao(): ProductDao = productDao.value

  /**
   * Returns the MaintainConnectDeviceDaoImpl instance, created on first call.
   */
  public override fun maintainConnectDeviceRecordDao(): MaintainConnectDeviceRecordDao =
      maintainConnectDeviceRecordDao.value

  public override fun messageDao(): MessageDao = messageDao.value

  public override fun labDataDao(): LabDataDao = labDataDao.value

  public override fun diaryPhotoDao(): DiaryPhotoDao = diaryPhotoDao.value

  /**
   * Returns the DAO for MEAL_ANALYSIS_REPORT_RECORD through the dalvoTorReportDao field.
   */
  public override fun dalvoTorReportDao(): DalvoTorReportDao = dalvoTorReportDao.value

  public override fun elleViaPredictionDao(): ElleViaPredictionDao =
      elleViaPredictionDao.value

  public override fun foodDao(): FoodDao = foodDao.value

  public override fun exerciseRecordDao(): ExerciseRecordDao = exerciseRecordDao.value

  /**
   * Returns the MedicineRecordDaoImpl, built once per database instance.
   */
  public override fun medicineDao(): MedicineDao = medicineDao.value

  public override fun invitationDao(): InvitationDao = invitationDao.value

  public override fun mountingIdChangedInfoDao(): MountingIdChangedInfoDao =
      mountingIdChangedInfoDao.value

  public override fun partnerClinicRecordDao(): PartnerClinicRecordDao =
      partnerClinicRecordDao.value

  public override fun partnerFriendDao(): PartnerFriendDao = partnerFriendDao.value

  public override fun prescriptionDao(): PrescriptionDao = prescriptionDao.value

  public override fun programDao(): ProgramDao = programDao.value

  public override fun programTaskDao(): ProgramTaskDao = programTaskDao.value

  public override fun promotionDao(): PromotionDao = promotionDao.value

  public override fun slideRecordDao(): SlideRecordDao = slideRecordDao.value

  /**
   * cgmDao() and cgmEntryDao() return two different objects from two separate lazies.
   */
  public override fun cgmDao(): CgmDao = cgmDao.value

  public override fun titrationPlanDao(): TitrationPlanDao = titrationPlanDao.value

  /**
   * This is the last accessor. The accessors follow a different order than the fields, which has
   * no effect, since each reads only its own lazy.
   */
  public override fun userMeterRecordDao(): UserMeterRecordDao = userMeterRecordDao.value
}

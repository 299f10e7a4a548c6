/*
 * Defines the Room schema migrations that take an on-device database from version 46 to version
 * 56, one version per step. getMigrations is the only public entry point, and the database builder
 * receives what it returns. Most steps create tables and indexes with IF NOT EXISTS, so a table
 * that already exists keeps its current columns. Two steps empty a table instead. One step adds a
 * column, and the last step only adds indexes and reports failures instead of throwing them. The
 * 50→51 step needs a Context, so it is built per call, while the others are shared property
 * objects.
 */
package app.db.migration

import android.content.Context
import app.analytics2.getCrashlytics
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import app.prefs.AppConfig

/**
 * Each step is a private property or nested class here, and none of them is reachable except
 * through getMigrations. Properties of an object are initialised when the object first loads, so
 * every step exists before getMigrations can read it.
 */
object DatabaseMigrations {

    /**
     * The steps form an unbroken chain of single-version hops from 46 to 56, so a database at any
     * version from 46 to 55 can be walked up to 56. Removing one entry breaks the chain for every
     * version below it. A new version needs a new entry whose start matches the previous end.
     * ClearLabDataMigration is constructed fresh with the caller's context on each call.
     */
    fun getMigrations(context: Context): Array<Migration> {
        return arrayOf(
            migration46To47,
            migration47To48,
            migration48To49,
            migration49To50,
            ClearLabDataMigration(context),
            migration51To52,
            migration52To53,
            migration53To54,
            migration54To55,
            migration55To56
        )
    }

    /**
     * Creates three tables. An installation that already has any of them keeps its existing
     * definition untouched, because every statement uses IF NOT EXISTS.
     */
    private val migration46To47 = object : Migration(46, 47) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `STEPS_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `VALUE` INTEGER NOT NULL, `DATE` INTEGER)",
            )
            // The backticks let reserved words such as `ORDER` and `KEY` serve as column names.
            // This table's `_id` also carries NOT NULL, which its sibling tables do not.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `SLIDE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TYPE` TEXT, `KEY` TEXT, `TITLE` TEXT, `CONTENT` TEXT, `BACKGROUND_IMAGE_URL` TEXT, `IMAGE_URL` TEXT, `DISMISS_TEXT` TEXT, `ACTION_TEXT` TEXT, `ACTION_LINK` TEXT, `ORDER` INTEGER NOT NULL, `IS_EXTERNAL_BROWSER` INTEGER NOT NULL, `IS_DISMISSED` INTEGER NOT NULL, `IS_ACTED` INTEGER NOT NULL, `IS_SYNCED` INTEGER NOT NULL)",
            )
            // The flag columns hold booleans as INTEGER NOT NULL, so every insert must supply
            // them.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `H2_PRODUCT_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PRODUCT_ID` INTEGER NOT NULL, `SERIAL_NUMBER` TEXT, `FIRMWARE` TEXT, `MAC_ADDRESS` TEXT, `NAME` TEXT, `IS_BLUETOOTH` INTEGER NOT NULL, `IS_SELECTED` INTEGER NOT NULL)"
            )
        }
    }

    /**
     * Creates five tables in one step, and three of them get a lookup index on their external id
     * column.
     */
    private val migration47To48 = object : Migration(47, 48) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `PARTNER_CLINIC_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PARTNER_ID` INTEGER, `PICTURE_URL` TEXT, `CATEGORY` TEXT, `NAME` TEXT, `EXTRA_LINK_LIST` TEXT, `UPLOAD_PHOTO_BUTTON` TEXT, `IS_PAYMENT_REQUIRED` INTEGER NOT NULL, `IS_ALLOW_DELETE` INTEGER NOT NULL, `IS_HIDE_INPUT_BAR` INTEGER NOT NULL, `BELONGS` TEXT, `JOINED_AT` TEXT, `PENDING_SUBSCRIPTION` TEXT, `ACTIVE_SUBSCRIPTION` TEXT)"
            )
            // The index is not UNIQUE, so two rows may share a PARTNER_ID. NULL ids are also
            // allowed because the column is nullable.
            connection.execSQL(
                "CREATE INDEX IF NOT EXISTS `IDX_PARTNER_CLINIC_RECORD_PARTNER_ID` ON `PARTNER_CLINIC_RECORD` (`PARTNER_ID`)"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `PARTNER_FRIEND_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PARTNER_ID` INTEGER, `PICTURE_URL` TEXT, `FIRST_NAME` TEXT, `LAST_NAME` TEXT, `GENDER` TEXT, `IDENTIFY` TEXT, `NICKNAME` TEXT)"
            )
            connection.execSQL(
                "CREATE INDEX IF NOT EXISTS `IDX_PARTNER_FRIEND_RECORD_PARTNER_ID` ON `PARTNER_FRIEND_RECORD` (`PARTNER_ID`)"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `PROMOTION_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `NAME` TEXT, `ICON_URL` TEXT, `LINK_URL` TEXT, `REDIRECT_URL` TEXT, `HIGHLIGHT_TIME` TEXT, `IS_UNREAD` INTEGER NOT NULL)"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `INVITATION_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `INVITATION_ID` INTEGER, `STATUS` TEXT, `INVITER` TEXT, `INVITE_CODE` TEXT)"
            )
            connection.execSQL(
                "CREATE INDEX IF NOT EXISTS `IDX_INVITATION_RECORD_INVITATION_ID` ON `INVITATION_RECORD` (`INVITATION_ID`)"
            )
            // The key here is the text record id rather than an autoincrement integer, so
            // inserting the same HEALTH_CONNECT_RECORD_ID twice conflicts. The diary and user
            // columns on this table get their indexes in the 55→56 step.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `HEALTH_CONNECT_MAPPING_RECORD` (`HEALTH_CONNECT_RECORD_ID` TEXT NOT NULL, `RECORD_PACKAGE_NAME` TEXT, `RECORD_LAST_MODIFIED_TIME` INTEGER, `RECORD_DATA_TYPE` TEXT, `RECORD_JSON_STRING` TEXT, `DIARY_ID` INTEGER, `DEFAULT_EXERCISE_ID` INTEGER, `CUSTOM_EXERCISE_ID` INTEGER, `DIARY_RECORD_ID` INTEGER, `IS_NEED_UPLOAD` INTEGER NOT NULL, `IS_RECORD_DELETED` INTEGER NOT NULL, `USER_ID` INTEGER, PRIMARY KEY(`HEALTH_CONNECT_RECORD_ID`))"
            )
        }
    }

    /**
     * Creates five tables. Two of them are changed by later steps: MESSAGE_RECORD is emptied at
     * 49→50 and LAB_DATA_RECORD at 50→51.
     */
    private val migration48To49 = object : Migration(48, 49) {
        override fun migrate(connection: SQLiteConnection) {
            // `_id` is a plain INTEGER NOT NULL key with no AUTOINCREMENT, so inserts supply the
            // id themselves. The 54→55 step appends CUSTOM_FEATURES to this table.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `PROGRAM_RECORD` (`_id` INTEGER NOT NULL, `CREATED_AT` TEXT NOT NULL, `DISPLAY_NAME` TEXT, `DURATION_UNIT` TEXT NOT NULL, `STATUS` TEXT, `UPDATED_AT` TEXT, `DURATION_QUANTITY` INTEGER NOT NULL, `END_MESSAGE` TEXT, `END_MESSAGE_READ_AT` TEXT, `ANDROID_VERSION` TEXT, `TASK_IDS_BY_DATE` TEXT, `CLINIC_ID` INTEGER, PRIMARY KEY(`_id`))"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `PROGRAM_TASK_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PROGRAM_ID` INTEGER NOT NULL, `TASK_ID` INTEGER NOT NULL, `TASK_RECORD_ID` INTEGER NOT NULL, `TASK_TYPE` TEXT NOT NULL, `CONTENT` TEXT, `DURATION_UNIT` TEXT NOT NULL, `START_DATE` TEXT NOT NULL, `END_DATE` TEXT NOT NULL, `DATA_TYPE` TEXT, `FILTER` TEXT, `DATA_NEEDED` TEXT, `TEMPLATE_TYPE` INTEGER NOT NULL, `GOAL` TEXT, `THUMBNAIL_RES_ID` INTEGER NOT NULL, `THUMBNAIL` TEXT NOT NULL, `ACTION_URL` TEXT, `ACTION_ENTRY` TEXT, `IS_VISIBLE_ON_CARD` INTEGER NOT NULL, `TASK_RECORD` TEXT, `IS_NEED_TO_UPLOAD` INTEGER NOT NULL)"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `MESSAGE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `STATUS` TEXT, `ATTRIBUTE` TEXT, `CONTENT` TEXT, `RECEIVER_ID` INTEGER, `TYPE` TEXT, `CLINIC_ID` INTEGER, `POST_BACK` TEXT, `POST_BACKS` TEXT, `SENDER_ID` INTEGER, `DATA` TEXT, `ACTION` TEXT, `QUOTE` TEXT, `REPLY_MESSAGE` TEXT, `MESSAGE_ID` INTEGER, `MOSHI_CAMPAIGN_ID` INTEGER, `URL` TEXT, `THUMBNAIL_URL` TEXT, `NUMBERS` INTEGER, `DESTINATION` TEXT, `CREATED_AT` INTEGER, `ATTACH_LOCAL_NAME` TEXT, `QUESTIONNARIE` TEXT, `IS_ANSWERED` INTEGER, `IS_VALID` INTEGER, `MESSAGE` TEXT, `LINK` TEXT, `PICTURE_URL` TEXT, `ACTION_DATA` TEXT, `REPLY_TO_MESSAGE_ID` INTEGER, `CHART_SCHEMA_VERSION` TEXT, `CHART_MIN_APP_VERSION` TEXT, `CHART_DATA` TEXT)"
            )
            // `_id` is an INTEGER PRIMARY KEY, so it aliases the SQLite rowid. That lets an insert
            // with a null id receive a generated one even though the column is declared nullable.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `LAB_DATA_RECORD` (`_id` INTEGER, `SOURCE_ID` INTEGER, `CLINIC_NAME` TEXT, `DIAGNOSED_AT` INTEGER NOT NULL, `CREATED_AT` INTEGER, `UPDATED_AT` INTEGER, `NOTE` TEXT, `ABDOMINAL_CIRCUMFERENCE` REAL, `ALBUMIN` REAL, `ALT` REAL, `ALP` REAL, `AMYLASE` REAL, `AST` REAL, `ANTI_HBS` TEXT, `ANTI_HCV` TEXT, `BASOPHIL_PCT` REAL, `BILIRUBIN_URINE` TEXT, `BMI` REAL, `BUN` REAL, `CALCIUM` REAL, `CHOLESTEROL` REAL, `CK` REAL, `CORTISOL` REAL, `C_PEPTIDE` REAL, `CREATININE` REAL, `CREATININE_URINE` REAL, `DIASTOLIC` REAL, `DIRECT_BILIRUBIN` REAL, `EGFR` REAL, `EOSINOPHIL_PCT` REAL, `FERRITIN` REAL, `FREE_T4` REAL, `GGT` REAL, `GLUCOSE_URINE` TEXT, `GLUCOSE2HR_PC` REAL, `GLUCOSE_AC` REAL, `GLOBULIN` REAL, `GLYCOALBUMIN` REAL, `HBA1C` REAL, `HDL_C` REAL, `HEIGHT` REAL, `HEMATOCRIT` REAL, `HEMOGLOBIN` REAL, `HBEAG` TEXT, `HBSAG` TEXT, `IRON` REAL, `LDL_C` REAL, `LDH` REAL, `LYMPHOCYTE_PCT` REAL, `MAGNESIUM` REAL, `MCH` REAL, `MCHC` REAL, `MCV` REAL, `MICROALBUMIN` REAL, `MONOCYTE_PCT` REAL, `NEUTROPHIL_PCT` REAL, `PHOSPHATE` REAL, `PLT_COUNT` REAL, `POTASSIUM` REAL, `PTH` REAL, `RBC_COUNT` REAL, `RBC_URINE` TEXT, `RDW_CV` REAL, `RDW_SD` REAL, `SODIUM` REAL, `SPECIFIC_GRAVITY` REAL, `SYSTOLIC` REAL, `TG` REAL, `T3_TRIIODOTHYRONINE` REAL, `T4_THYROXINE` REAL, `TIBC` REAL, `TOTAL_BILIRUBIN` REAL, `TOTAL_PROTEIN` REAL, `TSH` REAL, `URINE_ACR` REAL, `PROTEIN_URINE` TEXT, `URIC_ACID` REAL, `URINE_PCR` REAL, `UROBILINOGEN` TEXT, `VITAMIN_D` REAL, `WBC_URINE` TEXT, `WBC_COUNT` REAL, `WEIGHT` REAL, PRIMARY KEY(`_id`))"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `MEAL_ANALYSIS_REPORT_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `MEAL_ANALYSIS_ID` INTEGER, `MEAL_RATING` INTEGER NOT NULL, `OVERALL_FEEDBACK` TEXT, `DETAILED_FEEDBACK` TEXT, `IS_SURVEY_COMPLETED` INTEGER NOT NULL, `DIARY_RECORD_ID` INTEGER, `DIARY_ID` INTEGER, `CREATED_AT_UTC_MILLIS` INTEGER)"
            )
        }
    }

    /**
     * Keeps the table and its schema but removes every row. A database that passed through 48→49
     * in the same upgrade run has an empty table anyway.
     */
    private val migration49To50 = object : Migration(49, 50) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL("DELETE FROM `MESSAGE_RECORD`")
        }
    }

    /**
     * Creates five tables. EXERCISE_RECORD and FOOD_RECORD use caller-supplied integer keys, while
     * the other three autoincrement.
     */
    private val migration51To52 = object : Migration(51, 52) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `MAINTAIN_CONNECT_DEVICE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_METER_ID` INTEGER NOT NULL, `USER_METER_RECORD_ID` INTEGER, `INTERNAL_STATUS` INTEGER NOT NULL, `DEVICE_BATTERY` TEXT, `LAST_SYNC_DATE_TIME` TEXT, `LAST_SYNC_RESULT_LIST` TEXT, `HARDWARE_VERSION` TEXT, `HARDWARE_SERIAL_NUMBER` TEXT, `CONNECTION_STATUS` TEXT, `CONNECTED_DATE` TEXT, `ERROR_CODE` INTEGER NOT NULL, `ERROR_EVENT_DATE` TEXT)"
            )
            // The NOT NULL integer columns have no DEFAULT, so any insert must provide
            // USER_METER_ID, REFER_NUMBER, USER_TAG_ID, the product and insulin ids, and both
            // flags.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `USER_METER_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_METER_ID` INTEGER NOT NULL, `REFER_NUMBER` INTEGER NOT NULL, `SERIAL_NUMBER` TEXT, `NAME` TEXT, `SOFTWARE_VERSION` TEXT, `FIRMWARE_VERSION` TEXT, `MODEL` TEXT, `LAST_DATE_TIME` TEXT, `LAST_INDEX_OF_RECORD` TEXT, `MAC_ADDRESS` TEXT, `USER_TAG_ID` INTEGER NOT NULL, `IS_AUTO_SYNC` INTEGER NOT NULL, `DATA_TYPES_OF_SETTINGS` TEXT, `SYNC_METHOD` TEXT, `H2_PRODUCT_ID` INTEGER NOT NULL, `H2_PRODUCT_SERIAL_NUMBER` TEXT, `INSULIN_ID` INTEGER NOT NULL, `INSULIN_INJECTOR_ID` INTEGER NOT NULL, `IS_SYNCED_TO_SERVER` INTEGER NOT NULL)"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `MOUNTING_ID_CHANGED_INFO_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_METER_RECORD_ID` INTEGER, `MOUNTING_ID` INTEGER NOT NULL, `INSULIN_ID` INTEGER, `INSULIN_INJECTOR_ID` INTEGER)"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `EXERCISE_RECORD` (`_id` INTEGER NOT NULL, `NAME` TEXT, `INTENSITY` TEXT, `STATUS` TEXT, `PICTURE_URL` TEXT, `THUMBNAIL_URL` TEXT, `SOURCE` TEXT, `UPLOAD_TYPE` TEXT, PRIMARY KEY(`_id`))"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `FOOD_RECORD` (`_id` INTEGER NOT NULL, `NAME` TEXT, `SOURCE` TEXT, `DEFAULT_UNIT` TEXT, `DEFAULT_SERVING` REAL NOT NULL, `BARCODE` TEXT, `BRAND_NAME` TEXT, `FOOD_GROUPS` TEXT, `INGREDIENTS` TEXT, `NUTRITIONS` TEXT, `IS_FAVORITE` INTEGER NOT NULL, `IS_CUSTOMIZED` INTEGER NOT NULL, `EXTERNAL_LINK` TEXT, `IS_SHARED` INTEGER NOT NULL, `PHOTOS` TEXT, `IS_NEED_TO_UPLOAD` INTEGER NOT NULL, `ADD_IN_DIARY_TIME` INTEGER, `MODIFIED_TIME` INTEGER, PRIMARY KEY(`_id`))"
            )
        }
    }

    /**
     * Creates four tables and one index. DIARY_RECORD here is the table that the 55→56 step later
     * indexes on four column sets.
     */
    private val migration52To53 = object : Migration(52, 53) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `TITRATION_PLAN_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PLAN_ID` INTEGER, `CLINIC_NAME` TEXT, `STATUS` TEXT, `SUGGESTED_PERIOD` TEXT, `INSULIN_ID` INTEGER, `START_DOSE` INTEGER NOT NULL, `STOP_OPTION` TEXT, `FIXED_DURATION_WEEKS` INTEGER NOT NULL, `LOWER_BOUND_OF_TARGET` REAL NOT NULL, `UPPER_BOUND_OF_TARGET` REAL NOT NULL, `GLUCOSE_UNIT` TEXT, `OBSERVATION_PERIOD` INTEGER NOT NULL, `MINIMUM_FBGDAYS` INTEGER NOT NULL, `MINIMUM_INSULIN_DAYS` INTEGER NOT NULL, `STOPPED_REASON_TYPE` TEXT, `PLAN_START_DATE` TEXT, `PLAN_EXPIRATION_DATE` TEXT, `UPDATED_AT` TEXT)"
            )
            // Most columns are NOT NULL without a DEFAULT. Creating them is fine because the table
            // starts empty, but each insert must fill them all, including the batch fields and
            // timestamps.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `DIARY_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `MOUNTING_ID_CHANGED_INFO_RECORD_ID` INTEGER, `DIARY_ID` INTEGER, `BATCH_UUID` TEXT NOT NULL, `BATCH_POSITION` INTEGER NOT NULL, `RECORDED_AT_WITH_TZ_OFFSET` INTEGER NOT NULL, `RECORDED_AT_WITH_TZ_OFFSET_TEXT` TEXT NOT NULL, `RECORDED_AT` INTEGER NOT NULL, `RECORDED_AT_TEXT` TEXT NOT NULL, `UPDATED_AT` TEXT NOT NULL, `SYNC_TIME` TEXT NOT NULL, `CREATED_AT` TEXT NOT NULL, `TZOFFSET` INTEGER NOT NULL, `STATE` TEXT NOT NULL, `MEAL_TYPE` TEXT, `GLUCOSE` REAL NOT NULL, `GLUCOSE_UNIT` TEXT NOT NULL, `SYSTOLIC` REAL NOT NULL, `DIASTOLIC` REAL NOT NULL, `PULSE` INTEGER NOT NULL, `AFIB` INTEGER NOT NULL, `IHB` INTEGER NOT NULL, `WEIGHT` REAL NOT NULL, `BODY_FAT` REAL NOT NULL, `LATEST_WEIGHT` REAL NOT NULL, `ABDOMINAL_CIRCUMFERENCE` REAL NOT NULL, `HEIGHT` REAL NOT NULL, `CARBS` REAL NOT NULL, `DETAIL` TEXT, `FEELINGS` TEXT NOT NULL, `SYNCED` TEXT, `IS_HEALTH_KIT` INTEGER NOT NULL, `DIARY_INSULIN_LIST` TEXT, `DIARY_ORAL_MEDICINE_LIST` TEXT, `DIARY_CUSTOM_MEDICINE_LIST` TEXT, `DIARY_DEFAULT_FOOD_LIST` TEXT, `DIARY_CUSTOM_FOOD_LIST` TEXT, `DIARY_DEFAULT_EXERCISE_LIST` TEXT, `DIARY_CUSTOM_EXERCISE_LIST` TEXT, `BATCH_STATE` TEXT, `BATCH_RETRY_TIME` TEXT, `EXTRA` TEXT)"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `DIARY_PHOTO_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `DIARY_RECORD_ID` INTEGER, `DIARY_ID` INTEGER, `PHOTO_ID` INTEGER, `PHOTO_URL` TEXT, `FILENAME` TEXT, `THUMBNAIL` TEXT, `LOCAL_URL` TEXT, `PHOTO_TYPE` TEXT, `IS_DELETE` INTEGER NOT NULL)"
            )
            // BATCH_UUID is nullable here but NOT NULL in DIARY_RECORD, so a batch row may exist
            // without a UUID while a diary row may not.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `DIARY_BATCH_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `BATCH_UUID` TEXT, `SYNC_TIME` INTEGER, `SYNC_TIME_TEXT` TEXT, `EXTRA_CATEGORY` TEXT, `USER_METER` TEXT, `H2_PRODUCT` TEXT, `DIFF_TIME_OF_METER` INTEGER)"
            )
            connection.execSQL(
                "CREATE INDEX IF NOT EXISTS `IDX_DIARY_BATCH_RECORD_BATCH_UUID` ON `DIARY_BATCH_RECORD` (`BATCH_UUID`)"
            )
        }
    }

    /**
     * Creates two tables, and each gets a unique index that makes inserts of duplicate keys fail.
     */
    private val migration53To54 = object : Migration(53, 54) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `MEDICINE_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ID` INTEGER NOT NULL, `NAME` TEXT, `IS_NEED_UPDATE_TO_SERVER` INTEGER NOT NULL, `IS_PREFERENCE` INTEGER NOT NULL, `SERVING` REAL, `TYPE` TEXT, `UNIT` TEXT, `REMINDER` TEXT, `PHOTOS` TEXT, `MEDICINE_UPLOAD_TYPES` TEXT, `IS_MANUALLY` INTEGER NOT NULL, `IS_PRIMING` INTEGER NOT NULL, `IS_ACTIVE` INTEGER NOT NULL, `CUSTOM_UNIT` TEXT, `CUSTOM_MEDICINE_CATEGORY` TEXT)"
            )
            // Uniqueness covers the pair. (5, 'A') and (5, 'B') can coexist, but a second (5, 'A')
            // fails. Because TYPE is nullable and SQLite treats NULLs as distinct in unique
            // indexes, two rows of (5, NULL) are both accepted.
            connection.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `IDX_MEDICINE_RECORD_ID_TYPE` ON `MEDICINE_RECORD` (`ID`, `TYPE`)"
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `PRESCRIPTION_RECORD` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ID` INTEGER NOT NULL, `IS_SYNC_TO_REMINDER` INTEGER NOT NULL, `START_DATE` TEXT, `EXPIRATION_DATE` TEXT, `NEXT_REFILL_DATE` TEXT, `CLINIC_NAME` TEXT, `USER_PRESCRIPTION_QR_CODE_ID` INTEGER, `NHI_RECORD_ID` INTEGER, `PHOTOS` TEXT, `MEDICINE_LIST` TEXT)"
            )
            // ID is NOT NULL, so this index allows each ID at most once, with no NULL exception.
            connection.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `IDX_PRESCRIPTION_RECORD_ID` ON `PRESCRIPTION_RECORD` (`ID`)"
            )
        }
    }

    /**
     * Adds one column to an existing table, then creates a new table with three single-column
     * indexes.
     */
    private val migration54To55 = object : Migration(54, 55) {
        override fun migrate(connection: SQLiteConnection) {
            // ADD COLUMN has no IF NOT EXISTS form, so this statement requires the column to be
            // absent. Existing PROGRAM_RECORD rows get NULL for CUSTOM_FEATURES because no default
            // is given.
            connection.execSQL(
                "ALTER TABLE `PROGRAM_RECORD` ADD COLUMN `CUSTOM_FEATURES` TEXT"
            )
            // trimIndent only strips the shared leading whitespace of the raw string. Inserts that
            // omit USER_ID, DIARY_RECORD_ID or DIARY_ID store -1 instead of failing the NOT NULL
            // check.
            connection.execSQL(
                """
            CREATE TABLE IF NOT EXISTS `MEAL_SPIKE_PREDICTION_RECORD` (
                `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `USER_ID` INTEGER NOT NULL DEFAULT -1,
                `DIARY_RECORD_ID` INTEGER NOT NULL DEFAULT -1,
                `DIARY_ID` INTEGER NOT NULL DEFAULT -1,
                `RANGE_MIN` INTEGER,
                `RANGE_MAX` INTEGER,
                `LEVEL` TEXT
            )
            """.trimIndent()
            )
            // Three separate single-column indexes are built rather than one composite index, so a
            // lookup by any one of the three ids can use its own index.
            connection.execSQL(
                "CREATE INDEX IF NOT EXISTS `IDX_MEAL_SPIKE_PREDICTION_USER_ID` ON `MEAL_SPIKE_PREDICTION_RECORD` (`USER_ID`)"
            )
            connection.execSQL(
                "CREATE INDEX IF NOT EXISTS `IDX_MEAL_SPIKE_PREDICTION_DIARY_ID` ON `MEAL_SPIKE_PREDICTION_RECORD` (`DIARY_ID`)"
            )
            connection.execSQL(
                "CREATE INDEX IF NOT EXISTS `IDX_MEAL_SPIKE_PREDICTION_DIARY_RECORD_ID` ON `MEAL_SPIKE_PREDICTION_RECORD` (`DIARY_RECORD_ID`)"
            )
        }
    }

    /**
     * Adds nine indexes inside one try block. The first statement that throws skips all of the
     * ones after it. Indexes created before the failure stay in place, and the caught exception
     * does not stop Room from recording the version as 56.
     */
    private val migration55To56 = object : Migration(55, 56) {
        override fun migrate(connection: SQLiteConnection) {
            // The order decides what survives a failure. For example, if statement four threw, the
            // three HEALTH_CONNECT_MAPPING_RECORD indexes would exist and the remaining six would
            // not.
            try {
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_HEALTH_CONNECT_MAPPING_RECORD_DIARY_RECORD_ID_DIARY_ID` ON `HEALTH_CONNECT_MAPPING_RECORD` (`DIARY_RECORD_ID`, `DIARY_ID`)"
                )
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_HEALTH_CONNECT_MAPPING_RECORD_DIARY_ID` ON `HEALTH_CONNECT_MAPPING_RECORD` (`DIARY_ID`)"
                )
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_HEALTH_CONNECT_MAPPING_RECORD_USER_ID` ON `HEALTH_CONNECT_MAPPING_RECORD` (`USER_ID`)"
                )
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_STEPS_RECORD_DATE` ON `STEPS_RECORD` (`DATE`)"
                )
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_DIARY_RECORD_DIARY_ID` ON `DIARY_RECORD` (`DIARY_ID`)"
                )
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_DIARY_RECORD_RECORDED_AT` ON `DIARY_RECORD` (`RECORDED_AT`)"
                )
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_DIARY_RECORD_SYNC_TIME_BATCH_UUID` ON `DIARY_RECORD` (`SYNC_TIME`, `BATCH_UUID`)"
                )
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_DIARY_RECORD_GLUCOSE` ON `DIARY_RECORD` (`GLUCOSE`)"
                )
                // CGMENTRY_RECORD is the only table indexed here that no step in this object
                // creates. If it is absent, this last statement throws and the catch handles it,
                // leaving the eight earlier indexes in place.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `IDX_CGMENTRY_RECORD_TIMESTAMP_SOURCE` ON `CGMENTRY_RECORD` (`TIMESTAMP`, `SOURCE`)"
                )
            } catch (e: Exception) {
                // Index creation failures are reported instead of aborting the migration
                val messages = arrayOf<String>()
                // When getCrashlytics() yields null, the exception is dropped with no report, and
                // the migration still completes.
                getCrashlytics()?.let { crashlytics ->
                    messages.forEach { crashlytics.log(it) }
                    // Hands the caught exception to the reporter. The migration then returns
                    // normally instead of rethrowing.
                    crashlytics.recordException(e)
                }
            }
        }
    }

    /**
     * A class rather than a property because it needs a Context. It covers the 50→51 gap between
     * migration49To50 and migration51To52.
     */
    private class ClearLabDataMigration(private val appContext: Context) : Migration(50, 51) {
        override fun migrate(connection: SQLiteConnection) {
            // Removes every lab row but keeps the table. This must run before the stored timestamp
            // is reset, so the reset follows an already-empty table.
            connection.execSQL("DELETE FROM `LAB_DATA_RECORD`")
            // Clears the latest-updated value kept in AppConfig by setting it to null. This
            // preference write sits outside the SQL connection, so it is not part of any database
            // transaction.
            AppConfig(appContext).setLatestUpdatedAt(null)
        }
    }
}

/** The Java form `SQLite.execSQL(connection, sql)` of androidx.sqlite's `connection.execSQL(sql)`. */
private object SQLite {
    /**
     * Forwards both arguments unchanged to the execSQL extension on the connection and returns its
     * result.
     */
    fun execSQL(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}

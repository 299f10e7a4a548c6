/*
 * Copies tables from the open database into a second database attached under the alias room_db,
 * then checks the copy by comparing row counts and first-row values. Call attachRoomDatabase
 * first, because copyTable, compareRowCounts and compareFirstRows all address room_db.<table>, and
 * call detachRoomDatabase last. Errors in attach, copy and detach are caught, and mismatches found
 * by the checks are recorded rather than thrown, so a run carries on past a bad table. Reports
 * reach Crashlytics only when getCrashlytics returns an instance. tableColumns decides which
 * tables copyTable can copy.
 */
package app.db.migration

import android.content.Context
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.getCrashlytics
import app.crypto.keystore.KeyStoreController

class RoomMigrationHelper(private val context: Context) {
	companion object

	/**
	 * Used for both count and value mismatches, and only ever passed to recordException, never
	 * thrown.
	 */
	private class CountMismatchException(message: String) : Exception(message)

	/**
	 * Column list for each table, used on both sides of the INSERT … SELECT in copyTable so that
	 * values pair up by name rather than by position. For example,
	 * MOUNTING_ID_CHANGED_INFO_RECORD_ID was appended to the end of DIARY_RECORD by ALTER TABLE in
	 * Migration25To26, yet it is listed second here. Backticks let names such as ORDER in
	 * SLIDE_RECORD, an SQL keyword, be used as identifiers.
	 */
	private val tableColumns = mapOf(
		"WEARABLE_RECORD" to "`_id`,`NAME`,`IS_CONNECTED`,`CATEGORY`",
		"CGMENTRY_RECORD" to "`_id`,`TIMESTAMP`,`VALUE`,`CGM_ENTRY_RECORD_CREATED_AT`,`SOURCE`,`CGM_ENTRY_RECORD_CREATED_AT_STRING`,`CGM_ENTRY_RECORD_ID`",
		"DATE_WITH_DATA_RECORD" to "`_id`,`DATE`,`VERY_HIGH`,`HIGH`,`TARGET_RANGE`,`LOW`,`VERY_LOW`,`TARGET_RANGE_HIGH`,`TARGET_RANGE_LOW`",
		"STEPS_RECORD" to "`_id`,`VALUE`,`DATE`",
		"SLIDE_RECORD" to "`_id`,`TYPE`,`KEY`,`TITLE`,`CONTENT`,`BACKGROUND_IMAGE_URL`,`IMAGE_URL`,`DISMISS_TEXT`,`ACTION_TEXT`,`ACTION_LINK`,`ORDER`,`IS_EXTERNAL_BROWSER`,`IS_DISMISSED`,`IS_ACTED`,`IS_SYNCED`",
		"H2_PRODUCT_RECORD" to "`_id`,`PRODUCT_ID`,`SERIAL_NUMBER`,`FIRMWARE`,`MAC_ADDRESS`,`NAME`,`IS_BLUETOOTH`,`IS_SELECTED`",
		"PARTNER_CLINIC_RECORD" to "`_id`,`PARTNER_ID`,`PICTURE_URL`,`CATEGORY`,`NAME`,`EXTRA_LINK_LIST`,`UPLOAD_PHOTO_BUTTON`,`IS_PAYMENT_REQUIRED`,`IS_ALLOW_DELETE`,`IS_HIDE_INPUT_BAR`,`BELONGS`,`JOINED_AT`,`PENDING_SUBSCRIPTION`,`ACTIVE_SUBSCRIPTION`",
		"PARTNER_FRIEND_RECORD" to "`_id`,`PARTNER_ID`,`PICTURE_URL`,`FIRST_NAME`,`LAST_NAME`,`GENDER`,`IDENTIFY`,`NICKNAME`",
		"PROMOTION_RECORD" to "`_id`,`NAME`,`ICON_URL`,`LINK_URL`,`REDIRECT_URL`,`HIGHLIGHT_TIME`,`IS_UNREAD`",
		"INVITATION_RECORD" to "`_id`,`INVITATION_ID`,`STATUS`,`INVITER`,`INVITE_CODE`",
		"HEALTH_CONNECT_MAPPING_RECORD" to "`HEALTH_CONNECT_RECORD_ID`,`RECORD_PACKAGE_NAME`,`RECORD_LAST_MODIFIED_TIME`,`RECORD_DATA_TYPE`,`RECORD_JSON_STRING`,`DIARY_ID`,`DEFAULT_EXERCISE_ID`,`CUSTOM_EXERCISE_ID`,`DIARY_RECORD_ID`,`IS_NEED_UPLOAD`,`IS_RECORD_DELETED`,`USER_ID`",
		"PROGRAM_RECORD" to "`_id`,`CREATED_AT`,`DISPLAY_NAME`,`DURATION_UNIT`,`STATUS`,`UPDATED_AT`,`DURATION_QUANTITY`,`END_MESSAGE`,`END_MESSAGE_READ_AT`,`ANDROID_VERSION`,`TASK_IDS_BY_DATE`,`CLINIC_ID`",
		"PROGRAM_TASK_RECORD" to "`_id`,`PROGRAM_ID`,`TASK_ID`,`TASK_RECORD_ID`,`TASK_TYPE`,`CONTENT`,`DURATION_UNIT`,`START_DATE`,`END_DATE`,`DATA_TYPE`,`FILTER`,`DATA_NEEDED`,`TEMPLATE_TYPE`,`GOAL`,`THUMBNAIL_RES_ID`,`THUMBNAIL`,`ACTION_URL`,`ACTION_ENTRY`,`IS_VISIBLE_ON_CARD`,`TASK_RECORD`,`IS_NEED_TO_UPLOAD`",
		"MESSAGE_RECORD" to "`_id`,`STATUS`,`ATTRIBUTE`,`CONTENT`,`RECEIVER_ID`,`TYPE`,`CLINIC_ID`,`POST_BACK`,`POST_BACKS`,`SENDER_ID`,`DATA`,`ACTION`,`QUOTE`,`REPLY_MESSAGE`,`MESSAGE_ID`,`MOSHI_CAMPAIGN_ID`,`URL`,`THUMBNAIL_URL`,`NUMBERS`,`DESTINATION`,`CREATED_AT`,`ATTACH_LOCAL_NAME`,`QUESTIONNARIE`,`IS_ANSWERED`,`IS_VALID`,`MESSAGE`,`LINK`,`PICTURE_URL`,`ACTION_DATA`,`REPLY_TO_MESSAGE_ID`,`CHART_SCHEMA_VERSION`,`CHART_MIN_APP_VERSION`,`CHART_DATA`",
		"LAB_DATA_RECORD" to "`_id`,`SOURCE_ID`,`CLINIC_NAME`,`DIAGNOSED_AT`,`CREATED_AT`,`UPDATED_AT`,`NOTE`,`ABDOMINAL_CIRCUMFERENCE`,`ALBUMIN`,`ALT`,`ALP`,`AMYLASE`,`AST`,`ANTI_HBS`,`ANTI_HCV`,`BASOPHIL_PCT`,`BILIRUBIN_URINE`,`BMI`,`BUN`,`CALCIUM`,`CHOLESTEROL`,`CK`,`CORTISOL`,`C_PEPTIDE`,`CREATININE`,`CREATININE_URINE`,`DIASTOLIC`,`DIRECT_BILIRUBIN`,`EGFR`,`EOSINOPHIL_PCT`,`FERRITIN`,`FREE_T4`,`GGT`,`GLUCOSE_URINE`,`GLUCOSE2HR_PC`,`GLUCOSE_AC`,`GLOBULIN`,`GLYCOALBUMIN`,`HBA1C`,`HDL_C`,`HEIGHT`,`HEMATOCRIT`,`HEMOGLOBIN`,`HBEAG`,`HBSAG`,`IRON`,`LDL_C`,`LDH`,`LYMPHOCYTE_PCT`,`MAGNESIUM`,`MCH`,`MCHC`,`MCV`,`MICROALBUMIN`,`MONOCYTE_PCT`,`NEUTROPHIL_PCT`,`PHOSPHATE`,`PLT_COUNT`,`POTASSIUM`,`PTH`,`RBC_COUNT`,`RBC_URINE`,`RDW_CV`,`RDW_SD`,`SODIUM`,`SPECIFIC_GRAVITY`,`SYSTOLIC`,`TG`,`T3_TRIIODOTHYRONINE`,`T4_THYROXINE`,`TIBC`,`TOTAL_BILIRUBIN`,`TOTAL_PROTEIN`,`TSH`,`URINE_ACR`,`PROTEIN_URINE`,`URIC_ACID`,`URINE_PCR`,`UROBILINOGEN`,`VITAMIN_D`,`WBC_URINE`,`WBC_COUNT`,`WEIGHT`",
		"MEAL_ANALYSIS_REPORT_RECORD" to "`_id`,`MEAL_ANALYSIS_ID`,`MEAL_RATING`,`OVERALL_FEEDBACK`,`DETAILED_FEEDBACK`,`IS_SURVEY_COMPLETED`,`DIARY_RECORD_ID`,`DIARY_ID`,`CREATED_AT_UTC_MILLIS`",
		"MAINTAIN_CONNECT_DEVICE_RECORD" to "`_id`,`USER_METER_ID`,`USER_METER_RECORD_ID`,`INTERNAL_STATUS`,`DEVICE_BATTERY`,`LAST_SYNC_DATE_TIME`,`LAST_SYNC_RESULT_LIST`,`HARDWARE_VERSION`,`HARDWARE_SERIAL_NUMBER`,`CONNECTION_STATUS`,`CONNECTED_DATE`,`ERROR_CODE`,`ERROR_EVENT_DATE`",
		"USER_METER_RECORD" to "`_id`,`USER_METER_ID`,`REFER_NUMBER`,`SERIAL_NUMBER`,`NAME`,`SOFTWARE_VERSION`,`FIRMWARE_VERSION`,`MODEL`,`LAST_DATE_TIME`,`LAST_INDEX_OF_RECORD`,`MAC_ADDRESS`,`USER_TAG_ID`,`IS_AUTO_SYNC`,`DATA_TYPES_OF_SETTINGS`,`SYNC_METHOD`,`H2_PRODUCT_ID`,`H2_PRODUCT_SERIAL_NUMBER`,`INSULIN_ID`,`INSULIN_INJECTOR_ID`,`IS_SYNCED_TO_SERVER`",
		"MOUNTING_ID_CHANGED_INFO_RECORD" to "`_id`,`USER_METER_RECORD_ID`,`MOUNTING_ID`,`INSULIN_ID`,`INSULIN_INJECTOR_ID`",
		"EXERCISE_RECORD" to "`_id`,`NAME`,`INTENSITY`,`STATUS`,`PICTURE_URL`,`THUMBNAIL_URL`,`SOURCE`,`UPLOAD_TYPE`",
		"FOOD_RECORD" to "`_id`,`NAME`,`SOURCE`,`DEFAULT_UNIT`,`DEFAULT_SERVING`,`BARCODE`,`BRAND_NAME`,`FOOD_GROUPS`,`INGREDIENTS`,`NUTRITIONS`,`IS_FAVORITE`,`IS_CUSTOMIZED`,`EXTERNAL_LINK`,`IS_SHARED`,`PHOTOS`,`IS_NEED_TO_UPLOAD`,`ADD_IN_DIARY_TIME`,`MODIFIED_TIME`",
		"TITRATION_PLAN_RECORD" to "`_id`,`PLAN_ID`,`CLINIC_NAME`,`STATUS`,`SUGGESTED_PERIOD`,`INSULIN_ID`,`START_DOSE`,`STOP_OPTION`,`FIXED_DURATION_WEEKS`,`LOWER_BOUND_OF_TARGET`,`UPPER_BOUND_OF_TARGET`,`GLUCOSE_UNIT`,`OBSERVATION_PERIOD`,`MINIMUM_FBGDAYS`,`MINIMUM_INSULIN_DAYS`,`STOPPED_REASON_TYPE`,`PLAN_START_DATE`,`PLAN_EXPIRATION_DATE`,`UPDATED_AT`",
		"DIARY_RECORD" to "`_id`,`MOUNTING_ID_CHANGED_INFO_RECORD_ID`,`DIARY_ID`,`BATCH_UUID`,`BATCH_POSITION`,`RECORDED_AT_WITH_TZ_OFFSET`,`RECORDED_AT_WITH_TZ_OFFSET_TEXT`,`RECORDED_AT`,`RECORDED_AT_TEXT`,`UPDATED_AT`,`SYNC_TIME`,`CREATED_AT`,`TZOFFSET`,`STATE`,`MEAL_TYPE`,`GLUCOSE`,`GLUCOSE_UNIT`,`SYSTOLIC`,`DIASTOLIC`,`PULSE`,`AFIB`,`IHB`,`WEIGHT`,`BODY_FAT`,`LATEST_WEIGHT`,`ABDOMINAL_CIRCUMFERENCE`,`HEIGHT`,`CARBS`,`DETAIL`,`FEELINGS`,`SYNCED`,`IS_HEALTH_KIT`,`DIARY_INSULIN_LIST`,`DIARY_ORAL_MEDICINE_LIST`,`DIARY_CUSTOM_MEDICINE_LIST`,`DIARY_DEFAULT_FOOD_LIST`,`DIARY_CUSTOM_FOOD_LIST`,`DIARY_DEFAULT_EXERCISE_LIST`,`DIARY_CUSTOM_EXERCISE_LIST`,`BATCH_STATE`,`BATCH_RETRY_TIME`,`EXTRA`",
		"DIARY_PHOTO_RECORD" to "`_id`,`DIARY_RECORD_ID`,`DIARY_ID`,`PHOTO_ID`,`PHOTO_URL`,`FILENAME`,`THUMBNAIL`,`LOCAL_URL`,`PHOTO_TYPE`,`IS_DELETE`",
		"DIARY_BATCH_RECORD" to "`_id`,`BATCH_UUID`,`SYNC_TIME`,`SYNC_TIME_TEXT`,`EXTRA_CATEGORY`,`USER_METER`,`H2_PRODUCT`,`DIFF_TIME_OF_METER`",
		"MEDICINE_RECORD" to "`_id`,`ID`,`NAME`,`IS_NEED_UPDATE_TO_SERVER`,`IS_PREFERENCE`,`SERVING`,`TYPE`,`UNIT`,`REMINDER`,`PHOTOS`,`MEDICINE_UPLOAD_TYPES`,`IS_MANUALLY`,`IS_PRIMING`,`IS_ACTIVE`,`CUSTOM_UNIT`,`CUSTOM_MEDICINE_CATEGORY`",
		"PRESCRIPTION_RECORD" to "`_id`,`ID`,`IS_SYNC_TO_REMINDER`,`START_DATE`,`EXPIRATION_DATE`,`NEXT_REFILL_DATE`,`CLINIC_NAME`,`USER_PRESCRIPTION_QR_CODE_ID`,`NHI_RECORD_ID`,`PHOTOS`,`MEDICINE_LIST`",
	)

	/**
	 * Attaches the file at the app's h2-room-db database path as room_db, with the string from
	 * KeyStoreController supplied in the ATTACH statement's KEY clause. Any exception is logged
	 * and recorded instead of thrown, so after a failure every later statement that names room_db
	 * fails in turn.
	 */
	fun attachRoomDatabase(db: SupportSQLiteDatabase) {
		try {
			val roomDbPath = context.getDatabasePath("h2-room-db")
			val databasePassword = KeyStoreController(context).getPublicKeyBase64Suffix("h2-room-db")
			db.execSQL("ATTACH DATABASE '$roomDbPath' AS room_db KEY '$databasePassword'")
		} catch (e: Exception) {
			getCrashlytics()?.apply {
				log("Failed to attach Room database")
				recordException(e)
			}
		}
	}

	/**
	 * Discards any error from DETACH, such as when room_db was never attached. A null db does
	 * nothing.
	 */
	fun detachRoomDatabase(db: SupportSQLiteDatabase?) {
		runCatching { db?.execSQL("DETACH DATABASE room_db") }
	}

	/**
	 * Copies every row of the named table into the table of the same name in room_db, which must
	 * already exist there. A table missing from tableColumns yields a null column list, so the
	 * statement fails. Like any other SQL error here, it is logged and recorded rather than
	 * thrown.
	 */
	fun copyTable(db: SupportSQLiteDatabase, tableName: String) {
		try {
			val columns = tableColumns[tableName]
			db.execSQL("INSERT INTO room_db.$tableName ($columns) SELECT $columns FROM $tableName")
		} catch (e: Exception) {
			getCrashlytics()?.apply {
				log("Failed to migrate table: $tableName")
				recordException(e)
			}
		}
	}

	/**
	 * Compares the first row that each query returns from the source table and from its room_db
	 * copy. Neither query has ORDER BY, so which row comes first is left to SQLite. The use blocks
	 * close both cursors even if the comparison throws.
	 */
	fun compareFirstRows(db: SupportSQLiteDatabase, table: String) {
		db.query("SELECT * FROM $table LIMIT 1").use { greenCursor ->
			db.query("SELECT * FROM room_db.$table LIMIT 1").use { roomCursor ->
				greenCursor.moveToFirst()
				roomCursor.moveToFirst()
				// An empty table leaves its cursor after the last row, so no values are compared
				// when either side has no rows.
				if (!greenCursor.isAfterLast && !roomCursor.isAfterLast) {
					compareRowValues(greenCursor, roomCursor)
				}
			}
		}
	}

	/**
	 * Records exactly one exception when the counts differ, with a message such as GreenDB=120,
	 * RoomDB=118. Equal counts, including -1 on both sides, record nothing.
	 */
	fun compareRowCounts(db: SupportSQLiteDatabase, table: String) {
		val (greenCount, roomCount) = countRows(db, table)
		if (greenCount != roomCount) {
			getCrashlytics()?.apply {
				recordException(CountMismatchException("$table count mismatch: GreenDB=$greenCount, RoomDB=$roomCount"))
			}
		}
	}

	private fun countRows(db: SupportSQLiteDatabase, table: String): Pair<Int, Int> = Pair(getRowCount(db, table), getRowCount(db, "room_db.$table"))

	/**
	 * Walks the columns by position and takes the column count from the source cursor, so the
	 * check assumes both SELECT * results list columns in the same order. Each differing column
	 * records its own exception, labelled with the source column's name.
	 */
	private fun compareRowValues(greenCursor: Cursor, roomCursor: Cursor) {
		for (i in 0 until greenCursor.columnCount) {
			val greenValue = readColumnValue(greenCursor, i)
			val roomValue = readColumnValue(roomCursor, i)
			if (greenValue != roomValue) {
				getCrashlytics()?.apply {
					recordException(CountMismatchException("column ${greenCursor.getColumnName(i)}, found different value: $greenValue vs $roomValue"))
				}
			}
		}
	}

	// -1 when the count query returns no row
	private fun getRowCount(db: SupportSQLiteDatabase, table: String): Int = db.query("SELECT COUNT(*) FROM $table").use { if (it.moveToFirst()) it.getInt(0) else -1 }

	/**
	 * Reads every type through getString, so an integer 1 and a text '1' compare equal. SQL NULL
	 * becomes null and never equals a string value.
	 */
	private fun readColumnValue(cursor: Cursor, index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
}

/*
 * Declares one greenDAO Property for each DIARY column, so queries and other code can name columns
 * without raw strings. Each entry holds the ordinal, the Java type, the property name, the
 * primary-key flag and the SQL column name. The ordinal is three things at once: the column's
 * position in DiaryDao.createTable, its cursor offset in readEntity, and one less than its bind
 * index in bindValues. Adding or reordering a column therefore means changing all three places
 * together.
 */
package com.dalverex.h2.model;

import de.greenrobot.dao.Property;

import java.util.Date;

/**
 * Properties of entity DiaryEntry.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class DiaryDao$Properties {
	
	/**
	 * The only property flagged as primary key. Its column is _id rather than ID, which DiaryDao
	 * declares as INTEGER PRIMARY KEY.
	 */
	public final static Property id = new Property(0, Long.class, "id", true, "_id");
	public final static Property status = new Property(1, String.class, "status", false, "STATUS");
	public final static Property glucoseValue = new Property(2, Float.class, "glucoseValue", false, "GLUCOSE_VALUE");
	public final static Property insulin = new Property(3, Float.class, "insulin", false, "INSULIN");
	/**
	 * Typed as Date, but its column is INTEGER. DiaryDao writes it as getTime() milliseconds and
	 * reads it back with new Date(long).
	 */
	public final static Property recordedAt = new Property(4, Date.class, "recordedAt", false, "RECORDED_AT");
	public final static Property detail = new Property(5, String.class, "detail", false, "DETAIL");
	public final static Property unit = new Property(6, String.class, "unit", false, "UNIT");
	/**
	 * Boolean properties such as this one are stored as INTEGER 1 or 0.
	 */
	public final static Property medication = new Property(7, Boolean.class, "medication", false, "MEDICATION");
	public final static Property sportDuration = new Property(8, Integer.class, "sportDuration", false, "SPORT_DURATION");
	public final static Property foodArray = new Property(9, String.class, "foodArray", false, "FOOD_ARRAY");
	public final static Property feelingArray = new Property(10, String.class, "feelingArray", false, "FEELING_ARRAY");
	public final static Property sportArray = new Property(11, String.class, "sportArray", false, "SPORT_ARRAY");
	public final static Property email = new Property(12, String.class, "email", false, "EMAIL");
	/**
	 * Byte-typed and stored as INTEGER. It is narrowed back to byte when read.
	 */
	public final static Property backup = new Property(13, Byte.class, "backup", false, "BACKUP");
	public final static Property carb = new Property(14, Float.class, "carb", false, "CARB");
	public final static Property insulinType = new Property(15, String.class, "insulinType", false, "INSULIN_TYPE");
	public final static Property batchId = new Property(16, Long.class, "batchId", false, "BATCH_ID");
	public final static Property diaryId = new Property(17, Long.class, "diaryId", false, "DIARY_ID");
	public final static Property isDirty = new Property(18, Integer.class, "isDirty", false, "IS_DIRTY");
	public final static Property tzOffset = new Property(19, Long.class, "tzOffset", false, "TZ_OFFSET");
	/**
	 * The property name uses an underscore (is_manual), unlike the camelCase names around it,
	 * while its column is IS_MANUAL. The same holds for is_health_kit.
	 */
	public final static Property isManual = new Property(20, Boolean.class, "is_manual", false, "IS_MANUAL");
	public final static Property state = new Property(21, String.class, "state", false, "STATE");
	public final static Property meal = new Property(22, String.class, "meal", false, "MEAL");
	public final static Property insulinList = new Property(23, String.class, "insulinList", false, "INSULIN_LIST");
	public final static Property oralList = new Property(24, String.class, "oralList", false, "ORAL_LIST");
	public final static Property customList = new Property(25, String.class, "customList", false, "CUSTOM_LIST");
	/**
	 * Entries 26 to 30 are the ones that DiaryDao's constructing readEntity turns into -1, not
	 * null, when the column is NULL.
	 */
	public final static Property systolic = new Property(26, Float.class, "systolic", false, "SYSTOLIC");
	public final static Property diastolic = new Property(27, Float.class, "diastolic", false, "DIASTOLIC");
	public final static Property pulse = new Property(28, Integer.class, "pulse", false, "PULSE");
	public final static Property weight = new Property(29, Float.class, "weight", false, "WEIGHT");
	public final static Property bodyFat = new Property(30, Float.class, "bodyFat", false, "BODY_FAT");
	public final static Property height = new Property(31, Float.class, "height", false, "HEIGHT");
	public final static Property isHealthKit = new Property(32, Boolean.class, "is_health_kit", false, "IS_HEALTH_KIT");
	public final static Property latestWeight = new Property(33, Float.class, "latestWeight", false, "LATEST_WEIGHT");
	public final static Property customExerciseArray = new Property(34, String.class, "customExerciseArray", false, "CUSTOM_EXERCISE_ARRAY");
	public final static Property customFoodArray = new Property(35, String.class, "customFoodArray", false, "CUSTOM_FOOD_ARRAY");
}

/*
 * Maps MedicineRecord entities to rows of the MEDICINE_RECORD SQLite table through greenDAO's
 * AbstractDao. Static helpers create the table, with a unique index over ID and TYPE, or drop it.
 * On write, bindValues turns each entity field into a statement parameter, sending the type, unit,
 * reminder, photo, upload-type and category fields through converter objects held by the DAO. On
 * read, readEntity and readInto reverse that mapping column by column from a cursor offset. The
 * auto-increment _id column is the key, and it is copied back into the entity after each insert.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.diary.data.model.DiaryPhoto;
import com.h2.medication.data.db.MedicineRecord;
import com.h2.medication.data.enums.CustomMedicineCategory;
import com.h2.medication.data.enums.MedicineType;
import com.h2.medication.data.enums.MedicineUploadType;
import com.h2.medication.data.model.Reminder;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/**
 * Keyed by the nullable Long recordId, which maps to the "_id" column.
 */
public class MedicineRecordDao extends AbstractDao<MedicineRecord, Long> {
    public static final String TABLENAME = "MEDICINE_RECORD";
    /**
     * The converters are instance fields, one set per DAO instance. Each one is used in both
     * directions, so a column's stored text format is set by its convertToDatabaseValue and
     * convertToEntityProperty pair.
     */
    private final MedicineRecord.MedicineTypeConverter typeConverter = new MedicineRecord.MedicineTypeConverter();
    private final MedicineRecord.MedicineUnitTypeConverter unitTypeConverter = new MedicineRecord.MedicineUnitTypeConverter();
    private final MedicineRecord.ReminderConverter reminderConverter = new MedicineRecord.ReminderConverter();
    private final MedicineRecord.PhotoConverter photoConverter = new MedicineRecord.PhotoConverter();
    private final MedicineRecord.MedicineUploadTypeConverter medicineUploadTypeConverter = new MedicineRecord.MedicineUploadTypeConverter();
    private final MedicineRecord.CustomMedicineCategoryConverter customMedicineCategoryConverter = new MedicineRecord.CustomMedicineCategoryConverter();

    /**
     * Properties of entity MedicineRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property indexes 0 to 15 follow the column order in createTable and the cursor offsets
         * in readEntity, and bind positions are index + 1. recordId is the only property flagged
         * as primary key.
         */
        public final static Property recordId = new Property(0, Long.class, "recordId", true, "_id");
        /**
         * Long.TYPE is primitive long, which matches the NOT NULL ID column, so an entity always
         * supplies a value.
         */
        public final static Property id = new Property(1, Long.TYPE, "id", false, "ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Boolean.TYPE properties are stored as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property isNeedUpdateToServer = new Property(3, Boolean.TYPE, "isNeedUpdateToServer", false, "IS_NEED_UPDATE_TO_SERVER");
        public final static Property isPreference = new Property(4, Boolean.TYPE, "isPreference", false, "IS_PREFERENCE");
        /**
         * Float.class allows null, so SERVING is a nullable REAL column.
         */
        public final static Property serving = new Property(5, Float.class, "serving", false, "SERVING");
        /**
         * Stored as TEXT produced by typeConverter, and part of the unique (ID, TYPE) index.
         */
        public final static Property type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property unit = new Property(7, String.class, "unit", false, "UNIT");
        /**
         * The reminder, photos and upload-type properties are structured values flattened to a
         * single TEXT column each by their converters.
         */
        public final static Property reminder = new Property(8, String.class, "reminder", false, "REMINDER");
        public final static Property photos = new Property(9, String.class, "photos", false, "PHOTOS");
        public final static Property medicineUploadTypes = new Property(10, String.class, "medicineUploadTypes", false, "MEDICINE_UPLOAD_TYPES");
        public final static Property isManually = new Property(11, Boolean.TYPE, "isManually", false, "IS_MANUALLY");
        public final static Property isPriming = new Property(12, Boolean.TYPE, "isPriming", false, "IS_PRIMING");
        public final static Property isActive = new Property(13, Boolean.TYPE, "isActive", false, "IS_ACTIVE");
        public final static Property customUnit = new Property(14, String.class, "customUnit", false, "CUSTOM_UNIT");
        public final static Property customMedicineCategory = new Property(15, String.class, "customMedicineCategory", false, "CUSTOM_MEDICINE_CATEGORY");
    };

    /**
     * Hands the config and session to AbstractDao, which owns the statements and the identity
     * scope this class fills in.
     */
    public MedicineRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix feeds both statements, so with ifNotExists true a repeated call skips
        // the table and the index instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDICINE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"IS_NEED_UPDATE_TO_SERVER\" INTEGER NOT NULL ," + // 3: isNeedUpdateToServer
                "\"IS_PREFERENCE\" INTEGER NOT NULL ," + // 4: isPreference
                "\"SERVING\" REAL," + // 5: serving
                "\"TYPE\" TEXT," + // 6: type
                "\"UNIT\" TEXT," + // 7: unit
                "\"REMINDER\" TEXT," + // 8: reminder
                "\"PHOTOS\" TEXT," + // 9: photos
                "\"MEDICINE_UPLOAD_TYPES\" TEXT," + // 10: medicineUploadTypes
                "\"IS_MANUALLY\" INTEGER NOT NULL ," + // 11: isManually
                "\"IS_PRIMING\" INTEGER NOT NULL ," + // 12: isPriming
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 13: isActive
                "\"CUSTOM_UNIT\" TEXT," + // 14: customUnit
                "\"CUSTOM_MEDICINE_CATEGORY\" TEXT);"); // 15: customMedicineCategory
        // Rows may share ID only if TYPE differs. For example, ID 5 with two distinct TYPE values
        // can coexist, but a second row with the same ID and TYPE makes the insert fail. SQLite
        // treats NULLs as distinct in unique indexes, so rows with NULL TYPE do not conflict with
        // each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MEDICINE_RECORD_ID_TYPE ON \"MEDICINE_RECORD\"" +
                " (\"ID\" ASC,\"TYPE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL raise an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDICINE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this entity.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MedicineRecord entity) {
        // Null fields are skipped rather than bound as NULL, so clearing first is what keeps a
        // reused statement from carrying a value over from the previous entity into that slot.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        // When recordId is null, slot 1 stays NULL and the AUTOINCREMENT primary key assigns a new
        // row id on insert.
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        // id is primitive and always bound, which satisfies the NOT NULL constraint.
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Booleans are written as 1 or 0 and read back as getShort(...) != 0, so any nonzero
        // stored value reads as true.
        stmt.bindLong(4, entity.getIsNeedUpdateToServer() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsPreference() ? 1L : 0L);

        Float serving = entity.getServing();
        if (serving != null) {
            // The Float is widened to double for bindDouble and read back with getFloat.
            stmt.bindDouble(6, serving);
        }

        MedicineType type = entity.getType();
        if (type != null) {
            stmt.bindString(7, typeConverter.convertToDatabaseValue(type));
        }

        String unit = entity.getUnit();
        if (unit != null) {
            // unit is already a String but still goes through unitTypeConverter, so its stored
            // form is whatever that converter returns.
            stmt.bindString(8, unitTypeConverter.convertToDatabaseValue(unit));
        }

        Reminder reminder = entity.getReminder();
        if (reminder != null) {
            stmt.bindString(9, reminderConverter.convertToDatabaseValue(reminder));
        }

        List<DiaryPhoto> photos = entity.getPhotos();
        if (photos != null) {
            // A non-null list, even an empty one, is bound as whatever text the converter
            // produces. Only a null list leaves the column NULL.
            stmt.bindString(10, photoConverter.convertToDatabaseValue(photos));
        }

        Map<MedicineUploadType, Boolean> medicineUploadTypes = entity.getMedicineUploadTypes();
        if (medicineUploadTypes != null) {
            stmt.bindString(11, medicineUploadTypeConverter.convertToDatabaseValue(medicineUploadTypes));
        }
        stmt.bindLong(12, entity.getIsManually() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsPriming() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsActive() ? 1L : 0L);

        String customUnit = entity.getCustomUnit();
        if (customUnit != null) {
            stmt.bindString(15, customUnit);
        }

        CustomMedicineCategory customMedicineCategory = entity.getCustomMedicineCategory();
        if (customMedicineCategory != null) {
            stmt.bindString(16, customMedicineCategoryConverter.convertToDatabaseValue(customMedicineCategory));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MedicineRecord entity) {
        // Mirrors the SQLiteStatement overload step for step. Any column added, removed or
        // reordered must change both methods, and the Properties, createTable and both read
        // methods too.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getIsNeedUpdateToServer() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsPreference() ? 1L : 0L);

        Float serving = entity.getServing();
        if (serving != null) {
            stmt.bindDouble(6, serving);
        }

        MedicineType type = entity.getType();
        if (type != null) {
            stmt.bindString(7, typeConverter.convertToDatabaseValue(type));
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unitTypeConverter.convertToDatabaseValue(unit));
        }

        Reminder reminder = entity.getReminder();
        if (reminder != null) {
            stmt.bindString(9, reminderConverter.convertToDatabaseValue(reminder));
        }

        List<DiaryPhoto> photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(10, photoConverter.convertToDatabaseValue(photos));
        }

        Map<MedicineUploadType, Boolean> medicineUploadTypes = entity.getMedicineUploadTypes();
        if (medicineUploadTypes != null) {
            stmt.bindString(11, medicineUploadTypeConverter.convertToDatabaseValue(medicineUploadTypes));
        }
        stmt.bindLong(12, entity.getIsManually() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsPriming() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsActive() ? 1L : 0L);

        String customUnit = entity.getCustomUnit();
        if (customUnit != null) {
            stmt.bindString(15, customUnit);
        }

        CustomMedicineCategory customMedicineCategory = entity.getCustomMedicineCategory();
        if (customMedicineCategory != null) {
            stmt.bindString(16, customMedicineCategoryConverter.convertToDatabaseValue(customMedicineCategory));
        }
    }

    @Override
    public boolean hasKey(MedicineRecord entity) {
        // False for an entity whose recordId is still null, such as one not yet inserted.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(MedicineRecord entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public MedicineRecord readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in the cursor, with column offset+k
        // holding the property at index k. The constructor arguments must stay in Properties
        // order, because a swap between same-typed arguments would compile but put values in the
        // wrong fields.
        MedicineRecord entity = new MedicineRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getShort(offset + 3) != 0,
                cursor.getShort(offset + 4) != 0,
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5),
                cursor.isNull(offset + 6) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 6)),
                cursor.isNull(offset + 7) ? null : unitTypeConverter.convertToEntityProperty(cursor.getString(offset + 7)),
                cursor.isNull(offset + 8) ? null : reminderConverter.convertToEntityProperty(cursor.getString(offset + 8)),
                cursor.isNull(offset + 9) ? null : photoConverter.convertToEntityProperty(cursor.getString(offset + 9)),
                cursor.isNull(offset + 10) ? null : medicineUploadTypeConverter.convertToEntityProperty(cursor.getString(offset + 10)),
                cursor.getShort(offset + 11) != 0,
                cursor.getShort(offset + 12) != 0,
                cursor.getShort(offset + 13) != 0,
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : customMedicineCategoryConverter.convertToEntityProperty(cursor.getString(offset + 15))

        );
        return entity;
    }

    @Override
    public void readInto(Cursor cursor, MedicineRecord entity, int offset) {
        // Every field is overwritten, including with null, so fields of the passed entity keep no
        // earlier values.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsNeedUpdateToServer(cursor.getShort(offset + 3) != 0);
        entity.setIsPreference(cursor.getShort(offset + 4) != 0);
        entity.setServing(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setUnit(cursor.isNull(offset + 7) ? null : unitTypeConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setReminder(cursor.isNull(offset + 8) ? null : reminderConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setPhotos(cursor.isNull(offset + 9) ? null : photoConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setMedicineUploadTypes(cursor.isNull(offset + 10) ? null : medicineUploadTypeConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setIsManually(cursor.getShort(offset + 11) != 0);
        entity.setIsPriming(cursor.getShort(offset + 12) != 0);
        entity.setIsActive(cursor.getShort(offset + 13) != 0);
        entity.setCustomUnit(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustomMedicineCategory(cursor.isNull(offset + 15) ? null : customMedicineCategoryConverter.convertToEntityProperty(cursor.getString(offset + 15)));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MedicineRecord entity, long rowId) {
        // Writes the insert's row id into recordId so that later updates and deletes find the row.
        // For example, inserting an entity with a null recordId that SQLite stores as row 42
        // leaves recordId set to 42, and the method returns 42.
        entity.setRecordId(rowId);
        return rowId;
    }
}

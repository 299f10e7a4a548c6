/*
 * Stores TitrationPlanRecord objects as rows of the TITRATION_PLAN_RECORD SQLite table through
 * greenDAO's AbstractDao, with a Long key held in the "_id" column. Properties gives each field a
 * fixed position. bindValues writes a field to bind index position + 1, and readEntity reads it
 * from cursor column offset + position. AbstractDao calls bindValues before an insert or update,
 * then updateKeyAfterInsert with the new row id. Queries come back through readEntity and readKey.
 * The column order in createTable, the Properties ordinals, the bind indexes and the cursor
 * offsets must all agree, so moving or adding a column means changing all four places.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

import entity.TitrationPlanRecord;

public class TitrationPlanRecordDao extends AbstractDao<TitrationPlanRecord, Long> {
    /**
     * createTable and dropTable write this table name out as literal text instead of using the
     * constant, so a rename must be made in all three places.
     */
    public static final String TABLENAME = "TITRATION_PLAN_RECORD";

    /**
     * Ordinals 0 to 18 are cursor offsets, and each one plus 1 is its bind index. Only id is
     * marked as the primary key, and its column is "_id" instead of an upper-cased field name.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property planId = new Property(1, Long.class, "planId", false, "PLAN_ID");
        public static final Property clinicName = new Property(2, String.class, "clinicName", false, "CLINIC_NAME");
        public static final Property status = new Property(3, String.class, "status", false, "STATUS");
        public static final Property suggestedPeriod = new Property(4, String.class, "suggestedPeriod", false, "SUGGESTED_PERIOD");
        public static final Property insulinId = new Property(5, Long.class, "insulinId", false, "INSULIN_ID");
        /**
         * Integer.TYPE and Float.TYPE mark primitive fields, which can never be null. They match
         * the NOT NULL columns in createTable, while the Long and String fields map to nullable
         * columns.
         */
        public static final Property startDose = new Property(6, Integer.TYPE, "startDose", false, "START_DOSE");
        public static final Property stopOption = new Property(7, String.class, "stopOption", false, "STOP_OPTION");
        public static final Property fixedDurationWeeks = new Property(8, Integer.TYPE, "fixedDurationWeeks", false, "FIXED_DURATION_WEEKS");
        public static final Property lowerBoundOfTarget = new Property(9, Float.TYPE, "lowerBoundOfTarget", false, "LOWER_BOUND_OF_TARGET");
        public static final Property upperBoundOfTarget = new Property(10, Float.TYPE, "upperBoundOfTarget", false, "UPPER_BOUND_OF_TARGET");
        public static final Property glucoseUnit = new Property(11, String.class, "glucoseUnit", false, "GLUCOSE_UNIT");
        public static final Property observationPeriod = new Property(12, Integer.TYPE, "observationPeriod", false, "OBSERVATION_PERIOD");
        public static final Property minimumFBGDays = new Property(13, Integer.TYPE, "minimumFBGDays", false, "MINIMUM_FBGDAYS");
        public static final Property minimumInsulinDays = new Property(14, Integer.TYPE, "minimumInsulinDays", false, "MINIMUM_INSULIN_DAYS");
        public static final Property stoppedReasonType = new Property(15, String.class, "stoppedReasonType", false, "STOPPED_REASON_TYPE");
        public static final Property planStartDate = new Property(16, String.class, "planStartDate", false, "PLAN_START_DATE");
        public static final Property planExpirationDate = new Property(17, String.class, "planExpirationDate", false, "PLAN_EXPIRATION_DATE");
        public static final Property updatedAt = new Property(18, String.class, "updatedAt", false, "UPDATED_AT");
    }

    public TitrationPlanRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the entity can be changed, so it may write the key
        // created by an insert back into it through updateKeyAfterInsert.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TitrationPlanRecord entity) {
        // The compiled statement is reused from one entity to the next, and null fields below are
        // skipped instead of bound. Without this clear, a null field would keep the previous
        // entity's value, not NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite receives NULL for an INTEGER PRIMARY KEY and
        // assigns the next row id itself. A non-null id inserts or updates that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(2, planId);
        }
        String clinicName = entity.getClinicName();
        if (clinicName != null) {
            stmt.bindString(3, clinicName);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
        String suggestedPeriod = entity.getSuggestedPeriod();
        if (suggestedPeriod != null) {
            stmt.bindString(5, suggestedPeriod);
        }
        Long insulinId = entity.getInsulinId();
        if (insulinId != null) {
            stmt.bindLong(6, insulinId);
        }
        // Primitive int fields are always bound, widened to long. For example, a startDose of 12
        // is stored as INTEGER 12.
        stmt.bindLong(7, entity.getStartDose());
        String stopOption = entity.getStopOption();
        if (stopOption != null) {
            stmt.bindString(8, stopOption);
        }
        stmt.bindLong(9, entity.getFixedDurationWeeks());
        // The float bounds are widened to double for binding and read back with getFloat, so a
        // value such as 3.9f round-trips as the same float.
        stmt.bindDouble(10, entity.getLowerBoundOfTarget());
        stmt.bindDouble(11, entity.getUpperBoundOfTarget());
        String glucoseUnit = entity.getGlucoseUnit();
        if (glucoseUnit != null) {
            stmt.bindString(12, glucoseUnit);
        }
        stmt.bindLong(13, entity.getObservationPeriod());
        stmt.bindLong(14, entity.getMinimumFBGDays());
        stmt.bindLong(15, entity.getMinimumInsulinDays());
        String stoppedReasonType = entity.getStoppedReasonType();
        if (stoppedReasonType != null) {
            stmt.bindString(16, stoppedReasonType);
        }
        String planStartDate = entity.getPlanStartDate();
        if (planStartDate != null) {
            stmt.bindString(17, planStartDate);
        }
        String planExpirationDate = entity.getPlanExpirationDate();
        if (planExpirationDate != null) {
            stmt.bindString(18, planExpirationDate);
        }
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(19, updatedAt);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TitrationPlanRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(2, planId);
        }
        String clinicName = entity.getClinicName();
        if (clinicName != null) {
            stmt.bindString(3, clinicName);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
        String suggestedPeriod = entity.getSuggestedPeriod();
        if (suggestedPeriod != null) {
            stmt.bindString(5, suggestedPeriod);
        }
        Long insulinId = entity.getInsulinId();
        if (insulinId != null) {
            stmt.bindLong(6, insulinId);
        }
        stmt.bindLong(7, entity.getStartDose());
        String stopOption = entity.getStopOption();
        if (stopOption != null) {
            stmt.bindString(8, stopOption);
        }
        stmt.bindLong(9, entity.getFixedDurationWeeks());
        stmt.bindDouble(10, entity.getLowerBoundOfTarget());
        stmt.bindDouble(11, entity.getUpperBoundOfTarget());
        String glucoseUnit = entity.getGlucoseUnit();
        if (glucoseUnit != null) {
            stmt.bindString(12, glucoseUnit);
        }
        stmt.bindLong(13, entity.getObservationPeriod());
        stmt.bindLong(14, entity.getMinimumFBGDays());
        stmt.bindLong(15, entity.getMinimumInsulinDays());
        String stoppedReasonType = entity.getStoppedReasonType();
        if (stoppedReasonType != null) {
            stmt.bindString(16, stoppedReasonType);
        }
        String planStartDate = entity.getPlanStartDate();
        if (planStartDate != null) {
            stmt.bindString(17, planStartDate);
        }
        String planExpirationDate = entity.getPlanExpirationDate();
        if (planExpirationDate != null) {
            stmt.bindString(18, planExpirationDate);
        }
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(19, updatedAt);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(TitrationPlanRecord entity, long rowId) {
        // rowId is the SQLite rowid of the new row, and "_id" as INTEGER PRIMARY KEY is an alias
        // for it. An insert that returns 42 therefore sets the entity's id to 42 and returns the
        // same key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public boolean hasKey(TitrationPlanRecord entity) {
        // False for an entity that has not been saved yet, whose id is still null.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(TitrationPlanRecord entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public TitrationPlanRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity, passing constructor arguments in Properties order. Nullable columns
        // are checked with isNull and become null. Primitive columns are read directly, which
        // relies on the schema forbidding NULL there. offset lets the row start partway through a
        // cursor: with offset 5, id comes from column 5 and updatedAt from column 23.
        return new TitrationPlanRecord(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5)), cursor.getInt(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.getInt(offset + 8), cursor.getFloat(offset + 9), cursor.getFloat(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.getInt(offset + 12), cursor.getInt(offset + 13), cursor.getInt(offset + 14), cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    public void readEntity(Cursor cursor, TitrationPlanRecord entity, int offset) {
        // Holds the updatedAt value. It stays null when column offset + 18 is NULL, which has the
        // same effect as the ternaries used for the other columns.
        String str = null;
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
        entity.setClinicName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSuggestedPeriod(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInsulinId(cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5)));
        entity.setStartDose(cursor.getInt(offset + 6));
        entity.setStopOption(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFixedDurationWeeks(cursor.getInt(offset + 8));
        entity.setLowerBoundOfTarget(cursor.getFloat(offset + 9));
        entity.setUpperBoundOfTarget(cursor.getFloat(offset + 10));
        entity.setGlucoseUnit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setObservationPeriod(cursor.getInt(offset + 12));
        entity.setMinimumFBGDays(cursor.getInt(offset + 13));
        entity.setMinimumInsulinDays(cursor.getInt(offset + 14));
        entity.setStoppedReasonType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPlanStartDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPlanExpirationDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        if (!cursor.isNull(offset + 18)) {
            str = cursor.getString(offset + 18);
        }
        entity.setUpdatedAt(str);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the row's identity is known without building the whole
        // entity.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Builds the DDL for the table. With ifNotExists set, it does nothing when the table already
     * exists. Otherwise, execSQL fails if the table is there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(ifNotExists ? "IF NOT EXISTS " : "");
        stringBuilder.append("\"TITRATION_PLAN_RECORD\" (");
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row. A new row gets an id
        // above the largest one ever used.
        stringBuilder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        stringBuilder.append("\"PLAN_ID\" INTEGER,");
        stringBuilder.append("\"CLINIC_NAME\" TEXT,");
        stringBuilder.append("\"STATUS\" TEXT,");
        stringBuilder.append("\"SUGGESTED_PERIOD\" TEXT,");
        stringBuilder.append("\"INSULIN_ID\" INTEGER,");
        // Exactly the primitive fields get NOT NULL, so an insert cannot leave them empty, and
        // readEntity can read them without a null check.
        stringBuilder.append("\"START_DOSE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"STOP_OPTION\" TEXT,");
        stringBuilder.append("\"FIXED_DURATION_WEEKS\" INTEGER NOT NULL ,");
        stringBuilder.append("\"LOWER_BOUND_OF_TARGET\" REAL NOT NULL ,");
        stringBuilder.append("\"UPPER_BOUND_OF_TARGET\" REAL NOT NULL ,");
        stringBuilder.append("\"GLUCOSE_UNIT\" TEXT,");
        stringBuilder.append("\"OBSERVATION_PERIOD\" INTEGER NOT NULL ,");
        stringBuilder.append("\"MINIMUM_FBGDAYS\" INTEGER NOT NULL ,");
        stringBuilder.append("\"MINIMUM_INSULIN_DAYS\" INTEGER NOT NULL ,");
        stringBuilder.append("\"STOPPED_REASON_TYPE\" TEXT,");
        stringBuilder.append("\"PLAN_START_DATE\" TEXT,");
        stringBuilder.append("\"PLAN_EXPIRATION_DATE\" TEXT,");
        // The last column closes the column list and ends the statement.
        stringBuilder.append("\"UPDATED_AT\" TEXT);");
        db.execSQL(stringBuilder.toString());
    }

    /**
     * Drops the table and every row in it. Without ifExists, execSQL fails when the table is
     * missing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append(ifExists ? "IF EXISTS " : "");
        // The name is quoted the same way as in createTable, so both statements refer to the same
        // table.
        stringBuilder.append("\"TITRATION_PLAN_RECORD\"");
        db.execSQL(stringBuilder.toString());
    }
}

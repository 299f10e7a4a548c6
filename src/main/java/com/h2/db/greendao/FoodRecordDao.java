/*
 * Maps FoodRecord objects to rows of the FOOD_RECORD table and back for greenDAO's AbstractDao,
 * which calls these hooks during inserts, updates and queries. createTable and dropTable manage
 * the eighteen-column schema. The two bindValues overloads write an entity into a statement's
 * 1-based parameters, and the two readEntity methods rebuild an entity from a cursor row whose
 * columns start at an offset. Food groups, ingredients, nutritions and photos are stored as TEXT
 * through four converter instances that the DAO holds and that every read and write shares. The
 * column order in createTable, Properties, bindValues and readEntity must stay identical.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.diary.data.model.DiaryPhoto;
import com.h2.food.model.data.Food;
import com.h2.food.model.data.FoodGroups;
import com.h2.food.model.data.Nutrition;
import com.h2.food.model.record.FoodRecord;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import daosession.DaoSession;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOOD_RECORD".
 */
public class FoodRecordDao extends AbstractDao<FoodRecord, Long> {

    /**
     * The same name is quoted inside the SQL of createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "FOOD_RECORD";

    /**
     * Properties of entity FoodRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor column read in readEntity and is one less than the
         * parameter bound in bindValues. For example, ordinal 7 (foodGroups) is bound at parameter
         * 8 and read at offset + 7. The key maps to the "_id" column.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property defaultUnit = new Property(3, String.class, "defaultUnit", false, "DEFAULT_UNIT");
        /**
         * Stored as REAL: bindValues widens the float with bindDouble, and readEntity narrows it
         * back with getFloat.
         */
        public final static Property defaultServing = new Property(4, float.class, "defaultServing", false, "DEFAULT_SERVING");
        public final static Property barcode = new Property(5, String.class, "barcode", false, "BARCODE");
        public final static Property brandName = new Property(6, String.class, "brandName", false, "BRAND_NAME");
        /**
         * Food groups, ingredients, nutritions and photos are declared as String because the
         * column holds the converter's text output, not the entity's own object type.
         */
        public final static Property foodGroups = new Property(7, String.class, "foodGroups", false, "FOOD_GROUPS");
        public final static Property ingredients = new Property(8, String.class, "ingredients", false, "INGREDIENTS");
        public final static Property nutritions = new Property(9, String.class, "nutritions", false, "NUTRITIONS");
        /**
         * Boolean properties are stored as INTEGER 1 or 0.
         */
        public final static Property isFavorite = new Property(10, boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property isCustomized = new Property(11, boolean.class, "isCustomized", false, "IS_CUSTOMIZED");
        public final static Property externalLink = new Property(12, String.class, "externalLink", false, "EXTERNAL_LINK");
        public final static Property isShared = new Property(13, boolean.class, "isShared", false, "IS_SHARED");
        public final static Property photos = new Property(14, String.class, "photos", false, "PHOTOS");
        public final static Property isNeedToUpload = new Property(15, boolean.class, "isNeedToUpload", false, "IS_NEED_TO_UPLOAD");
        /**
         * Dates are stored as INTEGER milliseconds taken from Date.getTime(), and the column may
         * be NULL.
         */
        public final static Property addInDiaryTime = new Property(16, Date.class, "addInDiaryTime", false, "ADD_IN_DIARY_TIME");
        public final static Property modifiedTime = new Property(17, Date.class, "modifiedTime", false, "MODIFIED_TIME");
    }

    /**
     * These converters are shared by both bindValues overloads and both readEntity methods. For a
     * field to survive a save and reload, convertToDatabaseValue and convertToEntityProperty must
     * round-trip.
     */
    private final FoodRecord.FoodGroupsConverter foodGroupsConverter = new FoodRecord.FoodGroupsConverter();
    private final FoodRecord.IngredientsConverter ingredientsConverter = new FoodRecord.IngredientsConverter();
    private final FoodRecord.NutritionsConverter nutritionsConverter = new FoodRecord.NutritionsConverter();
    private final FoodRecord.PhotosConverter photosConverter = new FoodRecord.PhotosConverter();

    public FoodRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts with CREATE TABLE IF NOT EXISTS
        // "FOOD_RECORD", so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The "_id" key has no AUTOINCREMENT, and bindValues binds the entity's id on every write,
        // so the stored key is the one the entity carries. The NOT NULL columns are the ones
        // declared float or boolean in Properties, which are bound on every write.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SOURCE\" TEXT," + // 2: source
                "\"DEFAULT_UNIT\" TEXT," + // 3: defaultUnit
                "\"DEFAULT_SERVING\" REAL NOT NULL ," + // 4: defaultServing
                "\"BARCODE\" TEXT," + // 5: barcode
                "\"BRAND_NAME\" TEXT," + // 6: brandName
                "\"FOOD_GROUPS\" TEXT," + // 7: foodGroups
                "\"INGREDIENTS\" TEXT," + // 8: ingredients
                "\"NUTRITIONS\" TEXT," + // 9: nutritions
                "\"IS_FAVORITE\" INTEGER NOT NULL ," + // 10: isFavorite
                "\"IS_CUSTOMIZED\" INTEGER NOT NULL ," + // 11: isCustomized
                "\"EXTERNAL_LINK\" TEXT," + // 12: externalLink
                "\"IS_SHARED\" INTEGER NOT NULL ," + // 13: isShared
                "\"PHOTOS\" TEXT," + // 14: photos
                "\"IS_NEED_TO_UPLOAD\" INTEGER NOT NULL ," + // 15: isNeedToUpload
                "\"ADD_IN_DIARY_TIME\" INTEGER," + // 16: addInDiaryTime
                "\"MODIFIED_TIME\" INTEGER);"); // 17: modifiedTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodRecord entity) {
        // Resetting all parameters to NULL first means that any nullable field skipped below
        // writes NULL. Without this, a value left over from the statement's previous use would be
        // written instead.
        stmt.clearBindings();

        // Parameter indices are 1-based, one above the Property ordinal: id goes to parameter 1
        // and modifiedTime to 18.
        stmt.bindLong(1, entity.getId());

        // A null string is left unbound, so the column receives NULL after clearBindings.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }

        String defaultUnit = entity.getDefaultUnit();
        if (defaultUnit != null) {
            stmt.bindString(4, defaultUnit);
        }
        stmt.bindDouble(5, entity.getDefaultServing());

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(6, barcode);
        }

        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(7, brandName);
        }

        // An object field is bound only when it is non-null, as the TEXT its converter produces. A
        // null field leaves the column NULL.
        FoodGroups foodGroups = entity.getFoodGroups();
        if (foodGroups != null) {
            stmt.bindString(8, foodGroupsConverter.convertToDatabaseValue(foodGroups));
        }

        List<Food> ingredients = entity.getIngredients();
        if (ingredients != null) {
            stmt.bindString(9, ingredientsConverter.convertToDatabaseValue(ingredients));
        }

        Map<String, Nutrition> nutritions = entity.getNutritions();
        if (nutritions != null) {
            stmt.bindString(10, nutritionsConverter.convertToDatabaseValue(nutritions));
        }
        // Booleans are written as 1 or 0 to satisfy the INTEGER NOT NULL columns.
        stmt.bindLong(11, entity.getIsFavorite() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsCustomized() ? 1L : 0L);

        String externalLink = entity.getExternalLink();
        if (externalLink != null) {
            stmt.bindString(13, externalLink);
        }
        stmt.bindLong(14, entity.getIsShared() ? 1L : 0L);

        List<DiaryPhoto> photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(15, photosConverter.convertToDatabaseValue(photos));
        }
        stmt.bindLong(16, entity.getIsNeedToUpload() ? 1L : 0L);

        // Dates are written as milliseconds from getTime() and rebuilt with new Date(long) in
        // readEntity, so the round trip keeps millisecond precision.
        Date addInDiaryTime = entity.getAddInDiaryTime();
        if (addInDiaryTime != null) {
            stmt.bindLong(17, addInDiaryTime.getTime());
        }

        Date modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindLong(18, modifiedTime.getTime());
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodRecord entity) {
        // Performs the same binding as the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement wrapper. The two must be changed together, or a write would differ
        // depending on which statement type is used.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }

        String defaultUnit = entity.getDefaultUnit();
        if (defaultUnit != null) {
            stmt.bindString(4, defaultUnit);
        }
        stmt.bindDouble(5, entity.getDefaultServing());

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(6, barcode);
        }

        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(7, brandName);
        }

        FoodGroups foodGroups = entity.getFoodGroups();
        if (foodGroups != null) {
            stmt.bindString(8, foodGroupsConverter.convertToDatabaseValue(foodGroups));
        }

        List<Food> ingredients = entity.getIngredients();
        if (ingredients != null) {
            stmt.bindString(9, ingredientsConverter.convertToDatabaseValue(ingredients));
        }

        Map<String, Nutrition> nutritions = entity.getNutritions();
        if (nutritions != null) {
            stmt.bindString(10, nutritionsConverter.convertToDatabaseValue(nutritions));
        }
        stmt.bindLong(11, entity.getIsFavorite() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsCustomized() ? 1L : 0L);

        String externalLink = entity.getExternalLink();
        if (externalLink != null) {
            stmt.bindString(13, externalLink);
        }
        stmt.bindLong(14, entity.getIsShared() ? 1L : 0L);

        List<DiaryPhoto> photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(15, photosConverter.convertToDatabaseValue(photos));
        }
        stmt.bindLong(16, entity.getIsNeedToUpload() ? 1L : 0L);

        Date addInDiaryTime = entity.getAddInDiaryTime();
        if (addInDiaryTime != null) {
            stmt.bindLong(17, addInDiaryTime.getTime());
        }

        Date modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindLong(18, modifiedTime.getTime());
        }
    }

    @Override
    public boolean hasKey(FoodRecord entity) {
        // True whenever getKey returns non-null. getKey returns null only for a null entity;
        // otherwise it returns whatever getId gives.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(FoodRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public FoodRecord readEntity(Cursor cursor, int offset) {
        // Columns are read 0-based from offset: with offset 0, name is column 1 and modifiedTime
        // is column 17. A non-zero offset allows reading when these columns follow others in the
        // result. Each nullable column is tested with isNull first, so a NULL becomes null rather
        // than being passed to a converter or to new Date.
        FoodRecord entity = new FoodRecord(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // source
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // defaultUnit
                cursor.getFloat(offset + 4), // defaultServing
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // barcode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // brandName
                cursor.isNull(offset + 7) ? null : foodGroupsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // foodGroups
                cursor.isNull(offset + 8) ? null : ingredientsConverter.convertToEntityProperty(cursor.getString(offset + 8)), // ingredients
                cursor.isNull(offset + 9) ? null : nutritionsConverter.convertToEntityProperty(cursor.getString(offset + 9)), // nutritions
                cursor.getShort(offset + 10) != 0, // isFavorite
                cursor.getShort(offset + 11) != 0, // isCustomized
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // externalLink
                cursor.getShort(offset + 13) != 0, // isShared
                cursor.isNull(offset + 14) ? null : photosConverter.convertToEntityProperty(cursor.getString(offset + 14)), // photos
                cursor.getShort(offset + 15) != 0, // isNeedToUpload
                cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)), // addInDiaryTime
                cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)) // modifiedTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FoodRecord entity, int offset) {
        // Fills an existing entity in place, using the same column layout as the constructor-based
        // readEntity. The two methods must stay in step.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDefaultUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefaultServing(cursor.getFloat(offset + 4));
        entity.setBarcode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBrandName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFoodGroups(cursor.isNull(offset + 7) ? null : foodGroupsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setIngredients(cursor.isNull(offset + 8) ? null : ingredientsConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setNutritions(cursor.isNull(offset + 9) ? null : nutritionsConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        // Booleans are read with getShort and compared with 0, so any non-zero stored value reads
        // as true.
        entity.setIsFavorite(cursor.getShort(offset + 10) != 0);
        entity.setIsCustomized(cursor.getShort(offset + 11) != 0);
        entity.setExternalLink(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsShared(cursor.getShort(offset + 13) != 0);
        entity.setPhotos(cursor.isNull(offset + 14) ? null : photosConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setIsNeedToUpload(cursor.getShort(offset + 15) != 0);
        entity.setAddInDiaryTime(cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)));
        entity.setModifiedTime(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, read without a null check because "_id" is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FoodRecord entity, long rowId) {
        // After an insert, copies SQLite's row id into the entity. Because "_id" is an INTEGER
        // PRIMARY KEY it is the rowid, so this equals the id that was bound.
        entity.setId(rowId);
        return rowId;
    }
}

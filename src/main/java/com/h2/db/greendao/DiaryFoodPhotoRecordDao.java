/*
 * Maps DiaryFoodPhotoRecord objects to rows of an eight-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's fields into a prepared statement before an insert or
 * update. The readEntity overloads rebuild or refresh an entity from a cursor row, and after an
 * insert updateKeyAfterInsert stores the new row id on the entity. queryByDiaryRecordId builds one
 * shared query filtered on DIARY_RECORD_ID the first time it runs and reuses it for every later
 * lookup.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.diary.data.record.DiaryFoodPhotoRecord;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DiaryFoodPhotoRecordDao extends org.greenrobot.greendao.AbstractDao<DiaryFoodPhotoRecord, Long> {

    public static final String TABLENAME = "DIARY_FOOD_PHOTO_RECORD";

    /**
     * Properties of entity DiaryFoodPhotoRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal is its column position. It matches the column order in
         * createTable and the cursor offsets in readEntity, and it is one less than the bind slot
         * in bindValues, so reordering or inserting a column means changing all of these together.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property DiaryRecordId = new org.greenrobot.greendao.Property(1, Long.class, "diaryRecordId", false, "DIARY_RECORD_ID");
        public final static org.greenrobot.greendao.Property DiaryId = new org.greenrobot.greendao.Property(2, Long.class, "diaryId", false, "DIARY_ID");
        public final static org.greenrobot.greendao.Property PhotoId = new org.greenrobot.greendao.Property(3, Long.class, "photoId", false, "PHOTO_ID");
        public final static org.greenrobot.greendao.Property PhotoUrl = new org.greenrobot.greendao.Property(4, String.class, "photoUrl", false, "PHOTO_URL");
        public final static org.greenrobot.greendao.Property Filename = new org.greenrobot.greendao.Property(5, String.class, "filename", false, "FILENAME");
        public final static org.greenrobot.greendao.Property Thumbnail = new org.greenrobot.greendao.Property(6, String.class, "thumbnail", false, "THUMBNAIL");
        public final static org.greenrobot.greendao.Property LocalUrl = new org.greenrobot.greendao.Property(7, String.class, "localUrl", false, "LOCAL_URL");
    }

    /**
     * Cached query, null until the first call to queryByDiaryRecordId builds it under a lock on
     * this DAO; all later calls share it.
     */
    private Query<DiaryFoodPhotoRecord> query;

    public DiaryFoodPhotoRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_FOOD_PHOTO_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIARY_RECORD_ID\" INTEGER," + // 1: diaryRecordId
                "\"DIARY_ID\" INTEGER," + // 2: diaryId
                "\"PHOTO_ID\" INTEGER," + // 3: photoId
                "\"PHOTO_URL\" TEXT," + // 4: photoUrl
                "\"FILENAME\" TEXT," + // 5: filename
                "\"THUMBNAIL\" TEXT," + // 6: thumbnail
                "\"LOCAL_URL\" TEXT);"); // 7: localUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_FOOD_PHOTO_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryFoodPhotoRecord entity) {
        // The statement is reused across entities, so old values are cleared first; a field
        // skipped below because it is null then stays bound as SQL NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind slots are 1-based, one above the property ordinal: id (ordinal 0) goes to slot 1
        // and localUrl (ordinal 7) to slot 8. A null id is left unbound, so the AUTOINCREMENT
        // primary key lets SQLite assign a new id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long diaryRecordId = entity.getDiaryRecordId();
        if (diaryRecordId != null) {
            stmt.bindLong(2, diaryRecordId);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(3, diaryId);
        }
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(4, photoId);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(6, filename);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(8, localUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryFoodPhotoRecord entity) {
        // Same field-to-slot mapping as the DatabaseStatement overload above, for a plain Android
        // SQLiteStatement; both must change together when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long diaryRecordId = entity.getDiaryRecordId();
        if (diaryRecordId != null) {
            stmt.bindLong(2, diaryRecordId);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(3, diaryId);
        }
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(4, photoId);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(6, filename);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(8, localUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, which is nonzero when the row
        // also holds other tables' columns; the key sits at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiaryFoodPhotoRecord readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each is checked with isNull first and null is passed
        // instead of a number or string.
        DiaryFoodPhotoRecord entity = new DiaryFoodPhotoRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // diaryRecordId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // diaryId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // photoId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filename
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // localUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiaryFoodPhotoRecord entity, int offset) {
        // Refreshes an existing object in place, using the same column order and null handling as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiaryRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDiaryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPhotoId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DiaryFoodPhotoRecord entity, long rowId) {
        // Writes the row id SQLite assigned on insert into the entity, so a record inserted
        // without an id carries one afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(DiaryFoodPhotoRecord entity) {
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(DiaryFoodPhotoRecord entity) {
        // A null entity yields a null key, so hasKey reports false for it instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the records whose DIARY_RECORD_ID matches the given id; the query is built once and reused. */
    public List<DiaryFoodPhotoRecord> queryByDiaryRecordId(Long diaryRecordId) {
        synchronized (this) {
            // Checking and building inside the synchronized block keeps two threads from each
            // building and storing their own query.
            if (query == null) {
                QueryBuilder<DiaryFoodPhotoRecord> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0; each call replaces it with the
                // caller's id before the query runs.
                queryBuilder.where(Properties.DiaryRecordId.eq((Object) null));
                query = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query object owned by this thread, so setting the parameter
        // below does not alter the value another thread's call is using.
        Query<DiaryFoodPhotoRecord> query = this.query.forCurrentThread();
        query.setParameter( 0, diaryRecordId);
        return query.list();
    }

}

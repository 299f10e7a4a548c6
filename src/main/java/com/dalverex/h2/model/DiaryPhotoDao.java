/*
 * Maps DiaryPhoto objects to rows of DIARY_PHOTO for the greenDAO base class, in the same pattern
 * as DiaryDao. createTable, bindValues, readKey and both readEntity overloads all rely on the
 * column order of DiaryPhotoDao$Properties. DIARY_ID is the only NOT NULL column, so it is bound
 * and read as a primitive long with no null checks. findByDiaryId returns the photos for one diary
 * id. It uses a query built once on the first call and then shared, with a per-thread instance
 * taking the parameter.
 */
package com.dalverex.h2.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table DIARY_PHOTO.
*/
public class DiaryPhotoDao extends AbstractDao<DiaryPhoto, Long> {

    /**
     * Must stay equal to the table name in createTable's SQL.
     */
    public static final String TABLENAME = "DIARY_PHOTO";

    /**
     * Handed to each entity in attachEntity.
     */
    private DaoSession session;

    /**
     * Built lazily on the first findByDiaryId call and reused afterwards. It is guarded by
     * synchronized(this) while being built.
     */
    private Query<DiaryPhoto> diaryIdQuery;

    public DiaryPhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DIARY_ID is declared NOT NULL, so every photo row must carry a diary id; every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DIARY_PHOTO' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DIARY_ID' INTEGER NOT NULL ," + // 1: diaryId
                "'PHOTO_ID' INTEGER," + // 2: photoId
                "'FILENAME' TEXT," + // 3: fileName
                "'LOCAL_URI' TEXT," + // 4: localUri
                "'PHOTO_URI' TEXT," + // 5: photoUri
                "'THUMBNAIL_URI' TEXT);"); // 6: thumbnailUri
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiaryPhoto entity) {
        // Clears earlier values so unbound null fields become NULL instead of carrying over from
        // the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, since the column is NOT NULL and the property type is
        // primitive long.
        stmt.bindLong(2, entity.getDiaryId());
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(3, photoId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
 
        String localUri = entity.getLocalUri();
        if (localUri != null) {
            stmt.bindString(5, localUri);
        }
 
        String photoUri = entity.getPhotoUri();
        if (photoUri != null) {
            stmt.bindString(6, photoUri);
        }
 
        String thumbnailUri = entity.getThumbnailUri();
        if (thumbnailUri != null) {
            stmt.bindString(7, thumbnailUri);
        }
    }

    /**
     * Same hook as in DiaryDao: once the base behaviour has run, the entity receives this DAO's
     * session.
     */
    @Override
    protected void attachEntity(DiaryPhoto entity) {
        super.attachEntity(entity);
        entity.setDaoSession(session);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the start of the entity's column block. A NULL value yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiaryPhoto readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. DIARY_ID is read with getLong and no isNull check because
        // the column cannot hold NULL.
        DiaryPhoto entity = new DiaryPhoto(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // diaryId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // photoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localUri
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photoUri
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // thumbnailUri
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiaryPhoto entity, int offset) {
        // Applies the same offsets and null handling as the constructing overload, but to an
        // existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiaryId(cursor.getLong(offset + 1));
        entity.setPhotoId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalUri(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhotoUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnailUri(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DiaryPhoto entity, long rowId) {
        // The returned row id equals _id, an INTEGER PRIMARY KEY, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiaryPhoto entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the photos stored for the given diary id. */
    public List<DiaryPhoto> findByDiaryId(long diaryId) {
        // Locking on the DAO makes the check-and-build step atomic, so concurrent first calls
        // build the query only once.
        synchronized (this) {
            if (diaryIdQuery == null) {
                QueryBuilder<DiaryPhoto> queryBuilder = queryBuilder();
                // eq(null) places a placeholder value in the condition. The real diary id is set
                // on each call as parameter 0.
                queryBuilder.where(DiaryPhotoDao$Properties.diaryId.eq(null));
                diaryIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the query instance for the calling thread. Setting its
        // parameter therefore does not disturb other threads using the shared query.
        Query<DiaryPhoto> query = diaryIdQuery.forCurrentThread();
        // Index 0 is the value of the single where condition. For example, diaryId 42 returns
        // every row whose DIARY_ID is 42, or an empty list if there is none.
        query.setParameter(0, diaryId);
        return query.list();
    }

}

/*
 * Runs lookups on stored diary food photo records through a DAO taken from the shared database
 * session, held in one lazily built instance. The first getINSTANCE call builds the service under
 * a lock, and the constructor fetches the DAO from DatabaseManager at that moment, so the database
 * must be ready before then. Each query starts a fresh query builder and filters by diary id,
 * diary record id, row key or photo id.
 */
package com.h2.diary.data.service;

import com.h2.db.DatabaseManager;
import com.h2.db.greendao.DiaryFoodPhotoRecordDao;
import com.h2.db.service.DaoService;
import com.h2.diary.data.record.DiaryFoodPhotoRecord;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class DiaryFoodPhotoService extends DaoService<DiaryFoodPhotoRecord, Long> {
    /**
     * Entry point for callers; use Companion.getINSTANCE() rather than the constructors.
     */
    public static final DiaryFoodPhotoService.Companion Companion = new DiaryFoodPhotoService.Companion((DefaultConstructorMarker) null);
    // Singleton created on first access
    private static final Lazy INSTANCE$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new DiaryFoodPhotoService(null));

    /**
     * Pulls the DAO from DatabaseManager's session, so constructing before the database is set up
     * fails here.
     */
    private DiaryFoodPhotoService() {
        super(DatabaseManager.getInstance().getDaoSession().getDiaryFoodPhotoRecordDao());
    }

    /**
     * The marker argument is ignored; this just reaches the private constructor for the lazy
     * initializer.
     */
    public DiaryFoodPhotoService(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The inner query builder only combines the two conditions; limit(1) means unique() sees at
     * most one row, so duplicate matches give one record, and no match gives null.
     */
    public final DiaryFoodPhotoRecord getPhotoByDiaryIdAndPhotoId(long diaryId, long photoId) {
        return getQueryBuilder()
                .where(getQueryBuilder()
                        .and(DiaryFoodPhotoRecordDao.Properties.DiaryId.eq(diaryId),
                                DiaryFoodPhotoRecordDao.Properties.PhotoId.eq(photoId)))
                .limit(1).unique();
    }

    /**
     * Matches the record's own row key together with its diary record id, so a key under a
     * different diary record yields null.
     */
    public final DiaryFoodPhotoRecord getPhotoByDiaryRecordIdAndPhotoRecordId(long diaryRecordId, long photoRecordId) {
        return getQueryBuilder()
                .where(getQueryBuilder()
                        .and(DiaryFoodPhotoRecordDao.Properties.DiaryRecordId.eq(diaryRecordId),
                                DiaryFoodPhotoRecordDao.Properties.Id.eq(photoRecordId)))
                .limit(1).unique();
    }

    /**
     * Returns every record for the diary id; an empty list when none match.
     */
    public final List<DiaryFoodPhotoRecord> getPhotosByDiaryId(long diaryId) {
        return getQueryBuilder().where(DiaryFoodPhotoRecordDao.Properties.DiaryId.eq(diaryId)).list();
    }

    public final List<DiaryFoodPhotoRecord> getPhotosByDiaryRecordId(long diaryRecordId) {
        return getQueryBuilder().where(DiaryFoodPhotoRecordDao.Properties.DiaryRecordId.eq(diaryRecordId)).list();
    }

    public static final class Companion {

        /**
         * Returns the same instance on every call; the first call creates it.
         */
        public final DiaryFoodPhotoService getINSTANCE() {
            return (DiaryFoodPhotoService) INSTANCE$delegate.getValue();
        }

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Queries and saves diary photo records through a greenDAO query builder, exposed as one lazily
 * built shared instance plus a test factory that takes an injected DAO. Single-row lookups use
 * limit(1) with unique(), returning the first match or null, while list lookups filter by diary
 * record id, diary id, filename or flags. saveOrUpdate wraps a DiaryPhoto model in a record before
 * delegating to the inherited method.
 */
package com.h2.diary.data.service

import androidx.annotation.RestrictTo
import com.h2.db.greendao.DiaryPhotoRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.diary.data.model.DiaryPhoto
import com.h2.diary.data.record.DiaryPhotoRecord
import vh.DatabaseHolder

class DiaryPhotoService private constructor(dao: DiaryPhotoRecordDao): AbstractDaoService<DiaryPhotoRecord, Long>(dao) {
    companion object {
        val INSTANCE: DiaryPhotoService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val dao = DatabaseHolder.getInstance().getDaoSession().getDiaryPhotoRecordDao()
            DiaryPhotoService(dao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: DiaryPhotoRecordDao) = DiaryPhotoService(dao)
    }

    /**
     * Only photos of this diary record whose MarkAsDelete flag is true.
     */
    fun getMarkAsDeletePhotosByDiaryRecordId(diaryRecordId: Long): List<DiaryPhotoRecord>? {
        return queryBuilder.where(queryBuilder.and(
            DiaryPhotoRecordDao.Properties.DiaryRecordId.eq(diaryRecordId),
            DiaryPhotoRecordDao.Properties.MarkAsDelete.eq(true)
        ))
            .list()
    }

    fun getPhotoByFilename(filename: String): DiaryPhotoRecord? {
        // A filename shared by photos of different diary records yields just one of them; the next
        // method narrows by diary record id as well.
        return queryBuilder.where(DiaryPhotoRecordDao.Properties.Filename.eq(filename)).limit(1).unique()
    }

    fun getPhotoByFilenameAndDiaryRecordId(filename: String, diaryRecordId: Long): DiaryPhotoRecord? {
        return queryBuilder.where(queryBuilder.and(
            DiaryPhotoRecordDao.Properties.Filename.eq(filename),
            DiaryPhotoRecordDao.Properties.DiaryRecordId.eq(diaryRecordId))
        ).limit(1).unique()
    }

    /**
     * @param photoRecordId The id of the table DiaryPhotoRecord
     */
    fun getPhotoByRecordId(photoRecordId: Long): DiaryPhotoRecord? {
        return queryBuilder.where(DiaryPhotoRecordDao.Properties.Id.eq(photoRecordId)).limit(1).unique()
    }

    fun getPhotosByDiaryId(diaryId: Long): List<DiaryPhotoRecord>? {
        // Filters on the DiaryId column, not DiaryRecordId as the method below does.
        return queryBuilder.where(DiaryPhotoRecordDao.Properties.DiaryId.eq(diaryId)).list()
    }

    /**
     * @param diaryRecordId The id of the table DiaryRecord
     */
    fun getPhotosByDiaryRecordId(diaryRecordId: Long): List<DiaryPhotoRecord>? {
        return queryBuilder.where(DiaryPhotoRecordDao.Properties.DiaryRecordId.eq(diaryRecordId)).list()
    }

    fun getUnuploadedPhotosByDiaryRecordId(diaryRecordId: Long): List<DiaryPhotoRecord>? {
        // Matches photos of the diary record whose PhotoId is -1L or that are marked for delete,
        // so a photo counts if either condition holds.
        return queryBuilder.where(queryBuilder.and(
            DiaryPhotoRecordDao.Properties.DiaryRecordId.eq(diaryRecordId),
            queryBuilder.or(
                DiaryPhotoRecordDao.Properties.PhotoId.eq(-1L),
                DiaryPhotoRecordDao.Properties.MarkAsDelete.eq(true)
            )
        )).list()
    }

    fun saveOrUpdate(photo: DiaryPhoto): Long {
        return saveOrUpdate(DiaryPhotoRecord(photo))
    }
}

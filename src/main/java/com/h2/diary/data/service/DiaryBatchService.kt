/*
 * Looks up and stores diary batch records through a greenDAO query builder, behind one lazily
 * created shared instance. Lookups go by batch UUID, by sync time before a date, or by a
 * one-second sync time window among rows with no upload time.
 */
package com.h2.diary.data.service

import androidx.annotation.RestrictTo
import com.h2.db.greendao.DiaryBatchRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryBatchRecord
import vh.DatabaseHolder
import java.util.Calendar
import java.util.Date

class DiaryBatchService private constructor(dao: DiaryBatchRecordDao): AbstractDaoService<DiaryBatchRecord, Long>(dao) {
    companion object {
        /**
         * The DAO comes from DatabaseHolder on first access, and SYNCHRONIZED makes concurrent
         * first callers share one instance.
         */
        val INSTANCE: DiaryBatchService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val dao = DatabaseHolder.getInstance().getDaoSession().getDiaryBatchRecordDao()
            DiaryBatchService(dao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: DiaryBatchRecordDao) = DiaryBatchService(dao)
    }

    fun getRecordByBatchUUID(batchUUID: String): DiaryBatchRecord? {
        // limit(1) makes unique() return the first match, or null when none match.
        return queryBuilder.where(DiaryBatchRecordDao.Properties.BatchUUID.eq(batchUUID)).limit(1).unique()
    }

    fun getRecordsBeforeTheDate(date: Date): List<DiaryBatchRecord> {
        val ddt = queryBuilder.where(DiaryBatchRecordDao.Properties.SyncTime.lt(date)).list()
        // Falls back to an empty list if the query yields null.
        return ddt ?: emptyList()
    }

    fun getSyncedRecordBySyncTime(syncTime: Date): DiaryBatchRecord? {
        // Match any record whose sync time falls within the same second as syncTime
        val cal = Calendar.getInstance()
        cal.time = syncTime
        cal.set(Calendar.MILLISECOND, 0)

        val cal2 = Calendar.getInstance()
        cal2.time = syncTime
        cal2.set(Calendar.MILLISECOND, 999)

        // For 10:15:30.437 the range is 10:15:30.000 to 10:15:30.999 inclusive, and rows with
        // UploadedAt set are skipped.
        return queryBuilder.where(queryBuilder.and(
            DiaryBatchRecordDao.Properties.SyncTime.between(cal.timeInMillis, cal2.timeInMillis),
            DiaryBatchRecordDao.Properties.UploadedAt.isNull)
        ).limit(1).unique()
    }

    fun save(diaryBatch: DiaryBatch): Long {
        return save(DiaryBatchRecord(diaryBatch))
    }
}

/*
 * Provides a single shared data-access service for DalvoTorReportRecord rows, built on the
 * queryBuilder, delete and update of AbstractDaoService. Lookups go by local id, or by server id
 * with a fallback to the diary record id. The maintenance methods delete unsynced or old rows and
 * unlink records from diary entries.
 */
package com.h2.food.model.service

import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred
import com.h2.db.greendao.DalvoTorReportRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.food.model.record.DalvoTorReportRecord
import database.ConnectAppDatabase

@StabilityInferred(parameters = 1)
class DalvoTorService private constructor(dao: DalvoTorReportRecordDao) :
    AbstractDaoService<DalvoTorReportRecord, Long>(dao) {
    companion object {
        /**
         * Lazy and synchronized, so the database is reached only on first use and a single
         * instance is created even under concurrent access.
         */
        val INSTANCE: DalvoTorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DalvoTorService(ConnectAppDatabase.get().connect().dalvoTorReportRecordDao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun newTestInstance(dao: DalvoTorReportRecordDao): DalvoTorService {
            return DalvoTorService(dao)
        }
    }

    fun getDalvoTorReportRecord(id: Long): DalvoTorReportRecord? {
        return queryBuilder
            .where(DalvoTorReportRecordDao.Properties.Id.eq(id))
            .list()
            .firstOrNull()
    }

    /**
     * The server id wins, and the diary record id is tried only when that lookup found nothing. A
     * zero or negative id skips its query, so (0, 0) returns null without touching the database.
     */
    fun getDalvoTorReportRecord(recordId: Long, otherId: Long): DalvoTorReportRecord? {
        var record = if (recordId > 0) {
            queryBuilder
                .where(DalvoTorReportRecordDao.Properties.ServerId.eq(recordId))
                .list()
                .firstOrNull()
        } else null
        if (record == null && otherId > 0) {
            record = queryBuilder
                .where(DalvoTorReportRecordDao.Properties.DiaryRecordId.eq(otherId))
                .list()
                .firstOrNull()
        }
        return record
    }

    /**
     * The OR condition deletes a row when either its server id or its local id is zero or
     * negative.
     */
    fun clearUnsyncedOrDeletedRecords() {
        delete(
            queryBuilder
                .whereOr(
                    DalvoTorReportRecordDao.Properties.ServerId.le(0L),
                    DalvoTorReportRecordDao.Properties.Id.le(0L),
                )
                .list(),
        )
    }

    /**
     * The bound is inclusive, so a record created exactly at utcMillis is also deleted.
     */
    fun deleteRecordsCreatedBeforeUtcMillis(utcMillis: Long) {
        delete(
            queryBuilder
                .where(DalvoTorReportRecordDao.Properties.CreatedAt.le(utcMillis))
                .list(),
        )
    }

    fun resetDiaryRecordIds() {
        val records = queryBuilder.where(DalvoTorReportRecordDao.Properties.DiaryRecordId.gt(0L)).list()
        for (record in records) {
            // Only rows with a positive diary link are loaded, set to -1, then written back in one
            // update call.
            record.diaryRecordId = -1
        }
        update(records)
    }
}

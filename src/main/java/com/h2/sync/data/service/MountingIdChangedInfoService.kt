/*
 * greenDAO service for mounting id change records. Records can be found by the pair of user meter
 * record id and mounting id, by row id, or by user meter record id alone. Single-record lookups
 * list all matches and return the first or null, while the list lookup returns every match. Saving
 * wraps a MountingIdChangedInfo model in a record and goes through the inherited saveOrUpdate
 * rather than save. The shared instance is created lazily from the DatabaseHolder session, and
 * tests can build one over their own DAO.
 */
package com.h2.sync.data.service

import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred

import com.h2.db.greendao.MountingIdChangedInfoRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.sync.data.model.MountingIdChangedInfo
import com.h2.sync.data.record.MountingIdChangedInfoRecord

import database.DatabaseHolder

import org.greenrobot.greendao.query.QueryBuilder

@StabilityInferred(parameters = 0)
internal class MountingIdChangedInfoService private constructor(
    dao: MountingIdChangedInfoRecordDao
) :
    AbstractDaoService<MountingIdChangedInfoRecord, Long>(dao) {

    fun getRecord(userMeterRecordId: Long, mountingId: Int): MountingIdChangedInfoRecord? {
        val queryBuilder: QueryBuilder<MountingIdChangedInfoRecord> = queryBuilder
        // greenDAO joins the two conditions with AND. For example, user meter record id 5 with
        // mounting id 2 matches only rows holding both values.
        return queryBuilder.where(
            MountingIdChangedInfoRecordDao.Properties.userMeterRecordIdProperty.eq(userMeterRecordId),
            MountingIdChangedInfoRecordDao.Properties.mountingIdProperty.eq(mountingId)
        ).list().firstOrNull()
    }

    fun save(data: MountingIdChangedInfo): Long {
        return saveOrUpdate(MountingIdChangedInfoRecord(data))
    }

    fun getRecordById(recordId: Long): MountingIdChangedInfoRecord? {
        val queryBuilder: QueryBuilder<MountingIdChangedInfoRecord> = queryBuilder
        // Filters on idProperty through the query builder instead of a key load, then keeps the
        // first match or null.
        return queryBuilder.where(
            MountingIdChangedInfoRecordDao.Properties.idProperty.eq(recordId)
        ).list().firstOrNull()
    }

    fun getRecordsByUserMeterRecordId(userMeterRecordId: Long): List<MountingIdChangedInfoRecord>? {
        val queryBuilder: QueryBuilder<MountingIdChangedInfoRecord> = queryBuilder
        // list() gives an empty list when nothing matches, so callers see empty rather than null
        // on no results.
        return queryBuilder.where(
            MountingIdChangedInfoRecordDao.Properties.userMeterRecordIdProperty.eq(userMeterRecordId)
        ).list()
    }


    companion object {
        /**
         * DatabaseHolder is read only when INSTANCE is first accessed, and the SYNCHRONIZED lazy
         * builds the service once even with concurrent first callers.
         */
        val INSTANCE: MountingIdChangedInfoService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val db = DatabaseHolder.getInstance()
            val dao = db.daoSession.mountingIdChangedInfoRecordDao
            MountingIdChangedInfoService(dao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: MountingIdChangedInfoRecordDao): MountingIdChangedInfoService {
            return MountingIdChangedInfoService(dao)
        }
    }
}

/*
 * greenDAO service for maintain-connect device records, looked up by user meter record id or by
 * user meter id. MaintainConnectDevice models are saved by wrapping them in a record. Each lookup
 * adds a where clause on the queryBuilder inherited from AbstractDaoService, lists every match and
 * keeps the first. Duplicates therefore yield one of them in no set order, and no match yields
 * null. A single shared instance is built lazily from the DatabaseHolder session, and tests can
 * supply their own DAO.
 */
package com.h2.sync.data.service

import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred

import com.h2.db.greendao.MaintainConnectDeviceRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.sync.data.model.MaintainConnectDevice
import com.h2.sync.data.record.MaintainConnectDeviceRecord

import database.DatabaseHolder

import org.greenrobot.greendao.query.QueryBuilder

@StabilityInferred(parameters = 0)
internal class MaintainConnectService private constructor(dao: MaintainConnectDeviceRecordDao) :
    AbstractDaoService<MaintainConnectDeviceRecord, Long>(dao) {

    fun getMaintainConnectDeviceByRecordId(userMeterRecordId: Long): MaintainConnectDeviceRecord? {
        val queryBuilder: QueryBuilder<MaintainConnectDeviceRecord> = queryBuilder
        return queryBuilder.where(
            MaintainConnectDeviceRecordDao.Properties.UserMeterRecordIdProperty.eq(userMeterRecordId)
        ).list().firstOrNull()
    }

    /**
     * 透過[userMeterId]搜尋裝置是否存在
     *
     */
    fun getMaintainConnectDeviceByUserMeterId(userMeterId: Int): MaintainConnectDeviceRecord? {
        val queryBuilder: QueryBuilder<MaintainConnectDeviceRecord> = queryBuilder
        return queryBuilder.where(
            MaintainConnectDeviceRecordDao.Properties.UserMeterIdProperty.eq(userMeterId)
        ).list().firstOrNull()
    }

    fun save(data: MaintainConnectDevice): Long {
        // Delegates to the inherited save overload that takes a record. Because the argument type
        // differs, this call does not recurse.
        return save(MaintainConnectDeviceRecord(data))
    }


    companion object {
        /**
         * Created on first access rather than at class load, so DatabaseHolder must be ready
         * before INSTANCE is first read. SYNCHRONIZED ensures concurrent first callers get the
         * same instance.
         */
        val INSTANCE: MaintainConnectService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val db = DatabaseHolder.getInstance()
            val dao = db.daoSession.maintainConnectDeviceRecordDao
            MaintainConnectService(dao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: MaintainConnectDeviceRecordDao): MaintainConnectService {
            return MaintainConnectService(dao)
        }
    }
}

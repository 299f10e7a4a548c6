package com.h2.sync.data.service

import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred

import com.h2.db.greendao.UserMeterRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.record.UserMeterRecord

import database.DatabaseHolder

import org.greenrobot.greendao.query.QueryBuilder

@StabilityInferred(parameters = 0)
internal class UserMeterService private constructor(dao: UserMeterRecordDao) :
    AbstractDaoService<UserMeterRecord, Long>(dao) {

    fun getUserMeterList(): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        return queryBuilder.t(
            UserMeterRecordDao.Properties.referNumber.d(0)
        ).n()
    }

    /**
     * All five fields of the given meter must match for a record to be found; only the first match
     * is returned, or null.
     */
    fun getUserMeter(userMeter: UserMeter): UserMeterRecord? {
        with(userMeter) {
            val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder
            return queryBuilder.t(
                UserMeterRecordDao.Properties.userTagId.b(userTagId),
                UserMeterRecordDao.Properties.model.b(model),
                UserMeterRecordDao.Properties.macAddress.b(macAddress),
                UserMeterRecordDao.Properties.referNumber.b(referNumber),
                UserMeterRecordDao.Properties.serialNumber.b(serialNumber)
            ).n().firstOrNull()
        }
    }

    /**
     * Several records can share one refer number and serial number, so all matches are returned.
     */
    fun getUserMeterListByNumbers(referNumber: Long, serialNumber: String): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        return queryBuilder.t(
            UserMeterRecordDao.Properties.referNumber.b(referNumber),
            UserMeterRecordDao.Properties.serialNumber.b(serialNumber)
        ).n()
    }

    /**
     * Looks up by local record id; null when no row has it.
     */
    fun getUserMeterByRecordId(recordId: Long): UserMeterRecord? {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        return queryBuilder.t(
            UserMeterRecordDao.Properties.id.b(recordId)
        ).n().firstOrNull()
    }

    fun getAutoSyncList(): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        return queryBuilder.t(
            UserMeterRecordDao.Properties.isAutoSync.b(true)
        ).n()
    }

    /**
     * macAddress is the receiver inside the with block, so the two unqualified conditions after
     * the refer number one are built on macAddress.
     */
    fun getUserMeterListByReferNumberWithMacAddressNotNull(referNumber: Long): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        return with(UserMeterRecordDao.Properties.macAddress) {
            queryBuilder.t(
                UserMeterRecordDao.Properties.referNumber.b(referNumber),
                g(),
                l(""),
            ).n()
        }
    }

    /**
     * All records matching both the serial number and user tag are returned.
     */
    fun getUserMeterListBySerialNumberAndUserTagId(
        serialNumber: String,
        userTagId: Int
    ): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        return queryBuilder.t(
            UserMeterRecordDao.Properties.serialNumber.b(serialNumber),
            UserMeterRecordDao.Properties.userTagId.b(userTagId)
        ).n()
    }

    fun getUserMeterListByReferNumberAndUserTagId(
        referNumber: Long,
        userTagId: Int
    ): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        return queryBuilder.t(
            UserMeterRecordDao.Properties.referNumber.b(referNumber),
            UserMeterRecordDao.Properties.userTagId.b(userTagId)
        ).n()
    }

    fun save(userMeter: UserMeter): Long {
        return save(UserMeterRecord(userMeter))
    }

    /**
     * UserMeterId and IsSyncedToServer are combined into one grouped condition before the query
     * runs.
     */
    fun getUnuploadedUserMeterList(): List<UserMeterRecord> {
        return queryBuilder.t(
            queryBuilder.o(
                UserMeterRecordDao.Properties.UserMeterId.i(0),
                UserMeterRecordDao.Properties.IsSyncedToServer.b(false)
            )
        ).n()
    }

    companion object {
        /**
         * Built on first access; the synchronized lazy makes concurrent first callers share one
         * instance and one database lookup.
         */
        val INSTANCE: UserMeterService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val db = DatabaseHolder.getInstance()
            val dao = db.daoSession.userMeterRecordDao
            UserMeterService(dao)
        }

        /**
         * Takes a supplied DAO so tests skip the shared database holder.
         */
        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: UserMeterRecordDao): UserMeterService {
            return UserMeterService(dao)
        }
    }
}

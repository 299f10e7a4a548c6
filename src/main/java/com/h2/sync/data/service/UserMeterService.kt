/*
 * greenDAO service for user meter records, offering filtered reads and saving UserMeter models by
 * wrapping them in a record. Each query puts its conditions into one where() call on the inherited
 * queryBuilder, and greenDAO joins them with AND. getUnuploadedUserMeterList alone uses or() for
 * an alternative match. Methods returning lists give every match, possibly empty, while single
 * lookups give the first match or null. The shared instance is built lazily from DatabaseHolder on
 * first use, and tests can build one over their own DAO.
 */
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

        // Keeps only records whose referNumber is above 0. For example, referNumber 3 is listed,
        // while 0 or a negative value is left out.
        return queryBuilder.where(
            UserMeterRecordDao.Properties.referNumber.gt(0)
        ).list()
    }

    fun getUserMeter(userMeter: UserMeter): UserMeterRecord? {
        // with brings the UserMeter's userTagId, model, macAddress, referNumber and serialNumber
        // into scope for the conditions below.
        with(userMeter) {
            val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder
            // All five fields must equal the given values. A record that differs in any one of
            // them, such as another macAddress, is not found.
            return queryBuilder.where(
                UserMeterRecordDao.Properties.userTagId.eq(userTagId),
                UserMeterRecordDao.Properties.model.eq(model),
                UserMeterRecordDao.Properties.macAddress.eq(macAddress),
                UserMeterRecordDao.Properties.referNumber.eq(referNumber),
                UserMeterRecordDao.Properties.serialNumber.eq(serialNumber)
            ).list().firstOrNull()
        }
    }

    fun getUserMeterListByNumbers(referNumber: Long, serialNumber: String): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        // Returns every record with both this referNumber and this serialNumber, whatever its
        // userTagId or macAddress.
        return queryBuilder.where(
            UserMeterRecordDao.Properties.referNumber.eq(referNumber),
            UserMeterRecordDao.Properties.serialNumber.eq(serialNumber)
        ).list()
    }

    fun getUserMeterByRecordId(recordId: Long): UserMeterRecord? {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        // Filters on the id property instead of loading by key, then keeps the first match or
        // null.
        return queryBuilder.where(
            UserMeterRecordDao.Properties.id.eq(recordId)
        ).list().firstOrNull()
    }

    fun getAutoSyncList(): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        // Only records whose isAutoSync is true are returned.
        return queryBuilder.where(
            UserMeterRecordDao.Properties.isAutoSync.eq(true)
        ).list()
    }

    fun getUserMeterListByReferNumberWithMacAddressNotNull(referNumber: Long): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        // with scopes isNotNull() and notEq("") to macAddress. A record must therefore have the
        // given referNumber and a macAddress that is neither null nor empty.
        return with(UserMeterRecordDao.Properties.macAddress) {
            queryBuilder.where(
                UserMeterRecordDao.Properties.referNumber.eq(referNumber),
                isNotNull(),
                notEq(""),
            ).list()
        }
    }

    fun getUserMeterListBySerialNumberAndUserTagId(
        serialNumber: String,
        userTagId: Int
    ): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        // Both conditions must hold, so a serialNumber registered under another userTagId is left
        // out.
        return queryBuilder.where(
            UserMeterRecordDao.Properties.serialNumber.eq(serialNumber),
            UserMeterRecordDao.Properties.userTagId.eq(userTagId)
        ).list()
    }

    fun getUserMeterListByReferNumberAndUserTagId(
        referNumber: Long,
        userTagId: Int
    ): List<UserMeterRecord> {
        val queryBuilder: QueryBuilder<UserMeterRecord> = queryBuilder

        // Both conditions must hold, so the same referNumber under another userTagId is left out.
        return queryBuilder.where(
            UserMeterRecordDao.Properties.referNumber.eq(referNumber),
            UserMeterRecordDao.Properties.userTagId.eq(userTagId)
        ).list()
    }

    fun save(userMeter: UserMeter): Long {
        // Delegates to the inherited save overload that takes a UserMeterRecord. Because the
        // argument type differs, there is no recursion.
        return save(UserMeterRecord(userMeter))
    }

    fun getUnuploadedUserMeterList(): List<UserMeterRecord> {
        // A record qualifies if UserMeterId is 0 or below, or if IsSyncedToServer is false. For
        // example, UserMeterId 12 with IsSyncedToServer false is still included.
        return queryBuilder.where(
            queryBuilder.or(
                UserMeterRecordDao.Properties.UserMeterId.le(0),
                UserMeterRecordDao.Properties.IsSyncedToServer.eq(false)
            )
        ).list()
    }

    companion object {
        /**
         * DatabaseHolder is read only when INSTANCE is first accessed, and the SYNCHRONIZED lazy
         * ensures one service even with concurrent first callers.
         */
        val INSTANCE: UserMeterService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val db = DatabaseHolder.getInstance()
            val dao = db.daoSession.userMeterRecordDao
            UserMeterService(dao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: UserMeterRecordDao): UserMeterService {
            return UserMeterService(dao)
        }
    }
}

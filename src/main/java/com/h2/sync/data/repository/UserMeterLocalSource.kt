/*
 * Keeps local user meter records in step with incoming meter data and with the server's list.
 * saveOrUpdate matches an incoming meter to a stored record by refer number, serial number and
 * isSameToLocal, then either inserts it or merges it through update. update decides, per type key,
 * whether the new or the stored last date and index wins. syncRemoteList saves every remote meter
 * first, then deletes synced local records that the remote list lacks. remove deletes on the
 * server per serial number group and drops local rows only where that succeeds.
 */
package com.h2.sync.data.repository

import user.account.AccountManager
import com.google.gson.Gson
import com.h2.core.database.records.sync.UserMeterRecord
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.UserMeterRecordMapper.applyNewData
import com.h2.sync.data.repository.UserMeterRecordMapper.toLastDateTimeMap
import com.h2.sync.data.repository.UserMeterRecordMapper.toLastIndexMap
import com.h2.sync.data.repository.UserMeterRecordMapper.toRecord
import com.h2.sync.data.repository.UserMeterRecordMapper.toUserMeter
import com.h2.sync.data.repository.UserMeterRecordMapper.withLastMeasurementData
import com.h2.sync.data.source.UserMeterDataSource
import app.h2.product.UserMeterRecordDao
import app.sync.ui.MeterTypeHelper

class UserMeterLocalSource(
    private val gson: Gson,
    private val accountManager: AccountManager,
    private val userMeterDao: UserMeterRecordDao,
    private val userMeterRemoteSource: UserMeterRemoteSource
) : UserMeterDataSource {

    /**
     * Merges userMeter into the stored record. It also writes the kept values back into userMeter,
     * so the caller sees what was stored for each type key.
     */
    private suspend fun update(userMeter: UserMeter, userMeterRecord: UserMeterRecord) {
        // When true, only the date decides each key and the index comparison is skipped.
        val isDeviceId = MeterTypeHelper.isDeviceId(userMeter.referNumber)
        val lastDateTimeMap = userMeterRecord.toLastDateTimeMap(gson)
        val lastIndexMap = userMeterRecord.toLastIndexMap(gson)
        var record = userMeterRecord.applyNewData(userMeter, gson)

        for ((typeKey, newDateTime) in userMeter.lastDateTime) {
            // A missing index counts as -1, so any stored index of 0 or more beats it on index
            // alone.
            val newIndex = userMeter.lastIndexOfRecord[typeKey] ?: -1
            val oldDateTime = lastDateTimeMap[typeKey]
            val oldIndex = lastIndexMap[typeKey] ?: -1

            // Example: stored 10:00 with index 5, new 10:00 with index 7. Without a device id this
            // updates because 7 > 5. With a device id it is neither an update nor a bypass, so
            // that key stays as applyNewData left it.
            val shouldUpdate = if (oldDateTime != null) {
                newDateTime.after(oldDateTime) || (!isDeviceId && newIndex > oldIndex)
            } else {
                true // If it doesn't exist, don't filter
            }
            // A key can meet both conditions, such as a later date with a smaller index.
            // shouldUpdate is tested first, so the update wins.
            val shouldBypass = oldDateTime != null &&
                    (newDateTime.before(oldDateTime) || (!isDeviceId && newIndex < oldIndex))

            if (shouldUpdate) {
                // Newer - update the date and index
                lastDateTimeMap[typeKey] = newDateTime
                lastIndexMap[typeKey] = newIndex
                // The two maps accumulate changes across iterations, so the record built on the
                // last update holds every updated key.
                record = record.withLastMeasurementData(lastDateTimeMap, lastIndexMap, gson)
            } else if (shouldBypass) {
                // Older - bypass (keep old value)
                userMeter.lastDateTime[typeKey] = oldDateTime!!
                userMeter.lastIndexOfRecord[typeKey] = oldIndex
                record = record.copy()
            }
        }

        // There is one database write per merge, made after all keys are resolved.
        userMeterDao.update(record)
    }

    override suspend fun getAutoSyncUserMeterList(): List<UserMeter> {
        return userMeterDao.getAutoSyncUserMeters().map { it.toUserMeter(gson) }
    }

    override suspend fun getUnuploadedUserMeterList(): List<UserMeter> {
        val resultList = mutableListOf<UserMeter>()
        val unuploadedMeterList = userMeterDao.getUnuploadedUserMeterList()
        unuploadedMeterList.forEach {
            // Records whose refer number is invalid are deleted as a side effect of this read.
            if (it.isReferNumberValid()) {
                resultList.add(it.toUserMeter(gson))
            } else {
                userMeterDao.delete(it)
            }
        }
        return resultList
    }

    override suspend fun getUserMeter(userMeter: UserMeter): UserMeter? {
        val userMeterRecord = userMeterDao.getByUniqueFields(
            userTagId = userMeter.userTagId,
            model = userMeter.model,
            macAddress = userMeter.macAddress,
            referNumber = userMeter.referNumber,
            serialNumber = userMeter.serialNumber
        )
        return userMeterRecord?.toUserMeter(gson)
    }

    override suspend fun getUserMeterList(): List<UserMeter> {
        return userMeterDao.getUserMeterList().map { it.toUserMeter(gson) }
    }

    override suspend fun getUserMeterListByReferNumber(
        referNumber: Long
    ): List<UserMeter> {
        return userMeterDao.getByReferNumberWithMacAddress(referNumber)
            .map {
                it.toUserMeter(gson)
            }
    }

    override suspend fun getUserMeterListBySerialNumberAndUserTagId(
        serialNumber: String,
        userTagId: Int
    ): List<UserMeter> {
        return userMeterDao.getUserMeterListBySerialNumberAndUserTagId(
            serialNumber,
            userTagId
        ).map {
            it.toUserMeter(gson)
        }
    }

    override suspend fun remove(userMeter: UserMeter, isOmron: Boolean) {
        val userMeterRecordList = userMeterDao
            .getByReferNumberAndUserTagId(
                referNumber = userMeter.referNumber,
                userTagId = userMeter.userTagId
            )
            .filter {
                userMeter.isSameToDisplay(it.toUserMeter(gson), isOmron)
            }

        // Records with a null serial number are grouped under an empty string, and that empty
        // string is what the server call receives.
        val userMeterRecordListGroup = userMeterRecordList.groupBy { it.serialNumber ?: "" }
        for ((serialNumber, recordList) in userMeterRecordListGroup) {
            // Uses the userTagId of the first record with a positive userMeterId, falling back to
            // 1 when none has one.
            val recordUserTagId = recordList.firstOrNull { it.userMeterId > 0 }?.userTagId ?: 1
            val isSuccess = userMeterRemoteSource.deleteUserMeter(
                referNumber = userMeter.referNumber,
                serialNumber = serialNumber,
                userTagId = recordUserTagId
            )
            // Groups whose server delete fails stay in the local database.
            if (isSuccess) {
                userMeterDao.delete(recordList)
            }
        }
    }

    override suspend fun saveOrUpdate(userMeter: UserMeter) {
        // Without a session nothing is stored and userMeter.recordId is left unchanged.
        if (accountManager.isSessionMissing()) {
            return
        }
        val recordList = userMeterDao.getByReferNumberAndSerialNumber(
            referNumber = userMeter.referNumber,
            serialNumber = userMeter.serialNumber
        )
        val existingRecord = recordList.find { userMeter.isSameToLocal(it.toUserMeter(gson)) }
        if (existingRecord != null) {
            // A stored record with a null id yields a recordId of -1.
            userMeter.recordId = existingRecord.id ?: -1
            update(userMeter, existingRecord)
        } else {
            val newRecord = userMeter.toRecord(gson)
            userMeter.recordId = userMeterDao.insert(newRecord)
        }
    }

    override suspend fun syncRemoteList(userMeterList: List<UserMeter>) {
        userMeterList.forEach { saveOrUpdate(it) }
        userMeterDao.getUserMeterList()
            .forEach {
                val userMeter = it.toUserMeter(gson)
                // Only records that are synced to the server and have isIdExisted true can be
                // deleted here, so meters that exist only locally survive the sync.
                val isSynced = userMeter.isSyncedToServer && userMeter.isIdExisted()
                if (userMeterList.firstOrNull { user ->
                        user.isSameToLocal(userMeter)
                    } == null
                    && isSynced
                ) {
                    userMeterDao.delete(it)
                }
            }
    }
}

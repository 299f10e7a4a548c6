package com.h2.sync.data.source

import com.h2.sync.data.model.UserMeter

/** Where the user's meters are kept on the phone. */
interface UserMeterDataSource {
    suspend fun getAutoSyncUserMeterList(): List<UserMeter>
    suspend fun getUnuploadedUserMeterList(): List<UserMeter>
    suspend fun getUserMeter(userMeter: UserMeter): UserMeter?
    suspend fun getUserMeterList(): List<UserMeter>
    suspend fun getUserMeterListByReferNumber(referNumber: Long): List<UserMeter>
    suspend fun getUserMeterListBySerialNumberAndUserTagId(serialNumber: String, userTagId: Int): List<UserMeter>
    suspend fun remove(userMeter: UserMeter, isOmron: Boolean)
    suspend fun saveOrUpdate(userMeter: UserMeter)
    suspend fun syncRemoteList(userMeterList: List<UserMeter>)
}

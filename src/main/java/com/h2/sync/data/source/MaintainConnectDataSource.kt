package com.h2.sync.data.source

import com.h2.sync.data.model.MaintainConnectDevice
import com.h2.sync.data.model.UserMeter

/** Where the state of meters that stay connected in the background is kept. */
interface MaintainConnectDataSource {
    suspend fun getMaintainConnectDevice(userMeterRecordId: Long, userMeterId: Int): MaintainConnectDevice?
    suspend fun queryAll(): List<MaintainConnectDevice>
    suspend fun remove(userMeterList: List<UserMeter>)
    suspend fun saveOrUpdate(data: MaintainConnectDevice)
}

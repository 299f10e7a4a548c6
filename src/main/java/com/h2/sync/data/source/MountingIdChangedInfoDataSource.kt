package com.h2.sync.data.source

import com.h2.sync.data.model.MountingIdChangedInfo

/** Where the changes of an insulin pen's mounting id (sensor id) are kept, per user meter. */
interface MountingIdChangedInfoDataSource {
    suspend fun getMountingIdChangedInfo(userMeterRecordId: Long, mountingId: Int): MountingIdChangedInfo?
    suspend fun getMountingIdChangedInfoList(userMeterRecordId: Long): List<MountingIdChangedInfo>
    suspend fun removeByRecordId(recordId: Long)
    suspend fun save(data: MountingIdChangedInfo): Long
}

/*
 * Reads and writes mounting-ID change records through MountingIdChangedInfoDao and converts
 * between the Room record and the MountingIdChangedInfo model. Reads go through toInfo and writes
 * through toRecord, so null record fields reach callers as default values.
 */
package com.h2.sync.data.repository

import androidx.annotation.RestrictTo
import app.h2.product.MountingIdChangedInfoDao
import com.h2.core.database.records.sync.MountingIdChangedInfoRecord
import com.h2.db.H2RoomDb
import com.h2.sync.data.model.MountingIdChangedInfo
import com.h2.sync.data.source.MountingIdChangedInfoDataSource

class MountingIdChangedInfoLocalSource private constructor(
    private val dao: MountingIdChangedInfoDao
) : MountingIdChangedInfoDataSource {

    /**
     * A null id becomes -1, and null meter, insulin and injector IDs become 0; mountingId is
     * copied as is.
     */
    private fun MountingIdChangedInfoRecord.toInfo(): MountingIdChangedInfo {
        return MountingIdChangedInfo(
            recordId = this.id ?: -1L,
            userMeterRecordId = this.userMeterRecordId ?: 0L,
            mountingId = this.mountingId,
            insulinId = this.insulinId ?: 0L,
            insulinInjectorId = this.insulinInjectorId ?: 0L
        )
    }

    /**
     * The model's recordId is not passed to the record, so only the meter, mounting, insulin and
     * injector values are written.
     */
    private fun MountingIdChangedInfo.toRecord(): MountingIdChangedInfoRecord {
        return MountingIdChangedInfoRecord(
            userMeterRecordId = userMeterRecordId,
            mountingId = mountingId,
            insulinId = insulinId,
            insulinInjectorId = insulinInjectorId,
        )
    }

    override suspend fun getMountingIdChangedInfo(
        userMeterRecordId: Long,
        mountingId: Int
    ): MountingIdChangedInfo? {
        return dao
            .getByUserMeterRecordIdAndMountingId(userMeterRecordId, mountingId)
            ?.toInfo()
    }

    override suspend fun getMountingIdChangedInfoList(userMeterRecordId: Long): List<MountingIdChangedInfo> {
        return dao
            .getAllByUserMeterRecordId(userMeterRecordId)
            .map { it.toInfo() }
    }

    /**
     * The record is looked up first and deleted only if found, so an unknown recordId does
     * nothing.
     */
    override suspend fun removeByRecordId(recordId: Long) {
        dao.getById(recordId)?.let {
            dao.delete(it)
        }
    }

    override suspend fun save(data: MountingIdChangedInfo): Long {
        val record = data.toRecord()
        return dao.insert(record)
    }

    companion object {
        /**
         * This getter builds a new source on every access, each over the DAO of the shared
         * H2RoomDb instance.
         */
        val instance: MountingIdChangedInfoLocalSource
            get() = MountingIdChangedInfoLocalSource(
                dao = H2RoomDb.getInstance().mountingIdChangedInfoDao()
            )

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(
            dao: MountingIdChangedInfoDao
        ): MountingIdChangedInfoLocalSource {
            return MountingIdChangedInfoLocalSource(dao)
        }
    }
}

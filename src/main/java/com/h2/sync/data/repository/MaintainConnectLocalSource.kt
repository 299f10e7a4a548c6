/*
 * Keeps the per-meter connection state of a device in a local table through the DAO and converts
 * rows to and from the domain model. Every read, delete and upsert finds its row with the same
 * lookup, first by user meter record id and then by user meter id. Times are stored as strings and
 * dates as local date strings, formatted on write and parsed back on read. Saving copies new
 * values onto a matched row and updates it, or inserts a new row when nothing matches.
 */
package com.h2.sync.data.repository

import app.datetime.formatDateLocal
import app.datetime.formatSpaceSeconds
import app.datetime.parseDateDashOrSlash
import app.datetime.parseSpaceSeconds
import app.h2.product.MaintainConnectDeviceRecordDao
import com.h2.core.database.records.sync.MaintainConnectDeviceRecord
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.annotation.ConnectionStatus
import com.h2.sync.data.model.MaintainConnectDevice
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.source.MaintainConnectDataSource
import h2.com.basemodule.sync.data.annotation.MallyaFlexTouchInternalStatus
import h2.com.basemodule.sync.data.model.MeterBattery

class MaintainConnectLocalSource(private val maintainConnectDao: MaintainConnectDeviceRecordDao):
    MaintainConnectDataSource {

    // Looks the record up by its user meter record id first, then falls back to the user meter id.
    private suspend fun getMaintainConnectDeviceRecord(userMeterRecordId: Long, userMeterId: Int): MaintainConnectDeviceRecord? {
        // Ids of zero or below count as unset. With record id 0 and user meter id 5 the lookup
        // goes straight to getByUserMeterId(5); with both unset it returns null without any query.
        return if (userMeterRecordId > 0) {
            // A positive record id that finds no row still falls through to the user meter id.
            maintainConnectDao.getByUserMeterRecordId(userMeterRecordId)
                ?: if (userMeterId > 0)
                    maintainConnectDao.getByUserMeterId(userMeterId)
                else null
        } else if (userMeterId > 0) {
            maintainConnectDao.getByUserMeterId(userMeterId)
        } else null
    }

    /**
     * A missing record id becomes 0L, which the lookup treats as unset. Missing hardware strings
     * become empty and a missing sync result list becomes an empty list, so callers need not check
     * those fields for null.
     */
    private fun MaintainConnectDeviceRecord.toDevice(): MaintainConnectDevice {
        return MaintainConnectDevice(
            userMeterRecordId = userMeterRecordId ?: 0L,
            userMeterId = userMeterId,
            internalStatus = MallyaFlexTouchInternalStatus.valueOf(internalStatus),
            deviceBattery = deviceBattery?.toDomainMeterBattery(),
            lastSyncDateTime = lastSyncDateTime?.parseSpaceSeconds(),
            lastSyncResultList = lastSyncResultList?.map {
                it.toDomainInsulinResult()
            } ?: emptyList(),
            hardwareVersion = hardwareVersion ?: "",
            hardwareSerialNumber = hardwareSerialNumber ?: "",
            connectionStatus = ConnectionStatus.valueOf(connectionStatus),
            connectedDate = connectedDate?.parseDateDashOrSlash(),
            errorCode = errorCode,
            errorEventDate = errorEventDate?.parseSpaceSeconds()
        )
    }

    private fun MaintainConnectDeviceRecord.InsulinResult.toDomainInsulinResult(): SyncedDiariesResult.Insulin {
        return SyncedDiariesResult.Insulin(
            id,
            name,
            count,
            primingCount,
            withoutDosageCount
        )
    }

    private fun MaintainConnectDeviceRecord.MeterBattery.toDomainMeterBattery(): MeterBattery {
        return MeterBattery(
            value,
            isLowBattery,
            isBatteryCharging
        )
    }

    /**
     * Null internalStatus and errorCode are written as 0. Timestamps use formatSpaceSeconds and
     * the connected date uses formatDateLocal, matching the parsers in toDevice.
     */
    private fun MaintainConnectDevice.toRecord(): MaintainConnectDeviceRecord {
        return MaintainConnectDeviceRecord(
            userMeterRecordId = userMeterRecordId,
            userMeterId = userMeterId,
            internalStatus = internalStatus ?: 0,
            deviceBattery = deviceBattery?.toRecordMeterBattery(),
            lastSyncDateTime = lastSyncDateTime?.formatSpaceSeconds(),
            lastSyncResultList = lastSyncResultList.map { it.toRecordInsulinResult() },
            hardwareVersion = hardwareVersion,
            hardwareSerialNumber = hardwareSerialNumber,
            connectionStatus = connectionStatus,
            connectedDate = connectedDate?.formatDateLocal(),
            errorCode = errorCode ?: 0,
            errorEventDate = errorEventDate?.formatSpaceSeconds()
        )
    }

    private fun SyncedDiariesResult.Insulin.toRecordInsulinResult(): MaintainConnectDeviceRecord.InsulinResult {
        return MaintainConnectDeviceRecord.InsulinResult(
            id,
            name,
            count,
            primingCount,
            withoutDosageCount
        )
    }

    private fun MeterBattery.toRecordMeterBattery(): MaintainConnectDeviceRecord.MeterBattery {
        return MaintainConnectDeviceRecord.MeterBattery(
            value,
            isLowBattery,
            isBatteryCharging
        )
    }

    override suspend fun getMaintainConnectDevice(
        userMeterRecordId: Long,
        userMeterId: Int
    ): MaintainConnectDevice? {
        return getMaintainConnectDeviceRecord(userMeterRecordId, userMeterId)?.toDevice()
    }

    /**
     * Maps every stored row, with no filtering by id.
     */
    override suspend fun queryAll(): List<MaintainConnectDevice> {
        return maintainConnectDao.queryAll().map { it.toDevice() }
    }

    /**
     * Each meter is resolved on its own, and meters with no stored row are skipped rather than
     * failing the batch.
     */
    override suspend fun remove(userMeterList: List<UserMeter>) {
        for (userMeter in userMeterList) {
            val record = getMaintainConnectDeviceRecord(userMeter.recordId, userMeter.userMeterId)
            if (record != null)
                maintainConnectDao.delete(record)
        }
    }

    override suspend fun saveOrUpdate(data: MaintainConnectDevice) {
        // An existing row is matched with the same lookup as above, so unset ids never match.
        val record = getMaintainConnectDeviceRecord(data.userMeterRecordId, data.userMeterId)
        if (record != null) {
            // Battery, last sync time and results, hardware fields and connection status are
            // overwritten even when null in data. internalStatus, connectedDate and errorCode keep
            // their stored values when data has null. The error event date changes only when an
            // error code is given, so code and date stay paired. For example, errorCode null with
            // a new errorEventDate keeps both the old code and the old date.
            record.copy(
                internalStatus = data.internalStatus ?: record.internalStatus,
                deviceBattery = data.deviceBattery?.toRecordMeterBattery(),
                lastSyncDateTime = data.lastSyncDateTime?.formatSpaceSeconds(),
                lastSyncResultList = data.lastSyncResultList.map {
                    it.toRecordInsulinResult()
                },
                hardwareVersion = data.hardwareVersion,
                hardwareSerialNumber = data.hardwareSerialNumber,
                connectionStatus = data.connectionStatus,
                connectedDate = (data.connectedDate?.formatDateLocal() ?: record.connectedDate),
                errorCode = (data.errorCode ?: record.errorCode),
                errorEventDate = if (data.errorCode != null) data.errorEventDate?.formatSpaceSeconds()
                    else record.errorEventDate
            ).also {
                // copy yields a new record and leaves the fetched one unchanged, so the copy is
                // what must be written.
                maintainConnectDao.update(it)
            }
        } else {
            // With no match by either id, the full domain object is converted and stored as a new
            // row.
            maintainConnectDao.insert(data.toRecord())
        }
    }
}

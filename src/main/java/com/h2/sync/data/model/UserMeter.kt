/*
 * Holds one user's paired meter record and merges updates into it. The secondary constructors
 * build a record from a Bluetooth scan result, a catalog Meter or a stored entity, and the two
 * setNewData overloads then copy in only values that look set, so -1, empty strings and empty
 * lists mean unknown and do not overwrite known data. The is...Existed checks treat any positive
 * id as present. isSameToDisplay and isSameToLocal compare records by refer number, tag and
 * trimmed, case-insensitive identifiers.
 */
package com.h2.sync.data.model

import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine
import com.h2.sync.data.entity.UserMeterEntity
import h2.com.basemodule.sync.data.model.BluetoothScanInfo
import h2.com.basemodule.sync.data.model.Meter
import h2.com.basemodule.sync.data.model.MeterInfo
import app.device.DeviceTypes
import java.util.Date

/**
 * An id of -1 or an empty string marks a missing value. userTagId starts at 1, and
 * setNewData(MeterInfo, Meter) restores 1 whenever the tag is zero or negative.
 */
data class UserMeter(
    var recordId: Long = -1L,
    var userMeterId: Int = -1,
    var referNumber: Long = -1L,
    var serialNumber: String = "",
    var name: String = "",
    var softwareVersion: String = "",
    var firmwareVersion: String = "",
    var model: String = "",
    var lastDateTime: HashMap<String, Date> = HashMap(),
    var lastIndexOfRecord: HashMap<String, Int> = HashMap(),
    var macAddress: String = "",
    var userTagId: Int = 1,
    var isAutoSync: Boolean = true,
    var dataTypesOfSettings: List<String> = listOf(),
    var syncMethod: String? = null,

    var h2ProductId: Int = -1,
    var h2ProductSerialNumber: String = "",
    var insulinId: Long = -1L,
    var insulinInjectorId: Long = -1L
    , var extra: Extra? = null
    , var isSyncedToServer: Boolean = false
) {
    /**
     * These three are body properties, so the data-class equals, hashCode, copy and toString
     * ignore them. Only setNewData(UserMeter) carries them over.
     */
    var insulin: Medicine.Insulin? = null
    var insulinInjector: InsulinInjector? = null
    var maintainConnectDevice: MaintainConnectDevice? = null

    data class Extra(val systemId: String = "")

    constructor(info: BluetoothScanInfo) : this(
        name = info.name,
        macAddress = info.macAddress
    )

    constructor(meter: Meter) : this(
        referNumber = meter.number,
        name = meter.displayNames?.english ?: "",
        model = meter.name,
        dataTypesOfSettings = meter.dataTypeList
    ) {
        /**
         * A tag of -1 is below the >= 1 that setNewData(UserMeter) accepts, so merging this record
         * into another keeps the other record's tag.
         */
        isAutoSync = meter.isBluetoothConnect
        if (meter.isANDUc421BleDevice) {
            userTagId = -1
        }
    }

    /**
     * A null entity gives all defaults. Whatever the entity holds, recordId stays -1,
     * h2ProductSerialNumber stays empty and isSyncedToServer is true, because the data was read
     * from storage.
     */
    constructor(entity: UserMeterEntity?) : this(
        recordId = -1L,
        userMeterId = entity?.meterId ?: -1,
        referNumber = entity?.referNumber ?: -1L,
        serialNumber = entity?.serialNumber ?: "",
        name = entity?.name ?: "",
        softwareVersion = entity?.softwareVersion ?: "",
        firmwareVersion = entity?.firmwareVersion ?: "",
        model = entity?.model ?: "",
        lastDateTime = entity?.lastDateTime.lastDateTimeToDate(),
        lastIndexOfRecord = entity?.lastIndexOfRecord ?: HashMap(),
        macAddress = entity?.macAddress ?: "",
        userTagId = entity?.userTagId ?: 1,
        isAutoSync = entity?.isAutoSync ?: true,
        dataTypesOfSettings = entity?.dataTypesOfSettings ?: listOf(),
        syncMethod = DeviceTypes.toDeviceTypeIgnoreCase(entity?.syncMethod ?: ""),
        h2ProductId = entity?.h2ProductId ?: -1,
        h2ProductSerialNumber = "",
        insulinId = entity?.insulinId ?: -1L,
        insulinInjectorId = entity?.insulinInjectorId ?: -1L
        , extra = null
        , isSyncedToServer = true
    )

    /**
     * Each field is taken from data only when it passes its own "is set" test, so a sparse update
     * cannot blank out fields already filled.
     */
    fun setNewData(data: UserMeter) {
        if (data.referNumber > 0L) {
            this.referNumber = data.referNumber
        }

        if (data.serialNumber.isNotEmpty()) {
            this.serialNumber = data.serialNumber
        }

        if (data.name.isNotEmpty()) {
            this.name = data.name
        }

        if (data.softwareVersion.isNotEmpty()) {
            this.softwareVersion = data.softwareVersion
        }

        if (data.firmwareVersion.isNotEmpty()) {
            this.firmwareVersion = data.firmwareVersion
        }

        if (data.model.isNotEmpty()) {
            this.model = data.model
        }

        // Take over the whole map as soon as one entry is new or newer
        for (entry in data.lastDateTime.entries) {
            val newLastData: Date = entry.value
            val oldLastData: Date? = this.lastDateTime[entry.key]
            // Example: this holds {A: day 2, B: day 5} and data holds {A: day 3}. A is newer, so
            // the map becomes {A: day 3} and B is lost.
            if (oldLastData == null || newLastData.after(oldLastData)) {
                this.lastDateTime = data.lastDateTime
                break
            }
        }
        for (entry in data.lastIndexOfRecord.entries) {
            val newLastIndex: Int = entry.value
            val oldLastIndex: Int? = this.lastIndexOfRecord[entry.key]
            // Example: this holds {X: 10}. If data holds {X: 9}, nothing changes. If data holds
            // {X: 10, Y: 3}, Y is missing here, so the whole map is replaced by data's.
            if (oldLastIndex == null || newLastIndex > oldLastIndex) {
                this.lastIndexOfRecord = data.lastIndexOfRecord
                break
            }
        }

        if (data.macAddress.isNotEmpty()) {
            this.macAddress = data.macAddress
        }

        // The -1 tag from the Meter constructor fails this test, so it never overwrites a real
        // tag.
        if (data.userTagId >= 1) {
            this.userTagId = data.userTagId
        }

        // Auto-sync can only be switched on by a merge, never off.
        if (data.isAutoSync) {
            this.isAutoSync = true
        }

        if (data.dataTypesOfSettings.isNotEmpty()) {
            this.dataTypesOfSettings = data.dataTypesOfSettings
        }

        if (data.syncMethod != null) {
            this.syncMethod = data.syncMethod
        }

        if (data.h2ProductId > 0) {
            this.h2ProductId = data.h2ProductId
        }

        if (data.h2ProductSerialNumber.isNotEmpty()) {
            this.h2ProductSerialNumber = data.h2ProductSerialNumber
        }

        if (data.isInsulinIdExisted()) {
            this.insulinId = data.insulinId
        }

        if (data.isInsulinInjectorIdExisted()) {
            this.insulinInjectorId = data.insulinInjectorId
        }

        if (data.extra != null) {
            this.extra = data.extra
        }
        // Unlike the other fields, this flag is copied unconditionally. Merging a freshly built
        // record, whose default is false, therefore marks this one as not synced.
        this.isSyncedToServer = data.isSyncedToServer

        if (data.insulinInjector != null) {
            this.insulinInjector = data.insulinInjector
        }

        if (data.insulin != null) {
            this.insulin = data.insulin
        }

        if (data.maintainConnectDevice != null) {
            this.maintainConnectDevice = data.maintainConnectDevice
        }
    }

    /**
     * Merges the details a connected meter reports with the catalog entry for its type.
     */
    fun setNewData(meterInfo: MeterInfo, meter: Meter) {
        if (meterInfo.referNumber > 0L) {
            this.referNumber = meterInfo.referNumber
        }

        if (meterInfo.serialNumber.isNotEmpty()) {
            // For Omron-brand meters an existing serial number is kept, and the reported one only
            // fills an empty field.
            if (!meter.isOmronBrand) {
                this.serialNumber = meterInfo.serialNumber
            } else if (this.serialNumber.isEmpty()) {
                this.serialNumber = meterInfo.serialNumber
            }
        }

        if (meterInfo.softwareVersion.isNotEmpty()) {
            this.softwareVersion = meterInfo.softwareVersion
        }

        if (meterInfo.firmwareVersion.isNotEmpty()) {
            this.firmwareVersion = meterInfo.firmwareVersion
        }

        if (meterInfo.systemId.isNotEmpty()) {
            // A new systemId replaces the whole Extra object.
            this.extra = Extra(meterInfo.systemId)
        }

        if (meter.displayNames != null &&
            meter.displayNames?.english?.isNotEmpty() == true
        ) {
            this.name = meter.displayNames?.english ?: ""
        }

        if (meter.name.isNotEmpty()) {
            this.model = meter.name
        }

        // Repairs the -1 tag set by the Meter constructor, or any other non-positive tag, back to
        // 1.
        if (this.userTagId <= 0) {
            this.userTagId = 1
        }

        // Catalog data types only fill an empty list and never replace a list that is already set.
        if (this.dataTypesOfSettings.isEmpty()) {
            this.dataTypesOfSettings = meter.dataTypeList
        }
    }

    fun isIdExisted(): Boolean {
        // 0 and the default -1 both count as no id.
        return this.userMeterId > 0
    }

    fun isInsulinIdExisted(): Boolean {
        return this.insulinId > 0L
    }

    fun isInsulinInjectorIdExisted(): Boolean {
        return this.insulinInjectorId > 0L
    }

    fun isProductIdExisted(): Boolean {
        return this.h2ProductId > 0
    }

    /**
     * For Omron, either MAC address or serial number may identify the meter. Example: MACs "AA:BB"
     * and " aa:bb " match after trimming and ignoring case, even when the serials differ.
     */
    fun isSameToDisplay(compare: UserMeter, isOmron: Boolean): Boolean {
        val isMeterID = if (isOmron) {
            (this.macAddress.trim().contentEquals(compare.macAddress.trim(), true) ||
                    this.serialNumber.trim().contentEquals(compare.serialNumber.trim(), true))
        } else {
            this.serialNumber.trim().contentEquals(compare.serialNumber.trim(), true)
        }

        return (this.referNumber == compare.referNumber &&
                isMeterID && this.userTagId == compare.userTagId)
    }

    /**
     * This check is stricter than isSameToDisplay: all five fields must match. Two empty serials
     * or MAC addresses count as equal.
     */
    fun isSameToLocal(compare: UserMeter): Boolean {
        return (this.referNumber == compare.referNumber
                && this.serialNumber.trim().contentEquals(compare.serialNumber.trim(), true)
                && this.model.trim().contentEquals(compare.model.trim(), true)
                && this.userTagId == compare.userTagId
                && this.macAddress.trim().contentEquals(compare.macAddress.trim(), true))
    }
}

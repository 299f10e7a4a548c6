/*
 * Builds and merges an in-memory record of a paired Bluetooth meter from database entities, a
 * stored record, scan results, a meter catalogue entry or another instance. In most fields, -1,
 * -1L or an empty string means "no value". The merge helpers copy a field from the source only
 * when the source holds a real value. The equality helpers decide whether two instances describe
 * the same stored or displayed device by comparing trimmed, case-insensitive text plus referNumber
 * and userTagId.
 */
package com.h2.sync.data.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h2.sync.data.entity.BluetoothMeterEntity
import com.h2.sync.data.entity.UserMeterEntity
import com.h2.sync.data.record.PairBluetoothRecord
import com.h2.userinfo.data.annotation.H2SyncMethod
import app.device.DeviceTypes
import h2.com.basemodule.sync.data.model.BluetoothScanInfo
import h2.com.basemodule.sync.data.model.Meter
import h2.com.basemodule.sync.data.model.MeterInfo
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * The class declares its own copy(MeterInfo), which sits beside the copy generated for the data
 * class because the parameter lists differ; both maps and the list are mutable and may be shared
 * with the source they came from.
 */
data class PairBluetooth(
    var userMeterId: Int = -1,
    var referNumber: Long = -1L,
    var serialNumber: String = "",
    var name: String = "",
    var softwareVersion: String = "",
    var model: String = "",
    var lastDateTime: HashMap<String, Date> = hashMapOf(),
    var lastIndexOfRecord: HashMap<String, Int> = hashMapOf(),
    var macAddress: String = "",
    var userTagId: Int = 1,
    var isAutoSync: Boolean = false,
    var dataTypesOfSettings: ArrayList<String> = arrayListOf(),
    @H2SyncMethod.Type
    var syncMethod: String? = null,
    var h2ProductId: Int = -1,
    var insulinId: Long = -1L,
    var isSyncedToServer: Boolean = false
) {

    /**
     * 由資料庫建立
     */
    constructor(entity: UserMeterEntity?) : this(
        userMeterId = entity?.meterId ?: -1,
        referNumber = entity?.referNumber ?: -1,
        serialNumber = entity?.serialNumber ?: "",
        name = entity?.name ?: "",
        softwareVersion = entity?.softwareVersion ?: "",
        model = entity?.model ?: "",
        lastDateTime = entity?.lastDateTime.lastDateTimeToDate(),
        lastIndexOfRecord = entity?.lastIndexOfRecord ?: hashMapOf(),
        macAddress = entity?.macAddress ?: "",
        userTagId = entity?.userTagId ?: 1,
        isAutoSync = entity?.isAutoSync ?: true,
        dataTypesOfSettings = ArrayList(entity?.dataTypesOfSettings ?: listOf()),
        syncMethod = DeviceTypes.toDeviceTypeIgnoreCase(entity?.syncMethod ?: ""),
        h2ProductId = entity?.h2ProductId ?: -1,
        insulinId = entity?.insulinId ?: -1L,
        isSyncedToServer = true
    )

    /**
     * Only identity, name, model, MAC and lastDateTime come from the entity; softwareVersion,
     * lastIndexOfRecord, settings, syncMethod and the product ids keep their defaults, isAutoSync
     * is forced off and the result counts as already synced.
     */
    constructor(entity: BluetoothMeterEntity?) : this(
        userMeterId = entity?.userMeterId ?: -1,
        referNumber = entity?.referNumber ?: -1L,
        serialNumber = entity?.serialNumber ?: "",
        name = entity?.name ?: "",
        model = entity?.model ?: "",
        lastDateTime = entity?.lastDateTime.lastDateTimeToDate(),
        macAddress = entity?.macAddress ?: "",
        isAutoSync = false,
        isSyncedToServer = true
    )

    /**
     * dataTypesOfSettings is stored in the record as a JSON string array; when record is null or
     * its field is null, Gson returns null and the empty list is used.
     */
    constructor(gson: Gson, record: PairBluetoothRecord?) : this(
        userMeterId = record?.userMeterId ?: -1,
        referNumber = record?.referNumber ?: -1,
        serialNumber = record?.serialNumber ?: "",
        name = record?.name ?: "",
        softwareVersion = record?.softwareVersion ?: "",
        model = record?.model ?: "",
        lastDateTime = record?.lastDateTimeByHashMap ?: hashMapOf(),
        lastIndexOfRecord = record?.lastIndexByHashMap ?: hashMapOf(),
        macAddress = record?.macAddress ?: "",
        userTagId = record?.userTagId ?: 1,
        isAutoSync = record?.isAutoSync ?: false,
        dataTypesOfSettings = gson.fromJson<ArrayList<String>>(
            record?.dataTypesOfSettings,
            object : TypeToken<ArrayList<String>>() {}.type
        ) ?: arrayListOf(),
        syncMethod = DeviceTypes.toDeviceTypeIgnoreCase(record?.syncMethod ?: ""),
        h2ProductId = record?.h2ProductId ?: -1,
        insulinId = record?.insulinId ?: -1L,
        isSyncedToServer = record?.isSyncedToServer ?: false
    )

    /**
     * Only name and MAC are known from a scan, so referNumber stays -1 until copy(meterInfo) or a
     * merge supplies it.
     */
    constructor(info: BluetoothScanInfo) : this(
        name = info.name,
        macAddress = info.macAddress
    )

    constructor(meter: Meter) : this(
        referNumber = meter.number,
        name = meter.name
    )

    /**
     * Makes an unsaved duplicate: userMeterId and both last-sync maps return to their defaults,
     * isSyncedToServer is false, and dataTypesOfSettings refers to the same list object as the
     * source.
     */
    constructor(pairBluetooth: PairBluetooth) : this(
        referNumber = pairBluetooth.referNumber,
        serialNumber = pairBluetooth.serialNumber,
        name = pairBluetooth.name,
        softwareVersion = pairBluetooth.softwareVersion,
        model = pairBluetooth.model,
        macAddress = pairBluetooth.macAddress,
        userTagId = pairBluetooth.userTagId,
        isAutoSync = pairBluetooth.isAutoSync,
        dataTypesOfSettings = pairBluetooth.dataTypesOfSettings,
        syncMethod = DeviceTypes.toDeviceTypeIgnoreCase(pairBluetooth.syncMethod ?: ""),
        h2ProductId = pairBluetooth.h2ProductId,
        insulinId = pairBluetooth.insulinId,
        isSyncedToServer = false
    )

    /**
     * Overwrites only with values the meter actually reported; for example, referNumber -1 or an
     * empty serial leaves the current value in place.
     */
    fun copy(meterInfo: MeterInfo) {
        if (meterInfo.referNumber > -1) {
            referNumber = meterInfo.referNumber
        }
        if (meterInfo.serialNumber.isNotEmpty()) {
            serialNumber = meterInfo.serialNumber
        }
        if (meterInfo.softwareVersion.isNotEmpty()) {
            softwareVersion = meterInfo.softwareVersion
        }
        if (meterInfo.brandModel.isNotEmpty()) {
            model = meterInfo.brandModel
        }
    }

    /**
     * 是否與資料庫的系結裝置同樣
     */
    fun isSameToLocal(compare: PairBluetooth): Boolean {
        // Name, softwareVersion and sync state are ignored; for example, serials "AB12 " and
        // "ab12" count as equal.
        return if (referNumber == compare.referNumber
            && serialNumber.trim().equals(compare.serialNumber.trim(), ignoreCase = true)
            && model.trim().equals(compare.model.trim(), ignoreCase = true)
            && userTagId == compare.userTagId
            && macAddress.trim().equals(compare.macAddress.trim(), ignoreCase = true)
        ) {
            true
        } else {
            false
        }
    }

    /**
     * 是否為同一台顯示的裝置；isLbleWifi 時 MAC 或序號相同即可
     */
    fun isSameToDisplay(compare: PairBluetooth, isLbleWifi: Boolean): Boolean {
        // For this connection type a matching MAC or a matching serial is enough, but referNumber
        // and userTagId must still agree.
        return if (isLbleWifi) {
            if (referNumber == compare.referNumber && (macAddress.trim().equals(compare.macAddress.trim(), ignoreCase = true) || serialNumber.trim().equals(
                    compare.serialNumber.trim(),
                    ignoreCase = true
                )) && userTagId == compare.userTagId
            ) {
                true
            } else {
                false
            }
        } else {
            // Otherwise only the serial identifies the unit, so a changed MAC does not split one
            // meter into two entries.
            if (referNumber == compare.referNumber && serialNumber.trim()
                    .equals(compare.serialNumber.trim(), ignoreCase = true) && userTagId == compare.userTagId
            ) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Merges newer data into this instance, keeping current values wherever data holds a default.
     */
    fun copyWhenHasNewData(data: PairBluetooth) {
        if (data.softwareVersion.isNotEmpty()) {
            softwareVersion = data.softwareVersion
        }
        // If any key in data is missing here or carries a later date, both maps are replaced as
        // whole objects rather than merged per key, so the date and index maps always come from
        // the same source; for example, local {a:t1} and incoming {a:t2} with t2 after t1 takes
        // the incoming maps.
        for ((key, value) in data.lastDateTime) {
            val model = lastDateTime[key]
            if (model == null || value.after(model)) {
                lastDateTime = data.lastDateTime
                lastIndexOfRecord = data.lastIndexOfRecord
            }
        }
        if (data.macAddress.isNotEmpty()) {
            macAddress = data.macAddress
        }
        // Tags start at 1, so 0 or a negative value from data is ignored.
        if (data.userTagId >= 1) {
            userTagId = data.userTagId
        }
        // The merge can only switch auto sync on; a false in data never turns it off.
        if (data.isAutoSync) {
            isAutoSync = true
        }
        if (data.dataTypesOfSettings.isNotEmpty()) {
            dataTypesOfSettings = data.dataTypesOfSettings
        }
        if (data.syncMethod != null) {
            syncMethod = data.syncMethod
        }
        if (data.h2ProductId != -1) {
            h2ProductId = data.h2ProductId
        }
        if (data.insulinId != -1L) {
            insulinId = data.insulinId
        }
        // Taken from data whatever its value, so merging an unsaved copy marks this instance as
        // not yet synced.
        isSyncedToServer = data.isSyncedToServer
    }
}

/*
 * Converts between the stored meter record and the in-memory meter, where the record keeps lists
 * and maps as JSON strings. toUserMeter and toRecord cover the two directions. applyNewData merges
 * an incoming meter into an existing record, and withLastMeasurementData replaces only the
 * last-date and last-index columns. Date maps are written through toJsonString and read back
 * through toLastDateTimeMap, so each date is a formatted string in storage and a Date in memory.
 * Every conversion takes the Gson instance as an argument instead of the object holding one.
 */
package com.h2.sync.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h2.core.database.records.sync.UserMeterRecord
import com.h2.sync.data.model.UserMeter
import app.datetime.formatIsoSecondsOffset
import app.datetime.parseIsoSecondsOffset
import app.device.DeviceTypes
import java.util.Date
import java.util.HashMap

object UserMeterRecordMapper {

    /**
     * Null text columns become empty strings and a null id becomes -1, and the two JSON maps are
     * decoded through toLastDateTimeMap and toLastIndexMap.
     */
    fun UserMeterRecord.toUserMeter(gson: Gson): UserMeter {
        val dataTypes: List<String> = run {
            // Gson returns null for a null or empty column, so in that case the settings list
            // falls back to empty.
            gson.fromJson<List<String>>(this.dataTypesOfSettings, object : TypeToken<List<String>>() {}.type)
                ?: emptyList()
        }

        // The sync method is matched ignoring case here, while toRecord and applyNewData go
        // through toDeviceType instead.
        return UserMeter(
            recordId = this.id ?: -1,
            userMeterId = this.userMeterId,
            referNumber = this.referNumber,
            serialNumber = this.serialNumber ?: "",
            name = this.name ?: "",
            softwareVersion = this.softwareVersion ?: "",
            firmwareVersion = this.firmwareVersion ?: "",
            model = this.model ?: "",
            lastDateTime = toLastDateTimeMap(gson),
            lastIndexOfRecord = toLastIndexMap(gson),
            macAddress = this.macAddress ?: "",
            userTagId = this.userTagId,
            isAutoSync = this.isAutoSync,
            dataTypesOfSettings = dataTypes,
            syncMethod = DeviceTypes.toDeviceTypeIgnoreCase(this.syncMethod ?: ""),
            h2ProductId = this.h2ProductId,
            h2ProductSerialNumber = this.h2ProductSerialNumber ?: "",
            insulinId = this.insulinId,
            insulinInjectorId = this.insulinInjectorId,
            isSyncedToServer = this.isSyncedToServer,
        )
    }

    /**
     * No record id is passed, so the record constructor's default applies; the date map is stored
     * through toJsonString, while the index map and settings list are serialized as they are.
     */
    fun UserMeter.toRecord(gson: Gson): UserMeterRecord {
        return UserMeterRecord(
            userMeterId = this.userMeterId,
            referNumber = this.referNumber,
            serialNumber = this.serialNumber,
            name = this.name,
            softwareVersion = this.softwareVersion,
            firmwareVersion = this.firmwareVersion,
            model = this.model,
            lastDateTime = toJsonString(this.lastDateTime, gson),
            lastIndexOfRecord = gson.toJson(this.lastIndexOfRecord),
            macAddress = this.macAddress,
            userTagId = this.userTagId,
            isAutoSync = this.isAutoSync,
            dataTypesOfSettings = gson.toJson(this.dataTypesOfSettings),
            syncMethod = DeviceTypes.toDeviceType(this.syncMethod),
            h2ProductId = this.h2ProductId,
            h2ProductSerialNumber = this.h2ProductSerialNumber,
            insulinId = this.insulinId,
            insulinInjectorId = this.insulinInjectorId,
            isSyncedToServer = this.isSyncedToServer,
        )
    }

    // Ids the incoming meter does not carry keep the record's current values.
    fun UserMeterRecord.applyNewData(userMeter: UserMeter, gson: Gson): UserMeterRecord {
        // Fields not listed, such as referNumber, serialNumber, model, macAddress, userTagId and
        // both last-measurement columns, keep the stored values, and the other listed fields are
        // overwritten even when the incoming value is empty.
        return copy(
            userMeterId = if (userMeter.isIdExisted()) userMeter.userMeterId else this.userMeterId,
            name = userMeter.name,
            softwareVersion = userMeter.softwareVersion,
            firmwareVersion = userMeter.firmwareVersion,
            isAutoSync = userMeter.isAutoSync,
            dataTypesOfSettings = gson.toJson(userMeter.dataTypesOfSettings),
            syncMethod = DeviceTypes.toDeviceType(userMeter.syncMethod),
            h2ProductId = if (userMeter.isProductIdExisted()) userMeter.h2ProductId else this.h2ProductId,
            h2ProductSerialNumber = userMeter.h2ProductSerialNumber,
            insulinId = if (userMeter.isInsulinIdExisted()) userMeter.insulinId else this.insulinId,
            insulinInjectorId = if (userMeter.isInsulinInjectorIdExisted()) userMeter.insulinInjectorId else this.insulinInjectorId,
            isSyncedToServer = userMeter.isSyncedToServer,
        )
    }

    /**
     * Both last-measurement columns are replaced whole, so keys missing from the new maps are
     * dropped rather than merged with the stored ones.
     */
    fun UserMeterRecord.withLastMeasurementData(
        lastDateMap: HashMap<String, Date>,
        lastIndexMap: HashMap<String, Int>,
        gson: Gson,
    ): UserMeterRecord {
        return copy(
            lastDateTime = toJsonString(lastDateMap, gson),
            lastIndexOfRecord = gson.toJson(lastIndexMap),
        )
    }

    fun UserMeterRecord.toLastDateTimeMap(gson: Gson): HashMap<String, Date> {
        // A null or empty column yields an empty map without calling Gson.
        if (this.lastDateTime.isNullOrEmpty()) return hashMapOf()
        // The column is read as a map of strings, because dates are kept in text form, and a JSON
        // null still yields an empty map; requireNotNull cannot fail after the check above.
        val entries = gson.fromJson<HashMap<String, String>>(
            requireNotNull(this.lastDateTime),
            object : TypeToken<HashMap<String, String>>() {}.type,
        ) ?: return hashMapOf()

        // Each value goes through parseIsoSecondsOffset, the counterpart of the
        // formatIsoSecondsOffset used in toJsonString, while keys come back unchanged.
        return hashMapOf<String, Date>().also { map ->
            entries.forEach { (key, value) ->
                map[key] = value.parseIsoSecondsOffset()
            }
        }
    }

    fun UserMeterRecord.toLastIndexMap(gson: Gson): HashMap<String, Int> {
        // Null, empty or JSON-null content all give an empty map, as in toLastDateTimeMap.
        if (this.lastIndexOfRecord.isNullOrEmpty()) return hashMapOf()
        return gson.fromJson<HashMap<String, Int>>(
            requireNotNull(this.lastIndexOfRecord),
            object : TypeToken<HashMap<String, Int>>() {}.type,
        ) ?: hashMapOf()
    }

    // Dates are stored as formatted strings in the serialized map.
    private fun toJsonString(map: HashMap<String, Date>, gson: Gson): String {
        // Keys are copied unchanged, and only the values are turned into text.
        val normalizedMap = HashMap<String, String>()
        map.forEach { (key, value) ->
            normalizedMap[key] = value.formatIsoSecondsOffset()
        }
        return gson.toJson(normalizedMap)
    }
}

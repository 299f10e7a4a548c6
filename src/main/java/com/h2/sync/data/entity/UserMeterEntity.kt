/*
 * Turns a UserMeter model into a Gson-serializable record with snake_case JSON keys. The secondary
 * constructor does the mapping: optional ids are kept only when the model reports them as
 * existing, empty version strings become null, per-performer dates become ISO strings through
 * lastDateTimeToString, and the sync method goes through DeviceTypes.toDeviceType.
 */
package com.h2.sync.data.entity

import app.datetime.formatIsoSecondsOffset
import java.util.Date
import com.google.gson.annotations.SerializedName
import com.h2.sync.data.model.UserMeter
import app.device.DeviceTypes

/**
 * Always returns a new map, empty when the receiver is null; each performer key keeps its entry,
 * with the date formatted by formatIsoSecondsOffset.
 */
internal fun HashMap<String, Date>?.lastDateTimeToString(): HashMap<String, String> =
    hashMapOf<String, String>().apply {
        // this@lastDateTimeToString names the receiver map, because plain this inside apply is the
        // new result map.
        this@lastDateTimeToString?.forEach { (performer, date) ->
            this[performer] = date.formatIsoSecondsOffset()
        }
    }

/**
 * isAutoSync defaults to true, while every other field defaults to null.
 */
data class UserMeterEntity(
    @SerializedName("id")
    val meterId: Int? = null,
    @SerializedName("refer_number")
    val referNumber: Long? = null,
    @SerializedName("serial_number")
    val serialNumber: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("software_version")
    val softwareVersion: String? = null,
    @SerializedName("firmware_version")
    val firmwareVersion: String? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("last_date_time")
    val lastDateTime: HashMap<String, String>? = null,
    @SerializedName("last_index_of_record")
    val lastIndexOfRecord: HashMap<String, Int>? = null,
    @SerializedName("mac_address")
    val macAddress: String? = null,
    @SerializedName("user_tag_id")
    val userTagId: Int? = null,
    @SerializedName("is_autosync")
    val isAutoSync: Boolean? = true,
    @SerializedName("data_types_of_settings")
    val dataTypesOfSettings: List<String>? = null,
    @SerializedName("sync_method")
    val syncMethod: String? = null,
    @SerializedName("h2_product_id")
    val h2ProductId: Int? = null,
    @SerializedName("insulin_id")
    val insulinId: Long? = null,
    @SerializedName("insulin_injector_id")
    val insulinInjectorId: Long? = null
) {
    /**
     * Each isXxxExisted check puts null in place of the stored id when the model reports none, and
     * an empty softwareVersion or firmwareVersion such as "" also becomes null.
     */
    constructor(data: UserMeter) : this(
        meterId = if (data.isIdExisted()) data.userMeterId else null,
        referNumber = data.referNumber,
        serialNumber = data.serialNumber,
        name = data.name,
        softwareVersion = data.softwareVersion.takeIf { it.isNotEmpty() },
        firmwareVersion = data.firmwareVersion.takeIf { it.isNotEmpty() },
        model = data.model,
        lastDateTime = data.lastDateTime.lastDateTimeToString(),
        lastIndexOfRecord = data.lastIndexOfRecord,
        macAddress = data.macAddress,
        userTagId = data.userTagId,
        isAutoSync = data.isAutoSync,
        dataTypesOfSettings = data.dataTypesOfSettings,
        syncMethod = DeviceTypes.toDeviceType(data.syncMethod),
        h2ProductId = if (data.isProductIdExisted()) data.h2ProductId else null,
        insulinId = if (data.isInsulinIdExisted()) data.insulinId else null,
        insulinInjectorId = if (data.isInsulinInjectorIdExisted()) data.insulinInjectorId else null
    )
}

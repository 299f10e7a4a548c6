/*
 * Holds one meter's identity and sync progress as a mutable data class, built either from a stored
 * DiaryBatchMeterEntity or from a PairBluetooth pairing record.
 */
package com.h2.diary.data.model

import com.h2.diary.data.entity.DiaryBatchMeterEntity
import com.h2.sync.data.model.PairBluetooth
import com.h2.userinfo.data.annotation.H2SyncMethod

/**
 * Defaults stand for an unset meter: referNumber and insulinId are -1, userTagId is 1, diffTime is
 * 0, and the maps and list start empty.
 */
data class DiaryBatchMeter (
    var referNumber: Long = -1L,
    var serialNumber: String = "",
    var name: String = "",
    var softwareVersion: String = "",
    var model: String = "",
    var lastDateTime: HashMap<String, String> = hashMapOf(),
    var lastIndexOfRecord: HashMap<String, Int> = hashMapOf(),
    var macAddress: String = "",
    var userTagId: Int = 1,
    var isAutoSync: Boolean = false,
    var dataTypesOfSettings: ArrayList<String> = arrayListOf(),
    @H2SyncMethod.Type var syncMethod: String? = null,
    var insulinId:Long = -1,
    var diffTime: Long = 0
) {
    /**
     * A null entity gives the primary defaults field by field, except syncMethod, which always
     * goes through H2SyncMethod.valueOf instead of staying null.
     */
    constructor(entity: DiaryBatchMeterEntity?) : this(
        referNumber = entity?.referNumber ?: -1L,
        serialNumber = entity?.serialNumber ?: "",
        name = entity?.name ?: "",
        softwareVersion = entity?.softwareVersion ?: "",
        model = entity?.model ?: "",
        lastDateTime = entity?.lastDateTime ?: hashMapOf(),
        lastIndexOfRecord = entity?.lastIndexOfRecord ?: hashMapOf(),
        macAddress = entity?.macAddress ?: "",
        userTagId = entity?.userTagId ?: 1,
        isAutoSync = entity?.isAutoSync ?: false,
        dataTypesOfSettings = entity?.dataTypesOfSettings ?: arrayListOf(),
        syncMethod = (entity?.syncMethod ?: "").let {
            // Runs even when entity or its syncMethod is null, and then receives the empty string.
            H2SyncMethod.valueOf(it)
        },
        insulinId = entity?.insulinId ?: -1,
        diffTime = entity?.diffTime ?: 0,
    )

    /**
     * Takes each field from the pairing record except two: lastDateTime goes through
     * lastDateTimeToString into a string map, and diffTime is always 0.
     */
    constructor(userMeter: PairBluetooth) : this(
        referNumber = userMeter.referNumber,
        serialNumber = userMeter.serialNumber,
        name = userMeter.name,
        softwareVersion = userMeter.softwareVersion,
        model = userMeter.model,
        lastDateTime = lastDateTimeToString(userMeter.lastDateTime),
        lastIndexOfRecord = userMeter.lastIndexOfRecord,
        macAddress = userMeter.macAddress,
        userTagId = userMeter.userTagId,
        isAutoSync = userMeter.isAutoSync,
        dataTypesOfSettings = userMeter.dataTypesOfSettings,
        syncMethod = userMeter.syncMethod,
        insulinId = userMeter.insulinId,
        diffTime = 0
    )
}

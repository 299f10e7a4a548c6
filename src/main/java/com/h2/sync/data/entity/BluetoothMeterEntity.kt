package com.h2.sync.data.entity

/**
 * A paired Bluetooth meter as stored locally: the identity fields and the last sync time per
 * data type (date strings, as in UserMeterEntity).
 */
data class BluetoothMeterEntity(
    val userMeterId: Int? = null,
    val referNumber: Long? = null,
    val serialNumber: String? = null,
    val name: String? = null,
    val model: String? = null,
    val lastDateTime: HashMap<String, String>? = null,
    val macAddress: String? = null
)

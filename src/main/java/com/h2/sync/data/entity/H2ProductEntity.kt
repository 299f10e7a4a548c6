/*
 * Gson-mapped product record whose nullable fields are read and written under snake_case JSON
 * keys, with a constructor that builds one from an H2Product model.
 */
package com.h2.sync.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.sync.data.model.H2Product

data class H2ProductEntity(
    @SerializedName("id")
    val productId: Int? = null,
    @SerializedName("serial_number")
    val serialNumber: String? = null,
    @SerializedName("firmware")
    val firmware: String? = null,
    @SerializedName("mac_address")
    val macAddress: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("is_ble")
    val isBluetooth: Boolean? = null
) {
    /**
     * productId is not copied, so it stays null; a null data argument gives an entity with every
     * field null.
     */
    constructor(data: H2Product?): this(
        serialNumber = data?.serialNumber,
        firmware = data?.firmware,
        macAddress = data?.macAddress,
        name = data?.name ,
        isBluetooth = data?.isBluetooth
    )
}

/*
 * Serializes a meter together with its product details under the listed JSON keys, and builds
 * itself from a UserMeterWithProduct by wrapping its meter and copying the product fields.
 */
package com.h2.sync.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.sync.data.model.UserMeterWithProduct

data class UserMeterWithProductEntity(
    @SerializedName("meter")
    var meter: UserMeterEntity? = null,
    @SerializedName("product_sn")
    var productSN: String? = null,
    @SerializedName("firmware")
    var firmware: String? = null,
    @SerializedName("product_mac_address")
    var productMacAddress: String? = null,
    @SerializedName("product_name")
    var productName: String? = null
) {
    /**
     * Each product field becomes null when the product is missing or its value is empty, so an
     * empty string is never stored.
     */
    constructor(data: UserMeterWithProduct) : this(
        meter = UserMeterEntity(data = data.userMeter),
        productSN = data.h2Product?.serialNumber.takeIf { !it.isNullOrEmpty() },
        firmware = data.h2Product?.firmware.takeIf { !it.isNullOrEmpty() },
        productMacAddress = data.h2Product?.macAddress.takeIf { !it.isNullOrEmpty() },
        productName = data.h2Product?.name.takeIf { !it.isNullOrEmpty() }
    )
}

/*
 * Holds one product's identity (id, serial number, firmware, MAC address, name, Bluetooth flag)
 * plus a UI selection flag. It can be built from defaults or from a nullable entity. Bluetooth
 * scan results and cable info update it in place. isSame matches two products by serial number and
 * MAC address, ignoring case.
 */
package com.h2.sync.data.model

import com.h2.sync.data.entity.H2ProductEntity
import h2.com.basemodule.sync.data.model.BluetoothScanInfo
import h2.com.basemodule.sync.data.model.CableInfo

data class H2Product(
    var productId: Int = -1,
    var serialNumber: String = "",
    var firmware: String = "",
    var macAddress: String = "",
    var name: String = "",
    var isBluetooth: Boolean = false,

    var isSelected: Boolean = false
) {
    /**
     * A null entity or null fields fall back to the same values as the primary defaults, and
     * isSelected is never taken from the entity, so it always starts false.
     */
    constructor(entity: H2ProductEntity?) : this(
        productId = entity?.productId ?: -1,
        serialNumber = entity?.serialNumber ?: "",
        firmware = entity?.firmware ?: "",
        macAddress = entity?.macAddress ?: "",
        name = entity?.name ?: "",
        isBluetooth = entity?.isBluetooth ?: false,

        isSelected = false
    )

    /**
     * Empty scan values are skipped, so a scan that lacks a MAC address or name never erases one
     * already known.
     */
    fun setNewData(bluetoothScanInfo: BluetoothScanInfo) {
        if (bluetoothScanInfo.macAddress.isNotEmpty()) macAddress =
            bluetoothScanInfo.macAddress
        if (bluetoothScanInfo.name.isNotEmpty()) name = bluetoothScanInfo.name

    }

    /**
     * Like the scan overload, this only overwrites serial number and firmware when the cable
     * reports non-empty values.
     */
    fun setNewData(cableInfo: CableInfo) {
        if (cableInfo.serialNumber.isNotEmpty()) serialNumber =
            cableInfo.serialNumber
        if (cableInfo.firmwareVersion.isNotEmpty()) firmware = cableInfo.firmwareVersion

    }

    /**
     * Only positive ids count as existing, so both the default -1 and 0 read as not existing.
     */
    val isIdExisted: Boolean
        get() = productId > 0
    val isIdNotExisted: Boolean
        get() = productId <= 0

    /**
     * The id, name, firmware and flags are ignored, so two records with different ids still match
     * when serial and MAC agree.
     */
    fun isSame(data: H2Product): Boolean {
        return serialNumber.equals(data.serialNumber, ignoreCase = true) &&
                macAddress.equals(data.macAddress, ignoreCase = true)
    }
}

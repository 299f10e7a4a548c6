/*
 * Carries a device's remembered type plus brand and Bluetooth flags.
 */
package com.h2.sync.data.model

data class DeleteDeviceEvent(val rememberedType: String, val isBiocorpBrand: Boolean, val isBluetoothDevice: Boolean)

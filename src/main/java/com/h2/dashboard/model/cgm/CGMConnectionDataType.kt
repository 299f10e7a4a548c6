/*
 * Wraps a WearableDevice as a CGM settings item, exposing its connect type, the string resource
 * ConnectTypeResources maps that type to, and its connection flag.
 */
package com.h2.dashboard.model.cgm

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import ve.ConnectTypeResources
import ve.WearableDevice

@StabilityInferred(parameters = 0)
class CGMConnectionDataType(private val wearable: WearableDevice) :
  CGMItemDataType() {

  @StringRes
  fun getStringRes(): Int {
    return ConnectTypeResources.getStringRes(wearable.connectType)
  }

  fun isConnected(): Boolean {
    return wearable.isConnected
  }

  fun toConnectType(): String = wearable.connectType
}

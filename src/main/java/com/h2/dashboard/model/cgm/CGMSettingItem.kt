/*
 * A list entry of type 1 that pairs an item's data with an enabled flag.
 */
package com.h2.dashboard.model.cgm

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class CGMSettingItem(val dataType: CGMItemDataType, val isEnabled: Boolean) :
  CGMSettingListItem(1)

/*
 * CGM item data holding TargetRangeSettings that can be replaced in place through the var.
 */
package com.h2.dashboard.model.cgm

import androidx.compose.runtime.internal.StabilityInferred
import tx.TargetRangeSettings

@StabilityInferred(parameters = 0)
class CGMTargetRangeDataType(var settings: TargetRangeSettings) : CGMItemDataType() {
}

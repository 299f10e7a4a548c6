/*
 * CGM item data carrying only a mutable exercise connection flag.
 */
package com.h2.dashboard.model.cgm

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ExerciseConnectionDataType(var isConnected: Boolean) : CGMItemDataType() {
}

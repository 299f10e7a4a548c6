/*
 * Base list entry whose integer type distinguishes the kinds of CGM setting rows.
 */
package com.h2.dashboard.model.cgm

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
open class CGMSettingListItem(val type: Int)

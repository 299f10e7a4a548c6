/*
 * Sealed root for the kinds of data a CGM setting item carries.
 */
package com.h2.dashboard.model.cgm

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class CGMItemDataType

/*
 * Pairs a Length with a height unit string constrained by HeightUnit.Type.
 */
package com.h2.models.unit

import com.h2.models.unit.annotation.HeightUnit

data class Height(val length: Length, @HeightUnit.Type val unit: String)

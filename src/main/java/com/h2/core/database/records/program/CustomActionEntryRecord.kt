/*
 * Serializable entry describing labels, a unit, whether values are decimal, and an allowed float
 * range.
 */
package com.h2.core.database.records.program

import java.io.Serializable

data class CustomActionEntryRecord(
    val label: String = "",
    val additionalLabel: String = "",
    val unit: String = "",
    val isDecimal: Boolean = false,
    val restrictRange: FloatRangeRecord = FloatRangeRecord()
) : Serializable

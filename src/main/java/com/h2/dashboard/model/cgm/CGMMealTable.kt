/*
 * Holds one optional glucose summary row for each meal slot, and any slot may be null.
 */
package com.h2.dashboard.model.cgm

data class CGMMealTable(
    val breakfast: CGMTableItem?,
    val lunch: CGMTableItem?,
    val dinner: CGMTableItem?,
    val other: CGMTableItem?
)

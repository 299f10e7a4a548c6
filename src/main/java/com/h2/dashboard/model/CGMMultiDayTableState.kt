/*
 * Table state: rows, empty by default, plus required duration data.
 */
package com.h2.dashboard.model

data class CGMMultiDayTableState(
    val items: List<CGMMultiDayTableItemState> = emptyList<CGMMultiDayTableItemState>(),
    val durationData: DurationData
)

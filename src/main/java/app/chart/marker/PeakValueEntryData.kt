/*
 * Pairs a CGM reading with the target range used to color its label.
 */
package app.chart.marker

import app.chart.model.CgmData
import glucose.settings.CgmTargetRange

data class PeakValueEntryData(
    val cgmData: CgmData,
    val targetRange: CgmTargetRange
)

/*
 * A closed set of events, each carrying one report choice (type, duration, data type or custom
 * date range) or a bare confirmation, so a when over ReportEvent can be exhaustive.
 */
package com.h2.report.view

import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportDuration
import com.h2.report.model.ReportType
import java.util.Date

sealed class ReportEvent {
  data object Confirm : ReportEvent() {
    override fun toString(): String {
      return "Confirm"
    }
  }

  /**
   * Start and end dates are not checked for order here.
   */
  data class OnCustomRangeSelected(val startDate: Date, val endDate: Date) : ReportEvent()
  data class OnReportTypeSelected(val reportType: ReportType) : ReportEvent()
  data class OnReportDurationSelected(val duration: ReportDuration) : ReportEvent()
  data class OnReportDataTypeSelected(val reportDataType: ReportDataType) : ReportEvent()
}

/*
 * Serializable set of report destinations, two of which carry data: a PDF URL, or every choice
 * needed to send a report. kotlinx serialization writes each subclass's serial name as a type tag
 * and uses it to pick the subclass when decoding.
 */
package com.h2.report.view

import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportDuration
import com.h2.report.model.ReportType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ReportGraph {

  @Serializable
  @SerialName("com.h2.report.view.ReportGraph.Settings")
  data object Settings : ReportGraph() {
    override fun toString(): String = "Settings"
  }

  @Serializable
  @SerialName("com.h2.report.view.ReportGraph.ViewTemplate")
  data object ViewTemplate : ReportGraph() {
    override fun toString(): String = "ViewTemplate"
  }

  /**
   * The fixed serial name keeps the stored tag stable if the class is renamed; it ends in PDF, not
   * Pdf.
   */
  @Serializable
  @SerialName("com.h2.report.view.ReportGraph.PreviewPDF")
  data class PreviewPdf(val url: String) : ReportGraph() {
    override fun toString(): String = "PreviewPDF(url=$url)"
  }

  @Serializable
  data class Send(
    val reportDataTypes: List<ReportDataType>,
    val reportType: ReportType,
    val duration: ReportDuration,
    val startDate: Long,
    val endDate: Long
  ) : ReportGraph()
}

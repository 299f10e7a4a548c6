/*
 * Immutable state for the OCR result screen, holding an optional diagnosed date and an optional
 * list of scan results.
 */
package labdata.viewmodel

import androidx.compose.runtime.Immutable

import java.util.Date

import app.labtest.OcrScanResult

@Immutable
data class LabReportOcrResultUiState(
    val diagnosedDate: Date? = null,
    val scanResults: List<OcrScanResult>? = null
)

/*
 * Immutable screen state holding the optional candidate for the take-photo step.
 */
package labdata.viewmodel

import androidx.compose.runtime.Immutable

import app.labtest.OcrScanCandidate

@Immutable
data class LabReportOcrTakePhotoUiState(
    val takePhotoCandidate: OcrScanCandidate? = null
)

/*
 * Screen state for the OCR scan list, combining candidates, top bar state and a flag for a running
 * scan.
 */
package labdata.viewmodel

import androidx.compose.runtime.Immutable

import app.labtest.ImageScanState
import app.labtest.OcrScanCandidate

@Immutable
data class LabReportOcrUiState(
    val scanCandidates: List<OcrScanCandidate> = emptyList(),
    val topBarState: OcrScanTopBarState = OcrScanTopBarState(),
    val scanning: Boolean = false,
) {
    /**
     * True only when some candidate is in ScanProgress and no scan is running, so one ScanProgress
     * candidate with scanning true gives false.
     */
    fun hasProcessingCandidate() : Boolean {
        return scanCandidates.any { it.state is ImageScanState.ScanProgress } && !scanning
    }
}

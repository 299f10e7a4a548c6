/*
 * Scan events carry either a candidate to preview or a list of scan results.
 */
package app.labtest

import androidx.compose.runtime.Immutable

@Immutable
sealed class ScanEvent {
    data class PhotoPreview(val candidate: OcrScanCandidate): ScanEvent()
    data class ScanResult(val results: List<OcrScanResult>): ScanEvent()
}
